/*
 * Plot layout model built from JSON with fastjson constructors. The outer record carries the
 * OrgID, name and background path, and receives its ImageObject as a nested JSON string that it
 * parses itself. ImageObject holds the view size, name position and a read-only collection of
 * Graph shapes. Each Graph keeps canvas Points and map LatLngs, works out a paint and a bounding
 * box once, and turns its points into a CompositePathView.DrawablePath through a
 * CoordinateTranslater.
 */
package tc.sericulture.base;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.qozix.tileview.geom.CoordinateTranslater;
import com.qozix.tileview.paths.CompositePathView;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 桑地设计
 *
 */
public final class LayoutDiagram {
    public final int OrgID;
    @NonNull
    public final CharSequence OrgName;
    @NonNull
    public final String background;
    public final boolean hasBackground;
    @Nullable
    public final ImageObject image;

    /**
     * @param OrgID 子地块ID
     */
    @JSONCreator
    public LayoutDiagram(@JSONField(name = "OrgID") final int OrgID, @JSONField(name = "OrgName") final String OrgName, @JSONField(name = "ImagePath") final String path, @JSONField(name = "ImageObject") final String object) {
        this.OrgID = OrgID;
        // String.valueOf maps a null name or path to the text "null", so these fields are never
        // null.
        this.OrgName = String.valueOf(OrgName);
        this.background = String.valueOf(path);
        // ImageObject arrives as a JSON string inside the JSON rather than as an object, so it is
        // parsed here. The field is declared nullable.
        this.image = JSON.parseObject(object, ImageObject.class);
        // False when the path is null, which becomes "null" above, or is literally "null", or is
        // empty.
        hasBackground = !"null".equals(path) && !TextUtils.isEmpty(path);
    }

    public static final class ImageObject {
        public final int OrgID;
        @NonNull
        public final Collection<Graph> graph;
        @NonNull
        public final String background;
        @NonNull
        public final ViewSize size;
        @NonNull
        public final LatLng namePosition;
        public final boolean hasBackground;

        /**
         * @param OrgID    子地块ID
         * @param size     大小
         * @param graph    片块
         */
        @JSONCreator
        public ImageObject(@JSONField(name = "OrgID") final int OrgID, @JSONField(name = "Background") final String path, @NonNull @JSONField(name = "ViewSize") final ViewSize size, @JSONField(name = "Graph") final Graph[] graph, @NonNull @JSONField(name = "NamePosition") final LatLng position) {
            this.OrgID = OrgID;
            this.background = String.valueOf(path);
            this.size = size;
            // Arrays.asList needs the Graph array itself to be present. The result is a read-only
            // view.
            this.graph = Collections.unmodifiableCollection(Arrays.asList(graph));
            this.namePosition = position;
            hasBackground = !"null".equals(path) && !TextUtils.isEmpty(path);
        }
    }

    public static final class ViewSize {
        public final int length;
        /**
         * The constructor takes Width before Length, while the fields are declared length first.
         */
        public final int width;

        /**
         * @param Width  宽度
         * @param Length 长度
         */
        @JSONCreator
        public ViewSize(@JSONField(name = "Width") final int Width, @JSONField(name = "Length") final int Length) {
            this.length = Length;
            this.width = Width;
        }
    }

    public static final class Graph {
        @NonNull
        private final Paint paint = new Paint();
        @NonNull
        private final RectF bounds = new RectF();
        @NonNull
        public final String shape;
        /**
         * The only mutable field of Graph. It is not read by the drawing code here.
         */
        public boolean isHighlight;
        @ColorInt
        public final int color;
        @NonNull
        public final List<LatLng> LatLngs;
        @NonNull
        public final List<Point> points;

        /**
         * @param shape       形状
         * @param isHighlight 是否高亮显示
         * @param color       颜色
         * @param LatLngs     具体地理位置坐标
         * @param points      所在画布上的坐标
         */
        @JSONCreator
        public Graph(@JSONField(name = "Shape") final String shape, @JSONField(name = "IsHighlight") final Integer isHighlight, @JSONField(name = "Color") final String color, @JSONField(name = "LatLngs") final LatLng[] LatLngs, @JSONField(name = "OriginalPoints") final Point[] points) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(3);
            this.shape = String.valueOf(shape);
            // Only the integer 1 means highlighted. Null or any other value gives false.
            this.isHighlight = Integer.valueOf(1).equals(isHighlight);
            // The colour is parsed as hex and 0x7F is added in the alpha byte. For example,
            // "00FF00" becomes 0x7F00FF00, green at alpha 0x7F. A null or non-hex string throws
            // NumberFormatException.
            paint.setColor(this.color = 0x7f000000 + Integer.parseInt(color, 16));
            this.LatLngs = Collections.unmodifiableList(Arrays.asList(LatLngs));
            this.points = Collections.unmodifiableList(Arrays.asList(points));
            // Must run after points is set, since it reads that list.
            calcBounds();
        }

