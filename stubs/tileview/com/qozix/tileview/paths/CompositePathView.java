// Stand-in for the tile view library (com.qozix.tileview 2.x), which no registry serves: written
// from this project's callers only, it draws the paths a map is given, scaled with the map while
// their strokes keep their width.
package com.qozix.tileview.paths;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CompositePathView extends View {

	private final List<DrawablePath> paths = new ArrayList<>();
	private final Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();
	private final Path scaled = new Path();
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
		matrix.setScale(scale, scale);
		for (DrawablePath drawablePath : paths) {
			if (drawablePath.path != null) {
				drawablePath.path.transform(matrix, scaled);
				canvas.drawPath(scaled, drawablePath.paint == null ? defaultPaint : drawablePath.paint);
			}
		}
	}

	public static class DrawablePath {
		public Path path;
		public Paint paint;
	}
}
