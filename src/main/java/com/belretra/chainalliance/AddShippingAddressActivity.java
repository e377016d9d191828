/*
 * Shows a form for creating or editing one delivery address and posts it to the server. If the
 * launching Intent carries an AddressBean under "ShippingAddress", the fields are prefilled and
 * saving posts to up_address with that address_id. Otherwise saving posts to add_address. The user
 * id comes from the first UserBean row in the local "ChainData" database. The area text is filled
 * from ChooseCityActivity's result. On a server code of "1" the screen sets result 1 and finishes.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.bean.AddressBean;
import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.util.CheckParamsUtils;
import com.belretra.chainalliance.util.CommonTools;
import com.belretra.chainalliance.util.ShowUtils;
import com.belretra.chainalliance.widget.City;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加收货地址
 * */
public class AddShippingAddressActivity extends Activity {

    @ViewInject(R.id.save_btn)
    private Button save_btn;
    @ViewInject(R.id.relativelayout2)
    private RelativeLayout relativelayout2;
    @ViewInject(R.id.area_selection)
    private TextView area_selection;
    @ViewInject(R.id.title_text)
    private TextView title_text;
    /**
     * Last city picked; it is passed back to ChooseCityActivity so the picker receives the current
     * choice.
     */
    private City city = new City();
    /**
     * Filled only by a result with request code 2.
     */
    private ArrayList<City> toCitys = new ArrayList<City>();
    @ViewInject(R.id.shipping_address_name)
    private EditText shipping_address_name;
    @ViewInject(R.id.detailed_address)
    private EditText detailed_address;
    @ViewInject(R.id.postcode)
    private EditText postcode;
    @ViewInject(R.id.contact_number)
    private EditText contact_number;
    /**
     * Snapshot of the form text taken when save is clicked; both request methods read these fields
     * rather than the views.
     */
    private String shipping_address_name_value, area_selection_value,
            detailed_address_value, postcode_value, contact_number_value;
    private Context mContext;
    @ViewInject(R.id.arrow_back_btn)
    private ImageView arrow_back_btn;
    private List<UserBean> userBeans = new ArrayList<UserBean>();
    private DbUtils dbUtils;
    /**
     * Stays null if the user table is empty or the query throws, because the exception is only
     * logged.
     */
    private String User_id;
    @ViewInject(R.id.toggle_btn)
    private ToggleButton toggle_btn;
    private int LoadPage=1;
    /**
     * Either "1" or "2", with "2" while the toggle is checked; it is sent as is_usual.
     */
    private String IS_USUALLY="1";
    /**
     * Replaced in initView by the Intent extra, so it is null when no address was passed; that
     * null decides add versus update on save.
     */
    private AddressBean addressBean=new AddressBean();
    private Intent intent;
    /**
     * A single dialog reference shared by the add and update requests; each request overwrites it
     * when it shows its own dialog.
     */
    private static ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_shipping_address);
        ViewUtils.inject(this);
        mContext = this;
        MyActivityManager.getInstance().addActivity(this);
        initView();
        initClick();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        title_text.setText("新增收货地址");
        intent=getIntent();
        // getSerializableExtra returns null when the extra is absent, which leaves the screen in
        // add mode.
        addressBean=(AddressBean)intent.getSerializableExtra("ShippingAddress");
        if (addressBean!=null){
            shipping_address_name.setText(addressBean.getConsignee());
            area_selection.setText(addressBean.getCountry());
            detailed_address.setText(addressBean.getDetail());
            postcode.setText(addressBean.getZipcode());
            contact_number.setText(addressBean.getPhone());
            // A stored flag of "2" checks the toggle; any other value unchecks it. IS_USUALLY
            // mirrors this, so an untouched toggle resends the original flag.
            if (addressBean.getIs_usual().equals("2")){
                toggle_btn.setChecked(true);
                IS_USUALLY="2";
            }else{
                toggle_btn.setChecked(false);
                IS_USUALLY="1";
            }
        }

        dbUtils = DbUtils.create(this, "ChainData");
        try {
            // Reads every saved user row but uses only the first; with zero rows get(0) throws,
            // the catch logs it, and User_id stays null.
            userBeans = dbUtils.findAll(UserBean.class);
            User_id = userBeans.get(0).getId();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * 初始化控制器，添加按键点击事件
     */
    private void initClick() {
        arrow_back_btn.setOnClickListener(listener);
        relativelayout2.setOnClickListener(listener);
        toggle_btn.setOnCheckedChangeListener(onCheckedChange);
        save_btn.setOnClickListener(listener);
    }

    /**
     * Shows the progress dialog before the add request is sent; the response callbacks dismiss it.
     */
    private void requestData() {
        progressDialog = ProgressDialog.show(mContext, "请稍后", "正在添加地址...");
        // The back key only dismisses the dialog; the request keeps running and its callbacks
        // still toast and may finish the screen.
        progressDialog.setOnKeyListener(onKeyListener);
        getDetail();

    }

    /**
     * 提交添加地址请求
     * */
    private void getDetail() {
        // Builds the add request body from the snapshot fields captured in the save click handler.
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addBodyParameter("user_id",User_id);
        params.addBodyParameter("country",area_selection_value);
        params.addBodyParameter("detail",detailed_address_value);
        params.addBodyParameter("zipcode",postcode_value);
        params.addBodyParameter("consignee",shipping_address_name_value);
        params.addBodyParameter("phone",contact_number_value);
        params.addBodyParameter("is_usual",IS_USUALLY+"");

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/add_address/", params, new RequestCallBack<String>() {


            @Override
            public void onFailure(HttpException e, String s) {
                ShowUtils.showToast(AddShippingAddressActivity.this, "请检查网络。。。");
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is dismissed before parsing, so it closes whether the server accepts
                // or rejects the address.
                CheckParamsUtils.CheckDislogDimiss(progressDialog);

                String result = responseInfo.result;
                try {
                    JSONObject json=new JSONObject(result);
                    // Only code "1" counts as success and returns result code 1 to the launching
                    // activity. A body that is not valid JSON is only logged, leaving the form
                    // open with no toast.
                    if (json.getString("code").equals("1")){
                        ShowUtils.showToast(mContext,"添加成功");

                        Intent intent = new Intent(AddShippingAddressActivity.this,
                                ShippingAddressActivity.class);
                        AddShippingAddressActivity.this.setResult(1, intent);
                        AddShippingAddressActivity.this.finish();
                    }else{
                        ShowUtils.showToast(mContext,"添加失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    private OnCheckedChangeListener onCheckedChange=new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The flag is set from the new checked state: unchecked gives "1" and checked gives
            // "2". Calling setChecked with the state the button already has does not fire this
            // listener again.
            if (!isChecked) {
                toggle_btn.setChecked(false);
                IS_USUALLY="1";
                ShowUtils.showToast(mContext, "设置为常用");
            }else if (isChecked) {
                toggle_btn.setChecked(true);
                ShowUtils.showToast(mContext, "设置为不常用");
                IS_USUALLY="2";
            }

        }
    };

    /**
     * 点击事件
     */
    private OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.arrow_back_btn:
                    AddShippingAddressActivity.this.finish();
                    break;
                // Opens the city picker with request code 1; onActivityResult matches the reply by
                // that code.
                case R.id.relativelayout2:
                    Intent in = new Intent(mContext,
                            ChooseCityActivity.class);
                    in.putExtra("city", city);
                    startActivityForResult(in, 1);
                    break;

                case R.id.save_btn:
                    // All five fields are read at click time, so edits made after a failed check
                    // are picked up on the next click.
                    shipping_address_name_value=shipping_address_name.getText().toString();
                    area_selection_value=area_selection.getText().toString();
                    detailed_address_value=detailed_address.getText().toString();
                    postcode_value=postcode.getText().toString();
                    contact_number_value=contact_number.getText().toString();
                    // Checks run in order: name, area, detail, then phone format. Only the first
                    // failure is shown; for example, an empty name and a bad phone give only the
                    // name toast. The postcode is never checked.
                    if (shipping_address_name_value.length()==0){
                        ShowUtils.showToast(mContext, "收件人不能为空");
                    }else if (area_selection_value.length()==0){
                        ShowUtils.showToast(mContext, "地区不能为空");
                    }else if (detailed_address_value.length()==0){
                        ShowUtils.showToast(mContext, "详细地址不能为空");
                    }else if (!CommonTools.ISMOBILENO(contact_number_value)){
                        ShowUtils.showToast(mContext, "请检查手机号格式");
                    }else if (addressBean!=null){
                        getUpdateDetail();
                        }else{
                            requestData();
                        }
                    break;

                default:
                    break;
            }

        }
    };
    private OnKeyListener onKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // Returning false lets the back key also reach the dialog's default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 8 is handled; any other result, such as leaving the picker with back,
        // keeps the current area.
        if (resultCode == 8)
        {
            if (requestCode == 1){
                city = data.getParcelableExtra("city");
                // The area text joins province, city and district with no separator; for example,
                // "P", "C" and "D" become "PCD".
                area_selection.setText(city.getProvince()+city.getCity()+city.getDistrict());
            }else if (requestCode == 2){
                toCitys = data.getParcelableArrayListExtra("toCitys");
                // The city names are joined with "， " after every entry except the last; three
                // cities give "c1， c2， c3".
                StringBuffer ab = new StringBuffer();
                for (int i = 0; i < toCitys.size(); i++){
                    if (i == toCitys.size() - 1) {
                        ab.append(toCitys.get(i).getCity());
                    }else{
                        ab.append(toCitys.get(i).getCity()+"， ");
                    }
                }
            }
    }

}
    /**
     * 修改收货地址
     * */
    private void getUpdateDetail() {
        // Shows its own dialog and then sends the same fields as the add request, plus address_id.
        progressDialog = ProgressDialog.show(mContext, "请稍后", "正在修改地址...");
        progressDialog.setOnKeyListener(onKeyListener);
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addBodyParameter("user_id",User_id);
        params.addBodyParameter("country",area_selection_value);
        params.addBodyParameter("detail",detailed_address_value);
        params.addBodyParameter("zipcode",postcode_value);
        params.addBodyParameter("consignee",shipping_address_name_value);
        params.addBodyParameter("phone",contact_number_value);
        params.addBodyParameter("is_usual",IS_USUALLY+"");
        // Safe to read here because this method is only reached when addressBean is non-null.
        params.addBodyParameter("address_id",addressBean.getAddress_id());

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/index.php/App/Index/up_address/", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                ShowUtils.showToast(AddShippingAddressActivity.this, "请检查网络。。。");
                CheckParamsUtils.CheckDislogDimiss(progressDialog);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CheckParamsUtils.CheckDislogDimiss(progressDialog);

                String result = responseInfo.result;
                try {
                    JSONObject json=new JSONObject(result);
                    if (json.getString("code").equals("1")){
                        ShowUtils.showToast(mContext,"修改成功");
                        Intent intent = new Intent(AddShippingAddressActivity.this,
                                ShippingAddressActivity.class);
                        AddShippingAddressActivity.this.setResult(1, intent);
                        AddShippingAddressActivity.this.finish();
                    }else{
                        ShowUtils.showToast(mContext,"修改失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The analytics resume and pause calls are paired with the activity lifecycle.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }
}
