/*
 * Shows and edits the invoice choices for an order: type (paper or electronic), header (personal
 * or company), goods category, company name, phone and email. onCreate injects the views, then
 * initView loads the stored user and the WaitForGoodBean passed under "Data" into the widgets, and
 * only after that does initClick attach listeners. checklistener then keeps each group of boxes to
 * one choice and writes every choice into the shared bean. The finish button copies the text
 * fields into the bean and returns it with result code 2. In SHOW mode a loaded bean locks the
 * whole form.
 */
package com.belretra.chainalliance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretra.chainalliance.bean.UserBean;
import com.belretra.chainalliance.bean.WaitForGoodBean;
import com.belretra.chainalliance.util.CommonUtil;
import com.belretra.chainalliance.util.ShowUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票信息
 * 
 */

public class InvoiceInformationActivity extends Activity{
	//顶部标题文字
	@ViewInject(R.id.title_text) private TextView title_text;
	/**
	 * Closes without calling setResult, so the caller receives no invoice data.
	 */
	@ViewInject(R.id.arrow_back_btn) private ImageView arrow_back_btn;
	/*
	 * 发票信息
	 */
	@ViewInject(R.id.invoice_information) private TextView invoice_information;
	/**
	 * The two type boxes act as one choice only because checklistener unchecks the other one;
	 * tapping the checked box again leaves both unchecked.
	 */
	@ViewInject(R.id.electronic_invoice_checkbox) private CheckBox electronic_invoice_checkbox;//电子发票
	@ViewInject(R.id.paper_invoice_checkbox) private CheckBox paper_invoice_checkbox;//纸质发票
	/**
	 * Header group; choosing company also reveals relativelayout14.
	 */
	@ViewInject(R.id.personage_checkbox) private CheckBox personage_checkbox;//个人
	@ViewInject(R.id.compay_checkbox) private CheckBox compay_checkbox;//公司

	
	/**
	 * Goods category group; checklistener maps these four boxes to the codes "1" to "4".
	 */
	@ViewInject(R.id.detail_checkbox) private CheckBox detail_checkbox;//商品明细
	@ViewInject(R.id.consumable_checkbox) private CheckBox consumable_checkbox;//商品耗材
	@ViewInject(R.id.office_supplies_checkbox) private CheckBox office_supplies_checkbox;//办公用品
	@ViewInject(R.id.computer_parts_checkbox) private CheckBox computer_parts_checkbox;//计算机零配件
	
	/**
	 * Row holding the company name, visible only while the company header is chosen.
	 */
	@ViewInject(R.id.relativelayout14) private RelativeLayout relativelayout14;
	@ViewInject(R.id.compay_address) private TextView compay_address;
	@ViewInject(R.id.compay_edit) private EditText compay_edit;
	
	/**
	 * Starts with the stored user's name and is replaced by the bean's phone when a bean is
	 * passed.
	 */
	@ViewInject(R.id.contact_way_edit) private EditText contact_way_edit;
	@ViewInject(R.id.email_address_edit) private EditText email_address_edit;
	
