/*
 * Shows a product's reviews as five swipeable tabs (all, good, neutral, bad, with-picture) and
 * fetches the count for each tab from a server. onCreate injects the views, builds the pager and
 * its fragments, wires the tab headers and then starts the count request behind a progress dialog.
 * The pager reports scrolling back to this activity, which slides the cursor image under the tab
 * headers by changing its left margin. The margin math relies on the five tabs sharing the screen
 * width equally and on the fragment order matching the header order.
 */
package com.belretra.chainalliance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.chainalliance.adapter.FragmentAdapter;
import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.RatingBean;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.fragment.AllRatingFragment;
import com.belretra.chainalliance.fragment.BadRatingFragment;
import com.belretra.chainalliance.fragment.GoodRatingFragment;
import com.belretra.chainalliance.fragment.PicRatingFragment;
import com.belretra.chainalliance.fragment.RatingFragment;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.CommonUtil;
import com.belretra.chainalliance.util.JsonResultInterface;
import com.belretra.chainalliance.util.JsonResultToList;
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

import java.util.ArrayList;
import java.util.List;

/** 商品评价界面
 */
public class GoodsRatingActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    private Context mContext;
    private FragmentAdapter adapter;
    private Intent intent;
    private ArrayList<Fragment> fragmentsList;
    private int currentIndex = 0;
    private int offset = 0;// 移动条图片的偏移量
    private int leftMargin = 0;
    private int screenWidth = 0;
    /**
     * One fifth of the screen width in pixels, the width given to each of the five tab headers.
     */
    private int screen1_5;

    /**
     * Layout params of the cursor image, kept and changed in place on every scroll step and then
     * reapplied.
     */
    private LinearLayout.LayoutParams lp;

    private DbUtils dbUtils;
    private RatingBean ratingbeans = new RatingBean();

    private List<UserBean> userBeans = new ArrayList<>();

    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;

    @ViewInject(R.id.title_text)
    private TextView title_text;

    @ViewInject(R.id.cursor)
    private ImageView cursorImg;

    @ViewInject(R.id.viewpager)
    private ViewPager pager;

    @ViewInject(R.id.all_rating_layout)
    private RelativeLayout all_rating_layout;
    @ViewInject(R.id.good_rating_layout)
    private RelativeLayout good_rating_layout;
    @ViewInject(R.id.rating_layout)
    private RelativeLayout rating_layout;
    @ViewInject(R.id.bad_rating_layout)
    private RelativeLayout bad_rating_layout;
    @ViewInject(R.id.pic_rating_layout)
    private RelativeLayout pic_rating_layout;

    @ViewInject(R.id.all_rating_text)
    private TextView all_rating_text;
    @ViewInject(R.id.good_rating_text)
    private TextView good_rating_text;
    @ViewInject(R.id.rating_text)
    private TextView rating_text;
    @ViewInject(R.id.bad_rating_text)
    private TextView bad_rating_text;
    @ViewInject(R.id.pic_rating_text)
    private TextView pic_rating_text;


    @ViewInject(R.id.all_rating_num)
    private TextView all_rating_num;
    @ViewInject(R.id.good_rating_num)
    private TextView good_rating_num;
    @ViewInject(R.id.rating_num)
    private TextView rating_num;
    @ViewInject(R.id.bad_rating_num)
    private TextView bad_rating_num;
    @ViewInject(R.id.pic_rating_num)
    private TextView pic_rating_num;

    /**
     * Id of the first stored user, or null when the local table is empty or unreadable.
     */
    private String User_id = null;
    private String Goods_Id;

    /**
     * Static, so one dialog reference is shared by every instance of this activity.
     */
    private static ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_goods_rating);
        // Must run before initView and initClick, since every @ViewInject field is null until
        // injection.
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
        // Runs last so the count views and the dialog's context exist before the request starts.
        requestData();
    }


    private void initView() {
        title_text.setText("商品评价");

        intent = getIntent();
        Goods_Id = intent.getStringExtra("Goods_Id");

        DisplayMetrics dm = new DisplayMetrics();
        dbUtils = DbUtils.create(this, "ChainData");
        try {
            // An empty table makes get(0) throw, and a null result makes it throw too; the catch
            // leaves User_id null in both cases.
            userBeans = dbUtils.findAll(UserBean.class);
            User_id = userBeans.get(0).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //获取屏幕宽度
        screenWidth = dm.widthPixels;
        // Example: a 1080-pixel-wide screen gives 216 pixels per tab.
        screen1_5 = screenWidth / 5;
        lp = (LinearLayout.LayoutParams) cursorImg
                .getLayoutParams();
        // Reads the cursor's starting margin from the layout, which is only possible after
        // injection.
        leftMargin = lp.leftMargin;
        initViewPager();
    }

    private void initViewPager() {
        // The list order fixes the page indexes 0 to 4 that the header click handler and
        // onPageScrolled both use.
        fragmentsList = new ArrayList<>();

        Fragment all_rating = new AllRatingFragment();
        fragmentsList.add(all_rating);

        Fragment good_rating = new GoodRatingFragment();
        fragmentsList.add(good_rating);

        Fragment rating = new RatingFragment();
        fragmentsList.add(rating);

        Fragment bad_rating = new BadRatingFragment();
        fragmentsList.add(bad_rating);

        Fragment pic_rating = new PicRatingFragment();
        fragmentsList.add(pic_rating);

        adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentsList);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        // Registers this activity so onPageScrolled can move the cursor while the user swipes.
        pager.setOnPageChangeListener(this);
    }

    private void initClick() {
        arrow_back_btn.setOnClickListener(listener);
        all_rating_layout.setOnClickListener(listener);
        good_rating_layout.setOnClickListener(listener);
        rating_layout.setOnClickListener(listener);
        bad_rating_layout.setOnClickListener(listener);
        pic_rating_layout.setOnClickListener(listener);
    }

    private void requestData() {
        // Shows the dialog before the request so both the success and failure callbacks can
        // dismiss it.
        progressDialog = ProgressDialog.show(mContext, "请稍后", "正在加载信息...");
        progressDialog.setOnKeyListener(onKeyListener);
        getDetail();
    }


    private void getDetail() {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Posts the id held in CommonUtil, not the Goods_Id read from the intent in initView.
        params.addBodyParameter("goods_id", CommonUtil.Goods_Id);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/comment_count/goods_id/", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ShowUtils.showToast(mContext, "请检查网络。。。");
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // Dismisses before parsing, so the dialog closes even when the reply holds no
                // counts.
                CheckParamsUtils.CheckDislogDimiss(progressDialog);

                JsonResultToList.getCommentCountData(result, new JsonResultInterface.CommentCountList() {
                    @Override
                    public void getCommentCountData(RatingBean ratingBean, String code) {
                        // A code of "0" leaves the five count views with their layout text; any
                        // other code fills them from the parsed bean.
                        if (!code.equals("0")) {
                            all_rating_num.setText(ratingBean.getAll());
                            good_rating_num.setText(ratingBean.getHao());
                            rating_num.setText(ratingBean.getZhong());
                            bad_rating_num.setText(ratingBean.getCha());
                            pic_rating_num.setText(ratingBean.getTu());
                        }
                    }
                });
            }
        });

    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each tab header selects the page at the same index as its fragment in initViewPager.
            switch (v.getId()) {
                case R.id.arrow_back_btn:
                    finish();
                    break;
                case R.id.rating_layout:
                    pager.setCurrentItem(2);
                    break;
                case R.id.all_rating_layout:
                    pager.setCurrentItem(0);
                    break;
                case R.id.good_rating_layout:
                    pager.setCurrentItem(1);
                    break;
                case R.id.bad_rating_layout:
                    pager.setCurrentItem(3);
                    break;
                case R.id.pic_rating_layout:
                    pager.setCurrentItem(4);
                    break;
            }
        }
    };

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Centres the cursor within a tab by splitting the width left over in the tab's fifth.
        // Example: 216-pixel tabs and a 100-pixel cursor give (216 - 100) / 5 = 23.
        offset = (screen1_5 - cursorImg.getLayoutParams().width) / 5;//计算偏移量
        float density = getResources().getDisplayMetrics().density;
        // arg0 is the leftmost visible page and arg2 is how many pixels it has scrolled. Dividing
        // by five maps a full-page swipe to one tab width. Example with the numbers above: page 1
        // scrolled 540 pixels gives 540 / 5 + 216 + 23 = 347.
        if (arg0 == 0) {
            lp.leftMargin = arg2 / 5 + offset;
        } else if (arg0 == 1) {
            lp.leftMargin = arg2 / 5 + screen1_5 + offset;
        } else if (arg0 == 2) {
            lp.leftMargin = arg2 / 5 + screen1_5 + offset + screen1_5;
        } else if (arg0 == 3) {
            lp.leftMargin = arg2 / 5 + screen1_5 + offset + screen1_5 + screen1_5;
        }
        // At page 4 no branch matches, so the margin set on the last scroll step is applied again.
        cursorImg.setLayoutParams(lp);
        // Records the page the drag started from, not the page finally selected.
        currentIndex = arg0;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
    }


    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // The Back key closes only the loading dialog. The request keeps running, and its
            // callbacks still update the views.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            // Returning false leaves the key event unconsumed, so the dialog's own key handling
            // still runs.
            return false;
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng analytics session calls are paired here and in onPause, so each visible period
        // of this screen is counted.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }
}
