// Stand-in for the tile view library (com.qozix.tileview 2.x), which no registry serves: written
// from this project's callers only. A plain map view: a scaling layer of views, plain paths and
// markers, all placed through the coordinate bounds it is given; drag scrolls, pinch and double
// tap scale within the limits, and a tap on a marker reaches the marker tap listener. Detail
// levels are only held: this stand-in renders no tiles.
package com.qozix.tileview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.qozix.tileview.geom.CoordinateTranslater;
import com.qozix.tileview.markers.MarkerLayout;
import com.qozix.tileview.paths.CompositePathView;
import com.qozix.tileview.widgets.ScalingLayout;

import java.util.Map;
import java.util.TreeMap;

public class TileView extends ViewGroup {

	private final CoordinateTranslater coordinateTranslater = new CoordinateTranslater();
	private final View detailLevelView;
	private final CompositePathView compositePathView;
	private final ScalingLayout scalingLayout;
	private final MarkerLayout markerLayout;
	private final Map<Float, Object> detailLevels = new TreeMap<>();
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleGestureDetector;
	private MarkerLayout.MarkerTapListener markerTapListener;
	private int baseWidth, baseHeight;
	private float scale = 1, minimumScale = 0, maximumScale = 1;
	private boolean shouldScaleToFit = true, shouldLoopScale = true, shouldRenderWhilePanning;

	public TileView(Context context) {
		this(context, null);
	}

	public TileView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TileView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setClipChildren(false);
		addView(detailLevelView = new View(context));
		addView(compositePathView = new CompositePathView(context));
		addView(scalingLayout = new ScalingLayout(context));
		addView(markerLayout = new MarkerLayout(context));
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override public boolean onDown(MotionEvent event) {
				return true;
			}

			@Override public boolean onSingleTapUp(MotionEvent event) {
				int x = (int) event.getX() + getScrollX(), y = (int) event.getY() + getScrollY();
				View marker = markerLayout.processHit(x, y);
				if (marker != null && markerTapListener != null) {
					markerTapListener.onMarkerTap(marker, x, y);
					return true;
				}
				return false;
			}

			// Scrolling stops as soon as the finger lifts, because this stub handles no fling,
			// whereas the library keeps a flung map moving.
			@Override public boolean onScroll(MotionEvent first, MotionEvent event, float distanceX, float distanceY) {
				scrollToClamped(getScrollX() + (int) distanceX, getScrollY() + (int) distanceY);
				return true;
			}

			// This stub doubles the scale at once and keeps the current scroll offset; the library
			// animates the zoom and keeps the tapped point where it is.
			@Override public boolean onDoubleTap(MotionEvent event) {
				float next = scale * 2;
				if (next > maximumScale) next = shouldLoopScale ? effectiveMinimumScale() : maximumScale;
				setScale(next);
				return true;
			}
		});
		scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			// The scroll offset is kept unchanged, so the pinch does not scale about the gesture's
			// focal point as the library does.
			@Override public boolean onScale(ScaleGestureDetector detector) {
				setScale(scale * detector.getScaleFactor());
				return true;
			}
		});
	}

	public ViewGroup getScalingLayout() {
		return scalingLayout;
	}

	public void addScalingViewGroup(ViewGroup viewGroup) {
		scalingLayout.addView(viewGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public CompositePathView getCompositePathView() {
		return compositePathView;
	}

	public MarkerLayout getMarkerLayout() {
		return markerLayout;
	}

	public CoordinateTranslater getCoordinateTranslater() {
		return coordinateTranslater;
	}

	/**
	 * Holds the data for the scale; this stand-in renders no tiles from it.
	 */
	public void addDetailLevel(float detailScale, Object data) {
		detailLevels.put(detailScale, data);
	}

	public void setSize(int width, int height) {
		baseWidth = width;
		baseHeight = height;
		coordinateTranslater.setSize(width, height);
		scalingLayout.setSize(width, height);
		requestLayout();
	}

	public void defineBounds(double left, double top, double right, double bottom) {
		coordinateTranslater.setBounds(left, top, right, bottom);
	}

	public void setScaleLimits(float minimum, float maximum) {
		minimumScale = minimum;
		maximumScale = maximum;
		setScale(scale);
	}

	public void setShouldScaleToFit(boolean shouldScaleToFit) {
		this.shouldScaleToFit = shouldScaleToFit;
		setScale(scale);
	}

	public void setShouldLoopScale(boolean shouldLoopScale) {
		this.shouldLoopScale = shouldLoopScale;
	}

	/**
	 * Only stored here and never read, whereas the library uses it to decide whether tiles render
	 * during a pan.
	 */
	public void setShouldRenderWhilePanning(boolean shouldRenderWhilePanning) {
		this.shouldRenderWhilePanning = shouldRenderWhilePanning;
	}

	public void requestRender() {
		invalidate();
	}

	public void drawPath(CompositePathView.DrawablePath drawablePath) {
		compositePathView.addPath(drawablePath);
	}

	public View addMarker(View view, double x, double y, Float anchorX, Float anchorY) {
		return markerLayout.addMarker(view, coordinateTranslater.translateX(x), coordinateTranslater.translateY(y), anchorX, anchorY);
	}

	public void moveMarker(View view, double x, double y) {
		markerLayout.moveMarker(view, coordinateTranslater.translateX(x), coordinateTranslater.translateY(y));
	}

	public void removeMarker(View view) {
		markerLayout.removeMarker(view);
	}

	public void setMarkerTapListener(MarkerLayout.MarkerTapListener markerTapListener) {
		this.markerTapListener = markerTapListener;
	}

	/**
	 * Scales, then scrolls so that the coordinate is at the centre of the view as far as the
	 * edges of the map allow.
	 */
	public void slideToAndCenterWithScale(double x, double y, float scale) {
		// This stub jumps straight to the new scale and position, whereas the library animates the
		// slide.
		setScale(scale);
		int centerX = Math.round(coordinateTranslater.translateX(x) * this.scale);
		int centerY = Math.round(coordinateTranslater.translateY(y) * this.scale);
		scrollToClamped(centerX - getWidth() / 2, centerY - getHeight() / 2);
	}

	public float getScale() {
		return scale;
	}

	private float effectiveMinimumScale() {
		float minimum = minimumScale;
		if (shouldScaleToFit && baseWidth > 0 && baseHeight > 0 && getWidth() > 0) {
			minimum = Math.max(minimum, Math.min((float) getWidth() / baseWidth, (float) getHeight() / baseHeight));
		}
		return minimum;
	}

	private void setScale(float requested) {
		float next = Math.max(effectiveMinimumScale(), Math.min(maximumScale, requested));
		if (next != scale) {
			scale = next;
			compositePathView.setScale(next);
			scalingLayout.setScale(next);
			markerLayout.setScale(next);
			requestLayout();
			scrollToClamped(getScrollX(), getScrollY());
		}
	}

	private void scrollToClamped(int x, int y) {
		int maxX = Math.max(0, Math.round(baseWidth * scale) - getWidth());
		int maxY = Math.max(0, Math.round(baseHeight * scale) - getHeight());
		scrollTo(Math.max(0, Math.min(maxX, x)), Math.max(0, Math.min(maxY, y)));
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		boolean scaled = scaleGestureDetector.onTouchEvent(event);
		return gestureDetector.onTouchEvent(event) || scaled || super.onTouchEvent(event);
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = Math.round(baseWidth * scale), height = Math.round(baseHeight * scale);
		int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(exactWidth, exactHeight);
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
		scrollToClamped(getScrollX(), getScrollY());
	}
}
