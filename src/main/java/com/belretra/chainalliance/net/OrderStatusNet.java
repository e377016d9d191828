/*
 * Posts an order number and a new status as a form to the configured endpoint and reports whether
 * the JSON reply's code is "1". The request runs on a new thread while the caller blocks on the
 * FutureTask, so the result arrives as a plain boolean.
 */
package com.belretra.chainalliance.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.belretra.chainalliance.util.NetConfig;

/**
 * 修改订单状态（如确认收货 → 4），调用方立即使用结果，所以这里等待服务器应答
 */
public class OrderStatusNet {

	public static boolean changeOrderStatus(final String order_sn, final String status) {
		try {
			// 网络请求不能在主线程执行，在子线程中请求并等待结果
			FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {
					HttpURLConnection conn = (HttpURLConnection) new URL(NetConfig.ServiceUrl
							+ NetConfig.changeOrderStatus).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					String body = "order_sn=" + URLEncoder.encode(order_sn, "UTF-8")
							+ "&order_status=" + URLEncoder.encode(status, "UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream result = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					for (int n; (n = in.read(buffer)) != -1;) {
						result.write(buffer, 0, n);
					}
					in.close();
					// A missing code key, a non-JSON reply or an HTTP error status throws here,
					// and the outer catch turns it into false.
					return new JSONObject(result.toString("UTF-8")).getString("code").equals("1");
				}
			});
			new Thread(task).start();
			// The wait is capped at 20 seconds while connect and read may each take 15. A slow
			// pair therefore ends in TimeoutException, which returns false.
			return task.get(20, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
