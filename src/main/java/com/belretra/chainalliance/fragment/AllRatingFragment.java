/*
 * Shows a paged list of comments for the goods whose id is held in CommonUtil.Goods_Id, fetched by
 * POST with type "1" and ten items per page. requestData shows a progress dialog and then
 * getDetail sends the request. JsonResultToList parses the response, and each accepted page is
 * appended to commentBeans while LoadPage advances. Pull-to-refresh resets to page 1 and clears
 * the list, while pull-up requests the next page into the same list.
 */
package com.belretra.chainalliance.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belretra.chainalliance.R;
import com.belretra.chainalliance.adapter.AllRatingAdapter;
import com.belretra.chainalliance.bean.CommentBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.CommonUtil;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.ShowUtils;
import com.belretra.chainalliance.view.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 	全部评价
 */
public class AllRatingFragment extends Fragment implements XListView.IXListViewListener {

	private View view;
	private XListView listview;
	private AllRatingAdapter adapter;
	/**
	 * Backs the adapter: pages are appended here and the list is only cleared on refresh, so the
	 * adapter keeps working on this same list object.
	 */
	private List<CommentBean> commentBeans = new ArrayList<CommentBean>();
	/**
	 * Next page to request. It starts at 1 and grows by one per accepted response, so after two
	 * accepted pages it is 3.
	 */
	private int LoadPage = 1;
	/**
	 * Static, so it is shared by every instance of this class; each requestData overwrites it, and
	 * the callbacks dismiss whichever dialog was stored last.
	 */
	private static ProgressDialog progressDialog;
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dialog.dismiss();
			}
			// Returning false leaves the key event unconsumed after the dialog has been dismissed.
			return false;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so layout setup, listener wiring and the first request
		// happen only on the first call.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_all_rating_fragment, null);
			initView(view);
			requestData();
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		// A cached view may still be attached to its previous container and has to be detached
		// before it is returned for reuse.
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initView(View rootView) {
		listview = (XListView) rootView.findViewById(R.id.listview);
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
	}

	/**
	 * 	请求数据
	 */
	private void requestData() {
		progressDialog = ProgressDialog.show(getActivity(), "请稍后", "正在加载信息...");
		progressDialog.setOnKeyListener(onKeyListener);
		getDetail();
	}
	private void getDetail() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("goods_id", CommonUtil.Goods_Id);
		params.addBodyParameter("type", "1");
		// LoadPage is incremented only on the success path, so after a failed request the next
		// attempt asks for the same page again.
		params.addBodyParameter("page", String.valueOf(LoadPage));
		params.addBodyParameter("pagesize", "10");
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/comment/", params,
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				// The pull indicators are stopped on failure too, so the list does not stay in its
				// refreshing or loading state.
				onLoad();
				ShowUtils.showToast(getActivity(), "请检查网络。。。");
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				onLoad();
				String result = responseInfo.result;
				CheckParamsUtils.CheckDislogDimiss(progressDialog);
				JsonResultToList.goodsCommentData(result, new JsonResultInterface.GoodsCommentData() {
					
					@Override
					public void getGoodsComment(List<CommentBean> comment, String error_code) {
						// Pages are appended only when the parsed code is not "0"; with "0" the
						// list and LoadPage stay as they were.
						if(!error_code.equals("0")){
							Log.e("====TAG====", comment.toString());
							commentBeans.addAll(comment);
							LoadPage++;
							// The first accepted page creates and attaches the adapter; later
							// pages only notify it, since it already holds commentBeans.
							if(adapter == null){
								adapter = new AllRatingAdapter(getActivity(), commentBeans);
								listview.setAdapter(adapter);
							}else{
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
			}
		});
	}

	@Override
	public void onRefresh() {
		LoadPage = 1;
		commentBeans.clear();
		requestData();
	}

	@Override
	public void onLoadMore() {
		requestData();
	}

	// 上拉刷新取消显示
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}
}
