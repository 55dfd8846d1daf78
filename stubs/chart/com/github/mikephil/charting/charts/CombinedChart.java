// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.0.x API shape),
// which no package registry serves. Written for this app from its callers; only what the app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Draws bars, then lines, then scatter points of a CombinedData over shared axes. Only visible
 * sets are drawn and give the ranges. When the x range is wider than the largest visible range,
 * the content is stretched to show that much, and can be dragged sideways if dragging is enabled.
 */
public class CombinedChart extends Chart<CombinedData> {
    /** Width of a bar in x units. */
    private static final float BAR_WIDTH = 0.85f;
    /**
     * A fixed five-step target. In the library, the label count comes from the axis's
     * setLabelCount and defaults to six.
     */
    private static final int Y_LABEL_COUNT = 5;

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Transformer transformer = new Transformer(viewPortHandler);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final Paint renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private boolean dragEnabled;
    private float visibleXRangeMinimum;
    private float visibleXRangeMaximum;
    private float lastTouchX;

    public CombinedChart(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(10f * density);
        textPaint.setColor(Color.DKGRAY);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(1f);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(10f * density);
        textPaint.setColor(Color.DKGRAY);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(1f);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /**
     * The x span (in x units) shown at once lies between the two. Only the maximum acts here: a
     * wider range is stretched to it. The minimum is kept, as no zooming in is offered.
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        this.visibleXRangeMinimum = minXRange;
        this.visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /**
     * Only a one-finger horizontal drag is handled, and only once the content is stretched. The
     * library's chart also zooms by pinch and double tap and highlights tapped values by default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled || viewPortHandler.getScaleX() <= 1f) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                viewPortHandler.setDragOffsetX(viewPortHandler.getTransX() + event.getX() - lastTouchX);
                lastTouchX = event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CombinedData combined = data;
        if (combined == null) return;
        List<IBarDataSet> bars = visibleSets(combined.getBarData());
        List<ILineDataSet> lines = visibleSets(combined.getLineData());
        List<IScatterDataSet> scatters = visibleSets(combined.getScatterData());
        List<IDataSet<?>> all = new ArrayList<IDataSet<?>>();
        all.addAll(bars);
        all.addAll(lines);
        all.addAll(scatters);
        if (all.isEmpty()) return;

        // Ranges over the visible sets.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (IDataSet<?> set : all) {
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        float barHalf = bars.isEmpty() ? 0f : BAR_WIDTH / 2f;
        float xLow = xMin - xAxis.getSpaceMin() - barHalf;
        float xHigh = xMax + xAxis.getSpaceMax() + barHalf;
        if (xHigh <= xLow) xHigh = xLow + 1f;
        if (!bars.isEmpty()) {
            yMin = Math.min(yMin, 0f);
            yMax = Math.max(yMax, 0f);
        }
        if (axisLeft.isAxisMinCustom()) {
            yMin = axisLeft.getAxisMinimum();
            yMax = Math.max(yMax, yMin);
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        // Room above the highest point for its value text, and below the lowest for its circle.
        float yRange = yMax - yMin;
        yMax += yRange * 0.1f;
        if (bars.isEmpty() && !axisLeft.isAxisMinCustom()) yMin -= yRange * 0.05f;
        float yStep = niceStep(yMax - yMin, Y_LABEL_COUNT);

        // Content rectangle inside the labels and the legend.
        float gap = 4f * density;
        float textHeight = textPaint.getTextSize();
        float leftLabels = axisLeft.isDrawLabelsEnabled() ? widestLabel(axisLeft, yMin, yMax, yStep) + gap : 0f;
        // The right axis gets labels from the same range as the left axis, and its own minimum is
        // never read. In the library, each axis has its own range, taken from the sets that depend
        // on it.
        float rightLabels = axisRight.isDrawLabelsEnabled() ? widestLabel(axisRight, yMin, yMax, yStep) + gap : 0f;
        boolean xLabels = xAxis.isDrawLabelsEnabled();
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float legendHeight = hasLegend(all) ? textHeight + 2f * gap : 0f;
        float top = getPaddingTop() + gap + textHeight / 2f + (xLabels && xOnTop ? textHeight + gap : 0f);
        float bottom = getHeight() - getPaddingBottom() - gap - legendHeight
                - (xLabels && !xOnTop ? textHeight + gap : textHeight / 2f);
        viewPortHandler.setContentRect(getPaddingLeft() + gap + leftLabels, top,
                getWidth() - getPaddingRight() - gap - rightLabels, bottom);
        float rangeX = xHigh - xLow;
        viewPortHandler.setScaleX(visibleXRangeMaximum > 0f && rangeX > visibleXRangeMaximum ? rangeX / visibleXRangeMaximum : 1f);
        transformer.prepareMatrixValuePx(xLow, rangeX, yMax - yMin, yMin);

        drawYAxes(canvas, yMin, yMax, yStep);
        drawXAxis(canvas);

        canvas.save();
        canvas.clipRect(viewPortHandler.contentLeft(), 0f, viewPortHandler.contentRight(), getHeight());
        float baseline = transformer.getPixelY(Math.max(yMin, Math.min(0f, yMax)));
        for (IBarDataSet set : bars) {
            drawBars(canvas, set, baseline);
        }
        for (ILineDataSet set : lines) {
            drawLine(canvas, set, baseline);
        }
        for (IScatterDataSet set : scatters) {
            drawScatter(canvas, set);
        }
        drawValues(canvas, combined.getBarData(), bars);
        drawValues(canvas, combined.getLineData(), lines);
        drawValues(canvas, combined.getScatterData(), scatters);
        canvas.restore();

        if (legendHeight > 0f) drawLegend(canvas, all, getHeight() - getPaddingBottom() - gap - textHeight / 2f);
    }

    private static <S extends IDataSet<? extends Entry>> List<S> visibleSets(ChartData<S> chartData) {
        List<S> sets = new ArrayList<S>();
        if (chartData != null) {
            for (S set : chartData.getDataSets()) {
                if (set.isVisible() && set.getEntryCount() > 0) sets.add(set);
            }
        }
        return sets;
    }

    /** 1, 2 or 5 times a power of ten, so that about count steps span the range. */
    private static float niceStep(float range, int count) {
        double raw = range / Math.max(1, count);
        if (!(raw > 0)) return 1f;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normal = raw / magnitude;
        double step = normal <= 1 ? 1 : normal <= 2 ? 2 : normal <= 5 ? 5 : 10;
        return (float) (step * magnitude);
    }

    private float widestLabel(AxisBase axis, float min, float max, float step) {
        float widest = 0f;
        for (long i = (long) Math.ceil(min / step); i * step <= max; i++) {
            widest = Math.max(widest, textPaint.measureText(axis.getFormattedLabel(i * step)));
        }
        return widest;
    }

    private void drawYAxes(Canvas canvas, float min, float max, float step) {
        float left = viewPortHandler.contentLeft(), right = viewPortHandler.contentRight();
        float gap = 4f * density;
        float lift = (textPaint.descent() + textPaint.ascent()) / 2f;
        boolean grid = axisLeft.isDrawGridLinesEnabled() || axisRight.isDrawGridLinesEnabled();
        for (long i = (long) Math.ceil(min / step); i * step <= max; i++) {
            float value = i * step;
            float y = transformer.getPixelY(value);
            if (grid) canvas.drawLine(left, y, right, y, gridPaint);
            if (axisLeft.isDrawLabelsEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getFormattedLabel(value), left - gap, y - lift, textPaint);
            }
            if (axisRight.isDrawLabelsEnabled()) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(axisRight.getFormattedLabel(value), right + gap, y - lift, textPaint);
            }
        }
        canvas.drawLine(left, viewPortHandler.contentTop(), left, viewPortHandler.contentBottom(), textPaint);
        canvas.drawLine(left, viewPortHandler.contentBottom(), right, viewPortHandler.contentBottom(), textPaint);
    }

    private void drawXAxis(Canvas canvas) {
        float left = viewPortHandler.contentLeft(), right = viewPortHandler.contentRight();
        MPPointD first = transformer.getValuesByTouchPoint(left, 0f);
        MPPointD last = transformer.getValuesByTouchPoint(right, 0f);
        float from = (float) first.x, to = (float) last.x;
        MPPointD.recycleInstance(first);
        MPPointD.recycleInstance(last);

        float gap = 4f * density;
        float sampleWidth = textPaint.measureText(xAxis.getFormattedLabel(from)) + 4f * gap;
        int count = Math.max(1, (int) (viewPortHandler.contentWidth() / Math.max(sampleWidth, 1f)));
        float step = niceStep(to - from, count);
        if (xAxis.isGranularityEnabled()) step = Math.max(1f, (float) Math.ceil(step));

        boolean onTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float textY = onTop ? viewPortHandler.contentTop() - gap - textPaint.descent()
                : viewPortHandler.contentBottom() + gap - textPaint.ascent();
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (long i = (long) Math.ceil(from / step); i * step <= to; i++) {
            float value = i * step;
            float x = transformer.getPixelX(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, viewPortHandler.contentTop(), x, viewPortHandler.contentBottom(), gridPaint);
            }
            if (!xAxis.isDrawLabelsEnabled()) continue;
            String label = xAxis.getFormattedLabel(value);
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                float half = textPaint.measureText(label) / 2f;
                x = Math.max(half, Math.min(getWidth() - half, x));
            }
            canvas.drawText(label, x, textY, textPaint);
        }
    }

    private void drawBars(Canvas canvas, IBarDataSet set, float baseline) {
        renderPaint.setStyle(Paint.Style.FILL);
        renderPaint.setColor(set.getColor());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry entry = set.getEntryForIndex(i);
            if (entry == null) break;
            // The bar width is fixed here. The library takes it from the BarData's setBarWidth,
            // whose default is the same 0.85.
            float left = transformer.getPixelX(entry.getX() - BAR_WIDTH / 2f);
            float right = transformer.getPixelX(entry.getX() + BAR_WIDTH / 2f);
            float y = transformer.getPixelY(entry.getY());
            canvas.drawRect(left, Math.min(y, baseline), right, Math.max(y, baseline), renderPaint);
        }
    }

    private void drawLine(Canvas canvas, ILineDataSet set, float baseline) {
        path.reset();
        float firstX = 0f, lastX = 0f;
        int count = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry entry = set.getEntryForIndex(i);
            if (entry == null) break;
            float x = transformer.getPixelX(entry.getX()), y = transformer.getPixelY(entry.getY());
            if (count++ == 0) {
                path.moveTo(x, y);
                firstX = x;
            } else {
                path.lineTo(x, y);
            }
            lastX = x;
        }
        if (count == 0) return;
        renderPaint.setColor(set.getColor());
        renderPaint.setStrokeWidth(1.5f * density);
        renderPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, renderPaint);
        if (set.isDrawFilledEnabled()) {
            path.lineTo(lastX, baseline);
            path.lineTo(firstX, baseline);
            path.close();
            renderPaint.setStyle(Paint.Style.FILL);
            // The fill takes the line colour at this fixed alpha. The library's LineDataSet has
            // its own fill colour and fill alpha, which defaults to 85.
            renderPaint.setAlpha(0x40);
            canvas.drawPath(path, renderPaint);
        }
        renderPaint.setStyle(Paint.Style.FILL);
        float radius = set.getCircleRadius() * density, hole = set.getCircleHoleRadius() * density;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry entry = set.getEntryForIndex(i);
            if (entry == null) break;
            float x = transformer.getPixelX(entry.getX()), y = transformer.getPixelY(entry.getY());
            if (!isInContentX(x, radius)) continue;
            renderPaint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, renderPaint);
            if (hole > 0f && hole < radius) {
                renderPaint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, hole, renderPaint);
            }
        }
    }

    private void drawScatter(Canvas canvas, IScatterDataSet set) {
        IShapeRenderer shapeRenderer = set.getShapeRenderer();
        float size = set.getScatterShapeSize() * density;
        renderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry entry = set.getEntryForIndex(i);
            if (entry == null) break;
            float x = transformer.getPixelX(entry.getX()), y = transformer.getPixelY(entry.getY());
            if (!isInContentX(x, size)) continue;
            renderPaint.setColor(set.getColor());
            if (shapeRenderer != null) {
                shapeRenderer.renderShape(canvas, set, viewPortHandler, x, y, renderPaint);
            } else if (set.getScatterShape() == ScatterChart.ScatterShape.CIRCLE) {
                // Without a shape renderer, only CIRCLE is drawn. Any other shape draws nothing.
                canvas.drawCircle(x, y, size / 2f, renderPaint);
            }
        }
    }

    /** Writes each value above its point, through the set's formatter when it has one. */
    private <S extends IDataSet<? extends Entry>> void drawValues(Canvas canvas, ChartData<S> chartData, List<S> sets) {
        if (chartData == null) return;
        textPaint.setTextAlign(Paint.Align.CENTER);
        float gap = 4f * density;
        for (S set : sets) {
            if (!set.isDrawValuesEnabled()) continue;
            int dataSetIndex = chartData.getDataSets().indexOf(set);
            IValueFormatter formatter = set.getValueFormatter();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                if (entry == null) break;
                float x = transformer.getPixelX(entry.getX());
                if (!isInContentX(x, 0f)) continue;
                String text = formatter != null
                        ? formatter.getFormattedValue(entry.getY(), entry, dataSetIndex, viewPortHandler)
                        : String.format(Locale.US, "%.1f", entry.getY());
                canvas.drawText(text, x, transformer.getPixelY(entry.getY()) - gap, textPaint);
            }
        }
    }

    private boolean isInContentX(float x, float margin) {
        return x >= viewPortHandler.contentLeft() - margin && x <= viewPortHandler.contentRight() + margin;
    }

    private static boolean hasLegend(List<IDataSet<?>> sets) {
        for (IDataSet<?> set : sets) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) return true;
        }
        return false;
    }

    /** One row of form and label per labelled set, centred on y. */
    private void drawLegend(Canvas canvas, List<IDataSet<?>> sets, float y) {
        float x = viewPortHandler.contentLeft();
        float formSize = textPaint.getTextSize() * 0.8f;
        float gap = 4f * density;
        float lift = (textPaint.descent() + textPaint.ascent()) / 2f;
        textPaint.setTextAlign(Paint.Align.LEFT);
        renderPaint.setStyle(Paint.Style.FILL);
        for (IDataSet<?> set : sets) {
            String label = set.getLabel();
            if (label == null || label.isEmpty()) continue;
            renderPaint.setColor(set instanceof ILineDataSet ? ((ILineDataSet) set).getCircleColor() : set.getColor());
            if (set.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + formSize / 2f, y, formSize / 2f, renderPaint);
            } else {
                canvas.drawRect(x, y - formSize / 2f, x + formSize, y + formSize / 2f, renderPaint);
            }
            x += formSize + gap;
            canvas.drawText(label, x, y - lift, textPaint);
            x += textPaint.measureText(label) + 3f * gap;
        }
    }
}