	@ViewInject(R.id.finish_btn) private Button finish_btn;
	private Context mContext;
	/**
	 * Category code "1" to "4" from the last choice, or the bean's comment as loaded. Finish calls
	 * toString on it, so a null here aborts the save.
	 */
	private String invoiceComment;
	private Intent intent;
	/**
	 * Shared state written by both listeners and returned on finish; initView replaces it with the
	 * bean from the Intent.
	 */
	private WaitForGoodBean waitForGoodBean = new WaitForGoodBean();
	//实例化数据库操作
	private DbUtils dbUtils;
	/**
	 * Users read from the "ChainData" database; only the first entry is used.
	 */
	private List<UserBean> userBeans = new ArrayList<UserBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		setContentView(R.layout.activity_invoice_information);
		// Must run before initView, because the annotated view fields stay null until injection.
		ViewUtils.inject(this);//注入控件
		mContext = this;
		initView();
		initClick();
	}


	private void initView() {
		title_text.setText("发票信息");
		intent = getIntent();
		try {
			// Opens the "ChainData" database and fills the phone field with the first stored
			// user's name as a default.
			dbUtils = DbUtils.create(mContext, "ChainData");
			userBeans = dbUtils.findAll(UserBean.class);
			contact_way_edit.setText(userBeans.get(0).getUser_name());
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		// Defaults before the bean is read: paper, personal, company row hidden. None of these
		// setChecked calls reaches checklistener, because initClick has not attached it yet, so
		// the bean is not touched.
		relativelayout14.setVisibility(View.GONE);
		paper_invoice_checkbox.setChecked(true);
		personage_checkbox.setChecked(true);
		try {
			waitForGoodBean = (WaitForGoodBean) intent.getSerializableExtra("Data");
			// The type string goes through three independent contains checks, so the last match
			// wins. "纸质发票" matches only the "纸" check and ends as paper, and "电子发票" matches only
			// "电" and ends as electronic. A value containing "0" selects paper unless a later
			// check also matches.
			if (waitForGoodBean.getOrder_invoice_type().contains("0")) {
				paper_invoice_checkbox.setChecked(true);
				electronic_invoice_checkbox.setChecked(false);
				// In SHOW mode each recognised value locks the form; calling initViewFocus several
				// times only sets the same flags again.
				if (CommonUtil.IS_SHOW.equals("SHOW")) {
					initViewFocus();
				}
			} 
			if (waitForGoodBean.getOrder_invoice_type().contains("电")) {
				electronic_invoice_checkbox.setChecked(true);
				paper_invoice_checkbox.setChecked(false);
				if (CommonUtil.IS_SHOW.equals("SHOW")) {
					initViewFocus();
				}
			} 
			if (waitForGoodBean.getOrder_invoice_type().contains("纸")) {
				paper_invoice_checkbox.setChecked(true);
				electronic_invoice_checkbox.setChecked(false);
				if (CommonUtil.IS_SHOW.equals("SHOW")) {
					initViewFocus();
				}
			}
			// A header containing "人" keeps personal. One containing "公" switches to company and
			// shows the company-name row.
			if (waitForGoodBean.getOrder_invoice_head().contains("人")) {
				personage_checkbox.setChecked(true);
				if (CommonUtil.IS_SHOW.equals("SHOW")) {
					initViewFocus();
				}
			} 
			if (waitForGoodBean.getOrder_invoice_head().contains("公")) {
				compay_checkbox.setChecked(true);
				personage_checkbox.setChecked(false);
				relativelayout14.setVisibility(View.VISIBLE);
				if (CommonUtil.IS_SHOW.equals("SHOW")) {
					initViewFocus();
				}
			}
			// Keeps the loaded category, so finishing without a new choice returns it unchanged.
			invoiceComment = waitForGoodBean.getOrder_invoice_comment();
			contact_way_edit.setText("contact_way_edit");
			contact_way_edit.setText(waitForGoodBean.getOrder_invoice_phone());
			email_address_edit.setText(waitForGoodBean.getOrder_invoice_email());
			compay_edit.setText(waitForGoodBean.getInvoice_company_name());
			// Reached whenever the bean's fields were read, so SHOW mode locks the form even when
			// neither type nor header matched.
			if (CommonUtil.IS_SHOW.equals("SHOW")) {
				initViewFocus();
			}
			// 显示点击过的选项
			if (waitForGoodBean.getOrder_invoice_comment().contains("1")) {
				// The category is restored through else-if checks in ascending order, so a comment
				// holding several digits, such as "13", checks only detail_checkbox.
				detail_checkbox.setChecked(true);
			} else if (waitForGoodBean.getOrder_invoice_comment().contains("2")) {
				consumable_checkbox.setChecked(true);
			} else if (waitForGoodBean.getOrder_invoice_comment().contains("3")) {
				office_supplies_checkbox.setChecked(true);
			} else if (waitForGoodBean.getOrder_invoice_comment().contains("4")) {
				computer_parts_checkbox.setChecked(true);
			}
		} catch (Exception e) {
		    waitForGoodBean.setOrder_invoice_type("电子发票");
		    waitForGoodBean.setOrder_invoice_head("个人");
		}
		
	}
	
	/**
	 * Runs after initView so that the prefill above does not trigger these listeners.
	 */
	private void initClick() {
		arrow_back_btn.setOnClickListener(listener);
		//单选按钮点击事件
		electronic_invoice_checkbox.setOnCheckedChangeListener(checklistener);
		paper_invoice_checkbox.setOnCheckedChangeListener(checklistener);
		personage_checkbox.setOnCheckedChangeListener(checklistener);
		detail_checkbox.setOnCheckedChangeListener(checklistener);
		consumable_checkbox.setOnCheckedChangeListener(checklistener);
		office_supplies_checkbox.setOnCheckedChangeListener(checklistener);
		computer_parts_checkbox.setOnCheckedChangeListener(checklistener);
		compay_checkbox.setOnCheckedChangeListener(checklistener);
		finish_btn.setOnClickListener(listener);
	}
	
	/**
	 * Every state change of the eight boxes lands here. Checking a box writes its value into
	 * waitForGoodBean, and for categories also into invoiceComment, then unchecks its siblings.
	 * Those uncheck calls re-enter this listener with isChecked false. That is ignored everywhere
	 * except the company box, where it hides relativelayout14. Unchecking a box by hand leaves the
	 * bean's value as it was.
	 */
	private CompoundButton.OnCheckedChangeListener checklistener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			switch (buttonView.getId()) {
			//发票信息
			case R.id.electronic_invoice_checkbox:
				if (isChecked) {
					waitForGoodBean.setOrder_invoice_type("电子发票");
					paper_invoice_checkbox.setChecked(false);
				}
				break;
			case R.id.paper_invoice_checkbox:
				if (isChecked) {
					waitForGoodBean.setOrder_invoice_type("纸质发票");
					electronic_invoice_checkbox.setChecked(false);
				}
				break;
			case R.id.personage_checkbox:
				if (isChecked) {
					waitForGoodBean.setOrder_invoice_head("个人");
					compay_checkbox.setChecked(false);
				}
				break;
			case R.id.compay_checkbox:
				if (isChecked) {
					waitForGoodBean.setOrder_invoice_head("公司");
					// The company name row appears only together with the company header.
					relativelayout14.setVisibility(View.VISIBLE);
					personage_checkbox.setChecked(false);
				} else {
					relativelayout14.setVisibility(View.GONE);
				}
				break;
			//商品类型
			case R.id.detail_checkbox:
				if (isChecked) {
					// The code is kept both in invoiceComment and in the bean; on finish,
					// invoiceComment is copied over the bean's comment again.
					invoiceComment = "1";
					consumable_checkbox.setChecked(false);
					office_supplies_checkbox.setChecked(false);
					computer_parts_checkbox.setChecked(false);
					waitForGoodBean.setOrder_invoice_comment("1");
				} 
				break;
			case R.id.consumable_checkbox:
				if (isChecked) {
					invoiceComment = "2";
					detail_checkbox.setChecked(false);
					office_supplies_checkbox.setChecked(false);
					computer_parts_checkbox.setChecked(false);
					waitForGoodBean.setOrder_invoice_comment("2");
				}
				break;
			case R.id.office_supplies_checkbox:
				if (isChecked) {
					invoiceComment = "3";
					detail_checkbox.setChecked(false);
					consumable_checkbox.setChecked(false);
					computer_parts_checkbox.setChecked(false);
					waitForGoodBean.setOrder_invoice_comment("3");
				} 
				break;
			case R.id.computer_parts_checkbox:
				if (isChecked) {
					invoiceComment = "4";
					detail_checkbox.setChecked(false);
					consumable_checkbox.setChecked(false);
					office_supplies_checkbox.setChecked(false);
					waitForGoodBean.setOrder_invoice_comment("4");
				} 
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Back closes with no result; finish builds the data returned to the caller.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.arrow_back_btn:
				finish();
				break;
			case R.id.finish_btn:
				
				try {
					String contact = contact_way_edit.getText().toString();
					String email = email_address_edit.getText().toString();
					String content = compay_edit.getText().toString();
					// invoiceComment is null when neither the bean nor the user supplied a
					// category. toString then throws, and the catch shows the empty-field toast
					// instead of returning.
					waitForGoodBean.setOrder_invoice_comment(invoiceComment.toString());
					waitForGoodBean.setOrder_invoice_email(email);
					waitForGoodBean.setOrder_invoice_phone(contact);
					waitForGoodBean.setInvoice_company_name(content);
					// The text fields are copied as typed, empty strings included. The bean
					// travels back under "Data" with result code 2 for the caller's
					// onActivityResult.
					Intent intent = new Intent(InvoiceInformationActivity.this, ObligationDetailActivity.class);
					intent.putExtra("Data", waitForGoodBean);
					setResult(2,intent);
					finish();
				} catch (Exception e) {
					ShowUtils.showToast(mContext, "不能为空");
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Read-only mode: disables every input box and hides the finish button, so only the back arrow
	 * still acts and a shown invoice cannot be submitted from this screen.
	 */
	private void initViewFocus() {
		paper_invoice_checkbox.setFocusable(true);
		paper_invoice_checkbox.setEnabled(false);
		electronic_invoice_checkbox.setFocusable(true);
		electronic_invoice_checkbox.setEnabled(false);
		personage_checkbox.setFocusable(true);
		personage_checkbox.setEnabled(false);
		compay_checkbox.setFocusable(true);
		compay_checkbox.setEnabled(false);
		compay_edit.setFocusable(true);
		compay_edit.setEnabled(false);
		contact_way_edit.setFocusable(true);
		contact_way_edit.setEnabled(false);
		email_address_edit.setFocusable(true);
		email_address_edit.setEnabled(false);
		detail_checkbox.setFocusable(true);
		detail_checkbox.setEnabled(false);
		consumable_checkbox.setFocusable(true);
		consumable_checkbox.setEnabled(false);
		office_supplies_checkbox.setFocusable(true);
		office_supplies_checkbox.setEnabled(false);
		computer_parts_checkbox.setFocusable(true);
		computer_parts_checkbox.setEnabled(false);
		finish_btn.setVisibility(View.GONE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking; this call and the one in onPause must stay paired.
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
}
