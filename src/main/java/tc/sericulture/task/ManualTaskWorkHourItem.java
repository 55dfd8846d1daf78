/*
 * Holds one row of a work-hour form: a worker chosen by index from a shared static user list, a
 * date picked in a DatePickerDialog, and hours typed as text. Data-binding observables hold the
 * editable state. fastjson writes only DataID and the KeyID, CodeID, Data and ExtraID getters.
 * Those getters throw on an out-of-range index or on text that won't parse, so items should pass
 * isValid, or the isValid predicate in an RxJava filter, before they are serialized.
 */
package tc.sericulture.task;

import android.app.DatePickerDialog;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.alibaba.fastjson.annotation.JSONField;

import io.reactivex.functions.Predicate;

import java.util.Calendar;
import java.util.Date;

import tc.base.User;
import tc.base.utils.UTCDateTimeFormat;

public final class ManualTaskWorkHourItem implements DatePickerDialog.OnDateSetListener {
    /**
     * This list is static and shared by every item. selectedUser is an index into it, so changing
     * the list's contents changes which user each item points at.
     */
    @JSONField(serialize = false)
    public static final ObservableList<User> users;

    static {
        users = new ObservableArrayList<>();
    }

    @NonNull
    public static final Predicate<ManualTaskWorkHourItem> isValid;

    static {
        isValid = new Predicate<ManualTaskWorkHourItem>() {
            @Override
            public boolean test(ManualTaskWorkHourItem item) throws Exception {
                return item.isValid();
            }
        };
    }

    @JSONField
    public final int DataID = 0;
    @JSONField(serialize = false)
    public final ObservableInt selectedUser = new ObservableInt();
    @JSONField(serialize = false)
    public final ObservableField<Date> date = new ObservableField<>(new Date());
    @JSONField(serialize = false)
    public final ObservableField<CharSequence> text = new ObservableField<>();
    @JSONField(serialize = false)
    public final CollectDataItem type;

    public ManualTaskWorkHourItem(@NonNull CollectDataItem type) {
        this.type = type;
    }

    @JSONField(name = "KeyID")
    public final int getKeyID() {
        return type.KeyID;
    }

    @JSONField(name = "CodeID")
    public final int getCodeID() {
        // Turns the date into a six-digit year-and-month number. For example, any day in March of
        // a year gives that year followed by 03.
        return Integer.parseInt(UTCDateTimeFormat.format(date.get(), "yyyyMM"));
    }

    @JSONField(name = "Data")
    public final int getData() {
        // Parses the text as a float and then truncates toward zero, so "7.9" sends 7. Empty or
        // non-numeric text throws here.
        return (int) Float.parseFloat(String.valueOf(text.get()));
    }

    @JSONField(name = "ExtraID")
    public final int getExtraID() {
        // Assumes selectedUser is a valid index into users.
        return users.get(selectedUser.get()).userID;
    }

    @JSONField(serialize = false)
    public final boolean isValid() {
        // Returns true only if the index is in range, the user is non-null with a nonzero userID,
        // the text is non-empty and parses to a float that isn't NaN, and the type's KeyID is
        // nonzero. A parse exception just leaves the result false.
        boolean result = false;
        int current = selectedUser.get();
        if (current >= 0 && current < users.size()) {
            User user = users.get(current);
            if (user != null && user.userID != 0) {
                CharSequence input = text.get();
                if (!TextUtils.isEmpty(input)) {
                    try {
                        final float number = Float.parseFloat(String.valueOf(input));
                        if (!Float.isNaN(number) && type.KeyID != 0) {
                            result = true;
                        }
                    } catch (Exception e) {
                        //无法解析的输入视为无效
                    }
                }
            }
        }
        return result;
    }

    @Keep
    public final void willPickDate(@NonNull View button) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date.get());
        DatePickerDialog dialog = new DatePickerDialog(button.getContext(),
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onDateSet(@NonNull DatePicker datePicker, int year, int month, int day) {
        // Only the year, month and day are replaced, so the time of day from the old date is kept.
        // Setting the field notifies the bindings.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date.get());
        calendar.set(year, month, day);
        date.set(calendar.getTime());
    }
}
