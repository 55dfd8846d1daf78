// Stand-in for the tile view library (com.qozix.tileview 2.x), which no registry serves: written
// from this project's callers only, it draws the paths a map is given, scaled with the map.
package com.qozix.tileview.paths;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CompositePathView extends View {

	private final List<DrawablePath> paths = new ArrayList<>();
	private final Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float scale = 1;

	public CompositePathView(Context context) {
		super(context);
		setWillNotDraw(false);
		defaultPaint.setStyle(Paint.Style.STROKE);
		defaultPaint.setStrokeWidth(3);
		defaultPaint.setColor(0xFF3F51B5);
	}

	public void addPath(DrawablePath drawablePath) {
		paths.add(drawablePath);
		invalidate();
	}

	public void clear() {
		paths.clear();
		invalidate();
	}

	public void setScale(float scale) {
		this.scale = scale;
		invalidate();
	}

	@Override protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.scale(scale, scale);
		for (DrawablePath drawablePath : paths) {
			if (drawablePath.path != null) {
				canvas.drawPath(drawablePath.path, drawablePath.paint == null ? defaultPaint : drawablePath.paint);
			}
		}
		canvas.restore();
	}

	public static class DrawablePath {
		public Path path;
		public Paint paint;
	}
}
