/*
 * Immutable pest report record created by fastjson from one reply item. Its toString gives the
 * single display line that MulberryPlotItemHolder joins with the others.
 */
package tc.sericulture.mulberry;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

import tc.base.utils.UTCDateTimeFormat;

public final class MulberryPlotPestReportRecord {
    @JSONField
    public final int SubmitUserID;
    @JSONField
    public final String NickName;
    @JSONField
    public final int KeyID;
    @JSONField
    public final String KeyName;
    @JSONField
    public final long RealEndTime;
    @JSONField
    public final int Data;
    @JSONField
    public final String UnitName;

    @JSONCreator
    protected MulberryPlotPestReportRecord(
            @JSONField(name = "SubmitUserID") final int submitUserID,
            @JSONField(name = "NickName") final String nickName,
            @JSONField(name = "KeyID") final int keyID,
            @JSONField(name = "KeyName") final String keyName,
            @JSONField(name = "RealEndTime") final String realEndTime,
            @JSONField(name = "Data") final Float data,
            @JSONField(name = "UnitName") final String unitName
    ) {
        SubmitUserID = submitUserID;
        // A missing nickname becomes the text "null", which toString checks for.
        NickName = String.valueOf(nickName);
        KeyID = keyID;
        KeyName = String.valueOf(keyName);
        // A missing or unparsable end time falls back to the epoch, 0 ms.
        RealEndTime = UTCDateTimeFormat.parse(realEndTime, new Date(0)).getTime();
        // A missing amount becomes 0, and fractions are cut toward zero, e.g. 2.7 gives 2.
        Data = data == null ? 0 : data.intValue();
        // When the server sends no unit, this default unit text is used.
        UnitName = unitName == null ? "头" : unitName;
    }

    @Override
    public String toString() {
        // Builds nickname, the found text, the pest name, the amount and the unit, e.g. 3 plus the
        // unit. The nickname is dropped when it is null, empty or the text "null".
        return NickName == null || NickName.isEmpty() || NickName.equals("null")
                ? "发现" + KeyName + Data + UnitName
                : NickName + "发现" + KeyName + Data + UnitName;
    }
}
