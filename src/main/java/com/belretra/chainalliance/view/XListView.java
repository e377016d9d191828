/*
 * Adds to ListView a pull-down header that calls onRefresh and a footer that calls onLoadMore.
 * onTouchEvent follows the finger's vertical movement: at the top it grows the header's content
 * height, and at the bottom an upward drag arms a load. On release it either starts a refresh or
 * collapses the header, then starts any armed load. The busy flags block repeats until the caller
 * calls stopRefresh or stopLoadMore, and loading stays off until setPullLoadEnable(true).
 */
package com.belretra.chainalliance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belretra.chainalliance.R;

/**
 * 下拉刷新、上拉加载更多的ListView
 * 刷新头部占列表的第一个条目，使用方计算位置时需减一
 */
public class XListView extends ListView {

	/**
	 * The header grows by the drag divided by 1.8, so a 90-pixel pull adds 50 pixels.
	 */
	private static final float OFFSET_RADIO = 1.8f; // 拉动距离与头部/底部变化的比例
	private static final int PULL_DELTA = 50; // 超过该距离(dp)松开即刷新或加载

	/**
	 * -1 marks no tracked position; it is reset on release, and the next event of any kind then
	 * seeds it.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	private View mHeaderView;
	private View mHeaderContent;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHintView;
	private ProgressBar mFooterProgressBar;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	/**
	 * Makes sure the footer is added only once even if setAdapter is called again.
	 */
	private boolean mIsFooterReady = false;
	/**
	 * Set by an upward drag at the bottom and consumed on release, so loading starts only when the
	 * finger lifts.
	 */
	private boolean mLoadReady = false;
	private boolean mPulled = false; // 本次手势拉出过头部，松开不算点击
	private int mDelta;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Converts the threshold to pixels, e.g. 50 dp on a density-2 screen gives 100.
		mDelta = (int) (PULL_DELTA * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		addHeaderView(mHeaderView);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setHeaderHeight(0);
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部加载条放在最后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// Added here rather than at construction, so it comes after any footers the caller
			// adds before setting the adapter.
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// With loading off, the footer ignores taps and its content is removed from layout.
		mFooterView.setClickable(enable);
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterHintView.setText(R.string.xlistview_footer_hint_normal);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
		if (!mPullRefreshing) {
			// The hint switches to ready once the height passes mDelta, the same test used on
			// release. It is left alone while a refresh runs.
			mHeaderHintView.setText(height > mDelta ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
	}

	private void startLoadMore() {
		// Stops a footer tap and a release-triggered load from starting a second load before
		// stopLoadMore.
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			mFooterProgressBar.setVisibility(View.VISIBLE);
			mFooterHintView.setText(R.string.xlistview_header_hint_loading);
			if (mListViewListener != null) {
				mListViewListener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int height = mHeaderContent.getLayoutParams().height;
			// Pulling applies only when refresh is on, none is running, and the first row is
			// showing. It also needs either a downward move or a header already open, so an upward
			// move shrinks an open header.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
				// 在顶部下拉，拉出刷新头部
				setHeaderHeight(height + (int) (deltaY / OFFSET_RADIO));
				mPulled = true;
				// Consumed so the list does not scroll while the header is being pulled.
				return true;
			}
			// getCount includes the header and footer rows, so this checks that the footer is on
			// screen.
			if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				// 在底部上拉，松开即加载
				mLoadReady = true;
				mFooterHintView.setText(R.string.xlistview_footer_hint_ready);
			}
			break;
		default:
			// Any other action, such as up or cancel, ends the gesture and clears the tracked
			// position.
			mLastY = -1;
			if (mHeaderContent.getLayoutParams().height > mDelta && !mPullRefreshing) {
				// 松开刷新
				mPullRefreshing = true;
				mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
				mHeaderArrow.setVisibility(View.INVISIBLE);
				mHeaderProgressBar.setVisibility(View.VISIBLE);
				// The header stays open at exactly mDelta while refreshing, until stopRefresh
				// collapses it.
				setHeaderHeight(mDelta);
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			} else if (!mPullRefreshing) {
				setHeaderHeight(0);
			}
			if (mLoadReady) {
				mLoadReady = false;
				startLoadMore();
			}
			if (mPulled) {
				mPulled = false;
				// Rewriting the action as a cancel makes ListView drop its pressed row instead of
				// handling a release.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新与加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
