/*
 * Keeps the start and end of a task as observable Dates that both begin at the moment the activity
 * is created. Four XML click handlers route to two helpers. Each helper seeds a Calendar from the
 * field's current value and writes a whole new Date back into that same field when the dialog is
 * confirmed.
 */
package tc.sericulture.task.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.databinding.ObservableField;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Base of the task submit screens: the start and end times that the user picks. Picking a date
 * keeps the time of day, and picking a time keeps the date.
 */
@SuppressWarnings("WeakerAccess")
public abstract class BaseTaskSubmitActivity extends AppCompatActivity {

    @Keep
    public final ObservableField<Date> startTime = new ObservableField<>(new Date());
    @Keep
    public final ObservableField<Date> endedTime = new ObservableField<>(new Date());

    protected void willPickDate(@NonNull final ObservableField<Date> field, @NonNull final String title) {
        final Calendar calendar = Calendar.getInstance();
        // Seeding from the field opens the dialog on the current value, and it is why the fields
        // not being picked carry over.
        calendar.setTime(field.get());
        final DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(final DatePicker view, final int year, final int month, final int day) {
                // The picker's month is zero-based like Calendar's, so it passes straight through.
                // Hour, minute, seconds and milliseconds stay as they were.
                calendar.set(year, month, day);
                field.set(calendar.getTime());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }

    protected void willPickTime(@NonNull final ObservableField<Date> field, @NonNull final String title) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(field.get());
        // The trailing true opens the time dialog in 24-hour mode.
        final TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(final TimePicker view, final int hour, final int minute) {
                // Only hour and minute change: picking 14:30 over a value of 09:05:40 gives
                // 14:30:40 on the same day.
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                field.set(calendar.getTime());
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        dialog.setTitle(title);
        dialog.show();
    }

    /* XML handlers of the time texts */

    @Keep
    public void willPickStartDate(@NonNull final View view) {
        // Each handler only chooses the field and the dialog title; the clicked view is not used.
        willPickDate(startTime, "开始日期");
    }

    @Keep
    public void willPickStartTime(@NonNull final View view) {
        willPickTime(startTime, "开始时间");
    }

    @Keep
    public void willPickEndedDate(@NonNull final View view) {
        willPickDate(endedTime, "结束日期");
    }

    @Keep
    public void willPickEndedTime(@NonNull final View view) {
        willPickTime(endedTime, "结束时间");
    }
}
