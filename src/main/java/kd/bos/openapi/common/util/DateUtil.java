/*
 * Formats, parses, truncates and compares java.util.Date values, and turns request timestamps into
 * Instants. The truncation methods format a date with a coarser pattern, append the zero padding
 * from the ZERO_ constants, and parse the result back with the minute pattern, so all of their
 * work happens in the JVM's default time zone. For timestamps, parseAsInstant accepts epoch
 * milliseconds, ISO offset date-times or a local date-time pattern, and checkTimeRange rejects
 * instants too far from now. Both report bad input as an OpenApiException with Data_Invalid.
 */
package kd.bos.openapi.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Calendar;
import java.util.Date;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.constant.MultiLangEnumBridge;
import kd.bos.openapi.common.exception.OpenApiException;
import kd.bos.util.StringUtils;

public class DateUtil {

    public static final String FORMAT_MONTH = "yyyy-MM";
    public static final String FORMAT_DAY = "yyyy-MM-dd";
    public static final String FORMAT_HOUR = "yyyy-MM-dd HH";
    public static final String FORMAT_MIN = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";
    /**
     * Suffixes that pad a truncated string back to second precision; for example, FORMAT_HOUR
     * output plus ZERO_HOUR_SEC gives the full FORMAT_SECOND shape.
     */
    public static final String ZERO_SEC = ":00";
    public static final String ZERO_HOUR_SEC = ":00:00";
    public static final String ZERO_DAY_HOUR_SEC = " 00:00:00";
    public static final String ZERO_MONTH_DAY_HOUR_SEC = "-01 00:00:00";

    public static final String FORMAT_SECOND_2 = "yyyyMMddHHmmss";

    /**
     * Convert date to String by format, without params checking
     *
     * @param format String
     * @param date   Date
     * @return String
     */
    public static String convertToStr(String format, Date date) {
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state and
        // must not be shared across threads in these static methods.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    /**
     * Convert String to date by format
     *
     * @param dateStr String
     * @param pattern String
     * @return Date
     * @throws ParseException
     */
    public static Date convertToDate(String dateStr, String pattern) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.parse(dateStr);
    }
    public static Date getDateWithoutSec(Date date) throws ParseException {
        // Formatting to minutes drops the seconds and milliseconds, so 10:42:37.5 becomes
        // 10:42:00.000 in the default zone.
        return convertToDate(convertToStr(FORMAT_MIN, date) + ZERO_SEC);
    }

    public static Date getDateWithoutMinute(Date date) throws ParseException {
        return convertToDate(convertToStr(FORMAT_HOUR, date) + ZERO_HOUR_SEC);
    }

    public static Date getDateWithoutHour(Date date) throws ParseException {
        return convertToDate(convertToStr(FORMAT_DAY, date) + ZERO_DAY_HOUR_SEC);
    }

    public static Date getDateWithFirstDay(Date date) throws ParseException {
        // Any day in a month formats as yyyy-MM and gains -01 00:00:00, so it parses as midnight
        // on the first of that month.
        return convertToDate(convertToStr(FORMAT_MONTH, date) + ZERO_MONTH_DAY_HOUR_SEC);
    }

    private static Date convertToDate(String dateStr) throws ParseException {
        // parse(String) stops once the pattern has matched, so the seconds text that callers
        // append is ignored; the result stays exact because that dropped text is always zero.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_MIN);
        return simpleDateFormat.parse(dateStr);
    }

    /**
     * 获取时间
     */
    public static Date getTime(String datetimeString) {
        try {
            // The string must be decimal epoch milliseconds. Null, blank or non-numeric input
            // makes parseLong throw, and every Throwable is reported as Data_Invalid.
            return new Date(Long.parseLong(datetimeString));
        } catch (Throwable e) {
            throw new OpenApiException(ApiErrorCode.Data_Invalid, new MultiLangEnumBridge("参数错误:timestamp时间格式错误。", "DateUtil_1", "bos-open-common").loadKDString());
        }
    }

    /**
     * 把日期根据类型加上指定的时间
     *
     * @param date          日期
     * @param calendarField 需要操作的日期的类型，比如Calendar.Date 1 为 操作年  2为月
     * @param amount        需要变分多少  -1为减 1年或1月
     */
    public static Date getDateAdd(Date date, int calendarField, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add recomputes the larger fields, and negative amounts subtract. Adding one
        // month to day 31 clamps to that month's last day. The calendar uses the default zone and
        // locale.
        calendar.add(calendarField, amount);
        return calendar.getTime();
    }

