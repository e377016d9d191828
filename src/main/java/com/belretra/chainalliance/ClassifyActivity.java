/*
 * Shows the goods categories fetched from the server in a list, with a MyFragment for the selected
 * category beside it. onCreate injects the views, wires the back button and list clicks, then
 * calls requestData. Its success callback fills the list and installs the first fragment using the
 * category at mPosition. Tapping a row updates the static mPosition, refreshes the list rows and
 * replaces the fragment with one for the tapped category's type_id.
 */
package com.belretra.chainalliance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.MyAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.FirstGoodsTypeBean;
import com.belretra.chainalliance.fragment.MyFragment;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
import com.belretra.chainalliance.util.ShowUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类
 */
public class ClassifyActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private MyAdapter adapter;
    private MyFragment myFragment;
    private Context mContext;

    @ViewInject(R.id.title_text)
    private TextView title_text;

    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn; //返回

    private String[] strs = {"省水", "省电", "省气", "净化", "智能", "建材", "太阳能", "新能源车"};

    private List<FirstGoodsTypeBean> firstGoodsTypeBeans = new ArrayList<FirstGoodsTypeBean>();
    private ProgressDialog progressDialog;

    /**
     * This field is static, so the selected index is shared by all instances and outlives this
     * screen. A reopened screen starts with the category last tapped: index 2, for example, makes
     * requestData build its first fragment from the third category.
     */
    public static int mPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_classify);
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
        requestData();
    }

    private void initView() {
        title_text.setText("商品分类");
        // The list is looked up by hand rather than injected. This lookup must come after
        // setContentView and before initClick registers the item listener on it.
        listView = (ListView) findViewById(R.id.listview);

    }

    private void initClick() {
        arrow_back_btn.setOnClickListener(listener);
        listView.setOnItemClickListener(this);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.arrow_back_btn:
                    finish();
                    break;

                default:
                    break;
            }

        }
    };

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

    /**
     * 请求数据
     */
    private void requestData() {
        HttpUtils httpUtils = new HttpUtils();
        // The request is sent without body parameters, and its response is read as the category
        // list by JsonResultToList.getFirstGoodsType.
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/types/", new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ShowUtils.showToast(mContext, "请检查网络");
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
                String result = responseInfo.result;
                JsonResultToList.getFirstGoodsType(result, new JsonResultInterface.FirstGoodsList() {
                    @Override
                    public void getFirstGoodsType(List<FirstGoodsTypeBean> firstGoodsTypeBeans, String code) {
                        // Rows from each response are appended to the field list, and a new
                        // adapter is built over that list every time.
                        ClassifyActivity.this.firstGoodsTypeBeans.addAll(firstGoodsTypeBeans);
                        adapter = new MyAdapter(mContext, ClassifyActivity.this.firstGoodsTypeBeans);
                        listView.setAdapter(adapter);
                    }
                });

                // The first fragment reads firstGoodsTypeBeans, the field filled just above, at
                // the index held in mPosition. That category's type_id is passed under the
                // "MyFragment" argument key.
                myFragment = new MyFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, myFragment);
                Bundle bundle = new Bundle();
                bundle.putString("MyFragment", firstGoodsTypeBeans.get(mPosition).getType_id());
                myFragment.setArguments(bundle);

                // commitAllowingStateLoss lets the transaction go through even when the response
                // arrives after the activity has saved its state, where a plain commit would throw
                // IllegalStateException.
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * Each tap stores the position in the static mPosition so requestData and later screens see
     * it, then asks the adapter to redraw its rows before swapping the fragment.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        //点击的时候更新一下mPosition所获得的position值
        mPosition = position;

        /**
         * 点击主分类，刷新界面
         */
        adapter.notifyDataSetChanged();

        /**
         * 主分类所对应的fragment
         */
        for (int i = 0; i < firstGoodsTypeBeans.size(); i++) {

            myFragment = new MyFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, myFragment);
            Bundle bundle = new Bundle();
            // The argument uses the same "MyFragment" key as requestData and carries the type_id
            // of the tapped row.
            bundle.putString("MyFragment", firstGoodsTypeBeans.get(position).getType_id());
            myFragment.setArguments(bundle);

            fragmentTransaction.commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume and pause to Umeng analytics in matching pairs so each visit can be
        // measured.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }
}
