/*
 * Alert rule for one device type, parsed by fastjson from DeviceTypeID, PropertyOperator and
 * PropertyValue and shown as a short condition text.
 */
package tc.sericulture.silkworm;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public final class SilkwormRoomDeviceAlert {
    @JSONField
    public final int DeviceTypeID;
    @JSONField
    public final String PropertyOperator;
    @JSONField
    public final String PropertyValue;

    @JSONCreator
    protected SilkwormRoomDeviceAlert(@JSONField(name = "DeviceTypeID") int DeviceTypeID,
                                   @JSONField(name = "PropertyOperator") String PropertyOperator,
                                   @JSONField(name = "PropertyValue") String PropertyValue) {
        this.DeviceTypeID = DeviceTypeID;
        this.PropertyOperator = PropertyOperator;
        this.PropertyValue = PropertyValue;
    }

    @Override
    public String toString() {
        // A rule with a null or empty value shows as empty text. Otherwise the operator comes
        // before the value, so ">" and "30" give ">30"; a null operator prints as "null".
        if (TextUtils.isEmpty(PropertyValue))
            return "";
        else
            return PropertyOperator + PropertyValue;
    }
}
