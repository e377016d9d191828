/*
 * Hosts a four-tab bottom bar whose pages are child activities run by the LocalActivityManager.
 * Each tab switch empties the container, adds the started child's decor view and recolors the tabs
 * so only the chosen one is red. onCreate inflates the layout, injects the annotated views,
 * registers with MyActivityManager, starts JPush with one fixed tag, shows the home page and wires
 * one shared click listener to every tab. Back must be pressed twice within two seconds, tracked
 * in a static flag, before MyActivityManager.exit() runs. A broadcast receiver toasts pushed
 * messages or returns to the home page, and lifecycle callbacks report to the push and analytics
 * SDKs.
 */
package com.belretra.chainalliance;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belretra.chainalliance.app.MyActivityManager;
import com.belretra.chainalliance.util.ExampleUtil;
import com.belretra.chainalliance.util.ShowUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends ActivityGroup so getLocalActivityManager() can run each tab page inside this window
 * instead of as a separate screen.
 */
public class MainActivity extends ActivityGroup{

	/**
	 * Each tab has a clickable layout, an image button and a label; ViewUtils.inject fills these
	 * fields in onCreate, so they are null before it.
	 */
	@ViewInject(R.id.main_homepage_layout)
	private RelativeLayout main_homepage_layout;
	
	@ViewInject(R.id.main_homepage_imageButton)
	private ImageButton main_homepage_imageButton;
	
	@ViewInject(R.id.main_homepage_textview)
	private TextView main_homepage_textview;
	
	@ViewInject(R.id.experience_pavilion_layout)
	private RelativeLayout experience_pavilion_layout;
	
	@ViewInject(R.id.experience_pavilion_imageButton)
	private ImageButton experience_pavilion_imageButton;
	
	@ViewInject(R.id.experience_pavilion_textview)
	private TextView experience_pavilion_textview;
	
	@ViewInject(R.id.main_shopping_cart_layout)
	private RelativeLayout main_shopping_cart_layout;
	
	@ViewInject(R.id.main_shopping_cart_imageButton)
	private ImageButton main_shopping_cart_imageButton;
	
	@ViewInject(R.id.main_shopping_cart_textview)
	private TextView main_shopping_cart_textview;
	
	@ViewInject(R.id.main_mine_layout)
	private RelativeLayout main_mine_layout;
	
	@ViewInject(R.id.main_mine_imageButton)
	private ImageButton main_mine_imageButton;
	
	@ViewInject(R.id.main_mine_textview)
	private TextView main_mine_textview;
	
	/**
	 * Holds the current tab page; it never has more than one decor view because every switch calls
	 * removeAllViews before adding.
	 */
	@ViewInject(R.id.scrollview)
	private RelativeLayout scrollView;
	private Context mContext;
	/**
	 * Static, so it is shared by all instances, and it is cleared by the Timer thread rather than
	 * the UI thread.
	 */
	private static boolean isExit = false;
	/**
	 * Tab codes used by onClick and initImgBtnColor: 1 home, 2 experience pavilion, 3 shopping
	 * cart, 4 mine.
	 */
	private int CHOOSE_TAB = 1;
	/**
	 * 0 means no tab click has been recorded yet; initView shows the home page without setting it.
	 */
	private int LastChoose_TAB = 0;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Needs the layout set above so the @ViewInject ids resolve to views.
        ViewUtils.inject(this);
        //注册个activity 
		MyActivityManager.getInstance().addActivity(this);
		
