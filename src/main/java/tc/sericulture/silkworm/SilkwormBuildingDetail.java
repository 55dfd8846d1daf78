/*
 * Holds a building summary parsed by fastjson and provides a data-binding adapter that turns a
 * comma-separated string into a drop-down list on a view. The constructor replaces absent strings
 * with empty text and absent IDs with 0, and formats temperature and humidity readings with their
 * device units. setListPopup stores a ListPopupWindow in the view's tag under
 * R.id.action_show_more_task and installs the shared toggleListPopup listener. On each click the
 * listener reads that tag back, so both must be set for the toggle to work.
 */
package tc.sericulture.silkworm;

import android.databinding.BindingAdapter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Locale;

import tc.base.Application;
import tc.base.DeviceType;
import tc.sericulture.base.R;

@SuppressWarnings("unused")
public final class SilkwormBuildingDetail {
    /**
     * A single stateless listener serves every view bound by setListPopup, because it finds its
     * popup only through the view tag.
     */
    private static final View.OnClickListener toggleListPopup = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Object tag = v.getTag(R.id.action_show_more_task);
            // When the tag holds no popup, for example after the bound text became empty, the
            // listener detaches itself, so later clicks on that view do nothing.
            if (tag instanceof ListPopupWindow) {
                final ListPopupWindow popup = (ListPopupWindow) tag;
                if (popup.isShowing()) {
                    popup.dismiss();
                } else {
                    popup.show();
                }
            } else
                v.setOnClickListener(null);
        }
    };

    public final CharSequence responsible;
    public final CharSequence operators;
    public final CharSequence batchNum;
    public final int surveillanceID;
    public final boolean online;
    public final CharSequence temperature, humidity;

    @JSONCreator
    public SilkwormBuildingDetail(@JSONField(name = "BanZhang") String responsible,
                                  @JSONField(name = "CaoZuoYuan") String operator,
                                  @JSONField(name = "BatchNum") String batchNum, @JSONField(name = "Temperature") String temperature,
                                  @JSONField(name = "Humidity") String humidity,
                                  @JSONField(name = "DeviceID") Integer surveillanceID, @JSONField(name = "ContactStatus") Integer online) {
        this.responsible = responsible == null ? "" : responsible;
        this.operators = operator == null ? "" : operator;
        this.batchNum = batchNum == null ? "" : batchNum;
        this.surveillanceID = surveillanceID == null ? 0 : surveillanceID;
        // Only a ContactStatus equal to 1 means online; null or any other value gives false.
        this.online = online != null && online == 1;
        // An empty or unparseable reading becomes empty text. A Temperature of "25.46" becomes
        // "25.5" followed by the air-temperature default unit.
        this.temperature = format(temperature, "%2.1f", DeviceType.AirTemperature.defaultUnit);
        this.humidity = format(humidity, "%2.0f", DeviceType.AirHumidity.defaultUnit);
    }

    /**
     * Returns "" for null, empty, non-numeric or NaN input, swallowing the parse exception.
     * Otherwise it formats with the China locale and appends unit, so "63.7" with "%2.0f" becomes
     * "64" plus the unit.
     */
    private static String format(String number, String format, String unit) {
        if (TextUtils.isEmpty(number))
            return "";
        String result = "";
        try {
            float value = Float.parseFloat(number);
            if (!Float.isNaN(value))
                result = String.format(Locale.CHINA, format, value).concat(unit);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Adapter for the listPopup binding attribute. Null or empty text only clears the tag, and the
     * popup is then dropped at the next click through toggleListPopup.
     */
    @BindingAdapter("listPopup")
    public static final void setListPopup(@NonNull final View view, final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setTag(R.id.action_show_more_task, null);
            return;
        }

        // Each comma-separated piece becomes one row, so "a,b" gives two rows. String.split drops
        // trailing empty pieces, so "a,b," also gives two.
        final String[] list = String.valueOf(text).split(",");
        final ListAdapter adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, list);
        final ListPopupWindow popup = new ListPopupWindow(view.getContext());
        popup.setAdapter(adapter);
        popup.setAnchorView(view);
        popup.setContentWidth(Application.appResources().getDimensionPixelSize(R.dimen.tc_96dp));
        popup.setHeight(ListPopupWindow.WRAP_CONTENT);
        popup.setModal(true);
        // Drop-down gravity is set only on API 19 and later; older devices keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            //noinspection ResourceType
            popup.setDropDownGravity(Gravity.END);
        // Picking a row closes the popup and does nothing else with the chosen position.
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
            }
        });
        // The popup goes into the tag before the listener is installed, so the first click finds
        // it. Rebinding replaces any earlier popup.
        view.setTag(R.id.action_show_more_task, popup);
        view.setOnClickListener(toggleListPopup);
    }
}
