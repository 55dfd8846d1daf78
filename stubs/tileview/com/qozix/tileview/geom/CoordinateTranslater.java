// Stand-in for the tile view library (com.qozix.tileview 2.x), which no registry serves: written
// from this project's callers only, it maps the bounds a map defines onto the pixels of its size.
package com.qozix.tileview.geom;

public class CoordinateTranslater {

	private double left, top, right = 1, bottom = 1;
	private int width, height;

	public void setBounds(double left, double top, double right, double bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Unscaled pixel of a horizontal coordinate: left is 0 and right is the width.
	 */
	public int translateX(double x) {
		return right == left ? 0 : (int) Math.round(width * (x - left) / (right - left));
	}

	/**
	 * Unscaled pixel of a vertical coordinate: top is 0 and bottom is the height.
	 */
	public int translateY(double y) {
		return bottom == top ? 0 : (int) Math.round(height * (y - top) / (bottom - top));
	}
}
