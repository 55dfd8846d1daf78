/*
 * Draws a wind-direction arrow in place of each scatter point. The drawable's level selects the
 * arrow direction. The renderer receives only pixel coordinates, so it maps them back to data
 * values, finds the nearest entry and turns that entry's y, an angle in degrees, into a level. The
 * arrow is then centred horizontally on the point and vertically in the content area. The drawable
 * and its bounds rectangle are reused for every point.
 */
package tc.device.chart.implementation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lanroza.sericulture.R;

import tc.base.Application;

final class WindDirectionRenderer implements IShapeRenderer {
    private final Drawable arrow;
    private final Rect bounds;

    WindDirectionRenderer() {
        arrow = Application.appResources().getDrawable(R.drawable.ic_wind_direction);
        // Bounds start at the drawable's intrinsic size and are moved on each draw without being
        // resized.
        bounds = new Rect(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
    }

    /**
     * Splits the circle into eight 45-degree sectors centred on multiples of 45 and maps them to
     * levels 0 to 8750 in steps of 1250, within the drawable level range of 0 to 10000. For
     * example, 100 degrees falls in (67.5, 112.5] and gives 2500. Angles below 22.5, including
     * negative ones, and above 337.5 give 0, so only NaN reaches the final 10000.
     */
    private static int toLevel(float angle) {
        if (angle > 337.5 || angle <= 22.5) {
            return 0;
        }
        if (angle > 22.5 && angle <= 67.5) {
            return 1250;
        }
        if (angle > 67.5 && angle <= 112.5) {
            return 2500;
        }
        if (angle > 112.5 && angle <= 157.5) {
            return 3750;
        }
        if (angle > 157.5 && angle <= 202.5) {
            return 5000;
        }
        if (angle > 202.5 && angle <= 247.5) {
            return 6250;
        }
        if (angle > 247.5 && angle <= 292.5) {
            return 7500;
        }
        if (angle > 292.5 && angle <= 337.5) {
            return 8750;
        }
        return 10000;
    }

    /**
     * The shape renderer receives only pixel positions. A transformer is rebuilt from the series
     * bounds, widened by the half unit of x padding that the wind chart's setupChart sets at each
     * end, and offset to the content rectangle, to map the pixel back to a value, and the nearest
     * entry's y is then turned into a level.
     */
    private static int toLevel(ViewPortHandler viewPortHandler, float posX, float posY, IScatterDataSet dataSet) {
        // For x from 3 to 10, minX is 2.5 and deltaX is 8, so the padded range spans 2.5 to 10.5.
        float minX = dataSet.getXMin() - 0.5f;
        float deltaX = dataSet.getXMax() + 0.5f - minX;
        float minY = dataSet.getYMin();
        float deltaY = dataSet.getYMax() - minY;
        Transformer transformer = new Transformer(viewPortHandler);
        transformer.prepareMatrixValuePx(minX, deltaX, deltaY, minY);
        transformer.prepareMatrixOffset(false);
        MPPointD point = transformer.getValuesByTouchPoint(posX, posY);
        // The lookup takes the closest entry to the mapped x, using y to choose among entries with
        // equal x. The point is recycled only after both coordinates have been read.
        Entry entry = dataSet.getEntryForXValue((float) point.x, (float) point.y);
        MPPointD.recycleInstance(point);
        return toLevel(entry.getY());
    }

    private static int getContentMidY(ViewPortHandler viewPortHandler) {
        //noinspection NumericCastThatLosesPrecision
        return (int) (viewPortHandler.contentTop() + viewPortHandler.contentBottom()) / 2;
    }

    @Override
    public void renderShape(Canvas c, IScatterDataSet dataSet, ViewPortHandler viewPortHandler, float posX, float posY, Paint renderPaint) {
        arrow.setLevel(toLevel(viewPortHandler, posX, posY, dataSet));
        // offsetTo resets the reused rectangle's position, so offsets from earlier points do not
        // build up. The second offset centres the arrow on that spot.
        bounds.offsetTo((int) posX, getContentMidY(viewPortHandler));
        bounds.offset(-bounds.width() / 2, -bounds.height() / 2);
        arrow.setBounds(bounds);
        arrow.draw(c);
    }
}
