/*
 * Shows a pull-to-refresh list of pavilion entries loaded by a single POST request with a fixed
 * area parameter. onCreate injects the annotated views, registers the activity with
 * MyActivityManager and wires the list, then requestData shows a progress dialog and getDetail
 * sends the request. Both callbacks dismiss the dialog and stop the list's refresh and load-more
 * indicators through onLoad. On success the response goes to JsonResultToList, and the parsed
 * entries either trigger an empty-data toast or are shown through a new adapter.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.ExperiencePavilionAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.ExperiencePavilionBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.ShowUtils;
import com.belretra.chainalliance.view.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 体验馆列表
 * ExperiencePavilionActivity
 */
public class ExperiencePavilionActivity extends Activity implements XListView.IXListViewListener {
    private Context mContext;

    @ViewInject(R.id.title_text)
    private TextView title_text;
    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;

    private XListView listview;
    private ExperiencePavilionAdapter adapter;

    private List<ExperiencePavilionBean> experiencePavBeans = new ArrayList<ExperiencePavilionBean>();
    /**
     * Static, so it is shared by every instance of this activity, and each requestData call
     * replaces it with a new dialog.
     */
    private static ProgressDialog progressDialog;

    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back dismisses the loading dialog; returning false leaves the key event unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_experience_pavilion);
        // Must follow setContentView so that title_text and arrow_back_btn are filled in before
        // initView uses them.
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        // Runs before requestData because the request callbacks call onLoad, which uses listview.
        initView();
        requestData();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        title_text.setText("体验馆");
        arrow_back_btn.setVisibility(View.GONE);
        findViewById(R.id.left_text).setVisibility(View.GONE);

        listview = (XListView) findViewById(R.id.listview);
        // Pull-to-refresh and load-more gestures call back into onRefresh and onLoadMore below.
        listview.setXListViewListener(this);
    }

    /**
     * 获取数据前加载数据
     */

    private void requestData() {
        progressDialog = ProgressDialog.show(mContext, "请稍后", "正在加载信息...");
        progressDialog.setOnKeyListener(onKeyListener);

        getDetail();
    }

    /**
     * 获取数据
     */
    private void getDetail() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("area", "北京市");

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/lsd/", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ShowUtils.showToast(mContext, "请检查网络。。。");
                // The dialog is dismissed and the indicators are stopped on failure as well, so
                // the list never stays in its refreshing state.
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                onLoad();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                String result = responseInfo.result;
                // Called before parsing so the indicators stop whatever the parsed result is.
                onLoad();
                JsonResultToList.getExperiencePavilionData(result, new JsonResultInterface.ExperiencePavilionList() {
                    @Override
                    public void getExperiencePavilionData(List<ExperiencePavilionBean> experiencePavBean, String code) {
                        // A code of "0" means no data, and any adapter already set stays in place.
                        if (code.equals("0")) {
                            ShowUtils.showToast(mContext, "没有数据哦");
                        } else {
                            // The field list grows with every successful load.
                            experiencePavBeans.addAll(experiencePavBean);
                            // The adapter is built from this response's list only, so the list
                            // shows only the latest result.
                            adapter = new ExperiencePavilionAdapter(mContext, experiencePavBean);
                            listview.setAdapter(adapter);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh repeats the full request, including a new progress dialog.
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Only resets the indicators, because no further page is requested.
        onLoad();
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }
}