		// Set before init, whose setTags call uses mContext.
		this.mContext  = this;
		init();
        initView();
        initClick();
        
    }
    
    //初始化极光推送
    private void init() {
    	/* 设置tag，让同一个标签内的人能够同时接受到推送*/
		Set<String> tagSet = new LinkedHashSet<String>();
		// 设置tag
		tagSet.add("000000");
    	// 初始化极光推送
		JPushInterface.init(getApplicationContext());
    	// 给极光推送设置个tag标签，让同一个标签内的人能够同时接受到推送
    	JPushInterface.setTags(mContext, tagSet, mTagsCallback);	
    }
    
    /* 给极光推送设置个回调接口，处理设置结果 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		// Maps the result code to a message: 0 is success, 6002 is the timeout case, and any other
		// code is reported as a failure with its value.
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				break;
				
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				break;
				
			default:
				logs = "Failed with errorCode = " + code;
			}
		}

	};
    
    /**
     * Shows the home tab at startup with the same steps as a home click, but leaves LastChoose_TAB
     * at 0, so the first home tap still reloads the page.
     */
    private void initView(){
        scrollView.removeAllViews();
		Intent intent1 = new Intent(mContext, HomePageActivity.class);
		// startActivity returns the child's Window under id Module1, and its decor view is what
		// gets shown; SINGLE_TOP lets the manager reuse a running Module1 rather than recreate it.
		scrollView.addView(getLocalActivityManager().startActivity(
				"Module1",intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
		
		main_homepage_imageButton.setBackgroundResource(R.drawable.homepage);
		main_homepage_textview.setTextColor(Color.RED);
		
		experience_pavilion_imageButton.setBackgroundResource(R.drawable.experiencepavilion_gray);
		experience_pavilion_textview.setTextColor(Color.GRAY);
		
		main_shopping_cart_imageButton.setBackgroundResource(R.drawable.shoppingcart_gray);
		main_shopping_cart_textview.setTextColor(Color.GRAY);
		
		main_mine_imageButton.setBackgroundResource(R.drawable.mine_gray);
		main_mine_textview.setTextColor(Color.GRAY);
    }
    
    /**
     * The layout and the image button of each tab get the same listener, so a tap on either area
     * switches to that tab.
     */
    private void initClick(){
    	main_homepage_layout.setOnClickListener(listener);
    	main_homepage_imageButton.setOnClickListener(listener);
    	
    	experience_pavilion_layout.setOnClickListener(listener);
    	experience_pavilion_imageButton.setOnClickListener(listener);
    	
    	main_shopping_cart_layout.setOnClickListener(listener);
    	main_shopping_cart_imageButton.setOnClickListener(listener);
    	
    	main_mine_layout.setOnClickListener(listener);
    	main_mine_imageButton.setOnClickListener(listener);
    }
    
    private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// Example: at start LastChoose_TAB is 0, so a home tap logs "1" and reloads. A second
			// home tap finds 1 == 1 and returns. After a cart tap sets it to 3, a home tap logs
			// "3" and reloads.
			case R.id.main_homepage_layout:
				CHOOSE_TAB = 1;
					if(LastChoose_TAB == 0){
						Log.e("======1", "======1");
					}else if(CHOOSE_TAB == LastChoose_TAB){
						Log.e("======2", "======2");
						return;
					}else{
						Log.e("======3", "=====3");
					}
				LastChoose_TAB = 1;
				
				scrollView.removeAllViews();
				Intent intent1 = new Intent(mContext, HomePageActivity.class);
				scrollView.addView(getLocalActivityManager().startActivity(
						"Module1",intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
			
				initImgBtnColor(CHOOSE_TAB);
				break;

			case R.id.main_homepage_imageButton:
				CHOOSE_TAB = 1;
					// Same early return as the layout case, without the logging.
					if(LastChoose_TAB != 0 && CHOOSE_TAB == LastChoose_TAB){
						return;
					}
				LastChoose_TAB = 1;
				
				scrollView.removeAllViews();
				Intent intent6 = new Intent(mContext, HomePageActivity.class);
				scrollView.addView(getLocalActivityManager().startActivity(
						"Module1",intent6.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
			
				initImgBtnColor(CHOOSE_TAB);
				break;

			// These tabs have no early return, so tapping the tab that is already active runs the
			// whole switch again.
			case R.id.experience_pavilion_layout:
			case R.id.experience_pavilion_imageButton:
				CHOOSE_TAB = 2;
				LastChoose_TAB = 2;
				
				scrollView.removeAllViews();
				Intent intent2 = new Intent(mContext, ExperiencePavilionActivity.class);
				scrollView.addView(getLocalActivityManager().startActivity(
						"Module2",intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
				
				initImgBtnColor(CHOOSE_TAB);
				break;
			
			case R.id.main_shopping_cart_layout:
			case R.id.main_shopping_cart_imageButton:
				CHOOSE_TAB = 3;
				LastChoose_TAB = 3;
				
				scrollView.removeAllViews();
				Intent intent3 = new Intent(mContext, ShoppingCartFullActivity.class);
				scrollView.addView(getLocalActivityManager().startActivity(
						"Module3",intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
				
				initImgBtnColor(CHOOSE_TAB);
				
				break;
			
			case R.id.main_mine_layout:
			case R.id.main_mine_imageButton:
				CHOOSE_TAB = 4;
				LastChoose_TAB = 4;
				
				scrollView.removeAllViews();
				Intent intent4 = new Intent(mContext, MineActivity.class);
				scrollView.addView(getLocalActivityManager().startActivity(
						"Module4",intent4.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
				
				initImgBtnColor(CHOOSE_TAB);
				break;

			default:
				break;
			}
		}
		
		// Sets the chosen tab's colored icon and red label and grays the other three; a value
		// outside 1 to 4 leaves every tab unchanged.
		private void initImgBtnColor(int choose_posi){
			switch (choose_posi) {
			case 1:
				main_homepage_imageButton.setBackgroundResource(R.drawable.homepage);
				main_homepage_textview.setTextColor(Color.RED);
				
				experience_pavilion_imageButton.setBackgroundResource(R.drawable.experiencepavilion_gray);
				experience_pavilion_textview.setTextColor(Color.GRAY);
				
				main_shopping_cart_imageButton.setBackgroundResource(R.drawable.shoppingcart_gray);
				main_shopping_cart_textview.setTextColor(Color.GRAY);
				
				main_mine_imageButton.setBackgroundResource(R.drawable.mine_gray);
				main_mine_textview.setTextColor(Color.GRAY);
				break;
			case 2:
				main_homepage_imageButton.setBackgroundResource(R.drawable.homepage_gray);
				main_homepage_textview.setTextColor(Color.GRAY);
				
				experience_pavilion_imageButton.setBackgroundResource(R.drawable.experiencepavilion);
				experience_pavilion_textview.setTextColor(Color.RED);
				
				main_shopping_cart_imageButton.setBackgroundResource(R.drawable.shoppingcart_gray);
				main_shopping_cart_textview.setTextColor(Color.GRAY);
				
				main_mine_imageButton.setBackgroundResource(R.drawable.mine_gray);
				main_mine_textview.setTextColor(Color.GRAY);
				break;
			case 3:
				main_homepage_imageButton.setBackgroundResource(R.drawable.homepage_gray);
				main_homepage_textview.setTextColor(Color.GRAY);
				
				experience_pavilion_imageButton.setBackgroundResource(R.drawable.experiencepavilion_gray);
				experience_pavilion_textview.setTextColor(Color.GRAY);
				
				main_shopping_cart_imageButton.setBackgroundResource(R.drawable.shoppingcart);
				main_shopping_cart_textview.setTextColor(Color.RED);
				
				main_mine_imageButton.setBackgroundResource(R.drawable.mine_gray);
				main_mine_textview.setTextColor(Color.GRAY);
				break;
			case 4:
				main_homepage_imageButton.setBackgroundResource(R.drawable.homepage_gray);
				main_homepage_textview.setTextColor(Color.GRAY);
				
				experience_pavilion_imageButton.setBackgroundResource(R.drawable.experiencepavilion_gray);
				experience_pavilion_textview.setTextColor(Color.GRAY);
				
				main_shopping_cart_imageButton.setBackgroundResource(R.drawable.shoppingcart_gray);
				main_shopping_cart_textview.setTextColor(Color.GRAY);
				
				main_mine_imageButton.setBackgroundResource(R.drawable.mine);
				main_mine_textview.setTextColor(Color.RED);
				break;

			default:
				break;
			}
		}
	};
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        exit() ;
	    }
	    return false ;
	}
	
	public void exit(){
		// First press arms the flag and shows the "press again to exit" toast.
		if(!isExit){
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// 两秒后重置退出状态
			new Timer().schedule(new TimerTask() {
				
				// Runs on the Timer's own thread after 2000 ms, so a second press later than that
				// counts as a first press again.
				@Override
				public void run() {
					isExit = false;
					
				}
			}, 2000);
		}else{
			// A second press inside the two-second window hands shutdown to MyActivityManager,
			// which this activity joined in onCreate.
			MyActivityManager.getInstance().exit();
		}
	}
	
	
	/**
	 * True only between onResume and onPause, so other code can tell whether this screen is
	 * visible.
	 */
	public static boolean isForeground = false;
	/**
	 * Broadcast action and extra keys that MessageReceiver matches against incoming intents.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	private MessageReceiver mMessageReceiver;
	
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 puts this receiver near the top for ordered broadcasts of this action; the
        // filter lists only MESSAGE_RECEIVED_ACTION.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }
    
    	/**
    	 * Inner class, so it uses this activity's views, context and local activity manager
    	 * directly.
    	 */
    	public class MessageReceiver extends BroadcastReceiver {

        @SuppressLint("ShowToast")
		@Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                // The extras line is added only when ExampleUtil.isEmpty reports the extras as
                // non-empty; the message line is always added, even when the extra is null.
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                ShowUtils.showToast(mContext, "show" + showMsg.toString());
            }
            
            // 回到首页
            if (MESSAGE_RE_ACTION.equals(intent.getAction())) {
            	// Reloads Module1 the same way initView does, but only the home icon and label are
            	// set here; CHOOSE_TAB, LastChoose_TAB and the other tabs' colors are left as they
            	// were.
            	scrollView.removeAllViews();
        		Intent intent1 = new Intent(mContext, HomePageActivity.class);
        		scrollView.addView(getLocalActivityManager().startActivity(
        				"Module1",intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
        	
        		main_homepage_imageButton.setBackgroundResource(R.drawable.homepage);
        		main_homepage_textview.setTextColor(Color.RED);
            }
        }
    }
    
    /**
     * Second action handled by MessageReceiver, which triggers the return to the home page.
     */
    private static final String MESSAGE_RE_ACTION = "com.example.first";
    @Override
	protected void onResume() {
    	// Set before the SDK calls so any code that checks isForeground sees the screen as
    	// visible.
    	isForeground = true;
		JPushInterface.onResume(mContext);
		MobclickAgent.onResume(mContext);
		super.onResume();
	}
    
    @Override
	protected void onPause() {
    	isForeground = false;
		// Pairs with the onResume calls so the push and analytics SDKs see matched resume and
		// pause events for this page.
		JPushInterface.onPause(mContext);
		MobclickAgent.onPause(mContext);
		super.onPause();
	}
	
    @Override
	protected void onDestroy() {
		try{
		    // Throws when the receiver was never registered, for example if
		    // registerMessageReceiver was not called; the empty catch lets super.onDestroy still
		    // run.
		    unregisterReceiver(mMessageReceiver);
		}catch (Exception e){}
		super.onDestroy();
	}
}
