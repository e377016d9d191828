/*
 * A self-contained image carousel for a goods detail screen: initUIData builds one ImageView per
 * ImageBean URL plus wrap-around copies, feeds them to an IndexViewPager through MyPagerAdapter,
 * and shows a row of dots for the current image. A single-thread scheduler runs SlideShowTask,
 * which bumps currentItem and posts to a main-thread Handler that smooth-scrolls the pager.
 * MyPageChangeListener silently jumps from edge copies back to matching real pages, recolours the
 * dots, and pauses or restarts the timer around user swipes. Attach and detach callbacks start and
 * stop the timer, and a reflected FixedSpeedScroller fixes every page animation at 200 ms.
 */
package com.belretra.chainalliance.view;

import android.content.Context;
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

import com.belretra.chainalliance.GoodsDetailActivity;
import com.belretra.chainalliance.R;
import com.belretra.chainalliance.bean.ImageBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 轮播图控件
 */
public class AdvertisementViews_Goods extends FrameLayout {

    /**
     * Static, so one flag gates auto-advance for every instance; both startAdvertisement and
     * SlideShowTask check it.
     */
    private static boolean isAutoPlay = true;

    /**
     * Target page index in the padded page list, not the real image index; written by
     * SlideShowTask on the timer thread and by onPageSelected on the main thread.
     */
    private int currentItem = 0; // 当前图片的索引号

    private IndexViewPager viewPager; // 用于轮播的ViewPage

