/*
 * Shows a goods description page in a title-less WebView with pinch zoom, and keeps a progress bar
 * in step with page loading. onCreate sets up the WebView and then calls initData, which starts
 * the load for the goods id held in CommonUtil and attaches a chrome client that drives the bar. A
 * dialog key listener dismisses its dialog when Back is pressed.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.belretra.chainalliance.util.CommonUtil;

public class With_Custorm_Service_Activity extends Activity {

	private WebView webView;
	private ProgressBar progressBar;
	private Context context;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.with_img_custorm_layout);
		webView = (WebView) findViewById(R.id.show_webview);
		progressBar = (ProgressBar) findViewById(R.id.show_progress);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setLightTouchEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		// Pinch zoom stays active while the on-screen zoom buttons are hidden.
		webSettings.setDisplayZoomControls(false);
		context = this;
		initData();
	}

	private void initData() {
		// The URL embeds CommonUtil.Goods_Id and flag 3, so the id is read from that static field
		// when the activity is created.
		webView.loadUrl("http://203.0.113.10/index.php/App/Index/goods_desc/goods_id/"+CommonUtil.Goods_Id+"/flag/3");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// A value of 100 means loading has finished, so the bar is hidden; a value of 40
				// re-shows a hidden bar and sets it to 40.
				if (newProgress == 100) {
					progressBar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == progressBar.getVisibility()) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dialog.dismiss();
			}
			// Returning false leaves the event unconsumed, so the dialog's default key handling
			// still runs.
			return false;
		}
	};
}
