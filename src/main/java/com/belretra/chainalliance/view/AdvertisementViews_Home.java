/*
 * Shows a horizontally paging banner of remote images with indicator dots, automatic advancing and
 * a tap that opens a detail screen. initUIData must be called once the data is ready: it inflates
 * the layout and builds one ImageView per banner, plus two copies at each end when there are two
 * or more banners. It then installs the adapter and page listener and starts the timer. On a
 * background executor, SlideShowTask bumps currentItem and posts to handler, which moves the pager
 * on the view's thread. MyPageChangeListener jumps silently from padding pages to their twins so
 * paging looks endless, and maps each page back to a banner index in position, which drives the
 * red dot and the click.
 */
package com.belretra.chainalliance.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.belretra.chainalliance.ActivityAreaActivity;
import com.belretra.chainalliance.HomePageActivity;
import com.belretra.chainalliance.R;
import com.belretra.chainalliance.bean.HomePageBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdvertisementViews_Home extends FrameLayout {

	/**
	 * Banner beans in display order; each supplies the image path and is passed whole to the
	 * detail screen on click.
	 */
	private ArrayList<HomePageBean> urlList;
	private MyPagerAdapter adapter;
	/**
	 * Page index that the next automatic advance scrolls to; written by the timer thread and by
	 * onPageSelected, read by handler.
	 */
	private int currentItem = 0;
	/**
	 * Number of real banners; the pager holds IMAGE_COUNT + 4 pages when this is 2 or more,
	 * otherwise IMAGE_COUNT pages.
	 */
	private int IMAGE_COUNT;
	private List<ImageView> dotViewsList;
	private IndexViewPager viewPager;
	private LinearLayout linearLayout_dot;
	/**
	 * Index into urlList of the banner now shown, set in onPageSelected; it picks the red dot and
	 * the bean sent on click.
	 */
	private int position;
	private ScheduledExecutorService scheduledExecutorService = null;
	private DisplayImageOptions options;
	private Context mContext;
	private List<ImageView> imageViewsList;
	/**
	 * Static, so these are shared by every instance; TIME_INTERVAL is the delay in seconds before
	 * the first automatic advance.
	 */
	private static boolean isAutoPlay = true;
	private static int TIME_INTERVAL = 3;
	private int type;
	/**
	 * When false, tapping a banner opens nothing.
	 */
	private boolean IS_Click = false;

	private SlideShowTask showTask;

	public AdvertisementViews_Home(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
	}

	public AdvertisementViews_Home(Context context) {
		this(context, null);
		mContext = context;
	}

	public AdvertisementViews_Home(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	/**
	 * @Description:开始播放
	 */
	private void startPlay() {
		// A new executor is needed on each call because stopPlay shuts the old one down for good;
		// the task first runs after TIME_INTERVAL seconds, then every 4 seconds. Callers stop the
		// previous executor first, or two timers would advance the pager.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(showTask, TIME_INTERVAL,
				4, TimeUnit.SECONDS);
	}

	/**
	 * 
	 * @Description:停止播放
	 */
	private void stopPlay() {
		// The null check covers a stop before any start; shutdownNow also interrupts a run in
		// progress.
		if (scheduledExecutorService != null)
			scheduledExecutorService.shutdownNow();
	}

	private void startAdvertisement() {
		// Created once and reused by every later restart.
		if (showTask == null) {
			showTask = new SlideShowTask();
		}
		if (isAutoPlay) {
			startPlay();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 重新显示时恢复轮播
		if (showTask != null) {
			// showTask exists only after initUIData has run, so attaching before data is bound
			// starts no timer; stopping first keeps a single executor alive.
			stopPlay();
			startAdvertisement();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 不再显示时停止轮播线程
		stopPlay();
		// Drops page changes the timer already queued so none moves the pager after detach.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * @Description:初始化轮播效果
	 */
	public void initUIData(Context context, ArrayList<HomePageBean> list,
			int type, boolean is_Click) {
		this.type = type;
		this.IS_Click = is_Click;
		urlList = list;
		IMAGE_COUNT = urlList.size();
		LayoutInflater.from(context).inflate(
				R.layout.layout_advertisement_list, this, true);

		linearLayout_dot = (LinearLayout) findViewById(R.id.linearLayout_dot);
		RelativeLayout relativeLayout_advertisement_container = (RelativeLayout) findViewById(R.id.relativeLayout_advertisement_container);

		imageViewsList = new ArrayList<ImageView>();
		dotViewsList = new ArrayList<>();

		linearLayout_dot.removeAllViews();

		// Missing or failed images show the placeholder; RGB_565 uses two bytes per pixel, and
		// stretching fills the box exactly.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.advertisement_placeholder)
				.showImageOnFail(R.drawable.advertisement_placeholder)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.build();
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(getContext()));
		// The banner box is half the screen width tall; e.g. 1080 px wide gives 540 px. The same
		// params are reused for every image.
		int height = (int) (HomePageActivity.screenwidth * 320f / 640f);
		LayoutParams paramsx = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		relativeLayout_advertisement_container.setLayoutParams(paramsx);
		imageViewsList.clear();

		// Padding pages: with banners A,B,C,D the pages become C,D,A,B,C,D,A,B, so page p from 2
		// to IMAGE_COUNT + 1 shows banner p - 2.
		if (IMAGE_COUNT >= 2) {
			ImageView imageView;
			// 设置轮播的前两张图片
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(paramsx);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10"
							+ urlList.get(IMAGE_COUNT - 2).getShow_img(),
					imageView, options);
			imageViewsList.add(imageView);

			imageView = new ImageView(mContext);
			imageView.setLayoutParams(paramsx);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			drawable = imageView.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10"
							+ urlList.get(IMAGE_COUNT - 1).getShow_img(),
					imageView, options);
			imageViewsList.add(imageView);
		}
		// 设置常规的图片
		for (int i = 0; i < urlList.size(); i++) {
			if (urlList.size() > 1) {
				ImageView mGuideView = new ImageView(getContext());
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				p.setMargins(4, 0, 0, 0);
				mGuideView.setLayoutParams(p);
				if (i == 0) {
					mGuideView.setImageResource(R.drawable.dot_red);
				} else {
					mGuideView.setImageResource(R.drawable.dot_white);
				}
				dotViewsList.add(mGuideView);
				linearLayout_dot.addView(mGuideView);
			}

			ImageView imageView;
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(paramsx);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10" + urlList.get(i).getShow_img(), imageView,
					options);
			imageViewsList.add(imageView);
		}
		if (IMAGE_COUNT >= 2) {
			ImageView imageView;
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(paramsx);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10" + urlList.get(0).getShow_img(), imageView,
					options);
			imageViewsList.add(imageView);

			imageView = new ImageView(mContext);
			imageView.setLayoutParams(paramsx);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			drawable = imageView.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10" + urlList.get(1).getShow_img(), imageView,
					options);
			imageViewsList.add(imageView);
		}

		viewPager = (IndexViewPager) findViewById(R.id.viewPager);
		viewPager.setFocusable(true);
		try {
			// Replaces ViewPager's private scroller by reflection so each page change animates for
			// 200 ms on an accelerating curve; any failure is swallowed and the default scroller
			// stays.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(
					viewPager.getContext(), new AccelerateInterpolator());
			mScroller.set(viewPager, scroller);
			scroller.setmDuration(200);
		} catch (Exception e) {
		}

		viewPager.setOnSingleTouchListener(new IndexViewPager.OnSingleTouchListener() {

			@Override
			public void onSingleTouch() {
				switch (type) {
				case 0:

					break;

				default:
					break;
				}
			}

			@Override
			public void onPointClick() {
				// Opens ActivityAreaActivity with the bean for the banner now shown; the cast
				// throws ClassCastException if the bean is not Serializable.
				if (IS_Click) {
					Intent intent = new Intent(mContext,
							ActivityAreaActivity.class);
					intent.putExtra("img", (Serializable) urlList.get(position));
					mContext.startActivity(intent);
				}
			}

		});
		// Keeps up to IMAGE_COUNT pages on each side of the current one attached, so the views are
		// not torn down while paging.
		viewPager.setOffscreenPageLimit(IMAGE_COUNT);
		adapter = new MyPagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		// Page 2 is the first real banner, matching the red first dot; stopping before starting
		// keeps a repeated initUIData from leaving an older timer running.
		viewPager.setCurrentItem(2);
		requestLayout();
		stopPlay();
		startAdvertisement();
	}

	/**
	 * A Scroller that ignores any requested duration and uses mDuration for every scroll, 10 ms
	 * until setmDuration changes it.
	 */
	public class FixedSpeedScroller extends Scroller {

		private int mDuration = 10;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		public void setmDuration(int time) {
			mDuration = time;
		}

		public int getmDuration() {
			return mDuration;
		}

	}

	/**
	 * Adapter over the prebuilt imageViewsList; each page object is the ImageView itself, so
	 * isViewFromObject compares by identity.
	 */
	private class MyPagerAdapter extends PagerAdapter implements
			IndexViewPager.OnSingleTouchListener {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViewsList.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Adds the view only when it has no parent, since adding a view that is still attached
			// throws IllegalStateException.
			if (imageViewsList.get(position).getParent() == null) {
				((ViewPager) container).addView(imageViewsList.get(position));
			}
			return imageViewsList.get(position);
		}

		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null saves no adapter state, so the pages are rebuilt only by initUIData.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void onSingleTouch() {

		}

		@Override
		public void onPointClick() {

		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// Dragging stops the timer and settling starts a fresh one, so the next automatic
			// advance comes TIME_INTERVAL seconds after a swipe ends. A smooth setCurrentItem from
			// handler also reports settling, so each automatic move restarts the schedule as well.
			switch (arg0) {
			case ViewPager.SCROLL_STATE_DRAGGING:
				stopPlay();
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				stopPlay();
				startPlay();
				break;
			case ViewPager.SCROLL_STATE_IDLE:
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {

			// Page 0 copies banner n-2, like page n, and page n+3 copies banner 1, like page 3, so
			// each jumps to its twin without animation. E.g. with 5 banners, landing on 0 jumps to
			// 5 and landing on 8 jumps to 3.
			if (pos == 0) {
				viewPager.setCurrentItem(IMAGE_COUNT, false);
				currentItem = IMAGE_COUNT;
			} else if (pos == IMAGE_COUNT + 3) {
				viewPager.setCurrentItem(3, false);
				currentItem = 3;
			} else {
				currentItem = pos;
			}
			// Clears every dot before the matching one is marked red.
			for (int i = 0; i < dotViewsList.size(); i++) {
				(dotViewsList.get(i)).setImageResource(R.drawable.dot_white);
			}
			// Real pages map to pos - 2, pages 0 and 1 to the last two banners, and pages n+2 and
			// n+3 to the first two. E.g. with n = 5, page 6 gives banner 4 and page 7 gives banner
			// 0.
			if (IMAGE_COUNT >= 4) {
				if (pos == 2 || pos == IMAGE_COUNT + 2) {
					(dotViewsList.get(0)).setImageResource(R.drawable.dot_red);
					position = 0;
				} else if (pos == 3 || pos == IMAGE_COUNT + 3) {
					(dotViewsList.get(1)).setImageResource(R.drawable.dot_red);
					position = 1;
				} else if (pos == 0 || pos == IMAGE_COUNT + 0) {
					(dotViewsList.get(IMAGE_COUNT - 2)).setImageResource(R.drawable.dot_red);
					position = IMAGE_COUNT - 2;
				} else if (pos == 1 || pos == IMAGE_COUNT + 1) {
					(dotViewsList.get(IMAGE_COUNT - 1)).setImageResource(R.drawable.dot_red);
					position = IMAGE_COUNT - 1;
				} else {
					(dotViewsList.get(pos - 2)).setImageResource(R.drawable.dot_red);
					position = pos - 2;
				}
			} else if (IMAGE_COUNT == 3) {
				if (pos == 2 || pos == IMAGE_COUNT + 2) {
					(dotViewsList.get(0)).setImageResource(R.drawable.dot_red);
					position = 0;
				} else if (pos == 3 || pos == IMAGE_COUNT + 3
						|| pos == IMAGE_COUNT - 3) {
					(dotViewsList.get(1)).setImageResource(R.drawable.dot_red);
					position = 1;
				} else if (pos == 1 || pos == IMAGE_COUNT + 1) {
					(dotViewsList.get(2)).setImageResource(R.drawable.dot_red);
					position = 2;
				}
			} else if (IMAGE_COUNT == 2) {
				if (pos == 0 || pos == 2 || pos == 4) {
					(dotViewsList.get(0)).setImageResource(R.drawable.dot_red);
					position = 0;
				} else {
					(dotViewsList.get(1)).setImageResource(R.drawable.dot_red);
					position = 1;
				}
			}
		}
	}

	/**
	 * @ClassName: SlideShowTask
	 * @Description:执行轮播图切换任务
	 * 
	 */
	private class SlideShowTask implements Runnable {
		@Override
		public void run() {
			// Advances only while isAutoPlay is set, then posts an empty message so setCurrentItem
			// runs on the handler's thread, not the executor's.
			synchronized (viewPager) {
				if (isAutoPlay) {
					currentItem++;
				}
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * Created without a looper, so it binds to the thread that builds the view; it ignores the
	 * message content and smooth-scrolls to currentItem.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(currentItem, true);// 设置当前显示到第几页
		}
	};

	/**
	 * Maps the current page to a banner index by removing the two leading padding pages and
	 * wrapping by n. E.g. with n = 5, page 1 gives -1, then 4; page 7 gives 5, then 0. The result
	 * is only logged.
	 */
	IndexViewPager.OnSingleTouchListener changeListener = new IndexViewPager.OnSingleTouchListener() {
		@Override
		public void onSingleTouch() {
			int p = viewPager.getCurrentItem() - 2;
			int n = IMAGE_COUNT;

			if (p < 0) {
				p = p + n;
			} else if (p >= n) {
				p = p - n;
			}

			Log.i("iewna ", "position---->" + p);
		}

		@Override
		public void onPointClick() {
		}
	};

}
