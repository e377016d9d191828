/*
 * Lets the user type a keyword, posts it to a search endpoint with xUtils HttpUtils, and lists the
 * returned goods in an XListView, where tapping a row opens GoodsDetailActivity with that item's
 * goods id. The search button handler stores the keyword and empties the shared searchbeans list.
 * requestSearch then shows a progress dialog and starts the request, and the response callback
 * refills searchbeans and installs a fresh SearchAdapter. Pull-to-refresh reruns the same search
 * with the last stored keyword, and onLoad resets the list's refresh and load-more indicators
 * after each response.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.SearchAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.SearchBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.ShowUtils;
import com.belretra.chainalliance.view.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements XListView.IXListViewListener{
	private Context mContext;
	private ProgressDialog progressDialog;
	@ViewInject(R.id.search_edit)
	private EditText search_edit;
	@ViewInject(R.id.search_btn)
	private Button search_btn;
	@ViewInject(R.id.search_listview)
	private XListView search_listview;
	@ViewInject(R.id.arrow_back)
	private ImageView arrow_back;
	private int LoadPage = 1;
	private SearchAdapter search_adapter;
	/**
	 * Backing list shared by the adapter and the item click handler; it is emptied when the button
	 * is pressed and again when a response arrives, so results never pile up across searches.
	 */
	private List<SearchBean> searchbeans = new ArrayList<SearchBean>();
	/**
	 * Set only by the search button handler and reused as-is by onRefresh.
	 */
	private String keyword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		initClick();
	}
	
	private void initClick() {
		search_btn.setOnClickListener(listener);
		arrow_back.setOnClickListener(listener);
		search_listview.setXListViewListener(this);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard when the screen first opens.
		imm.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search key is acted on, and it just hides the keyboard without starting
				// a request; returning true for every action consumes it, so the editor's default
				// handling never runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) search_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
				}
				return true;
			}
		});
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search_btn:
				keyword = search_edit.getText().toString();
				// The list is emptied and redrawn before the keyword is checked, so pressing
				// search with an empty field still wipes the previous results.
				searchbeans.clear();
				if (search_adapter != null) {
					search_adapter.notifyDataSetChanged();
				}

				if (keyword.length() > 0) {
					requestSearch();
				} else {
					ShowUtils.showToast(mContext, "请输入商品名称");
				}
				break;
			case R.id.arrow_back:
				finish();
				break;
			}
		}
	};

	private void requestSearch() {
		progressDialog = ProgressDialog.show(mContext, "请稍后", "正在搜索...");
		// Lets the back key close the dialog while the request is running.
		progressDialog.setOnKeyListener(onKeyListener);
		getSearchDetail();
	}
	
	

	private void getSearchDetail() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", keyword);
		
		// The keyword is sent as a POST body field named key, and the response body arrives as a
		// String in responseInfo.result.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/search/key/",params,

				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						ShowUtils.showToast(mContext, "请检查网络。。。");
						// Failure and success both stop the list indicators and pass the dialog to
						// CheckParamsUtils.CheckDislogDimiss.
						onLoad();
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						searchbeans.clear();
						String result = responseInfo.result;
						onLoad();
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						
						JsonResultToList.getSearchData(result, new JsonResultInterface.SearchList() {
							
							@Override
							public void getSearchData(List<SearchBean> search, String code) {
								// A code of "0" from JsonResultToList means no results: only a
								// toast is shown, and searchbeans stays empty after the clear
								// above.
								if (code.equals("0")) {
									ShowUtils.showToast(mContext, "没有数据哦");
								}else {
									searchbeans.addAll(search);
									// A new adapter and a new click listener are installed on
									// every successful response instead of reusing search_adapter.
									search_adapter = new SearchAdapter(searchbeans, mContext);
									search_listview.setAdapter(search_adapter);
									search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
											// Positions run one ahead of searchbeans, so tapping
											// position 1 reads searchbeans.get(0).
											int po = position - 1;
											Intent intent = new Intent(SearchActivity.this,GoodsDetailActivity.class);
											intent.putExtra("Goods_Id",searchbeans.get(po).getGoods_id());
											startActivity(intent);
										}
									});
								}
								
							}
						});
					}
				});
	}

	// 取消进度提示框
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Back only dismisses the dialog and does not cancel the HTTP request; returning false
			// lets the key event go on to normal handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dialog.dismiss();
			}
			return false;
		}
	};

	@Override
	public void onRefresh() {
		// Reruns the last search with a new dialog; the onLoad call here stops the pull indicator
		// at once, before the response returns.
		requestSearch();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// No further page is requested; the load-more indicator is simply stopped.
		onLoad();
	}
	
	private void onLoad() {
		search_listview.stopRefresh();
		search_listview.stopLoadMore();
		search_listview.setRefreshTime("刚刚");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so that MobclickAgent analytics records this screen's session.
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
}
