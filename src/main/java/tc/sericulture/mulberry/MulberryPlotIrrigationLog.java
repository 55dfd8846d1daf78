/*
 * Parses one irrigation operation record: its two timestamps become epoch milliseconds plus a
 * display range, and LastTime becomes text.
 */
package tc.sericulture.mulberry;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tc.base.utils.UTCDateTimeFormat;

/**
 * 桑园看护 - 灌溉记录
 */
public final class MulberryPlotIrrigationLog {
    @NonNull
    public final CharSequence time;

    @NonNull
    public final CharSequence text;

    public final long startTime;
    public final long endedTime;

    @JSONCreator
    public MulberryPlotIrrigationLog(@JSONField(name = "OperateTime0") String startTime, @JSONField(name = "OperateTime1") String endedTime, @JSONField(name = "LastTime") String text) {
        // new Date() is passed to UTCDateTimeFormat.parse as the fallback value; the end time
        // below is parsed the same way.
        Date startDate = UTCDateTimeFormat.parse(startTime, new Date());
        DateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.CHINA);

        String start = dateFormat.format(startDate);
        Date endedDate = UTCDateTimeFormat.parse(endedTime, new Date());
        String[] ended = dateFormat.format(endedDate).split(" ");
        String time;
        // On the same day, start "05/12 08:30" and end "05/12 10:00" give "05/12 08:30 - 10:00".
        // Across days the end date is kept, as in "05/12 23:00 - 05/13 01:00".
        if (start.contains(ended[0]))
            time = start + " - " + ended[1];
        else
            time = start + " - " + ended[0] + " " + ended[1];

        this.startTime = startDate.getTime();
        this.endedTime = endedDate.getTime();
        this.time = time;
        // A null LastTime becomes the string "null".
        this.text = String.valueOf(text);
    }

}
