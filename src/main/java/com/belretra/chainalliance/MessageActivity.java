/*
 * Shows a list of system notices fetched by a single POST request made when the activity is
 * created. onCreate binds the views, registers the activity with MyActivityManager, wires the back
 * arrow, then calls requestData. The xUtils callback parses the response through JsonResultToList
 * and, unless the returned code is "0", appends the items to systemMsgBean, builds a
 * MessageAdapter over that list and sets an item click handler. Tapping a row passes the matching
 * bean to MessageDetailActivity under the "SystemMsgBean" extra. onResume and onPause report the
 * screen session to the Umeng analytics agent.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.MessageAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.SystemMsgBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.ShowUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends Activity {

    private Context mContext;

    private TextView title_text;
    private ImageView arrow_back_btn;
    private ListView listview;

    /**
     * Backing list shared by the adapter and the row click handler, so a clicked position indexes
     * straight into it; the success callback is what fills it.
     */
    private List<SystemMsgBean> systemMsgBean = new ArrayList<>();
    private MessageAdapter adapter;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message);
        title_text = (TextView) findViewById(R.id.title_text);
        arrow_back_btn = (ImageView) findViewById(R.id.arrow_back_btn);
        listview = (ListView) findViewById(R.id.listview);
        // Set before requestData runs, so the HTTP callbacks and the analytics calls in onResume
        // and onPause get this activity as their context.
        mContext = MessageActivity.this;
        MyActivityManager.getInstance().addActivity(MessageActivity.this);
        initView();
        initClick();
        requestData();
    }

    private void initView() {
        title_text.setText("系统消息");
    }

    private void initClick() {
        arrow_back_btn.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the back arrow is registered with this listener, so any other id falls through
            // with no effect.
            switch (v.getId()){
                case R.id.arrow_back_btn:
                    MessageActivity.this.finish();
                    break;
            }
        }
    };

    //按返回键时关闭对话框
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            // Returning false leaves the back key unconsumed, so the dialog's default key handling
            // still runs after the dismiss above.
            return false;
        }
    };

    private void requestData() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/notice/", new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // On a failed request the user gets a network prompt and the progress dialog is
                // closed through CheckParamsUtils.
                ShowUtils.showToast(getApplicationContext(),"请检查网络");
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is dismissed before parsing, so it closes whichever branch the parsed
                // code takes below.
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                String result = responseInfo.result;
                JsonResultToList.getSystemData(result, new JsonResultInterface.SystemMsgList() {
                    @Override
                    public void getSystmMsgData(List<SystemMsgBean> systemMsgBeans, String code) {
                        // A code of "0" means there is nothing to show: only a toast appears and
                        // no adapter or click handler is set.
                        if (code.equals("0")){
                            ShowUtils.showToast(mContext,"没数据哦");
                        }else {
                            // Appends rather than replaces; requestData runs once from onCreate,
                            // so the list starts empty here and, for example, three parsed beans
                            // give three rows.
                            systemMsgBean.addAll(systemMsgBeans);
                            adapter = new MessageAdapter(mContext,systemMsgBean);
                            listview.setAdapter(adapter);
                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(mContext,MessageDetailActivity.class);
                                    // The position matches an index in systemMsgBean because the
                                    // adapter was built over that same list. The cast fails at
                                    // runtime unless the bean implements Serializable.
                                    intent.putExtra("SystemMsgBean",(Serializable)systemMsgBean.get(position));
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public static boolean isForeground = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent can time each visit to this
        // screen.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }
}
