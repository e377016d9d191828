/*
 * Loads a goods description page for the goods id held in CommonUtil.Goods_Id into a WebView, and
 * subclasses choose which part to show by overriding getFlag. A progress bar follows the loading
 * progress and hides at 100 percent.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.belretra.chainalliance.util.CommonUtil;

/**
 * 商品详情页的“图文详情”
 */
public class With_Image_Text_Activity extends Activity {

	private WebView webView;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.with_img_text_layout);
		webView = (WebView) findViewById(R.id.show_webview);
		progressBar = (ProgressBar) findViewById(R.id.show_progress);
		initData();
	}

	/**
	 * 商品详情页面的标志：1 图文详情，2 规格参数，3 客服
	 */
	protected String getFlag() {
		return "1";
	}

	private void initData() {
		// The page address ends with the goods id and the flag; for example, goods 12 with flag
		// "1" ends in /goods_id/12/flag/1.
		webView.loadUrl("http://203.0.113.10/index.php/App/Index/goods_desc/goods_id/" + CommonUtil.Goods_Id + "/flag/" + getFlag());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
				progressBar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
	}
}
