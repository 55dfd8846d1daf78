// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.0.x API shape),
// which no package registry serves. Written for this app from its callers; only what the app uses.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;

import java.util.List;

/** A point series, drawn as a shape or by its own shape renderer. */
public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {
    private ScatterChart.ScatterShape shape = ScatterChart.ScatterShape.CIRCLE;
    private float shapeSize = 15f;
    private IShapeRenderer shapeRenderer;

    public ScatterDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    @Override
    public DataSet<Entry> copy() {
        ScatterDataSet copy = new ScatterDataSet(copyEntries(), getLabel());
        copyTo(copy);
        copy.shape = shape;
        copy.shapeSize = shapeSize;
        copy.shapeRenderer = shapeRenderer;
        return copy;
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        this.shape = shape;
    }

    @Override
    public ScatterChart.ScatterShape getScatterShape() {
        return shape;
    }

    public void setScatterShapeSize(float size) {
        this.shapeSize = size;
    }

    @Override
    public float getScatterShapeSize() {
        return shapeSize;
    }

    public void setShapeRenderer(IShapeRenderer renderer) {
        this.shapeRenderer = renderer;
    }

    @Override
    public IShapeRenderer getShapeRenderer() {
        return shapeRenderer;
    }
}