    /**
     * Replaced by a fresh executor on every startPlay, so only the latest one needs shutting down.
     */
    private ScheduledExecutorService scheduledExecutorService = null; // 定时器

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the view; that moves the timer's page change onto that thread.
     */
    private Handler handler = new Handler() { // 异步处理

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(currentItem, true);
        }
    };
    private DisplayImageOptions options;//图片加载设置
    private Context mContext;
    private List<ImageView> imageViewsList = null;//轮播图列表
    private LinearLayout linearLayout_dot;//轮播点容器
    private List<ImageView> dotViewsList;//轮播点列表
    /**
     * Number of real images; the pager holds IMAGE_COUNT + 4 pages when it is 2 or more.
     */
    private int IMAGE_COUNT;
    private ArrayList<ImageBean> urlList;

    IndexViewPager.OnSingleTouchListener changeListener = new IndexViewPager.OnSingleTouchListener() {
        @Override
        public void onSingleTouch() {
            // 去掉头部两张补位图，换算成实际图片下标
            int position = viewPager.getCurrentItem() - 2;
            // Wraps the offset into range, e.g. with 5 images page 0 gives -2 + 5 = 3, page 7
            // gives 5 - 5 = 0.
            int count = IMAGE_COUNT;
            if (position < 0) {
                position += count;
            } else if (position >= count) {
                position -= count;
            }
            Log.i("iewna ", "position---->" + position);
        }

        @Override
        public void onPointClick() {
        }
    };

    public AdvertisementViews_Goods(Context context) {
        this(context, null);
        mContext = context;
    }

    public AdvertisementViews_Goods(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    /**
     * All three constructors store the context in mContext, which initUIData uses to build the
     * image views.
     */
    public AdvertisementViews_Goods(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * 开始轮播图切换
     */
    private void startPlay() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First advance fires TIME_INTERVAL (3) seconds after start, then one every 4 seconds.
        scheduledExecutorService.scheduleAtFixedRate(showTask, TIME_INTERVAL, 4, TimeUnit.SECONDS);
    }

    /**
     * 停止轮播图切换
     */
    private void stopPlay() {
        // Does nothing before the first startPlay, so it is safe to call ahead of startPlay.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
    }

    /**
     * Static and initialised at class load, so it is already 3 when startPlay reads it, even
     * though declared below it.
     */
    private static int TIME_INTERVAL = 3;//首次轮播延迟（秒）

    /**
     * Creates the task only once and reuses it for later restarts.
     */
    private void startAdvertisement() {
        if (showTask == null) {
            showTask = new SlideShowTask();
        }
        if (isAutoPlay)
            startPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新显示时恢复轮播
        if (showTask != null) {
            // showTask is set only by startAdvertisement, so this restart happens only after
            // initUIData has run; the stop first prevents two timers running at once.
            stopPlay();
            startAdvertisement();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 不再显示时停止轮播线程
        stopPlay();
        // Drops a scroll message already queued by the timer so it is not handled after the view
        // is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private int type;

    /**
     * Must be called once with the image list before the carousel shows anything; it inflates the
     * layout into this view, builds all pages and dots, and starts auto-play.
     */
    public void initUIData(Context context, ArrayList<ImageBean> arrayList, int types) {

        type = types;

        urlList = arrayList;

        IMAGE_COUNT = urlList.size();

        LayoutInflater.from(context).inflate(R.layout.layout_advertisement_list, this, true);

        linearLayout_dot = (LinearLayout) findViewById(R.id.linearLayout_dot);

        RelativeLayout relativeLayout_advertisement_container = (RelativeLayout) findViewById(R.id.relativeLayout_advertisement_container);

        imageViewsList = new ArrayList<ImageView>();

        dotViewsList = new ArrayList<ImageView>();

        linearLayout_dot.removeAllViews();

        //图片加载设置
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.advertisement_placeholder)
                .showImageOnFail(R.drawable.advertisement_placeholder).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100)).build();
        // The shared ImageLoader gets a default configuration here, before any displayImage call
        // below uses it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getContext()));

        // Keeps a 2:1 aspect ratio from the static screen width, e.g. a width of 1080 gives a
        // height of 540.
        int height = (int) (GoodsDetailActivity.screenwidth * 320f / 640f);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);

        relativeLayout_advertisement_container.setLayoutParams(layoutParams);

        imageViewsList.clear();


        // The two leading copies show the last two images, so for images A B C D the pages become
        // C D A B C D A B and page 2 is the first real image.
        if (IMAGE_COUNT >= 2) {
            //设置头部信息
            ImageView imageView;
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            ImageLoader.getInstance().displayImage(urlList.get(IMAGE_COUNT - 2).getFlash_img(), imageView, options);//设置图片
            imageViewsList.add(imageView);

            imageView = new ImageView(mContext);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            ImageLoader.getInstance().displayImage(urlList.get(IMAGE_COUNT - 1).getFlash_img(), imageView, options);//设置图片
            imageViewsList.add(imageView);
        }

        //正式设置主体信息
        for (int i = 0; i < urlList.size(); i++) {
            //设置小点信息
            if (urlList.size()>1) {
                // Dots are only built for two or more images, so with a single image dotViewsList
                // stays empty.
                ImageView dotView = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(4, 0, 0, 0);
                dotView.setLayoutParams(lp);
                // Dot 0 starts highlighted to match the initial page 2.
                if (i == 0)
                    dotView.setImageResource(R.drawable.dot_red);
                else
                    dotView.setImageResource(R.drawable.dot_white);

                dotViewsList.add(dotView);
                linearLayout_dot.addView(dotView);
            }

            ImageView imageView;
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            ImageLoader.getInstance().displayImage(urlList.get(i).getFlash_img(), imageView, options);//设置图片
            imageViewsList.add(imageView);
        }

        // The two trailing copies repeat the first two images, letting a forward scroll past the
        // last real page land on a matching picture before the jump back.
        if (IMAGE_COUNT >= 2) {
            //设置尾部信息
            ImageView imageView;
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            ImageLoader.getInstance().displayImage(urlList.get(0).getFlash_img(), imageView, options);//设置图片
            imageViewsList.add(imageView);

            imageView = new ImageView(mContext);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            ImageLoader.getInstance().displayImage(urlList.get(1).getFlash_img(), imageView, options);//设置图片
            imageViewsList.add(imageView);
        }

        viewPager = (IndexViewPager) findViewById(R.id.viewPager);

        viewPager.setFocusable(true);

        try {
            // Swaps ViewPager's private scroller by reflection so page changes use
            // FixedSpeedScroller; if the field cannot be set, the exception is swallowed and the
            // default scroller stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(viewPager.getContext(),
                    new AccelerateInterpolator());
            mField.set(viewPager, mScroller);
            mScroller.setmDuration(200);
        } catch (Exception e) {
        }

        viewPager.setOnSingleTouchListener(new IndexViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch() {
                switch (type) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPointClick() {

            }
        });

        // With IMAGE_COUNT + 4 pages this keeps almost every page attached, so the jumps between
        // copies do not need the page rebuilt.
        viewPager.setOffscreenPageLimit(IMAGE_COUNT);

        adapter = new MyPagerAdapter();

        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new MyPageChangeListener());

        // Page 2 holds the first real image.
        viewPager.setCurrentItem(2);

        requestLayout();

        // Stops any timer from an earlier initUIData call before starting a new one.
        stopPlay();

        startAdvertisement();
    }

    /**
     * 填充ViewPager的页面适配器
     */
    private class MyPagerAdapter extends PagerAdapter implements IndexViewPager.OnSingleTouchListener {

        /**
         * Positions map straight into imageViewsList, so the page count and order are those built
         * in initUIData.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViewsList.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Adds the view only when it has no parent, because the same ImageView object is
            // reused whenever its position is instantiated again.
            if (imageViewsList.get(position).getParent() == null){
                ((ViewPager) container).addView(imageViewsList.get(position));
            }
            return imageViewsList.get(position);
        }

        @Override
        public int getCount() {
            return imageViewsList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void onSingleTouch() {

        }

        @Override
        public void onPointClick() {

        }
    }

    MyPagerAdapter adapter;

    /**
     * ViewPager的监听器
     * 当ViewPager中页面的状态发生改变时调用
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pos) {

            // Page 0 copies image N-2, which also sits at page N, and page N+3 copies image 1,
            // which sits at page 3, so the jump without animation looks seamless; e.g. with 5
            // images the timer goes 2 to 7 and at 8 snaps back to 3.
            if (pos == 0) {
                viewPager.setCurrentItem(IMAGE_COUNT, false);
                currentItem = IMAGE_COUNT;
            } else if (pos == (IMAGE_COUNT + 3)) {
                viewPager.setCurrentItem(3, false);
                currentItem = 3;
            } else {
                currentItem = pos;
            }

            for (int i = 0; i < dotViewsList.size(); i++) {
                dotViewsList.get(i).setImageResource(R.drawable.dot_white);
            }

            // Maps a page to its dot for four or more images: pages 2 and N+2 are image 0, 3 and
            // N+3 image 1, 0 and N image N-2, 1 and N+1 image N-1, and any other page p is image
            // p-2.
            if (IMAGE_COUNT >= 4) {
                if (pos == 2 || pos == (IMAGE_COUNT + 2)) {
                    dotViewsList.get(0).setImageResource(R.drawable.dot_red);
                } else if (pos == 3 || pos == (IMAGE_COUNT + 3)) {
                    dotViewsList.get(1).setImageResource(R.drawable.dot_red);
                } else if (pos == 0 || pos == (IMAGE_COUNT + 0)) {
                    dotViewsList.get(IMAGE_COUNT - 2).setImageResource(R.drawable.dot_red);
                } else if (pos == 1 || pos == (IMAGE_COUNT + 1)) {
                    dotViewsList.get(IMAGE_COUNT - 1).setImageResource(R.drawable.dot_red);
                } else {
                    dotViewsList.get(pos - 2).setImageResource(R.drawable.dot_red);
                }
            } else if (IMAGE_COUNT == 3) {
                if (pos == 2 || pos == (IMAGE_COUNT + 2)) {
                    dotViewsList.get(0).setImageResource(R.drawable.dot_red);
                } else if (pos == 3 || pos == (IMAGE_COUNT + 3) || pos == (IMAGE_COUNT - 3)) {
                    dotViewsList.get(1).setImageResource(R.drawable.dot_red);
                } else if (pos == 1 || pos == (IMAGE_COUNT + 1)) {
                    dotViewsList.get(2).setImageResource(R.drawable.dot_red);
                }
            } else if (IMAGE_COUNT == 2) {
                // With two images the pages alternate between the two pictures, so even pages are
                // image 0 and odd pages image 1.
                if (pos == 0 || pos == 2 || pos == 4) {
                    dotViewsList.get(0).setImageResource(R.drawable.dot_red);
                } else {
                    dotViewsList.get(1).setImageResource(R.drawable.dot_red);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

            // A user drag stops the timer; settling then starts a fresh one, so the next automatic
            // advance comes TIME_INTERVAL seconds after the swipe.
            switch (arg0) {
                case ViewPager.SCROLL_STATE_DRAGGING: // 手势滑动
                    stopPlay();
                    break;
                case ViewPager.SCROLL_STATE_SETTLING: // 界面切换中
                    stopPlay();
                    startPlay();
                    break;
                case ViewPager.SCROLL_STATE_IDLE: // 滑动结束
                    break;
            }
        }

    }

    /**
     * 执行轮播图切换任务
     */
    private SlideShowTask showTask = null;

    /**
     * 切换任务，负责切换广告条图片
     */
    private class SlideShowTask implements Runnable {

        @Override
        public void run() {

            // Locks on the pager object and only posts a message; the pager itself is moved by the
            // handler.
            synchronized (viewPager) {
                if (isAutoPlay) {
                    currentItem = currentItem + 1;
                }
                handler.obtainMessage().sendToTarget();
            }

        }

    }

    /**
     * Makes every scroll take mDuration milliseconds whatever duration the caller passes;
     * initUIData sets it to 200.
     */
    public class FixedSpeedScroller extends Scroller {

        private int mDuration = 10;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * Both overloads pass mDuration, so page changes started by drag or by setCurrentItem run
         * at the same speed.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setmDuration(int time) {
            mDuration = time;
        }

        public int getmDuration() {
            return mDuration;
        }

    }

}
