/*
 * Formats durations and message timestamps as text, mostly with Chinese labels, through shared
 * static SimpleDateFormat instances. The duration formats are set to UTC, so a millisecond count
 * prints as elapsed time, while the clock and date formats keep the default zone. getTimeDivider
 * labels a timestamp by its day distance from Config's server time, worked out by
 * getDayOffsetToday, and then appends the HH:mm clock text.
 */
package cn.telbevik.im.kotlin.ui.impl.utils;

import cn.telbevik.rtc.sdk.net.router.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class TimeUtilKt {
    private static final SimpleDateFormat minuteFormat = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss");
    private static final SimpleDateFormat hourMinuteSecondFormat = new SimpleDateFormat("HH:mm:ss");
    private static final SimpleDateFormat minuteSecondFormatCN = new SimpleDateFormat("mm分ss秒");
    private static final SimpleDateFormat hourMinuteSecondFormatCN = new SimpleDateFormat("HH小时mm分ss秒");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private static final SimpleDateFormat monthDateFormat = new SimpleDateFormat("MM月dd日");
    private static final String[] weekDays = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    static {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        minuteSecondFormat.setTimeZone(utc);
        hourMinuteSecondFormat.setTimeZone(utc);
        minuteSecondFormatCN.setTimeZone(utc);
        hourMinuteSecondFormatCN.setTimeZone(utc);
    }

    public static final String formatTime(long time) {
        // Converts milliseconds to whole hours only to pick the pattern; the duration formats
        // use UTC, so the local offset does not shift the printed duration.
        long millis = time / (long) 1000;
        long m = millis / (long) 60;
        long h = m / (long) 60;
        String formatted;
        // 3,725,000 ms gives h 1 and prints 01:02:05, while 125,000 ms prints 02:05; HH is the
        // hour of day, so 25 hours prints 01:00:00.
        if (h > 0L) {
            formatted = hourMinuteSecondFormat.format(Long.valueOf(time));
        } else {
            formatted = minuteSecondFormat.format(Long.valueOf(time));
        }

        return formatted;
    }

    // time 以秒为单位
    public static final String formatTimeCN(long time) {
        // millis holds whole minutes here. 3725 s gives 62 minutes, h 1 and 01小时02分05秒; 125 s
        // gives 02分05秒; 45 s falls through to 45秒.
        long millis = time /  (long) 60;
        long h = millis / (long) 60;
        // The UTC formats take milliseconds, so the seconds are scaled by 1000.
        long timeMillis = time * 1000L;
        String formatted;
        if (h > 0L) {
            formatted = hourMinuteSecondFormatCN.format(Long.valueOf(timeMillis));
        } else if (millis > 0L) {
            formatted = minuteSecondFormatCN.format(Long.valueOf(timeMillis));
        } else {
            formatted = time + "秒";
        }
        return formatted;
    }

    private static long timeOffset;

    // 相对服务器当天的天数差（按本地时区划分日期）
    private static final long getDayOffsetToday(Date date) {
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = calendar.getTimeZone();
        // Both instants are shifted by the zone's raw offset, which leaves out daylight saving,
        // and then divided into whole days. In UTC+8, a server time of 10:00 and a date at 23:00
        // on the previous local day give -1.
        int rawOffset = timeZone.getRawOffset();
        long today = (Config.INSTANCE.getServerTime() + (long) rawOffset) / (long) 86400000;
        long day = (date.getTime() + (long) rawOffset) / (long) 86400000;
        return day - today;
    }

    public static final String getTimeDivider(long serverTime) {
        Date date = new Date(serverTime);
        String timeText = minuteFormat.format(Long.valueOf(serverTime));
        StringBuilder stringBuilder = new StringBuilder();
        long dayOffset = getDayOffsetToday(date);
        String dayText;
        // +2 and +1 become 后天 and 明天, 0 gives no label, -1 is 昨天 and -2 to -6 use the weekday
        // name. Any other offset prints the date, with the year only when it differs from the
        // server's year.
        if (dayOffset == 2L) {
            dayText = "后天";
        } else if (dayOffset == 1L) {
            dayText = "明天";
        } else if (dayOffset == 0L) {
            dayText = "";
        } else if (dayOffset == -1L) {
            dayText = "昨天";
        } else if (dayOffset != -2L && dayOffset != -3L && dayOffset != -4L && dayOffset != -5L && dayOffset != -6L) {
            Date serverDate = new Date(Config.INSTANCE.getServerTime());
            // Date.getYear compares years in the default zone, so a timestamp 3 days ahead in the
            // same year still prints MM月dd日.
            if ((serverDate.getYear() - date.getYear()) == 0) {
                dayText = monthDateFormat.format(Long.valueOf(serverTime));
            } else {
                dayText = dateFormat.format(Long.valueOf(serverTime));
            }
        } else {
            dayText = getWeekDay(date);
        }

        // A space separates label and clock only when a label exists: today at 14:05 stays 14:05,
        // while a timestamp four days back gives a weekday name, a space, then the clock.
        boolean notEmpty = dayText.length() > 0;
        byte appendSpace = 0;
        if (notEmpty) {
            appendSpace = 1;
        }

        if (appendSpace != 0) {
            dayText = dayText + " ";
        }
        stringBuilder.append(dayText);
        stringBuilder.append(timeText);
        return stringBuilder.toString();
    }

    private static final String getWeekDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar field 7 is DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so
        // subtracting 1 indexes weekDays starting at 星期日.
        return weekDays[calendar.get(7) - 1];
    }
}
