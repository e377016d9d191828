/*
 * Runs the screen where a user confirms a phone number by entering a texted code before going on
 * to reset their password. The phone number arrives in the "phone" extra, and a 60-second
 * countdown locks the resend link. When the countdown ends, tapping resend makes a fresh
 * four-digit code, stores it in CommonUtil.VCode and posts it to an SMS gateway over HTTP. Tapping
 * next compares the typed code with that stored value and, on a match, opens ResetPasswordActivity
 * with the same number.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.CommonUtil;
import com.belretra.chainalliance.util.MD5;
import com.belretra.chainalliance.util.ShowUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;

public class SafetyVerificationActivity extends Activity {
    private Context mContext;
    /**
     * Shared by getVerifyCode and its callbacks so that either the failure or the success path can
     * dismiss the dialog.
     */
    private static ProgressDialog progressDialog;
    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;
    @ViewInject(R.id.title_text)
    private TextView title_text;
    @ViewInject(R.id.next_btn)
    private Button next_btn;
    private Intent intent;
    @ViewInject(R.id.phone_num)
    private TextView phone_num;
    @ViewInject(R.id.resend)
    private TextView resend;
    private String tel;
    @ViewInject(R.id.pelease_write_check_code)
    private EditText pelease_write_check_code;
    /**
     * Sixty seconds in total with a tick every second; see TimeCount for how the resend label
     * changes.
     */
    private TimeCount time = new TimeCount(60000, 1000);
    private String numStrTmp = "";
    private String numStr = "";
    private String content;
    /**
     * Fixed at four slots, so initNum always draws four digits.
     */
    private int[] numArray = new int[4];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_safety_verification);
        // Fills the @ViewInject fields; it must run after setContentView and before initView
        // touches any view.
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();

    }

    private void initView() {
        title_text.setText("安全校验");
        intent = getIntent();
        tel = intent.getStringExtra("phone");
        // Concatenating with an empty string turns a missing extra into the text "null", which
        // resend later reads back as the phone number.
        phone_num.setText(tel + "");
        // Starts the lockout at once, on the assumption that a code was already sent before this
        // screen opened.
        time.start();
    }

    private void initClick() {
        arrow_back_btn.setOnClickListener(listener);
        next_btn.setOnClickListener(listener);
        resend.setOnClickListener(listener);
    }

    private void requestData() {
        String v_Code = pelease_write_check_code.getText().toString();

        // Empty input, or the literal text "null", is ignored silently with no toast.
        if (v_Code != null && !v_Code.equals("") && !v_Code.equals("null")) {
            // Compares against the code that initNum stored when a code was sent from this screen.
            if (v_Code.equals(CommonUtil.VCode)) {

                Intent intent = new Intent(mContext, ResetPasswordActivity.class);
                intent.putExtra("phone", tel);
                startActivity(intent);

            } else {
                ShowUtils.showToast(mContext, "验证码错误");
            }
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.arrow_back_btn:
                    finish();
                    break;
                case R.id.next_btn:
                    requestData();
                    break;
                case R.id.resend:
                    // Only reacts when the label shows the exact text set by TimeCount.onFinish,
                    // so taps during the countdown do nothing whatever the clickable state.
                    if (resend.getText().toString().equals("重新发送验证码")) {
                        // Reads the number back from the label rather than the original extra.
                        tel = phone_num.getText().toString();
                        getVerifyCode(tel);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    private void getVerifyCode(String mobile) {
        // Must run first, because it builds both the stored code and the encoded message text used
        // in the URL below.
        initNum();
        progressDialog = ProgressDialog.show(mContext, "请稍后", "正在获取验证码...");
        progressDialog.setOnKeyListener(onKeyListener);
        HttpUtils httpUtils = new HttpUtils();
        MD5 md5 = new MD5();
        String pwd = md5.getMD5Str("SMS_PASSWORD_PLACEHOLDER");
        String VCodeUrl = "http://api.smsbao.com/sms?u=SMS_USER_PLACEHOLDER&p=" + pwd + "&m=" + mobile + "&c=" + content;

        httpUtils.send(HttpRequest.HttpMethod.POST, VCodeUrl,

                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        ShowUtils.showToast(mContext, "请检查网络。。。");
                        CheckParamsUtils.CheckDislogDimiss(progressDialog);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CheckParamsUtils.CheckDislogDimiss(progressDialog);
                        // The gateway reply is trimmed and counts as success only when it is
                        // exactly "0"; only then does the lockout restart.
                        if (responseInfo.result.trim().equals("0")) {
                            ShowUtils.showToast(mContext, "注册码发送成功");
                            time.start();
                        } else {
                            ShowUtils.showToast(mContext, "注册码发送失败");
                        }
                    }
                });
    }

    /**
     * Toggles the resend label between a gray, non-clickable countdown and a black, clickable
     * resend prompt.
     */
    @SuppressWarnings("deprecation")
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            resend.setText("重新发送验证码");
            resend.setTextColor(getResources().getColor(R.color.black));
            resend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            resend.setClickable(false);
            resend.setTextColor(getResources().getColor(R.color.gray));
            // Integer division floors the remaining time; for example, 59400 ms shows as 59.
            resend.setText("重新获取(" + millisUntilFinished / 1000 + ")秒");
        }
    }

    /**
     * Builds the code as a string so that leading zeros are kept; for example, the draws 0, 4, 9,
     * 2 give "0492". It also resets both string fields, so repeated calls never append to an older
     * code.
     */
    public void initNum() {
        numStr = "";
        numStrTmp = "";
        for (int i = 0; i < numArray.length; i++) {
            int numIntTmp = new SecureRandom().nextInt(10);
            numStrTmp = String.valueOf(numIntTmp);
            numStr = numStr + numStrTmp;
            numArray[i] = numIntTmp;
        }
        CommonUtil.VCode = numStr;
        content = "【连锁加盟】您的注册验证码为：{" + numStr + "}";
        try {
            // The message contains non-ASCII text and braces, so it is percent-encoded before
            // being placed in the query string.
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back dismisses only the progress dialog; returning false leaves the key event
            // unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so that the analytics library can time each visit to this screen.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

}
