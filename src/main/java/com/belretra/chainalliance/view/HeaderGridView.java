/*
 * Puts full-width header rows above a grid's items. Each header is wrapped in a frame forced to
 * the grid's inner width, and the given adapter is wrapped so that headers × columns positions
 * come first: the first cell of each such row returns the header and the other cells return
 * blanks. Every later position maps to the inner adapter minus that offset.
 */
package com.belretra.chainalliance.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可以添加头部的GridView：每个头部占满一整行
 */
public class HeaderGridView extends GridView {

	private List<View> headers = new ArrayList<View>();

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View v) {
		// Grid cells are measured at column width, so the frame swaps in the grid's measured width
		// minus its horizontal padding and keeps the given height spec.
		FrameLayout row = new FrameLayout(getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// 头部宽度为整个GridView的宽度
				int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
						- HeaderGridView.this.getPaddingRight();
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		};
		row.addView(v);
		headers.add(row);
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		super.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return headers.size() * getColumns() + adapter.getCount();
			}

			@Override
			public Object getItem(int position) {
				int offset = headers.size() * getColumns();
				return position < offset ? null : adapter.getItem(position - offset);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public boolean isEnabled(int position) {
				// 头部及其空白格不是条目，不响应条目点击
				int offset = headers.size() * getColumns();
				return position >= offset && adapter.isEnabled(position - offset);
			}

			@Override
			public int getViewTypeCount() {
				// One extra type, numbered just past the inner adapter's types, is used for header
				// and blank cells, so the grid never hands them to the inner adapter as convert
				// views.
				return adapter.getViewTypeCount() + 1;
			}

			@Override
			public int getItemViewType(int position) {
				int offset = headers.size() * getColumns();
				return position < offset ? adapter.getViewTypeCount() : adapter.getItemViewType(position - offset);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// With 2 headers and 3 columns the offset is 6; position 4 is header 4 / 3 = 1,
				// cell 4 % 3 = 1, a blank, and position 7 is inner item 1.
				int offset = headers.size() * getColumns();
				if (position >= offset) {
					return adapter.getView(position - offset, convertView, parent);
				}
				View header = headers.get(position / getColumns());
				if (position % getColumns() == 0) {
					return header;
				}
				// 同一行其余格子为与头部同高的空白
				View blank = new View(getContext());
				// Uses the header's last laid-out height, which is 0 before its first layout.
				blank.setMinimumHeight(header.getHeight());
				return blank;
			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {
				super.registerDataSetObserver(observer);
				// Forwarding observers lets notifyDataSetChanged on the inner adapter reach the
				// grid.
				adapter.registerDataSetObserver(observer);
			}

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {
				super.unregisterDataSetObserver(observer);
				adapter.unregisterDataSetObserver(observer);
			}
		});
	}

	private int getColumns() {
		// Keeps the column count at least 1, so the offset, division and remainder above stay
		// defined.
		return Math.max(getNumColumns(), 1);
	}
}