        private void calcBounds() {
            // With no points the box stays at its initial empty 0,0,0,0.
            if (points.size() <= 0) return;
            final Point firstPoint = points.get(0);
            // Starts at the first point, so the origin is not included unless a point lies there.
            bounds.set((float) firstPoint.x, (float) firstPoint.y, (float) firstPoint.x, (float) firstPoint.y);
            // Padding only widens the box around the first point, because the union loop runs
            // afterwards. At 0 it has no effect.
            float padding = 0;
            bounds.inset(-padding, -padding);
            for (final Point point : points) {
                bounds.union((float) point.x, (float) point.y);
            }
        }

        @NonNull
        public RectF getBounds() {
            return new RectF(bounds);
        }

        @NonNull
        public CompositePathView.DrawablePath newDrawablePath(@NonNull final CoordinateTranslater translater) {
            final CompositePathView.DrawablePath drawable = new CompositePathView.DrawablePath();
            drawable.paint = new Paint(paint);
            // The shape is chosen by point count alone, not by the shape field: 1 gives a dot, 2 a
            // line, 3 or more a closed polygon. With 0 points no path is assigned.
            if (points.size() == 1) drawable.path = newPoint(points.get(0), translater);
            if (points.size() == 2) drawable.path = newLine(points.get(0), points.get(1), translater);
            if (points.size() > 2) drawable.path = newPolygon(points, translater);
            return drawable;
        }

        @NonNull
        private Path newPoint(@NonNull final Point point, @NonNull final CoordinateTranslater translater) {
            final Path path = new Path();
            // The dot's radius is the paint's stroke width, 3.
            path.addCircle(translater.translateX(point.x), translater.translateY(point.y), paint.getStrokeWidth(), Path.Direction.CW);
            return path;
        }

        @NonNull
        private Path newLine(@NonNull final Point start, @NonNull final Point stop, @NonNull final CoordinateTranslater translater) {
            final Path path = new Path();
            path.moveTo(translater.translateX(start.x), translater.translateY(start.y));
            path.lineTo(translater.translateX(stop.x), translater.translateY(stop.y));
            return path;
        }

        @NonNull
        private Path newPolygon(@NonNull final List<Point> points, @NonNull final CoordinateTranslater translater) {
            final Path path = new Path();
            // Starting at the last point means the first lineTo draws the closing edge. For
            // triangle A, B, C the path goes C, A, B, C.
            final Point start = points.get(points.size() - 1);
            path.moveTo(translater.translateX(start.x), translater.translateY(start.y));
            for (final Point point : points) path.lineTo(translater.translateX(point.x), translater.translateY(point.y));
            path.close();
            return path;
        }
    }

    /**
     * Geographic position read from the "Lat" and "Lng" keys. The drawing code here uses Point
     * instead.
     */
    public static final class LatLng {
        @JSONField
        public final double lat;
        @JSONField
        public final double lng;

        /**
         * @param Lat 纬度
         * @param Lng 经度
         */
        @JSONCreator
        public LatLng(@JSONField(name = "Lat") final double Lat, @JSONField(name = "Lng") final double Lng) {
            this.lat = Lat;
            this.lng = Lng;
        }
    }

    /**
     * Canvas coordinate read from PointX and PointY. Graph takes these from "OriginalPoints" and
     * passes them to the translater for drawing.
     */
    public static final class Point {
        @JSONField
        public final double x;
        @JSONField
        public final double y;

        /**
         * @param PointX 点x
         * @param PointY 点y
         */
        @JSONCreator
        public Point(@JSONField(name = "PointX") final double PointX, @JSONField(name = "PointY") final double PointY) {
            this.x = PointX;
            this.y = PointY;
        }
    }
}
