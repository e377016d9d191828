/*
 * Draws the image clipped to a centred circle, then strokes an inside ring and an outside ring in
 * colours read from XML attributes.
 */
package com.belretra.chainalliance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belretra.chainalliance.R;

/**
 * 圆形头像，可设置内外两圈边框
 */
public class CircleImageView extends ImageView {

	private int borderThickness;
	private int borderInsideColor;
	private int borderOutsideColor;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		// All three attributes default to 0, which means no border: the clip covers the full
		// circle and the rings are skipped.
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		borderInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		borderOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderThickness);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		int count = canvas.save();
		path.reset();
		// The clip leaves room for two rings of width borderThickness. For a 100 by 100 view with
		// thickness 4, the image ends at radius 42, the inner ring covers 42 to 46 and the outer
		// ring covers 46 to 50.
		path.addCircle(cx, cy, radius - 2 * borderThickness, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
		// Removes the clip so the rings drawn next are not cut off.
		canvas.restoreToCount(count);
		if (borderThickness > 0) {
			paint.setColor(borderInsideColor);
			canvas.drawCircle(cx, cy, radius - 1.5f * borderThickness, paint);
			paint.setColor(borderOutsideColor);
			canvas.drawCircle(cx, cy, radius - 0.5f * borderThickness, paint);
		}
	}
}
