/*
 * Catalogues device kinds by the numeric type code they carry. Each kind has display labels, a
 * unit, a default chart range and printf patterns. Each constant is also an MPAndroidChart axis
 * formatter and value formatter, so a chart for one kind can be handed the constant itself. Codes
 * are looked up through a SparseArray filled once when the enum loads.
 */
package tc.base;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

public enum DeviceType implements IAxisValueFormatter, IValueFormatter {
    Unknown(0, "还未支持的设备类型", "不明", "", "", 0, 0, "", ""),
    AirTemperature(1, "空气温度传感器", "空温", "°C","温度", -40, 80, "%.1f", "%.1f"),
    AirHumidity(2, "空气湿度传感器", "空湿", "%", "湿度", 0, 100, "%.0f", "%.0f"),
    SoilTemperature(3, "土壤温度传感器", "土温", "°C", "温度", -40, 80, "%.1f", "%.1f"),
    SoilHumidity(4, "土壤水分传感器", "土水", "%", "水分", 0, 101, "%.0f", "%.0f"),
    Illuminate(5, "光照传感器", "光照", "lux", "光照度", 0, 200000, "%.0f", "%.0f"),
    CO2(6, "二氧化碳传感器", "二氧化碳", "", "", 0, 100, "%.1f", "%.1f"),
    Rainfall(7, "降雨量传感器", "降雨量", "毫米", "降雨量", 0, 20, "%.1f", "%.1f"),
    WindSpeed(8, "风速传感器", "风速", "公里/时", "风速", 0, 45, "%.1f", "%.1f"),
    Flow(9, "流量传感器", "流量", "立方", "流量", 0, 100, "%.1f", "%.1f"),
    WindDirect(10, "风向传感器", "风向", "", "风向", 0, 360, "%s", ""),
    Pressure(11, "水压传感器", "水压", "千帕", "水压", 0, 100, "%.1f", "%.1f"),
    Evaporation(24, "蒸发量", "蒸发量", "mm", "蒸发量", 0, 50, "%.2f", "%.1f"),
    SoilTension(54, "土壤张力传感器", "张力", "千帕", "张力", 0, 100, "%.1f", "%.1f"),
    Surveillance(99, "视频监控", "枪机", "", "", 0, 0, "", ""),
    NormalSwitch(100, "一般开关", "开关", "", "状态", 0, 1, "%s", ""),
    PalsSwitch(104, "脉冲开关", "开关", "", "状态", 0, 1, "%s", "");

    /**
     * Keyed by typeID rather than ordinal because the codes jump (24, 54, 99, 100, 104). A
     * repeated code would let the later constant replace the earlier one.
     */
    private final static SparseArray<DeviceType> values = new SparseArray<>(values().length);

    static {
        for (DeviceType t : values()) values.put(t.typeID, t);
    }

    final int typeID;
    final String fullName, shortName, defaultUnitName, defaultYAxisFormat, defaultValueFormat;
    public final String defaultUnit;
    public final int defaultRangeMin, defaultRangeMax;

    DeviceType(final int id, final String full, final String shortName, final String unit, final String unitName, final int min, final int max, final String valueFormat, String yAxisFormat) {
        this.typeID = id;
        this.fullName = full;
        this.shortName = shortName;
        this.defaultUnit = unit;
        this.defaultUnitName = unitName;
        this.defaultRangeMin = min;
        this.defaultRangeMax = max;
        this.defaultValueFormat = valueFormat;
        this.defaultYAxisFormat = yAxisFormat;
    }

    @NonNull
    public final static DeviceType valueOf(final int typeID) {
        // Any code not listed, for example 12, falls back to Unknown instead of null, which the
        // @NonNull contract relies on.
        DeviceType ret = values.get(typeID, Unknown);
        return ret == null ? Unknown : ret;
    }

    @Override
    public String getFormattedValue(final float value, final AxisBase axis) {
        // Locale.US keeps the decimal point a dot whatever the device locale. An empty pattern
        // gives an empty label, and "%s" prints the float's own text, so 1f prints as "1.0".
        return String.format(Locale.US, defaultYAxisFormat, value);
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }

    @Override
    public String getFormattedValue(final float value, final Entry entry, final int dataSetIndex, final ViewPortHandler viewPortHandler) {
        // Evaporation shows the split between the two patterns: 3.456f becomes "3.46" here but
        // "3.5" on the axis.
        return String.format(Locale.US, defaultValueFormat, value);
    }


}
