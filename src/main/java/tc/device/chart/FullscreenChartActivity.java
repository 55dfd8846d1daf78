/*
 * Hosts a full-screen chart for one device and drives its date range. In onCreate the start and
 * end observables are taken over from the CombinedChartFragment, so each change made here lands in
 * the fragment's own fields, whether it comes from a preset radio button or from the date picker.
 * Picks go through one reused DatePickerDialog whose DatePicker tag names the field to update, and
 * onDateSet writes the chosen day back to that field. The activity also serves as the chart's
 * x-axis formatter, turning hour-count x values into month, day and hour text.
 */
package tc.device.chart;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.lanroza.sericulture.R;
import com.lanroza.sericulture.databinding.ActivityFullscreenChartBinding;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import tc.base.Device;
import tc.device.chart.implementation.ChartDataBaseImplementation;
import tc.device.chart.implementation.LineChartDataImplementation;

public final class FullscreenChartActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, IAxisValueFormatter, RadioGroup.OnCheckedChangeListener {

    private transient ActivityFullscreenChartBinding binding;

    /**
     * The one dialog kept at a time; getDatePickerDialog reuses or replaces it and onDestroy
     * dismisses it.
     */
    private transient Dialog currentPickerDialog;
    private transient CombinedChartFragment fragment;

    @Keep
    @NonNull
    public ObservableField<Date> startDate = new ObservableField<>(new Date());

    @Keep
    @NonNull
    public ObservableField<Date> endAtDate = new ObservableField<>(new Date());

    @Keep
    @NonNull
    public final ObservableList<String> valueTypes = new ObservableArrayList<>();

    @Keep
    @NonNull
    public final ObservableInt selectedValueType = new ObservableInt();

    @Keep
    @NonNull
    public final ObservableInt checkedButtonID = new ObservableInt(R.id.radio_last_7_days);

    /**
     * Scratch calendar for all date arithmetic here; each use sets its time first, so no value
     * carries between calls.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Formats axis labels as month, day and hour; getFormattedValue is its only user.
     */
    private final DateFormat format = new SimpleDateFormat("MM-dd HH时", Locale.CHINA);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Device device = getIntent().getParcelableExtra("");

        binding = ActivityFullscreenChartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        fragment = (CombinedChartFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

        // From here on the activity and the fragment share the same two fields, so the initial
        // range below and later edits reach the fragment.
        startDate = fragment.startDate;
        endAtDate = fragment.endAtDate;

        // Starting range is seven days back from the fragment's end date, matching the preset
        // button checked by default.
        calendar.setTime(endAtDate.get());
        calendar.add(Calendar.DATE, -7);
        startDate.set(calendar.getTime());

        fragment.setXValueFormatter(this);

        // Bound after the fields were swapped, so the layout reads the fragment's fields rather
        // than the ones created at construction.
        binding.setActivity(this);
        setTitle(device.name);
    }

    @Override
    protected void onStart() {
        super.onStart();
        final LineChartDataImplementation impl = fragment.getImpl();
        // Filled only while empty, so returning to the screen does not add the supported types a
        // second time; with no implementation yet the list stays empty and the binding gets null.
        if (impl != null && valueTypes.isEmpty()) valueTypes.addAll(impl.supportedValueTypes);
        binding.setOnItemSelected(impl);
    }

    @Override
    protected void onDestroy() {
        // A picker still showing goes with the screen, so its window does not outlive it.
        if (currentPickerDialog != null) currentPickerDialog.dismiss();
        super.onDestroy();
    }

    @Keep
    public void onBackPressed(@NonNull final View view) {
        onBackPressed();
    }

    @Keep
    public void willPickStartDate(@NonNull final View view) {
        willPickDate(startDate);
    }

    @Keep
    public void willPickEndedDate(@NonNull final View view) {
        willPickDate(endAtDate);
    }

    private DatePickerDialog getDatePickerDialog() {
        DatePickerDialog dialog;

        // An existing date picker is reused; any other dialog is dismissed first so only one is
        // tracked, and the zero date given at creation is replaced by updateDate before showing.
        if (currentPickerDialog instanceof DatePickerDialog) {
            dialog = (DatePickerDialog) currentPickerDialog;
        } else {
            if (currentPickerDialog != null) currentPickerDialog.dismiss();
            dialog = new DatePickerDialog(this, this, 0, 0, 0);
            currentPickerDialog = dialog;
        }

        return dialog;
    }

    private void willPickDate(@NonNull final ObservableField<Date> target) {
        final DatePickerDialog dialog = getDatePickerDialog();

        final DatePicker datePicker = dialog.getDatePicker();
        // The tag is how onDateSet learns which field this pick is for, because the same dialog
        // serves both start and end.
        datePicker.setTag(target);

        calendar.setTime(target.get());
        // Calendar and DatePicker both number months from zero, so the month passes through
        // unchanged.
        dialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        dialog.show();
    }

    @Override
    public void onDateSet(@NonNull final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        // A hand-picked date means no preset applies, so the radio selection is cleared.
        checkedButtonID.set(-1);

        @SuppressWarnings("unchecked") final ObservableField<Date> target = (ObservableField<Date>) datePicker.getTag();
        // Loading the old value first keeps its milliseconds, since set below changes only the
        // fields up to seconds.
        calendar.setTime(target.get());

        // The start snaps to the first second of the chosen day and the end to its last, so
        // picking the same day for both covers that whole day.
        if (target == startDate)
            calendar.set(year, month, dayOfMonth, 0, 0, 0);
        else
            calendar.set(year, month, dayOfMonth, 23, 59, 59);

        target.set(calendar.getTime());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Clearing the group (after a picked date) first reports the button being unchecked, which
        // is no preset: only a checked button counts.
        final int radioId = group.findViewById(checkedId) instanceof RadioButton && ((RadioButton) group.findViewById(checkedId)).isChecked() ? checkedId : -1;
        final int days;
        if (radioId == R.id.radio_last_7_days) {
            days = -7;
        } else if (radioId == R.id.radio_last_15_days) {
            days = -15;
        } else if (radioId == R.id.radio_last_30_days) {
            days = -30;
        } else {
            return;
        }
        // Presets end at the current moment: the 15-day button gives a start fifteen days before
        // now and an end of now.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.DATE, days);
        startDate.set(calendar.getTime());
        endAtDate.set(new Date());
    }

    @Override
    public String getFormattedValue(final float value, final AxisBase axis) {
        // x counts hours from the shared reference instant, so fromXValue turns x 72.0 back into
        // the Date three days after it for formatting.
        return format.format(ChartDataBaseImplementation.fromXValue(value));
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }
}
