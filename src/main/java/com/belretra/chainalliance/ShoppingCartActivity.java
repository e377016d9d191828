/*
 * Sets up the shopping cart screen. onCreate hides the window title, inflates the layout, binds
 * the annotated view fields through xUtils injection and registers the activity with the activity
 * manager. It then sets the title text, hides the back arrow and attaches one shared click
 * listener to the join_market button.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.chainalliance.app.MyActivityManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 购物车
 */
public class ShoppingCartActivity extends Activity {
    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;

    @ViewInject(R.id.title_text)
    private TextView title_text;

    @ViewInject(R.id.join_market)
    private Button join_market;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shopping_cart);
        // Must run after setContentView so the annotated fields can find their views; initView and
        // initClick dereference these fields.
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
        // 请求数据
        requestData();
    }

    private void initView() {
        title_text.setText("购物车");
        // GONE rather than INVISIBLE, so the arrow also takes no layout space.
        arrow_back_btn.setVisibility(View.GONE);
    }

    private void initClick() {
        join_market.setOnClickListener(listener);
    }

    private void requestData() {

    }

    /**
     * Built as a field initializer, so it already exists when initClick attaches it; clicks are
     * dispatched by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.join_market:
                    break;
            }
        }
    };
}
