/*
 * Popup that charts one device, whose Device arrives as an intent extra under the empty-string
 * key. The chart fragment in the layout takes this activity as its x-axis formatter, which shows
 * times as hours. Views tagged with a Device open this popup through willPopChart. That call also
 * passes the OrgID of the OrgNode held by the hosting activity's intent, or 0. The fullscreen
 * action forwards every extra to FullscreenChartActivity and closes the popup.
 */
package tc.sericulture.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import tc.base.Device;
import tc.base.OrgNode;
import tc.device.chart.CombinedChartFragment;
import tc.device.chart.FullscreenChartActivity;
import tc.device.chart.implementation.ChartDataBaseImplementation;
import tc.sericulture.base.databinding.ActivityDeviceChartPopBinding;

public final class DeviceChartPopActivity extends AppCompatActivity implements IAxisValueFormatter {
    @Keep
    public Device device;
    /**
     * For example, an x value at 14:30 is labelled "14时".
     */
    private final DateFormat format = new SimpleDateFormat("HH时", Locale.CHINA);
    private transient ActivityDeviceChartPopBinding binding;
    private transient CombinedChartFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read under the same empty key that willPopChart writes. If the extra is missing,
        // setTitle(device.name) below throws.
        device = getIntent().getParcelableExtra("");
        setContentView((binding = ActivityDeviceChartPopBinding.inflate(getLayoutInflater())).getRoot());
        // The layout must hold a CombinedChartFragment with id fragment, or the cast or the setter
        // call fails.
        fragment = (CombinedChartFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.setXValueFormatter(this);
        binding.setActivity(this);
        setTitle(device.name);
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.setChart(fragment.getImpl());
    }

    @Keep
    public final void willShowFullscreenChart(@NonNull View ignored) {
        // putExtras copies the device and OrgID unchanged. finish() stops the popup from being
        // returned to when going back from the fullscreen chart.
        startActivity(new Intent(this, FullscreenChartActivity.class).putExtras(getIntent()));
        finish();
    }

    @Keep
    public static final void willPopChart(@NonNull View view) {
        final Object tag = view.getTag();
        // Views with no tag, or with a tag that is not a Device, do nothing.
        if (!(tag instanceof Device)) return;
        final Context context = view.getContext();
        context.startActivity(new Intent(context, DeviceChartPopActivity.class).putExtra("OrgID", getOrgID(context)).putExtra("", (Device) tag));
    }

    private static int getOrgID(final Context context) {
        // Unwraps only one ContextWrapper level. Deeper wrapping, or no Activity at all, yields 0.
        if (context instanceof Activity) return getOrgID((Activity) context);
        // Unwraps one level of ContextWrapper only
        final Context base = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : context;
        return base instanceof Activity ? getOrgID((Activity) base) : 0;
    }

    private static int getOrgID(final Activity activity) {
        // Expects the host activity to carry an OrgNode under the empty key. Any other extra type,
        // or none, gives 0.
        final Parcelable extra = activity.getIntent().getParcelableExtra("");
        return extra instanceof OrgNode ? ((OrgNode) extra).orgID : 0;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Turns the chart's float x value back into a time through
        // ChartDataBaseImplementation.fromXValue before formatting it as an hour.
        return format.format(ChartDataBaseImplementation.fromXValue(value));
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }
}
