/*
 * Parses and writes timestamps in the "/Date(millis offset)/" wire form, falling back to the
 * pattern-based SimpleDateFormat parse when a string is not in that form. The private parse serves
 * both the overriding parse(String, ParsePosition) and the static helpers. It reports failure
 * through the ParsePosition error index and returns a caller-supplied fallback date. Static format
 * reuses one shared instance under its lock.
 */
package tc.base.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UTCDateTimeFormat extends SimpleDateFormat {

  @NonNull
  public static final String DEFAULT_DATE_FORMAT = "yyyy/MM/dd";
  @NonNull
  public static final String DEFAULT_DATETIME_FORMAT = DEFAULT_DATE_FORMAT + " HH:mm:ss";
  @NonNull
  public static final String SHORT_DATETIME_FORMAT = "MM/dd HH:mm";
  @NonNull
  public static final String DEFAULT_TIME_FORMAT = "HH:mm";
  @NonNull
  public static final String SHORT_DATE_FORMAT = "yy/MM/dd";
  /**
   * These markers frame the wire form that toUTCTimeString writes and the private parse reads.
   */
  @NonNull
  private static final String UTC_ENDED = ")/";
  @NonNull
  private static final String UTC_START = "/Date(";
  /**
   * Shared by every format() call, which reapplies its pattern each time while holding its lock.
   */
  @NonNull
  private static final SimpleDateFormat default_formatter =
      new UTCDateTimeFormat(DEFAULT_TIME_FORMAT, Locale.CHINA);

  public UTCDateTimeFormat() {
    super();
  }

  public UTCDateTimeFormat(@NonNull String pattern) {
    super(pattern);
  }

  public UTCDateTimeFormat(@NonNull String template, @NonNull Locale locale) {
    super(template, locale);
  }

  /**
   * The wire form is tried first. A failed attempt leaves the position index where it was, so the
   * pattern parse starts from the same place. The error index is reset first, so callers see only
   * the pattern parse's result.
   */
  @Override
  public Date parse(@NonNull String string, @NonNull ParsePosition position) {
    Date date = parse(string, null, position);
    if (position.getErrorIndex() != -1) {
      //如果不能由UTC字符串转换，就按常规格式转换
      position.setErrorIndex(-1);
      date = super.parse(string, position);
    }
    return date;
  }

  /**
   * An unparseable stamp falls back to new Date(), so the current time is formatted instead.
   */
  public static final String parse(@NonNull String UTCTimeStamp, String formatString) {
    return format(parse(UTCTimeStamp, new Date(), new ParsePosition(0)), formatString);
  }

  public static final Date parse(@NonNull String UTCTimeStamp, Date fallback) {
    return parse(UTCTimeStamp, fallback, new ParsePosition(0));
  }

  /**
   * Example: "/Date(1500000000000+0800)/" yields the digits 1500000000000, and the rest, "+0800",
   * becomes zone ID "GMT+0800". The error index marks where parsing stopped: the start index if
   * "/Date(" is missing, just past it if ")/" is missing, and the digit start if no digits follow.
   */
  private static Date parse(@NonNull String UTCTimeStamp, Date fallback,
      @NonNull ParsePosition position) {
    int index = position.getIndex();
    if (TextUtils.isEmpty(UTCTimeStamp) || (index < 0) || (index > UTCTimeStamp.length())) {
      position.setErrorIndex(index);
      return fallback;
    }
    String s = UTCTimeStamp;
    int start = s.indexOf(UTC_START, index);
    if (start < 0) {
      position.setErrorIndex(index);
      return fallback;
    }
    start += UTC_START.length();
    int ended = s.indexOf(UTC_ENDED, start);
    if (ended < 0) {
      position.setErrorIndex(start);
      return fallback;
    }
    // The digit run ends at the first non-digit, which is where the zone suffix begins.
    for (index = start; index < ended; index++) {
      char c = s.charAt(index);
      if (!Character.isDigit(c)) {
        break;
      }
    }
    long milliseconds;
    try {
      milliseconds = Long.valueOf(s.substring(start, index));
    } catch (Exception e) {
      position.setErrorIndex(index);
      return fallback;
    }
    String zoneID = "GMT" + s.substring(index, ended);
    TimeZone timezone;
    // getTimeZone returns GMT for an unknown ID, so a bad suffix does not fail. The raw offset is
    // then mapped to the first zone ID with that offset. Only the Calendar's zone changes; getTime
    // returns the same instant either way.
    try {
      timezone = TimeZone.getTimeZone(zoneID);
      int offset = timezone.getRawOffset();
      String[] ids = TimeZone.getAvailableIDs(offset);
      if (ids.length > 0) {
        timezone = TimeZone.getTimeZone(ids[0]);
      }
    } catch (Exception e) {
      position.setErrorIndex(index);
      return fallback;
    }
    // On success the position moves past ")/", as ParsePosition callers expect.
    position.setIndex(ended + UTC_ENDED.length());
    Calendar cal = Calendar.getInstance(timezone);
    cal.setTimeInMillis(milliseconds);
    return cal.getTime();
  }

  @NonNull
  public static final String getCurrentUTCTimeString() {
    // Appending "" turns the returned CharSequence into a String.
    return toUTCTimeString(new Date()) + "";
  }

  /**
   * The offset comes from the default zone at the current moment, not at date. Example: a zone at
   * +8 hours with no DST gives 480 minutes, written as "+0800". An offset of -330 minutes gives 5
   * hours and 30 minutes, written as "-0530".
   */
  @NonNull
  public static final CharSequence toUTCTimeString(@NonNull Date date) {
    StringBuilder sb = new StringBuilder(UTC_START);
    sb.append(date.getTime());
    Calendar cal = Calendar.getInstance();
    int offset = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / (60 * 1000);
    if (offset < 0) {
      sb.append('-');
    } else {
      sb.append('+');
    }
    int offsetMinute = Math.abs(offset % 60);
    int offsetHour = Math.abs(offset / 60);
    sb.append(String.format(Locale.US, "%02d%02d", offsetHour, offsetMinute));
    sb.append(UTC_ENDED);
    return sb;
  }

  /**
   * A null date gives an empty string without taking the lock. An invalid pattern fails in
   * applyPattern outside the try, so only failures of format itself are rewrapped with the date
   * and pattern.
   */
  @NonNull
  public static final String format(Date date, @NonNull String format) {
    String s;
    if (date == null) {
      s = "";
    } else {
      synchronized (default_formatter) {
        default_formatter.applyPattern(format);
        try {
          s = default_formatter.format(date);
        } catch (Exception e) {
          throw new RuntimeException("failed to format " + date + " with " + format, e);
        }
      }
    }
    return s;
  }
}