    /**
     * 获取时间戳
     */
    public static Long getTimeAt8AM(Date date) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = simpleDateFormat.format(date);
        // Keeps the calendar day of the date as seen in the default zone, then returns the epoch
        // milliseconds of 08:00:00 on that day in the same zone.
        String time = format + " 08:00:00";
        SimpleDateFormat simplefm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simplefm.parse(time).getTime();
    }

    public static Date getMinDate(Date date1, Date date2) {
        // When the two dates are equal, date2 is returned.
        return date1.compareTo(date2) < 0 ? date1 : date2;
    }

    public static boolean isValidInDateTime(Date startDate, Date endDate,Date currentDate){
        // Missing bounds mean the window is not valid, while a missing current date is a caller
        // error and throws.
        if ((startDate==null) || (endDate==null)) {
            return false;
        }

        if (currentDate==null) {
            throw new OpenApiException(ApiErrorCode.Data_Invalid, "The currentDate is null。");
        }

        // Both bounds are inclusive, so a currentDate equal to startDate or endDate counts as
        // inside.
        if ((startDate.compareTo(currentDate) <= 0) && (endDate.compareTo(currentDate) >= 0)){
            return true;
        }
        return false;
    }

    public static Instant parseAsInstant(String timestamp) {
        try {
            // 判断是否为数字形式的时间戳
            Instant requestTime;
            // All-digit strings are epoch milliseconds, so 1000 is one second after the epoch. A
            // digit string too long for a long throws NumberFormatException, which is an
            // IllegalArgumentException and is caught below.
            if (StringUtils.isNumericString(timestamp)) {
                // 按毫秒时间戳解析
                requestTime = Instant.ofEpochMilli(Long.parseLong(timestamp));
            } else {
                // 尝试按 ISO 8601 和 OffsetDateTime 格式解析
                try {
                    // 尝试按 ISO 8601 标准格式解析时间字符串
                    TemporalAccessor temporal = DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(timestamp);
                    // ISO_OFFSET_DATE_TIME needs an explicit offset such as +08:00 or Z, so no
                    // zone has to be assumed. If it fails, the fallback reads yyyy-MM-dd HH:mm:ss
                    // with an optional fraction of up to nine digits after a decimal point and
                    // interprets it in the system default zone.
                    requestTime = Instant.from(temporal);
                } catch (DateTimeParseException e) {
                    // 使用自定义时间格式解析时间字符串
                    requestTime = LocalDateTime.parse(
                                    timestamp,
                                    new DateTimeFormatterBuilder()
                                            .appendPattern("yyyy-MM-dd HH:mm:ss")
                                            .appendFraction(ChronoField.MILLI_OF_SECOND, 0, 9, true)
                                            .toFormatter()
                            )
                            .atZone(ZoneId.systemDefault())
                            .toInstant();

                }
            }
            // The fallback parse is not guarded inside, so its failure reaches the outer catch and
            // becomes Data_Invalid.
            return requestTime;
        } catch (DateTimeParseException | IllegalArgumentException e) {
            throw new OpenApiException(ApiErrorCode.Data_Invalid, ResManager.loadKDString("参数错误:timestamp参数不是正确的日期格式", "SignAuthCheckServiceImpl_9", "bos-open-common", new Object[0]));
        }
    }

    public static void checkTimeRange(Instant requestTime, int rangeMinutes) {
        // 获取当前时间
        long currentTimeMillis = Instant.now().toEpochMilli();
        // The allowed skew is symmetric. A rangeMinutes of 5 allows 300000 ms before or after now,
        // and a difference of exactly that amount still passes.
        long requestTimeMillis = requestTime.toEpochMilli();
        // 检查时间戳是否在当前时间的 rangeMinutes 分钟内
        if (Math.abs(currentTimeMillis - requestTimeMillis) > (rangeMinutes * 60L * 1000)) {
            throw new OpenApiException(ApiErrorCode.Data_Invalid, ResManager.loadKDString("参数错误:timestamp参数不在正确的时间范围。", "SignAuthCheckServiceImpl_10", "bos-open-base", new Object[0]));
        }
    }
}
