/*
 * Shows shipping tracking for one order. It posts the carrier and tracking number of the
 * FinishOrderBean passed as "HoleOrderBean" to the server and renders the returned HTML in a
 * WebView. The progress bar stays visible until the single request finishes either way; on a
 * network failure a toast appears and the WebView stays blank.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.FinishOrderBean;
import com.belretra.chainalliance.util.NetConfig;
import com.belretra.chainalliance.util.ShowUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 物流信息：按订单的快递公司与快递单号查询
 */
public class KD_Image_Text_Activity extends Activity {

	private WebView webView;
	private ProgressBar progressBar;
	private Context mContext;
	private FinishOrderBean holeOrderBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.with_img_text_layout);
		webView = (WebView) findViewById(R.id.show_webview);
		progressBar = (ProgressBar) findViewById(R.id.show_progress);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		// The caller must put this extra on the intent, because initData reads its carrier fields
		// straight away.
		holeOrderBean = (FinishOrderBean) getIntent().getSerializableExtra("HoleOrderBean");
		initData();
	}

	private void initData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("order_wl", holeOrderBean.getOrder_wl());
		params.addBodyParameter("order_wl_sn", holeOrderBean.getOrder_wl_sn());
		httpUtils.send(HttpRequest.HttpMethod.POST, NetConfig.ServiceUrl + NetConfig.find_KD_url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						progressBar.setVisibility(View.INVISIBLE);
						ShowUtils.showToast(mContext, "请检查网络。。。");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressBar.setVisibility(View.INVISIBLE);
						// The response body is loaded as HTML text rather than fetched from a URL.
						// NetConfig.Show_Img_Url is the base, so relative links and images in the
						// page resolve against that address.
						webView.loadDataWithBaseURL(NetConfig.Show_Img_Url, responseInfo.result, "text/html", "utf-8", null);
					}
				});
	}
}
