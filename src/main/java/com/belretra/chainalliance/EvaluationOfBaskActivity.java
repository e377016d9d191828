/*
 * Collects a star rating and a text comment for each goods item of one finished order. It posts
 * the comments one at a time, and once every post has succeeded it asks OrderStatusNet to set the
 * order status to "5". initView builds one row per FinishChildBean and keeps its RatingBar and
 * EditText at the same index in two parallel lists. The finish button checks that every comment is
 * filled in, shows a progress dialog and starts addComment at index 0. Each successful response
 * calls addComment with the next index, so requests never overlap, and reaching the list size ends
 * the chain. On success the activity returns result code 1 to its caller with the order's list
 * position.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.FinishChildBean;
import com.belretra.chainalliance.bean.FinishOrderBean;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.net.OrderStatusNet;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.NetConfig;
import com.belretra.chainalliance.util.ShowUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价晒单：订单中每个商品的星级与评价，全部提交后订单为已完成
 */
public class EvaluationOfBaskActivity extends Activity {
	@ViewInject(R.id.arrow_back_btn)
	private ImageView arrow_back_btn;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.finish_btn)
	private TextView finish_btn;
	@ViewInject(R.id.linearlayout)
	private LinearLayout linearlayout;
	private Context mContext;
	/**
	 * Id of the first UserBean row in the local ChainData database; initView reads it and
	 * addComment sends it as the commenting user.
	 */
	private String User_id;
	private FinishOrderBean holeOrderBean;
	/**
	 * Index of this order in the caller's list, read from the "position" extra with a default of
	 * 0. It is handed back in the result intent so the caller can locate the order.
	 */
	private int position;
	/**
	 * Parallel to rating_edits and to the order's child list: entry i in each belongs to the same
	 * goods item, and addComment relies on that match.
	 */
	private List<RatingBar> ratingBars = new ArrayList<RatingBar>();
	private List<EditText> rating_edits = new ArrayList<EditText>();
	/**
	 * Shared by the click handler, addComment and its callbacks. Each way the submission chain can
	 * end dismisses it through CheckParamsUtils.
	 */
	private static ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_evaluation_of_bask);
		ViewUtils.inject(this);
		mContext = this;
		MyActivityManager.getInstance().addActivity(this);
		initView();
		arrow_back_btn.setOnClickListener(listener);
		finish_btn.setOnClickListener(listener);
	}

	/**
	 * 每个商品一行：商品名称、星级、评价内容
	 */
	private void initView() {
		title_text.setText("评价晒单");
		try {
			// Takes the first stored user; if the database read throws DbException, User_id stays
			// null.
			User_id = DbUtils.create(mContext, "ChainData").findAll(UserBean.class).get(0).getId();
		} catch (DbException e) {
			e.printStackTrace();
		}
		holeOrderBean = (FinishOrderBean) getIntent().getSerializableExtra("HoleOrderBean");
		position = getIntent().getIntExtra("position", 0);
		for (FinishChildBean child : holeOrderBean.getFinishChildBeans()) {
			LinearLayout item = new LinearLayout(mContext);
			item.setOrientation(LinearLayout.VERTICAL);
			TextView goods_info = new TextView(mContext);
			goods_info.setText(child.getGoods_name());
			RatingBar ratingBar = new RatingBar(mContext);
			// Five whole stars, starting at full marks. The step size of 1 keeps the value whole,
			// so the (int) cast in addComment loses nothing.
			ratingBar.setNumStars(5);
			ratingBar.setStepSize(1);
			ratingBar.setRating(5);
			EditText rating_edit = new EditText(mContext);
			rating_edit.setHint("请输入您的评价");
			item.addView(goods_info);
			item.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			item.addView(rating_edit);
			linearlayout.addView(item);
			ratingBars.add(ratingBar);
			rating_edits.add(rating_edit);
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.arrow_back_btn:
				finish();
				break;
			case R.id.finish_btn:
				// A comment that is blank after trimming stops the submission before anything is
				// sent, so no request goes out unless every row has text.
				for (EditText rating_edit : rating_edits) {
					if (rating_edit.getText().toString().trim().length() == 0) {
						ShowUtils.showToast(mContext, "评价内容不能为空哦");
						return;
					}
				}
				progressDialog = ProgressDialog.show(mContext, "请稍后", "提交评价中...");
				// Pressing back while the dialog is shown dismisses it. The listener returns false
				// so the key is not consumed, and any submission chain already running keeps
				// going.
				progressDialog.setOnKeyListener(onKeyListener);
				addComment(0);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 依次提交每个商品的评价，全部成功后修改订单状态为“已完成”
	 */
	private void addComment(final int i) {
		// An index equal to the list size means every item's comment was accepted, and only then
		// is the order status changed. With no goods rows the first call lands here at once.
		if (i == rating_edits.size()) {
			CheckParamsUtils.CheckDislogDimiss(progressDialog);
			if (OrderStatusNet.changeOrderStatus(holeOrderBean.getOrder_sn(), "5")) {
				ShowUtils.showToast(mContext, "评价成功");
				Intent intent = new Intent(mContext, WaitForRatingActivity.class);
				intent.putExtra("position", position);
				setResult(1, intent);
				finish();
			} else {
				ShowUtils.showToast(mContext, "评价失败");
			}
			return;
		}
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("comment_goods_id", holeOrderBean.getFinishChildBeans().get(i).getCar_goods_id());
		params.addBodyParameter("comment_user_id", User_id);
		params.addBodyParameter("comment_order_sn", holeOrderBean.getOrder_sn());
		// Stars are sent as a whole-number string; for example a rating of 4.0 becomes "4".
		params.addBodyParameter("comment_xing", (int) ratingBars.get(i).getRating() + "");
		params.addBodyParameter("comment_text", rating_edits.get(i).getText().toString().trim());
		httpUtils.send(HttpRequest.HttpMethod.POST, NetConfig.ServiceUrl + NetConfig.getAddCommentUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						ShowUtils.showToast(mContext, "请检查网络。。。");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// Only a response whose JSON "code" field equals "1" moves on to the
							// next item. Any other code, or a body that does not parse, ends the
							// chain with a failure toast, and items posted before it stay posted.
							if (new JSONObject(responseInfo.result).getString("code").equals("1")) {
								addComment(i + 1);
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						CheckParamsUtils.CheckDislogDimiss(progressDialog);
						ShowUtils.showToast(mContext, "评价失败");
					}
				});
	}

	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dialog.dismiss();
			}
			return false;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
}
