/*
 * Android's TimePickerDialog with an extra tag that is copied onto the TimePicker each time the
 * time changes. Code that reads the picker's tag then sees the value last set through setTag.
 */
package tc.base.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TimePicker;

@SuppressWarnings("unused")
public final class TimePickerDialog extends android.app.TimePickerDialog {

    @Nullable
    private transient Object tag;

    public TimePickerDialog(Context context,
                            OnTimeSetListener callBack,
                            int hourOfDay,
                            int minute,
                            boolean is24HourView) {

        super(context, callBack, hourOfDay, minute, is24HourView);
    }

    public final void setTag(@Nullable Object tag) {

        this.tag = tag;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Compares by reference and writes only when the picker holds a different object.
        if (view.getTag() != this.tag) {
            view.setTag(this.tag);
        }
        super.onTimeChanged(view, hourOfDay, minute);
    }
}
