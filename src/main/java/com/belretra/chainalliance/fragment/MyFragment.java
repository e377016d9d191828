/*
 * Shows one goods category. On first creation it posts the type id taken from the "MyFragment"
 * argument to the types_son endpoint. From the response it loads the category image into
 * goods_image and fills the recommend grid with the returned sub-types. Tapping a cell opens
 * GoodsTypeListDetailActivity with that sub-type's id. The view is cached and detached from any
 * old parent before being returned.
 */
package com.belretra.chainalliance.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.belretra.chainalliance.GoodsTypeListDetailActivity;
import com.belretra.chainalliance.R;
import com.belretra.chainalliance.adapter.FavoriteAdapter;
import com.belretra.chainalliance.adapter.RecommendAdapter;
import com.belretra.chainalliance.bean.FirstGoodsTypeBean;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.LoadImageUtils;
import com.belretra.chainalliance.util.ShowUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends Fragment {

	private ImageView goods_image;
	private RecommendAdapter adapter;
	private FavoriteAdapter mAdapter;
	private LoadImageUtils loadImageUtils;
	private Context context;
	private String text;
	public static final String TAG = "MyFragment";
	private GridView gridview_recommend, gridview_favorite;
	private List<FirstGoodsTypeBean> firstGoodsTypeBeans = new ArrayList<FirstGoodsTypeBean>();
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.myfragment, null);
			initView(view);

			// Without arguments no request is sent, and the grids stay empty.
			if (getArguments() != null) {
				String mParam1 = getArguments().getString("MyFragment");
				requestData(mParam1);
			}

		}
		// Reassigned on every call, including when the cached view is reused. The image loader in
		// onSuccess reads it.
		this.context = getActivity();
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		return view;
	}

	private void initView(View v) {
		gridview_recommend = (GridView) v.findViewById(R.id.gridview_recommend);
		gridview_favorite = (GridView) v.findViewById(R.id.gridview_favorite);
		goods_image = (ImageView) v.findViewById(R.id.goods_image);
		loadImageUtils = new LoadImageUtils();
	}

	private void requestData(String type) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("type_id", type);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/index.php/App/Index/types_son/", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ShowUtils.showToast(MyFragment.this.getActivity(),
								"获取失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						String result = arg0.result;
						JSONObject jsonObject;
						// Image parsing has its own try block. A bad response or a missing
						// type_img only skips the image after printing the stack trace, and
						// control still reaches the sub-type parsing below.
						try {
							jsonObject = new JSONObject(result);
							String type_img = jsonObject.getString("type_img");
							if (goods_image == null) {
								goods_image = (ImageView) view
										.findViewById(R.id.goods_image);
							}
							// type_img is appended directly to the host prefix with no separator
							// added.
							loadImageUtils.Load_Image(context, "http://203.0.113.10"
									+ type_img, goods_image);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						JsonResultToList.getFirstGoodsType(result,
								new JsonResultInterface.FirstGoodsList() {

									@Override
									public void getFirstGoodsType(
											List<FirstGoodsTypeBean> firstGoodsType,
											String code) {
										// The code argument is ignored here. The adapter gets only
										// this response's list, while firstGoodsTypeBeans
										// accumulates. Since the request is sent once per cached
										// view, both hold the same items in the same order.
										firstGoodsTypeBeans
												.addAll(firstGoodsType);
										adapter = new RecommendAdapter(
												getActivity(), firstGoodsType);
										gridview_recommend
												.setAdapter(adapter);
										gridview_recommend
												.setOnItemClickListener(new AdapterView.OnItemClickListener() {
													@Override
													public void onItemClick(
															AdapterView<?> arg0,
															View arg1, int arg2,
															long arg3) {
														// The click position indexes firstGoodsTypeBeans.
														// For example, tapping the third cell (arg2 = 2)
														// sends firstGoodsTypeBeans.get(2).getType_id()
														// under the key "Type_Id".
														Intent intent = new Intent(
																getActivity(),
																GoodsTypeListDetailActivity.class);
														intent.putExtra(
																"Type_Id",
																firstGoodsTypeBeans
																		.get(arg2)
																		.getType_id());
														startActivity(intent);

													}
												});

									}
								});

					}
				});

	}

}
