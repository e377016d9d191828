/*
 * Shows a pull-to-refresh, paged list of positive comments for the goods whose id is in
 * CommonUtil.Goods_Id. The view is inflated and the first request is sent only on the first
 * onCreateView. Later calls reuse that view. Every load (first, refresh, load more) goes through
 * requestData, which shows the progress dialog and posts the current LoadPage. A successful
 * response with a code other than "0" is appended to commentBeans, the list is rebound and the
 * page advances. onRefresh resets the page and list first, while onLoadMore simply asks for the
 * next page.
 */
package com.belretra.chainalliance.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class GoodRatingFragment extends Fragment implements XListView.IXListViewListener {
	private View view;
	private XListView listview;
	private AllRatingAdapter adapter;
	/**
	 * The next page to request, starting at 1. It only advances after a response whose code is not
	 * "0", so a failed or "0" response makes the next load-more ask for the same page again.
	 */
	private int LoadPage = 1;
	/**
	 * Static, so it is shared by every instance of this fragment. Each requestData call replaces
	 * it with the newly shown dialog.
	 */
	private static ProgressDialog progressDialog;
	private List<CommentBean> commentBeans = new ArrayList<CommentBean>();

	// 监听返回键
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		// Back only dismisses the dialog and returns false, so the event is not consumed. The HTTP
		// request keeps running, and its callback still tries to dismiss the dialog.
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				dialog.dismiss();
				break;

			default:
				break;
			}
			return false;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is cached in a field, so inflating and the initial request happen once rather
		// than every time the fragment's view is recreated.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_all_rating_fragment,
					null);
			initView(view);
			requestData();
		}
		// A reused view may still be attached to its previous container. Detaching it avoids the
		// child-already-has-a-parent error when it is returned and added again.
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		return view;
	}

	private void initView(View v) {
		listview = (XListView) v.findViewById(R.id.listview);
		listview.setXListViewListener(this);
	}

	private void requestData() {
		progressDialog = ProgressDialog.show(getActivity(), "请稍后", "正在加载信息...");
		progressDialog.setOnKeyListener(onKeyListener);
		getDetail();
	}

	/**
	 * 网络请求详情
	 */
	private void getDetail() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("goods_id", CommonUtil.Goods_Id);
		params.addBodyParameter("type", "2");// 2：表示好评
		params.addBodyParameter("page", String.valueOf(LoadPage));
		// Ten comments per page; LoadPage picks which page of ten the server returns.
		params.addBodyParameter("pagesize", "10");
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/comment/",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// onLoad runs on both failure and success, so the XListView header and
						// footer stop their loading state whatever the outcome.
						onLoad();
						ShowUtils.showToast(getActivity(), "请检查网络。。。");
						CheckParamsUtils.CheckDislogDimiss(progressDialog);

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						onLoad();
						String result = arg0.result;
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						JsonResultToList.goodsCommentData(result,
								new JsonResultInterface.GoodsCommentData() {

									@Override
									public void getGoodsComment(
											List<CommentBean> commentBean,
											String code) {
										// A code of "0" leaves both the list and the page
										// unchanged. For example, after pages 1 and 2 have been
										// appended, LoadPage is 3.
										if (!code.equals("0")) {
											commentBeans.addAll(commentBean);
											// A new adapter is built over the whole accumulated
											// list on every page, rather than updating the
											// existing one.
											adapter = new AllRatingAdapter(
													getActivity(), commentBeans);
											listview.setAdapter(adapter);
											LoadPage++;
										}

									}
								});

					}
				});
	}

	@Override
	public void onRefresh() {
		// The page must be reset and the list cleared before requestData, so the request asks for
		// page 1 and its results replace the old ones instead of being appended.
		LoadPage = 1;
		commentBeans.clear();
		requestData();

	}

	@Override
	public void onLoadMore() {
		requestData();

	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}
}
