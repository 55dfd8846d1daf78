/*
 * Drives a device reading's chart popup and the fullscreen chart against the test server, signed
 * in before each test. tapReading tags a view with a Device inside a host activity that carries an
 * org, asks the popup to open and captures the launch intent. The popup, the fullscreen screen or
 * a bare fragment host is then built from that intent. Charts fill asynchronously, so each test
 * polls with TestSupport.waitFor and reads data sets through the set and count helpers before it
 * asserts.
 */
package tc.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tc.TestSupport;
import tc.base.Device;
import tc.base.OrgNode;
import tc.device.chart.CombinedChartFragment;
import tc.device.chart.DeprecatedCombinedChartFragment;
import tc.device.chart.FullscreenChartActivity;
import tc.sericulture.R;
import tc.sericulture.base.DeviceChartPopActivity;

/** The chart popup of a device reading and the fullscreen chart. */
@RunWith(RobolectricTestRunner.class)
public class DeviceChartTest {
    /**
     * Labels of the line sets and the alert scatter set; lookups pass false for ignoring case, so
     * they must match exactly.
     */
    private static final String AVG = "平均值", MIN = "最低值", MAX = "最高值", ALERT = "预警值";

    @Before
    public void signIn() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("admin", "123456");
    }

    /** A reading tapped on a screen that holds its org (the plots tab, a silkworm room). */
    private static Intent tapReading(int deviceID, int type, int orgID) {
        final Device device = new Device();
        device.deviceID = deviceID;
        device.type = type;
        device.name = "device " + deviceID;
        final Activity host = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("", JSON.parseObject("{OrgID:" + orgID + ",OrgType:95}", OrgNode.class))).create().get();
        final View reading = new View(host);
        reading.setTag(device);
        DeviceChartPopActivity.willPopChart(reading);
        // The shadow records the started activity instead of launching it, so the intent can be
        // handed to another Robolectric builder.
        final Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(orgID, intent.getIntExtra("OrgID", 0));
        return intent;
    }

    private static DeviceChartPopActivity pop(int deviceID, int type, int orgID) {
        return Robolectric.buildActivity(DeviceChartPopActivity.class, tapReading(deviceID, type, orgID)).setup().get();
    }

    private static CombinedChartFragment chartOf(FragmentActivity activity) {
        return (CombinedChartFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static IDataSet<?> set(CombinedChartFragment chart, String label) {
        final CombinedData data = chart.data.get();
        // Yields null before data arrives or when the chart has no line data, as in the bar
        // charts, so count gives 0 and a waitFor keeps polling instead of throwing.
        return data == null || data.getLineData() == null ? null : data.getLineData().getDataSetByLabel(label, false);
    }

    private static int count(CombinedChartFragment chart, String label) {
        final IDataSet<?> set = set(chart, label);
        return set == null ? 0 : set.getEntryCount();
    }

    /**
     * Depth-first and pre-order: it returns the first match in layout order. The instanceof test
     * in the loop condition guards the cast, and leaf views skip the loop.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            final View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    private static ToggleButton alertToggle(Activity pop) {
        return (ToggleButton) find(root(pop), view -> view instanceof ToggleButton);
    }

    private static View root(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void popupOfTemperatureDeviceShowsStoredHourlyReadings() {
        // Taken before the popup opens, this is the label the newest hourly entry must carry.
        final String hour = new SimpleDateFormat("HH时", Locale.CHINA).format(new Date());
        final DeviceChartPopActivity pop = pop(211, 1, 21);
        final CombinedChartFragment chart = chartOf(pop);
        TestSupport.waitFor(() -> count(chart, AVG) > 0);
        final IDataSet<?> avg = set(chart, AVG);
        // The last six hours, hour by hour; the seed keeps room 101 at 26 ± 2.5 °C.
        assertTrue(avg.getEntryCount() <= 7);
        for (int i = 0; i < avg.getEntryCount(); i++) {
            // Open bounds wider than the seeded band, so every hourly average must stay inside
            // them.
            assertTrue(avg.getEntryForIndex(i).getY() > 22 && avg.getEntryForIndex(i).getY() < 30);
        }
        final Entry last = avg.getEntryForIndex(avg.getEntryCount() - 1);
        assertEquals(hour, ((CombinedChart) chart.getView()).getXAxis().getFormattedLabel(last.getX()));
    }

    @Test
    public void alertToggleOnlyForTemperatureAndHumidity() {
        final DeviceChartPopActivity pop = pop(212, 2, 21);
        final CombinedChartFragment chart = chartOf(pop);
        TestSupport.waitFor(() -> count(chart, AVG) > 0);
        final ToggleButton toggle = alertToggle(pop);
        // The same scatter set is read again after each click, so the toggle changes visibility in
        // place rather than rebuilding the data.
        final IDataSet<?> alerts = chart.data.get().getScatterData().getDataSetByLabel(ALERT, false);
        assertTrue(toggle.isEnabled());
        assertFalse(alerts.isVisible());
        toggle.performClick();
        // Turning the toggle on also sets the fragment's needAlertPoints flag.
        assertTrue(chart.getImpl().needAlertPoints.get());
        assertTrue(alerts.isVisible());
        toggle.performClick();
        assertFalse(alerts.isVisible());

        // Device types 1 and 2 enable the toggle; type 3 disables it.
        assertTrue(alertToggle(pop(211, 1, 21)).isEnabled());
        assertFalse(alertToggle(pop(111, 3, 11)).isEnabled());
    }

    @Test
    public void rainfallPopupShowsHourlyTotalsAsBars() {
        final DeviceChartPopActivity pop = pop(103, 7, 10);
        final CombinedChartFragment chart = chartOf(pop);
        // This chart type has no impl, and its readings arrive only as bar data.
        assertNull(chart.getImpl());
        TestSupport.waitFor(() -> chart.data.get() != null && chart.data.get().getBarData() != null
                && chart.data.get().getBarData().getDataSetCount() > 0);
        final IDataSet<?> bars = chart.data.get().getBarData().getDataSetByIndex(0);
        assertEquals("桑园雨量", bars.getLabel());
        assertTrue(bars.getEntryCount() > 0);
        assertTrue(bars.getYMin() >= 0);
        // each bar stands at the hour its server record covers ("HH:00-HH:00")
        for (int i = 0; i < bars.getEntryCount(); i++)
            assertEquals(bars.getEntryForIndex(i).getData().toString().substring(0, 2) + "时",
                    ((CombinedChart) chart.getView()).getXAxis().getFormattedLabel(bars.getEntryForIndex(i).getX()));
        // Type 7 also leaves the alert toggle disabled.
        assertFalse(alertToggle(pop).isEnabled());
    }

    @Test
    public void windAndEvaporationHaveTheirOwnCharts() {
        final CombinedChartFragment wind = chartOf(pop(105, 10, 10));
        final CombinedChartFragment evaporation = chartOf(pop(106, 24, 10));
        // Neither type has an impl; wind arrives as scatter points and evaporation as bars, and
        // both must have entries.
        assertNull(wind.getImpl());
        assertNull(evaporation.getImpl());
        TestSupport.waitFor(() -> wind.data.get() != null && wind.data.get().getScatterData() != null
                && wind.data.get().getScatterData().getDataSetByIndex(0).getEntryCount() > 0
                && evaporation.data.get() != null && evaporation.data.get().getBarData() != null
                && evaporation.data.get().getBarData().getDataSetByIndex(0).getEntryCount() > 0);
        final IDataSet<?> directions = wind.data.get().getScatterData().getDataSetByIndex(0);
        // Wind directions are plotted as degrees in the range [0, 360).
        assertTrue(directions.getYMin() >= 0 && directions.getYMax() < 360);
    }

    @Test
    public void olderChartFragmentPutsEachRecordAtItsOwnHour() {
        // The older fragment is hosted without the popup, in a plain activity that receives the
        // popup intent directly.
        final DeprecatedCombinedChartFragment line = olderChart(tapReading(211, 1, 21));
        final DeprecatedCombinedChartFragment bars = olderChart(tapReading(103, 7, 10));
        TestSupport.waitFor(() -> line.data.get() != null && line.data.get().getLineData().getDataSetByLabel(AVG, false).getEntryCount() > 0
                && bars.data.get() != null && bars.data.get().getBarData().getDataSetCount() > 0);
        // the latest hourly average lies within the last six hours, not a month on
        final IDataSet<?> avg = line.data.get().getLineData().getDataSetByLabel(AVG, false);
        // fromXValue turns an x value back into a Date; the newest must lie within 7 × 3,600,000 =
        // 25,200,000 ms before now.
        final Date latest = DeprecatedCombinedChartFragment.fromXValue(avg.getEntryForIndex(avg.getEntryCount() - 1).getX());
        assertTrue(latest.getTime() <= System.currentTimeMillis() && latest.getTime() > System.currentTimeMillis() - 7 * 3600000);
        // each bar stands at the hour its server record covers ("HH:00-HH:00")
        final IDataSet<?> set = bars.data.get().getBarData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++)
            assertEquals(set.getEntryForIndex(i).getData().toString().substring(0, 2),
                    new SimpleDateFormat("HH", Locale.US).format(DeprecatedCombinedChartFragment.fromXValue(set.getEntryForIndex(i).getX())));
    }

    private static DeprecatedCombinedChartFragment olderChart(Intent intent) {
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        final DeprecatedCombinedChartFragment chart = new DeprecatedCombinedChartFragment();
        // commitNow attaches the fragment before this returns, so its loading has started before
        // the caller waits.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chart).commitNow();
        return chart;
    }

    @Test
    public void fullscreenChartShowsRangesAndValueTypes() {
        final DeviceChartPopActivity pop = pop(211, 1, 21);
        // The first button that is not the toggle opens the fullscreen chart, and the popup
        // finishes itself.
        find(root(pop), view -> view instanceof Button && !(view instanceof ToggleButton)).performClick();
        final Intent next = shadowOf(pop).getNextStartedActivity();
        assertEquals(FullscreenChartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pop.isFinishing());

        // The controller is kept so the lifecycle can be driven again at the end.
        final ActivityController<FullscreenChartActivity> controller = Robolectric.buildActivity(FullscreenChartActivity.class, next).setup();
        final FullscreenChartActivity full = controller.get();
        final CombinedChartFragment chart = chartOf(full);
        // Seven days of hourly averages, with minimum and maximum sets hidden.
        TestSupport.waitFor(() -> count(chart, AVG) == 7 * 24);
        assertTrue(set(chart, AVG).isVisible());
        // The minimum set has the same 168 points but is hidden.
        assertEquals(7 * 24, count(chart, MIN));
        assertFalse(set(chart, MIN).isVisible());

        final Spinner valueTypes = (Spinner) find(root(full), view -> view instanceof Spinner);
        assertEquals(View.VISIBLE, valueTypes.getVisibility());
        // Three value types; index 2 shows only the maximum set and index 1 only the minimum, and
        // each change is checked after idling.
        assertEquals(3, valueTypes.getAdapter().getCount());
        valueTypes.setSelection(2);
        TestSupport.idle();
        assertTrue(set(chart, MAX).isVisible());
        assertFalse(set(chart, AVG).isVisible());
        valueTypes.setSelection(1);
        TestSupport.idle();
        assertTrue(set(chart, MIN).isVisible());
        assertFalse(set(chart, MAX).isVisible());

        full.findViewById(R.id.radio_last_15_days).performClick();
        // 15 × 24 = 360 points; for 30 days, 30 × 24 − 1 = 719 is the least accepted, so one hour
        // may be absent.
        TestSupport.waitFor(() -> count(chart, AVG) == 15 * 24);
        full.findViewById(R.id.radio_last_30_days).performClick();
        TestSupport.waitFor(() -> count(chart, AVG) >= 30 * 24 - 1);
        full.findViewById(R.id.radio_last_7_days).performClick();
        TestSupport.waitFor(() -> count(chart, AVG) == 7 * 24);

        // Coming back to the screen keeps the three value types.
        controller.pause().stop().restart().start().resume();
        TestSupport.idle();
        assertEquals(3, valueTypes.getAdapter().getCount());
    }

    @Test
    public void pickedDatesCoverWholeDaysAndAStartAfterTheEndFetchesNothing() {
        // The fullscreen screen is started straight from the tap intent, without the popup.
        final FullscreenChartActivity full = Robolectric.buildActivity(FullscreenChartActivity.class, tapReading(211, 1, 21)).setup().get();
        final CombinedChartFragment chart = chartOf(full);
        TestSupport.waitFor(() -> count(chart, AVG) == 7 * 24);

        final Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -3);
        // The view argument is not used by this path, so null is passed; the dialog it opens is
        // read back through ShadowDialog.
        full.willPickStartDate(null);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Starting three days ago gives 3 × 24 = 72 hourly points up to now.
        TestSupport.waitFor(() -> count(chart, AVG) == 3 * 24);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        // The picked start is midnight of that day; comparing whole seconds skips the milliseconds
        // that Calendar.getInstance leaves in day.
        assertEquals(day.getTimeInMillis() / 1000, full.startDate.get().getTime() / 1000);
        // Picking a date clears the preset range, both in the activity's state and in the radio
        // group.
        assertEquals(-1, full.checkedButtonID.get());
        assertEquals(-1, ((RadioGroup) full.findViewById(R.id.radio_last_7_days).getParent()).getCheckedRadioButtonId());

        final CombinedData shown = chart.data.get();
        // Two more days back puts the end five days ago, before the start.
        day.add(Calendar.DATE, -2);
        full.willPickEndedDate(null);
        dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(full.endAtDate.get().before(full.startDate.get()));
        // The same data object is still shown after idling, so an end before the start fetched and
        // replaced nothing.
        assertSame(shown, chart.data.get());
    }
}
