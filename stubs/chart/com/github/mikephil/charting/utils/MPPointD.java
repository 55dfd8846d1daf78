// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.0.x API shape),
// which no package registry serves. Written for this app from its callers; only what the app uses.
package com.github.mikephil.charting.utils;

import java.util.ArrayDeque;

/** A pooled pair of doubles: take one with getInstance, give it back with recycleInstance. */
public final class MPPointD {
    private static final ArrayDeque<MPPointD> pool = new ArrayDeque<MPPointD>();
    private static final int POOL_LIMIT = 64;

    public double x;
    public double y;

    private MPPointD() {
    }

    public static MPPointD getInstance(double x, double y) {
        MPPointD point;
        synchronized (pool) {
            point = pool.poll();
        }
        if (point == null) point = new MPPointD();
        point.x = x;
        point.y = y;
        return point;
    }

    public static void recycleInstance(MPPointD point) {
        if (point == null) return;
        synchronized (pool) {
            if (pool.size() < POOL_LIMIT && !pool.contains(point)) pool.push(point);
        }
    }
}
