/*
 * Lets a logged-in user choose male or female and save the choice to the server. onCreate inflates
 * the layout, injects the annotated views, reads the user id from the local UserBean table and
 * wires the listeners. Checking a radio button stores its label in sex_text. The confirm button
 * then posts user_id and user_sex. When the response code is "1", the label is handed back to the
 * caller through setResult and the screen closes.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.util.CommonUtil;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改我的性别
 */
public class ChangeMySexActivity extends Activity {

    @ViewInject(R.id.cancle_text)
    private TextView cancle_text; //取消

    @ViewInject(R.id.male)
    private RadioButton male;
    @ViewInject(R.id.female)
    private RadioButton female;

    @ViewInject(R.id.change_nick_name)
    private TextView title_text;

    @ViewInject(R.id.confirm)
    private TextView confirm;  //确定

    @ViewInject(R.id.sex)
    private RadioGroup sex;

    /**
     * Holds "男" or "女" once a radio button has been checked and stays null until then, which keeps
     * the confirm button inert.
     */
    private String sex_text = null;

    private Context mContext;
    private DbUtils dbUtils;
    private List<UserBean> userBeans = new ArrayList<UserBean>();
    /**
     * Stays null when the user is not logged in or when the database read fails, and is then
     * posted as it is.
     */
    private String user_Id;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉头部标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content is set only after the title bar was removed, because Android requires window
        // features to be requested before any content is added and throws otherwise.
        setContentView(R.layout.activity_change_my_sex);
        // Injection has to follow setContentView, because the @ViewInject fields are looked up in
        // the inflated layout and initView and initClick below dereference them.
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();

    }

    private void initView() {
        title_text.setText("修改我的性别");
        // Opens the local "ChainData" database, and the first UserBean row found there is taken as
        // the current user.
        dbUtils = DbUtils.create(this, "ChainData");
        try {
            if (CommonUtil.IS_LOGIN) {
                userBeans = dbUtils.findAll(UserBean.class);
                user_Id = userBeans.get(0).getId();
            }
        } catch (DbException e) {
            // A read error is only logged, so user_Id keeps its null value.
            e.printStackTrace();
        }
    }

    private void initClick() {
        sex.setOnCheckedChangeListener(checklistener);
        cancle_text.setOnClickListener(listener);
        confirm.setOnClickListener(listener);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancle_text:
                    finish();
                    break;

                case R.id.confirm:
                    // Confirming before any radio button has been checked does nothing at all, not
                    // even a toast.
                    if (sex_text!=null) {
                        requestData();
                    } else {
                        return;
                    }
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * 性别改变
     */
    private RadioGroup.OnCheckedChangeListener checklistener = new RadioGroup.OnCheckedChangeListener() {

        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Any checked id other than R.id.male is treated as female.
            if (checkedId == R.id.male) {
                ShowUtils.showToast(mContext, "男");
                sex_text = "男";
            } else {
                sex_text = "女";
                ShowUtils.showToast(mContext, "女");
            }
        }
    };

    /**
     * 保存性别数据
     */
    private void requestData() {

        // sex_text can only hold one of the two labels set by checklistener, so this branch only
        // guards against an empty value.
        if (sex_text.length() == 0) {
            ShowUtils.showToast(mContext, "请检查性别是否正确");
        } else {

            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addBodyParameter("user_id", user_Id);
            params.addBodyParameter("user_sex", sex_text);
            // The request runs asynchronously and the callbacks fire later, so nothing after send
            // waits for the server's answer.
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/save_user_info/", params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    ShowUtils.showToast(mContext, "请检查网络。。。");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when "code" is absent, which lands in the
                        // catch below with no toast and leaves the screen open.
                        if (jsonObject.getString("code").equals("1")) {
                            ShowUtils.showToast(mContext, "修改成功");
                            // The intent only carries the result back, and MyInformationActivity
                            // is not started here. The caller receives result code 2 with the new
                            // label under the "Data" extra.
                            Intent intent = new Intent(ChangeMySexActivity.this, MyInformationActivity.class);
                            intent.putExtra("Data", sex_text);
                            setResult(2, intent);
                            finish();
                        } else {
                            ShowUtils.showToast(mContext, "修改失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 按返回键关闭对话框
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page's resume and pause to Umeng analytics, and the two calls are paired so
        // each visit can be measured.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

}
