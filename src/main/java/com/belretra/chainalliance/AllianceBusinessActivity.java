/*
 * Home screen with four order tiles, which open the today, waiting, month and all-order list
 * screens. It also has an exit label that acts only on a second press within two seconds. A
 * confirmed exit calls MyActivityManager's exit, opens LoginActivity and finishes this screen.
 * Apart from the views, the only state is the static isExit flag, which the first press sets and a
 * timer task clears.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.view.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class AllianceBusinessActivity extends Activity {

    @ViewInject(R.id.user_name)
    private TextView user_name;
    @ViewInject(R.id.welcome_use)
    private TextView welcome_use;
    @ViewInject(R.id.today_order_num)
    private TextView today_order_num;
    @ViewInject(R.id.wait_order_num)
    private TextView wait_order_num;
    @ViewInject(R.id.month_order_num)
    private TextView month_order_num;
    @ViewInject(R.id.all_order_num)
    private TextView all_order_num;
    @ViewInject(R.id.exit)
    private TextView exit;
    @ViewInject(R.id.head_image)
    private CircleImageView head_image;
    @ViewInject(R.id.today_order_layout)
    private RelativeLayout today_order_layout;
    /**
     * Unlike the other tiles this one is an ImageView; the click listener works on it all the
     * same.
     */
    @ViewInject(R.id.wait_order_layout)
    private ImageView wait_order_layout;
    @ViewInject(R.id.month_order_layout)
    private RelativeLayout month_order_layout;
    @ViewInject(R.id.all_order_layout)
    private RelativeLayout all_order_layout;

    private Context mContext;
    private ProgressDialog progressDialog;

    /**
     * Static, so every instance shares it; it is true only in the two seconds after a first exit
     * press.
     */
    private static boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alliance_business);
        ViewUtils.inject(this);
        mContext = this;
        // Registers with the shared manager whose exit is called when exit() is confirmed.
        MyActivityManager.getInstance().addActivity(this);
        initClick();
    }

    private void initClick(){

        today_order_layout.setOnClickListener(listener);
        wait_order_layout.setOnClickListener(listener);
        month_order_layout.setOnClickListener(listener);
        all_order_layout.setOnClickListener(listener);
        exit.setOnClickListener(listener);
    }

    private void requestData(){
        getDetail();
    }

    private void getDetail(){

    }

    /**
     * Trace: a first press at 0 ms finds isExit false, sets it, shows "press again to exit" and
     * schedules a reset at 2000 ms. A second press at 1500 ms finds it true and leaves. A press at
     * 2500 ms comes after the reset, so it counts as a first press again.
     */
    public void exit() {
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
            // java.util.Timer runs the task on its own background thread; the task only writes the
            // flag.
            new Timer().schedule(task, 2000);
        } else {
            // The shared manager's exit is called first, then LoginActivity is started and this
            // screen finishes.
            MyActivityManager.getInstance().exit();
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; each tile starts its list activity and leaves
            // this screen on the back stack.
            switch (v.getId()){
                case R.id.exit:
                    exit();
                    break;
                case R.id.today_order_layout:
                    Intent intent1 = new Intent(mContext,AllianceTodayOrderActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.wait_order_layout:
                    Intent intent2 = new Intent(mContext,AllianceWaitOrderActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.month_order_layout:
                    Intent intent3 = new Intent(mContext,AllianceMonthOrderActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.all_order_layout:
                    Intent intent4 = new Intent(mContext,AllianceAllOrderActivity.class);
                    startActivity(intent4);
                    break;
            }
        }
    };

    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // Dismisses on Back and returns false, so the event is still reported as not handled.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        }
    };

    protected void onResume() {
        super.onResume();
        // Paired with onPause for the Umeng analytics agent's page timing.
        MobclickAgent.onResume(mContext);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

}
