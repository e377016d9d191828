/*
 * Builds the settings screen, which offers a push toggle, cache size display and clearing, links
 * to feedback and password change, a version notice and logout. The clickable rows share one
 * listener that branches on view id. The toggle saves its state as "start" or "stop" under key
 * type in the "jpush" preferences and stops or resumes JPushInterface to match. Logout drops the
 * UserBean table from the "ChainData" database opened in initView, opens LoginActivity and calls
 * MyActivityManager.exit(). exit() gives a press-twice-within-two-seconds exit using a static flag
 * and a Timer.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.util.DataCleanManagemer;
import com.belretra.chainalliance.util.ShowUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class SettingActivity extends Activity {
    private Context mContext;
    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;
    @ViewInject(R.id.title_text)
    private TextView title_text;
    private static ProgressDialog progressDialog;
    @ViewInject(R.id.toggle_btn)
    private ToggleButton toggle_btn;
    @ViewInject(R.id.wipe_cache_size)
    private TextView wipe_cache_size;
    @ViewInject(R.id.update_password_layout)
    private RelativeLayout update_password_layout;
    @ViewInject(R.id.wipe_cache_layout)
    private RelativeLayout wipe_cache_layout;
    @ViewInject(R.id.feedback_layout)
    private RelativeLayout feedback_layout;
    @ViewInject(R.id.system_update_layout)
    private RelativeLayout system_update_layout;
    @ViewInject(R.id.finish_btn)
    private Button finish_btn;
    /**
     * Opened in initView on the "ChainData" database and used only by the logout branch.
     */
    private DbUtils dbUtils;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        // This runs before initClick attaches onCheckedChange, so it fires no callback and only
        // sets the starting state that initClick compares against.
        toggle_btn.setChecked(true);
        initView();
        initClick();
    }

    private void initView() {
        title_text.setText("设置");
        dbUtils = DbUtils.create(mContext, "ChainData");
    }

    private void initClick() {
        arrow_back_btn.setOnClickListener(listener);
        toggle_btn.setOnCheckedChangeListener(onCheckedChange);
        update_password_layout.setOnClickListener(listener);
        wipe_cache_layout.setOnClickListener(listener);
        feedback_layout.setOnClickListener(listener);
        system_update_layout.setOnClickListener(listener);
        finish_btn.setOnClickListener(listener);
        preferences = getSharedPreferences("jpush", MODE_PRIVATE);
        editor = preferences.edit();
        // With "start", which is also the default when nothing is stored, the toggle goes from
        // true to false, which fires onCheckedChange, calls resumePush and writes "start" back;
        // with "stop" it is already checked, so no callback runs.
        String type = preferences.getString("type", "start");
        if (type.equals("start")) {
            toggle_btn.setChecked(false);
        } else if (type.equals("stop")) {
            toggle_btn.setChecked(true);
        }
        // If the size lookup throws, the label keeps its layout text and the error is only
        // printed.
        try {
            String CacheSize = DataCleanManagemer.getTotalCacheSize(mContext);
            wipe_cache_size.setText(CacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.arrow_back_btn:
                    finish();
                    break;
                case R.id.feedback_layout:
                    Intent intent = new Intent(mContext, FeedBackActivity.class);
                    startActivity(intent);
                    break;
                case R.id.update_password_layout:
                    Intent intent1 = new Intent(mContext, UpdatePasswordActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.wipe_cache_layout:
                    // The label text doubles as state: "0.00M" skips clearing but still reports
                    // success, and otherwise the cache is cleared and the label set to "0.00M"
                    // without measuring the size again.
                    if (wipe_cache_size.getText().toString().equals("0.00M")) {
                        ShowUtils.showToast(mContext, "清除缓存成功！");
                    } else {
                        DataCleanManagemer.clearAllCache(mContext);
                        wipe_cache_size.setText("0.00M");
                        ShowUtils.showToast(mContext, "清除缓存成功！");
                    }
                    break;
                case R.id.system_update_layout:
                    ShowUtils.showToast(mContext, "暂无版本更新");
                    break;
                case R.id.finish_btn:
                    // A DbException from dropping the table is printed, and logout carries on
                    // regardless.
                    try {
                        dbUtils.dropTable(UserBean.class);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    Intent intent_login = new Intent(mContext, LoginActivity.class);
                    startActivity(intent_login);
                    MyActivityManager.getInstance().exit();
                    break;
                default:
                    break;
            }
        }

    };

    private CompoundButton.OnCheckedChangeListener onCheckedChange = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked means push is off: unchecking resumes push and stores "start", checking
            // stops it and stores "stop", and commit() writes synchronously before returning.
            if (!isChecked) {
                JPushInterface.resumePush(mContext);
                editor.putString("type", "start");
            } else if (isChecked) {
                JPushInterface.stopPush(mContext);
                editor.putString("type", "stop");
            }
            editor.commit();
        }
    };

    /**
     * Static, so the two-second window is shared by every SettingActivity instance; the timer task
     * clears it.
     */
    private static boolean isExit = false;

    public void exit() {
        // The first call sets the flag, shows the prompt and schedules a reset after 2000 ms on
        // the Timer's own thread; a second call inside that window takes the else branch.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            TimerTask task = null;
            task = new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            };
            Timer timer = new Timer();
            timer.schedule(task, 2000);
        } else {
            // Writes "0" to sso_type in the "SSO_TYPE" preferences before closing the registered
            // activities and opening LoginActivity.
            SharedPreferences preferences = getSharedPreferences("SSO_TYPE", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("sso_type", "0");
            editor.commit();
            MyActivityManager.getInstance().exit();
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            finish();
        }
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
