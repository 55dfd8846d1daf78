// Stand-in for the tile view library (com.qozix.tileview 2.x), which no registry serves: written
// from this project's callers only, it places marker views at pixel positions of the scaled map.
package com.qozix.tileview.markers;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class MarkerLayout extends ViewGroup {

	private float scale = 1;

	public MarkerLayout(Context context) {
		super(context);
		setClipChildren(false);
	}

	public void setScale(float scale) {
		this.scale = scale;
		requestLayout();
	}

	/**
	 * x and y are unscaled pixels; the anchors shift the view by that share of its own size
	 * (-0.5 and -1 put the bottom centre on the point).
	 */
	public View addMarker(View view, int x, int y, Float anchorX, Float anchorY) {
		LayoutParams params = new LayoutParams(x, y, anchorX == null ? -0.5f : anchorX, anchorY == null ? -1f : anchorY);
		addView(view, params);
		return view;
	}

	public void moveMarker(View view, int x, int y) {
		if (view.getLayoutParams() instanceof LayoutParams) {
			LayoutParams params = (LayoutParams) view.getLayoutParams();
			params.x = x;
			params.y = y;
			view.setLayoutParams(params);
		}
	}

	public void removeMarker(View view) {
		removeView(view);
	}

	/**
	 * The topmost marker under the point (in this layout's pixels), or null.
	 */
	public View processHit(int x, int y) {
		Rect hit = new Rect();
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (child.getVisibility() == VISIBLE) {
				child.getHitRect(hit);
				if (hit.contains(x, y)) return child;
			}
		}
		return null;
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams params = (LayoutParams) child.getLayoutParams();
				int width = child.getMeasuredWidth(), height = child.getMeasuredHeight();
				int left = Math.round(params.x * scale + params.anchorX * width);
				int top = Math.round(params.y * scale + params.anchorY * height);
				child.layout(left, top, left + width, top + height);
			}
		}
	}

	@Override protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
		return params instanceof LayoutParams;
	}

	@Override protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(0, 0, -0.5f, -1f);
	}

	@Override protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
		return new LayoutParams(0, 0, -0.5f, -1f);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int x, y;
		public float anchorX, anchorY;

		public LayoutParams(int x, int y, float anchorX, float anchorY) {
			super(WRAP_CONTENT, WRAP_CONTENT);
			this.x = x;
			this.y = y;
			this.anchorX = anchorX;
			this.anchorY = anchorY;
		}
	}

	public interface MarkerTapListener {
		void onMarkerTap(View view, int x, int y);
	}
}
