/*
 * Date formatting and parsing with shared formats, plus relative-time text for past timestamps.
 */
package aldevel.appbase.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static final SimpleDateFormat TOTAL_DATE_TIME_6 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat YEAR = new SimpleDateFormat("yyyy", Locale.getDefault());
    public static final SimpleDateFormat MONTH_DAY = new SimpleDateFormat("MM-dd", Locale.getDefault());
    private static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static String getTime(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /**
     * 解析失败（含null）返回0
     */
    public static long getTime(String time, SimpleDateFormat format) {
        try {
            // Catching Exception covers both a ParseException and a null input.
            return format.parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 刚刚 / x分钟前 / x小时前 / x天前（30天内），更早显示日期
     */
    public static String getTimeAgoDynamic(long millis) {
        // Whole seconds elapsed; a future time gives a negative delta, which falls into the first
        // branch.
        long delta = (System.currentTimeMillis() - millis) / 1000;
        if (delta < 60) {
            return "刚刚";
        } else if (delta < 3600) {
            // Integer division floors the result: 150 s gives 2 and 3599 s gives 59.
            return delta / 60 + "分钟前";
        } else if (delta < 86400) {
            return delta / 3600 + "小时前";
        } else if (delta < 30 * 86400) {
            // Covers up to 29 days; at 30 days or more the date is shown instead.
            return delta / 86400 + "天前";
        }
        // The date uses yyyy-MM-dd in the default locale.
        return DATE.format(new Date(millis));
    }
}
