/*
 * Lets the user send written feedback together with a contact number to a server. Tapping the
 * finish button shows a progress dialog and reads both fields. Empty input is rejected with a
 * toast, and otherwise the text is posted as texts and the number as phone. The reply's JSON code
 * selects the message shown: failure, success (which also closes the screen) or the daily limit.
 * The back arrow closes the screen, and onResume and onPause report the session to the Umeng
 * analytics agent.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.ShowUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈界面
 * FeedBackActivity
 */
public class FeedBackActivity extends Activity {
    private Context mContext;

    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;
    @ViewInject(R.id.title_text)
    private TextView title_text;
    @ViewInject(R.id.feedback_edit)
    private EditText feedback_edit;
    @ViewInject(R.id.contact_information_edit)
    private EditText contact_information_edit;
    @ViewInject(R.id.finish_btn)
    private TextView finish_btn;

    /**
     * Refreshed from the two text fields on every submit attempt before the request is built.
     */
    private String message_content,message_tel;
    private static ProgressDialog progressDialog;

    /**
     * Dismisses the progress dialog on Back and returns false, so the key event is not consumed.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        }
    };

    /**
     * Shared by the back arrow and the finish button once initClick attaches it; the clicked
     * view's id picks the action.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.arrow_back_btn:
                    finish();
                    break;
                case R.id.finish_btn:
                    requestData();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_feed_back);
        // Injection needs the layout set first, and initView and initClick then rely on the
        // injected views being non-null.
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
    }

    private void initView(){
        title_text.setText("意见反馈");
    }

    private void requestData(){
        // The dialog is shown before the input is checked, so the empty-input branch in
        // getInputData has to dismiss it itself.
        progressDialog = ProgressDialog.show(mContext, "请稍后", "正在加载信息...");
        progressDialog.setOnKeyListener(onKeyListener);

        getInputData();
    }

    private void getInputData(){
        message_content = feedback_edit.getText().toString();
        message_tel = contact_information_edit.getText().toString();
        // Both fields must be non-empty, and because nothing is trimmed, spaces alone count as
        // content. Example: feedback "good" with an empty phone field shows the toast and sends no
        // request.
        if (message_content.length() != 0 && message_tel.length() != 0) {
            getDetail(message_content,message_tel);
        } else {
            ShowUtils.showToast(mContext,"信息不能为空哦");
            progressDialog.dismiss();
        }
    }

    /**
     * 提交反馈
     */
    private void getDetail(String message_content,String message_tel) {
        DbUtils dbutils = DbUtils.create(mContext, "fix_user");
        try {
            dbutils.findAll(UserBean.class);
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addBodyParameter("texts",message_content);
            params.addBodyParameter("phone",message_tel);

            // The request runs asynchronously; each callback below passes the dialog to
            // CheckParamsUtils.
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/feedback/", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    ShowUtils.showToast(mContext, "请检查网络。。。");
                    CheckParamsUtils.CheckDislogDimiss(progressDialog);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    CheckParamsUtils.CheckDislogDimiss(progressDialog);
                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("code");
                        // The checks use contains and run in this order, so any code containing
                        // "0" takes the failure branch first. A code of "1" shows success and
                        // finishes the activity, and "12" also reaches success because it has no
                        // "0". A code holding none of 0, 1 or 2 shows nothing.
                        if (code.contains("0")){
                            ShowUtils.showToast(mContext,"意见反馈发送失败！");
                        }else if (code.contains("1")){
                            ShowUtils.showToast(mContext,"意见反馈成功！");
                            finish();
                        }else if (code.contains("2")){
                            ShowUtils.showToast(mContext,"今天已经反馈5次，每天只能反馈5次!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
        }
    }

    private void initClick(){
        arrow_back_btn.setOnClickListener(listener);
        finish_btn.setOnClickListener(listener);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics agent can time the user's stay
        // on this screen.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }
}
