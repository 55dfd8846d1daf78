// Stand-in for the tile view library (com.qozix.tileview 2.x), which no registry serves: written
// from this project's callers only, it lays its views out at the map's unscaled size and draws
// them scaled.
package com.qozix.tileview.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

public class ScalingLayout extends FrameLayout {

	private float scale = 1;
	private int baseWidth, baseHeight;

	public ScalingLayout(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public void setScale(float scale) {
		this.scale = scale;
		requestLayout();
		invalidate();
	}

	public void setSize(int width, int height) {
		baseWidth = width;
		baseHeight = height;
		requestLayout();
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(MeasureSpec.makeMeasureSpec(baseWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(baseHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(Math.round(baseWidth * scale), Math.round(baseHeight * scale));
	}

	@Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, 0, 0, baseWidth, baseHeight);
	}

	@Override protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		canvas.scale(scale, scale);
		super.dispatchDraw(canvas);
		canvas.restore();
	}
}
