/*
 * Converts loosely typed open-API values into Java primitives, trimmed strings, booleans,
 * BigDecimal and timestamps, and turns throwables into runtime exceptions and readable message
 * text. Dates take two routes: t and its LocalDate/LocalDateTime wrappers pick a pattern with
 * getDateFormat and read the text as server-local time, while validatorDate and
 * convertServerTimeToUtc go through detectDateFormat, adjustTimePrecision and the build*Format
 * helpers, which fix the fraction to a set digit count and can apply a caller-given zone. All
 * methods are static and share only immutable formatters, the log and the ZERO base date for Excel
 * day counts, so no call order is needed. Failures surface as OpenApiException with Data_Invalid,
 * as NumberFormatException, or as rewrapped DateTimeParseException/IllegalArgumentException
 * carrying localized text.
 */
package kd.bos.openapi.common.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.constant.ApiConstant;
import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.exception.OpenApiException;
import kd.sdk.annotation.SdkInternal;

/**
 * 类型转换工具类，提供各种数据类型之间的转换方法
 */
@SdkInternal
public class DataUtil {

    /**
     * Shared logger; in this class only parseJavaDateFormat writes to it, when its first parse
     * attempt falls back or both attempts fail.
     */
    public static Log log = LogFactory.getLog(DataUtil.class);

    /**
     * UTF-8字符集常量
     */
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    /**
     * EEE MMM dd HH:mm:ss zzz yyyy格式常量
     */
    private static final String JAVA_DATE_FORMAT_STRING = "EEE MMM dd HH:mm:ss zzz yyyy";
    /**
     * Built with Locale.ENGLISH so day and month abbreviations such as Thu and Jan parse the same
     * whatever the server locale; its pattern string doubles as the marker detectDateFormat
     * returns for this layout.
     */
    private static final DateTimeFormatter JAVA_DATE_FORMAT = DateTimeFormatter.ofPattern(JAVA_DATE_FORMAT_STRING, Locale.ENGLISH);

    /**
     * 服务器本地时间格式（yyyy-MM-dd HH:mm:ss.SSS）
     */
    private static final DateTimeFormatter SERVER_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Second-precision pattern with no zone suffix; convertServerTimeToUtc uses it whenever an
     * explicit timezone is given, so that output drops any fraction.
     */
    private static final DateTimeFormatter SERVER_TIME_FORMATTER_BY_HEADER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * 短日期格式（yyyy-MM-dd）
     */
    private static final DateTimeFormatter SHORT_DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /**
     * 默认UTC格式（ISO 8601）
     */
    private static final DateTimeFormatter UTC_FORMATTER = DateTimeFormatter.ISO_INSTANT;

    /**
     * 带时区的格式（如 +08:00）
     */
    private static final DateTimeFormatter OFFSET_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    /**
     * 不带时区的ISO格式
     */
    private static final DateTimeFormatter OFFSET_FORMATTER_BY_HEADER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * 类型转换长整数（日期类型会被转换为对应的UTC时间戳的毫秒数）
     */
    public static long l(Object value) {
        // Null and, through the String overload, blank text both map to 0 instead of failing.
        if (value == null) {
            return 0;
        }
        if (value instanceof Long) {
            return (Long) value;
        } else if (value instanceof Number) {
            // Other Numbers narrow through longValue, so fractions are cut toward zero: 2.9
            // becomes 2 and -2.9 becomes -2.
            return ((Number) value).longValue();
        } else if (value instanceof Boolean) {
            return (boolean) value ? 1 : 0;
        } else if (value instanceof Date) {
            // 将 Date 转换为 UTC 时间戳
            Date date = (Date) value;
            // Date, and so Timestamp, yields epoch milliseconds, which do not depend on the server
            // zone.
            return date.getTime(); // 返回 UTC 时间戳
        } else {
            // The String argument makes the compiler pick the private l(String) overload rather
            // than this method, so there is no recursion; text such as "12a" or "3.5" throws
            // NumberFormatException.
            return l(value.toString().trim());
        }
    }

    private static long l(String s) {
        // Callers pass already trimmed text, so whitespace-only input also reaches this empty
        // check and gives 0.
        if (s.length() == 0) {
            return 0;
        }
        return Long.parseLong(s);
    }

    /**
     * 类型转换整数
     */
    public static int i(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            // intValue keeps only the low 32 bits of wider values: a Long of 4294967297 becomes 1.
            return ((Number) value).intValue();
        } else if (value instanceof Boolean) {
            return (boolean) value ? 1 : 0;
        } else {
            // Overload resolution sends the trimmed text to i(String); decimal text such as "3.5"
            // or numbers beyond the int range throw NumberFormatException.
            return i(value.toString().trim());
        }
    }

    private static int i(String s) {
        if (s.length() == 0) {
            return 0;
        }
        return Integer.parseInt(s);
    }

    /**
     * 类型转换字节
     */
    public static byte b(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            // byteValue keeps only the low 8 bits, so 300 becomes 44 and 128 becomes -128.
            return ((Number) value).byteValue();
        } else if (value instanceof Boolean) {
            return (byte) ((boolean) value ? 1 : 0);
        } else {
            // Text goes to b(String), where Byte.parseByte accepts only -128 to 127, so "300"
            // throws instead of wrapping as a Number would.
            return b(value.toString().trim());
        }
    }

    private static byte b(String s) {
        if (s.length() == 0) {
            return 0;
        }
        return Byte.parseByte(s);
    }

    /**
     * 转换字符串，去除首尾空格。无值时返回null
     */
    public static String s(Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof BigDecimal) {
            // toPlainString avoids exponent notation: a BigDecimal written as 1E+3 comes out as
            // "1000", not "1E+3".
            return ((BigDecimal) o).toPlainString();
        }
        String s = o.toString();
        if (s == null) {
            return null;
        }
        s = s.trim();
        // Whitespace-only text collapses to null, so callers can treat blank and missing alike.
        return s.length() == 0 ? null : s;
    }

    /**
     * 与S()的区别是不Trim().
     */
    public static String s2(Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof BigDecimal) {
            return ((BigDecimal) o).toPlainString();
        }
        // No trimming and no blank check: "  " comes back unchanged, where s would give null.
        return o.toString();
    }

    /**
     * 与S2()的区别是会Trim().
     */
    public static String s3(Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof BigDecimal) {
            return ((BigDecimal) o).toPlainString();
        }
        // Trims like s, but blank input gives an empty string instead of null.
        return o.toString().trim();
    }

    /**
     * 转换布尔值（数值非0即为true）. 无值时转换为false.
     * <p>
     * false：false、0、no、off、n、f、failed（忽略大小写）、不同意、拒绝、驳回、否、undefined、disable
     * <p>
     * true：true、1、yes、on、y、t、ok、success（忽略大小写）、同意、通过、是、enable
     * <p>
     * 其他字符串抛出异常
     */
    public static boolean x(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof Number) {
            // Numbers are read through intValue, so fractions are cut first: 0.5 gives false and
            // 1.5 gives true.
            return ((Number) o).intValue() != 0;
        } else {
            // Boolean values are not Numbers and reach this branch as the text "true" or "false".
            String s = o.toString().trim();
            if (s.length() == 0) {
                return false;
            }

            // The English words ignore case, but the localized words from ResManager and
            // "undefined", "disable" and "enable" must match exactly, so "Disable" falls through
            // to the exception.
            if ("false".equalsIgnoreCase(s) || "0".equalsIgnoreCase(s) || "no".equalsIgnoreCase(s) || "off".equalsIgnoreCase(s)
                    || "n".equalsIgnoreCase(s) || "f".equalsIgnoreCase(s) || "failed".equalsIgnoreCase(s)
                    || ResManager.loadKDString("不同意", "DataUtil_0", "bos-open-common", new Object[0]).equals(s) || ResManager.loadKDString("拒绝", "DataUtil_1", "bos-open-common", new Object[0]).equals(s)
                    || ResManager.loadKDString("驳回", "DataUtil_2", "bos-open-common", new Object[0]).equals(s) || ResManager.loadKDString("否", "DataUtil_3", "bos-open-common", new Object[0]).equals(s) || "undefined".equals(s) || "disable".equals(s)) {
                return false;
            }

            if ("true".equalsIgnoreCase(s) || "1".equalsIgnoreCase(s) || "yes".equalsIgnoreCase(s) || "on".equalsIgnoreCase(s)
                    || "y".equalsIgnoreCase(s) || "t".equalsIgnoreCase(s) || "ok".equalsIgnoreCase(s)
                    || "success".equalsIgnoreCase(s) || ResManager.loadKDString("同意", "DataUtil_4", "bos-open-common", new Object[0]).equals(s) || ResManager.loadKDString("通过", "DataUtil_5", "bos-open-common", new Object[0]).equals(s)
                    || ResManager.loadKDString("是", "DataUtil_6", "bos-open-common", new Object[0]).equals(s) || "enable".equals(s)) {
                return true;
            }
            // A word in neither list is rejected instead of guessed: "maybe" throws
            // OpenApiException with Data_Invalid.
            throw new OpenApiException(ApiErrorCode.Data_Invalid, "invalid boolean string '" + s + "'.");
        }
    }

    /**
     * 日期基准：1899-12-30
     */
    private static final Date ZERO = t("1899-12-30");

    /**
     * 获取LocalDate的时间戳。
     * @param localDate 日期对象。
     * @return Timestamp
     */
    public static Timestamp toTimestamp(LocalDate localDate){
        // Null in, null out; a non-null date becomes the first instant of that day in the server's
        // default zone.
        if(localDate == null){
            return null;
        }
        // 获取默认时区
        ZoneId zoneId = ZoneId.systemDefault();
        // 将 LocalDate 转换为ZonedDateTime
        ZonedDateTime zonedDateTime = localDate.atStartOfDay(zoneId);
        // 转换为 Date 对象
        Date date = Date.from(zonedDateTime.toInstant());
        return new Timestamp(date.getTime());
    }

    /**
     * 获取LocalDateTime的时间戳。
     * @param localDateTime 日期对象。
     * @return Timestamp
     */
    public static Timestamp toTimestamp(LocalDateTime localDateTime){
        if(localDateTime == null){
            return null;
        }else{
            // Timestamp.valueOf reads the fields as server-local wall time, so the same
            // LocalDateTime gives different instants on servers in different zones.
            return Timestamp.valueOf(localDateTime);
        }
    }

    /**
     * 根据字符串获取LocalDate
     * @param value 待转换成LocalDate的日期时间字符串，格式可多样
     * @return LocalDate
     */
    public static LocalDate localDate(String value){
        // 根据字符串返回日期时间
        if(value == null){
            return null;
        }
        // Parsing goes through t and back through the server zone, so the date part is that of the
        // local reading: "1970-01-01 23:59:59" stays 1970-01-01.
        LocalDateTime localDateTime = localDateTime(value);
        if(localDateTime == null){
            return null;
        }else{
            return localDateTime.toLocalDate();
        }
    }

    /**
     * 根据字符串获取LocalDateTime
     * @param value 待转换成LocalDateTime的日期时间字符串，格式可多样
     * @return LocalDateTime
     */
    public static LocalDateTime localDateTime(String value){
        // 根据字符串返回日期时间
        if(value == null){
            return null;
        }
        // t returns null only for blank text and throws on formats it cannot classify or parse, so
        // a null result here means blank input.
        Timestamp timestamp = t(value);
        if(timestamp == null){
            return null;
        }else{
            // Converting back with the same default zone that t used restores the parsed
            // wall-clock fields, fraction included.
            Instant instant = timestamp.toInstant();
            // 获取本地时区
            ZoneId zone = ZoneId.systemDefault();
            // 将Instant转换为LocalDateTime
            return LocalDateTime.ofInstant(instant, zone);
        }
    }

    /**
     * 底层转换方法，Object转为Timestamp。
     * @param value 待转换的日期字符串，格式可多样
     * @return Timestamp
     */
    public static Timestamp t(Object value) {
        // Order matters: Timestamp is tested before its superclass Date so the same instance is
        // returned, and Integer or Short values skip the Long branch and reach the string path,
        // where non-negative digits also count as epoch milliseconds. ZERO is itself built through
        // the string branch during class initialisation, so that branch must not read ZERO.
        if (value == null) {
            return null;
        }

        if (value instanceof Timestamp) {// 普通java数据库类型
            return (Timestamp) value;
        } else if (value instanceof Date) {// 普通java日期类型
            return new Timestamp(((Date) value).getTime());
        } else if (value instanceof Long) {// 长整数，当着Unix时间截处理
            return new Timestamp((Long) value);
        } else if (value instanceof Double) {// Excel日期（天数）
            // 8.64E07 is the milliseconds in one day; 1.5 lands 36 hours after ZERO, at noon of
            // the next day, and the cast drops any sub-millisecond remainder.
            double t = (Double) value * 8.64E07;
            return new Timestamp(ZERO.getTime() + (long) t);
        } else {
            String s = value.toString();
            if (s == null) {
                return null;
            }

            s = s.trim();
            if (s.length() == 0) {
                return null;
            }

            // 纯数字（UNIX时间戳，毫秒）
            if (isLong(s)) {
                // Only unsigned digit strings count as timestamps; a leading minus falls through
                // to format detection, and more digits than a long holds make parseLong throw.
                return new Timestamp(Long.parseLong(s));
            } else {// 时间日期格式化
                // getDateFormat throws OpenApiException for text it cannot classify, before any
                // parse is tried.
                String format = getDateFormat(s);
                // Short fractions are padded so the three-digit SSS pattern accepts them:
                // "1970-01-01 10:20:30.5" becomes "1970-01-01 10:20:30.500".
                s = adjustDateString(s, format);
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern(format);
                // Try to parse as LocalDateTime, if it fails, parse as LocalDate
                try {
                    // Patterns with time fields parse here; date-only patterns lack hour fields
                    // and fail, which sends them to the LocalDate branch.
                    LocalDateTime localDateTime = LocalDateTime.parse(s, formatter);
                    return Timestamp.valueOf(localDateTime);
                } catch (Exception e) {
                    // Time-only text is anchored to 1970-01-01, as in validatorDate.
                    if (format.startsWith("HH")) {
                        return Timestamp.valueOf(LocalDateTime.of(LocalDate.of(1970, 1, 1), LocalTime.parse(s, formatter)));
                    }
                    // A date-only result becomes server-local midnight through toTimestamp; if
                    // this parse also fails, its DateTimeParseException goes to the caller.
                    LocalDate localDate = LocalDate.parse(s, formatter);
                    return toTimestamp(localDate);
                }
            }

        }

    }

    /**
     * 调整日期时间字符串
     *
     * @param s      原始字符串
     * @param format 日期格式
     * @return 调整后的字符串
     */
    private static String adjustDateString(String s, String format) {
        // 如果有毫秒部分，但是毫秒不足3位，则补足3位长度
        if (format.endsWith(".SSS")) {
            // i counts the characters after the last dot: for ".5" it is 1, so "000".substring(1)
            // appends "00"; three or more digits are left alone.
            int i = s.length() - s.lastIndexOf('.') - 1;
            if (i < 3) {
                s = s + "000".substring(i);
            }
        }
        return s;
    }

    /**
     * 根据日期/时间的格式，获取对应的格式化对象。
     */
    public static String getDateFormat(String s) {
        String format = null;
        // Each indexOf must be above 0, so a separator at position 0 does not count; 'T' is tested
        // first, so text holding a T never reaches the space branches.
        if (s.indexOf('T') > 0) {// 意味着包含日期和时间
            if (s.indexOf('.') > 0) {
                format = "yyyy-MM-dd'T'HH:mm:ss.SSS";
            } else {
                format = "yyyy-MM-dd'T'HH:mm:ss";
            }
        } else if (s.indexOf(' ') > 0) {// 意味着包含日期和时间
            // Text with a space but neither '-' nor '/' leaves format null and ends in the
            // exception below.
            if (s.indexOf('-') > 0) {
                if (s.indexOf('.') > 0) {
                    format = "yyyy-MM-dd HH:mm:ss.SSS";
                } else {
                    format = "yyyy-MM-dd HH:mm:ss";
                }
            } else if (s.indexOf('/') > 0) {
                if (s.indexOf('.') > 0) {
                    format = "yyyy/MM/dd HH:mm:ss.SSS";
                } else {
                    format = "yyyy/MM/dd HH:mm:ss";
                }
            }
        } else if (s.indexOf('/') > 0) {
            // Date-only tests run after the space test, so "1970/01/01" gets yyyy/MM/dd while
            // "1970/01/01 10:20:30" was already matched above.
            format = "yyyy/MM/dd";
        } else if (s.indexOf('-') > 0) {
            format = "yyyy-MM-dd";
        } else if (s.indexOf(':') > 0) {
            // Colon text without a date gives a time-only pattern, with SSS when a dot is present.
            if (s.indexOf('.') > 0) {
                format = "HH:mm:ss.SSS";
            } else {
                format = "HH:mm:ss";
            }
        }
        if (format != null) {
            return format;
        }

        // Text with none of the recognised separators, such as "1970.01.01", is rejected with
        // Data_Invalid.
        throw new OpenApiException(ApiErrorCode.Data_Invalid, "illegal datetime format, s='" + s + "'.");
    }

    /**
     * 判断字符串是否是长整数形式
     */
    public static boolean isLong(String d) {
        // An empty string skips the loop and returns true, so callers check for blank first;
        // signs, spaces and dots make the result false.
        for (int i = 0, j = d.length(); i < j; i++) {
            char c = d.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * 底层转换方法，Object转为Number。
     */
    public static BigDecimal n(Object value) {
        if (value == null) {
            // Null, blank text and a lone "-" all map to zero instead of failing.
            return BigDecimal.ZERO;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        } else if (value instanceof Boolean) {
            return (boolean) value ? BigDecimal.ONE : BigDecimal.ZERO;
        } else {
            // Other Numbers go through toString, so a Double 0.1 becomes exactly 0.1 rather than
            // its binary expansion.
            String s = value.toString().trim();
            if (s.length() == 0) {
                return BigDecimal.ZERO;
            }

            if (s.indexOf(',') >= 0) {
                // Thousands separators are stripped: "1,234.50" becomes 1234.50; text such as
                // "12a" makes the BigDecimal constructor throw NumberFormatException.
                s = s.replaceAll(",", "");
            }

            if ("-".equals(s)) {
                return BigDecimal.ZERO;
            }

            return new BigDecimal(s);
        }
    }

    /**
     * Throwable向RuntimeException转换
     */
    public static RuntimeException e(Throwable e) {
        // Unchecked exceptions pass through unchanged; Errors are thrown from here instead of
        // returned, so throw e(x) still propagates the Error itself.
        if (e instanceof RuntimeException) {
            return (RuntimeException) e;
        } else if (e instanceof Error) {
            throw (Error) e;
        } else {
            // Checked exceptions are wrapped with Data_Invalid, keeping the original as cause and
            // its message as text; the argument must be non-null.
            return new OpenApiException(e, ApiErrorCode.Data_Invalid, e.getMessage());
        }
    }

    /**
     * Throwable向Exception转换
     */
    public static Exception e2(Throwable e) {
        if (e instanceof Exception) {
            return (Exception) e;
        } else if (e instanceof Error) {
            throw (Error) e;
        } else {
            // Only Throwables that are neither Exception nor Error get here, and e wraps them in
            // an OpenApiException that is returned as an Exception.
            return e(e);
        }
    }

    /**
     * 获取异常的消息文本。
     */
    public static String getMessage(Throwable e) {
        // s trims and maps blank to null, so a missing or whitespace-only message falls back to
        // the class name.
        String s = s(e.getMessage());
        if (s == null) {
            s = e.getClass().getName();
        } else if (e instanceof UnknownHostException) {// 找不到主机
            // An UnknownHostException message is placed into a localized template saying the
            // host's IP address could not be determined.
            s = String.format(ResManager.loadKDString("无法确定主机（%s）的IP地址。", "DataUtil_7", "bos-open-common", new Object[0]), s);
        }
        return s;
    }

    /**
     * 获取异常的详细文本（最详细）。
     */
    public static String toString(Throwable e) {
        if (e == null) {
            return null;
        }

        // The stream writes UTF-8 and is decoded with the same charset below, so non-ASCII
        // messages survive the round trip.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            PrintStream ps = new PrintStream(baos, true, "UTF-8");
            // An OpenApiException with a code gets a localized error-code line first, led by the
            // CRLF passed into the template's %s.
            if (e instanceof OpenApiException) {
                String code = ((OpenApiException) e).getCode();
                if (code != null) {
                    ps.append(String.format(ResManager.loadKDString("%s错误码：", "DataUtil_8", "bos-open-common", new Object[0]), "\r\n")).append(code);
                }
            }
            ps.append("\r\n\r\n");
            e.printStackTrace(ps);
            ps.flush();

            String s = baos.toString("utf-8");
            // The cascade message leads the result and every copy of getMessage(e) is removed from
            // the trace text, so the top message is not printed twice.
            return getCascadeMessage(e) + s.replace(getMessage(e), "");
        } catch (UnsupportedEncodingException err) {
            throw e(err);
        }
    }

    /**
     * 获取异常串联消息
     */
    public static String getCascadeMessage(Throwable e) {
        StringBuilder s = new StringBuilder();
        String message = getMessage(e);
        s.append(message);

        // priorMessage holds only the latest appended message, so a cause is skipped when its text
        // is contained in that one, not in earlier ones.
        String priorMessage = message;
        Set<Throwable> set = new HashSet<Throwable>();
        // set.add returns false once a Throwable repeats, ending the loop on cyclic cause chains;
        // otherwise the loop stops when getCause returns null.
        while (set.add(e) && (e = e.getCause()) != null) {
            message = getMessage(e);

            // ex.getMessage() 为空时，返回ex.getClass().getName()，可能有多层这种
            if (priorMessage.contains(message)) {// 不重复内容
                continue;
            }

            s.append("　// 原因：").append(message);
            priorMessage = message;
        }
        return s.toString();
    }


    /**
     * datetime类型转成string（yyyy/MM/dd HH:mm:ss）
     *
     * @param date
     * @return
     */
    public static String datetimeToString(Date date) {
        // A new SimpleDateFormat per call means no formatter state is shared between threads;
        // output uses the server zone, e.g. "1970/01/01 08:00:00" for epoch 0 on a +08:00 server.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * java基本类型：Integer、Byte、Long、Double、Float、String、Character、Short、Boolean
     *
     * @param object
     * @return true 基本类型
     */
    public static boolean isBaseType(Object object) {
        if (object == null) {
            return false;
        }
        Class clazz = object.getClass();
        // Exact class comparison: BigDecimal, BigInteger, Date and other types return false, as
        // does null above.
        if (clazz.equals(java.lang.Integer.class) ||
                clazz.equals(java.lang.Byte.class) ||
                clazz.equals(java.lang.Long.class) ||
                clazz.equals(java.lang.Double.class) ||
                clazz.equals(java.lang.Float.class) ||
                clazz.equals(java.lang.String.class) ||
                clazz.equals(java.lang.Character.class) ||
                clazz.equals(java.lang.Short.class) ||
                clazz.equals(java.lang.Boolean.class)) {
            return true;
        }
        return false;
    }

    /**
     * timezoneMode = false使用
     * 日期类型转换与标准化,兼容原本时区模式，增加精度至毫秒
     * @param value          待转换的日期字符串
     * @param timezone       已注册的时区
     * @return 转换后的日期对象（Timestamp或Date）
     */
    public static Object validatorDate(Object value, String timezone) {
        // Known date objects are converted first; anything else, a Long included, goes through its
        // toString text, where digit strings are epoch milliseconds and other text is parsed,
        // optionally in the given zone.
        try {
            if (value == null) {
                return null;
            }
            // 第一步：转换已知类型
            Timestamp knownTypeResult = convertKnownDateTypes(value);
            if (knownTypeResult != null) {
                return knownTypeResult;
            }
            // 第二部：处理字符串类型
            return processStringValue(value.toString(), timezone);
        } catch (DateTimeParseException e) {
            // A DateTimeParseException is rethrown with a localized message carrying the input,
            // the parsed text and the error index, with the original as cause.
            throw new DateTimeParseException(ResManager.loadKDString("日期格式不匹配：%1$s;%2$s;%3$s;%4$s", "OpenAPITimeZone4", "bos-open-common",
                    value,e.getParsedString(),e.getErrorIndex(),e), e.getParsedString(), e.getErrorIndex(), e);
        } catch (IllegalArgumentException e){
            // IllegalArgumentException, which also covers NumberFormatException from an overlong
            // digit string and the zone and format errors below, is rewrapped the same way; other
            // exceptions propagate unchanged.
            throw new IllegalArgumentException(ResManager.loadKDString("日期解析失败:%1$s;%2$s;", "OpenAPITimeZone5", "bos-open-common",
                    value,e), e);
        }catch (Exception e){
            throw e;
        }
    }

    /** 第一步：转换已知类型
     * @param value 待转换日期类型的值
     * @return 转换后的时间类型 Timestamp
     */
    private static Timestamp convertKnownDateTypes(Object value) {
        // 处理 Timestamp 类型
        if (value instanceof Timestamp) {
            return (Timestamp) value;
        }
        // 处理 Date 类型
        if (value instanceof Date) {
            return new Timestamp(((Date) value).getTime());
        }
        // 处理 LocalDateTime 类型
        if (value instanceof LocalDateTime) {
            // LocalDateTime and LocalDate are read as server-local wall time; a LocalDate becomes
            // that day's midnight.
            return Timestamp.valueOf((LocalDateTime) value);
        }
        // 处理 LocalDate 类型
        if (value instanceof LocalDate) {
            return Timestamp.valueOf(((LocalDate) value).atStartOfDay());
        }
        // 处理 OffsetDateTime 类型
        if (value instanceof OffsetDateTime) {
            // OffsetDateTime carries its own offset, so its instant is exact whatever the server
            // zone.
            return Timestamp.from(((OffsetDateTime) value).toInstant());
        }
        // 处理 Excel 日期类型（Double）
        if (value instanceof Double) {
            // Only Double counts as an Excel-style day count; Float, Integer and other Numbers
            // take the string route.
            return convertDoubleToTimestamp((Double) value);
        }
        // 如果不是上面的类型，返回 null，继续以字符串方式处理
        return null;
    }

    /**
     * 处理 Double 类型的日期转换
     */
    private static Timestamp convertDoubleToTimestamp(Double value) {
        // Days become milliseconds at 8.64E07 per day, cast toward zero, then are added to ZERO:
        // 2.0 gives 1900-01-01 at local midnight.
        long millis = (long) (value * 8.64E07);
        return new Timestamp(millis + ZERO.getTime());
    }

    /** 第二步：处理字符串类型
     * @param value 待转换的值
     * @param timezone 待转换的时区
     * @return Timestamp 转换后的时间
     */
    private static Timestamp processStringValue(String value, String timezone) {
        String trimmed = value.trim();

        if (trimmed.isEmpty()) {
            return null;
        }
        // 处理长整数，当作 Unix 时间戳（毫秒）
        if (isLong(trimmed)) {
            // Digit-only text is epoch milliseconds even when a timezone is given.
            return new Timestamp(Long.parseLong(trimmed));
        }
        // 根据时区处理
        if(StringUtil.isNotEmpty(timezone)){
            // 判断字符串是否已经包含时区信息
            if(!isDateTimeWithTimezone(trimmed)){
                // Zone-less text is read as wall time in the given zone; both calls here receive
                // the trimmed text.
                return parseWithTimezone(trimmed, timezone);
            }else{
                // When a timezone is supplied, text that already carries a zone or offset is
                // rejected with error index 0.
                throw new DateTimeParseException(ResManager.loadKDString("日期格式不匹配:%1$s;%2$s;", "OpenAPITimeZone6", "bos-open-common",
                        value,0), value, 0);
            }
        }
        // 尝试自动检测格式并解析
        try {
            // Without a timezone, ISO text with an offset keeps its own instant and anything else
            // is read as server-local time.
            return parseWithAutoDetection(trimmed);
        } catch (DateTimeParseException e) {
            // 如果自动检测都失败，尝试最基本的解析
            return parseWithoutTimezone(trimmed);
        }
    }

    /**
     * 尝试自动检测格式并解析字符串
     */
    private static Timestamp parseWithAutoDetection(String timeStr) {
        // OffsetDateTime.parse expects the ISO offset layout: "1970-01-01T08:00:00+08:00" gives
        // epoch 0, while a space separator or missing offset fails and falls back.
        try {
            // 首先尝试解析为带时区的格式
            return Timestamp.from(OffsetDateTime.parse(timeStr).toInstant());
        } catch (DateTimeParseException isoEx) {
            // 如果不是带时区的格式，尝试解析为无时区格式
            return parseWithoutTimezone(timeStr);
        }
    }

    /**
     * 判断时间字符串是否包含时区信息
     * @param dateTimeStr 时间字符串
     * @return true-包含时区 false-不包含时区
     */
    public static boolean isDateTimeWithTimezone(String dateTimeStr) {
        boolean isDateTimeWithTimezone = false;
        try {
            // ZonedDateTime.parse accepts offsets and bracketed region IDs; only ISO layouts with
            // a 'T' can return true, so "1970-01-01 08:00:00+08:00" counts as zone-less.
            ZonedDateTime.parse(dateTimeStr);
            isDateTimeWithTimezone =  true;
        } catch (DateTimeParseException e1) {
            // 如果 ZonedDateTime.parse 失败，则尝试按带偏移量的格式解析
            try {
                OffsetDateTime.parse(dateTimeStr);
                isDateTimeWithTimezone = true;
            } catch (DateTimeParseException e2) {
                isDateTimeWithTimezone = false;
            }
        }
        return isDateTimeWithTimezone;
    }

    /**
     * 使用指定时区解析时间字符串
     */
    private static Timestamp parseWithTimezone(String timeStr, String timezone) {
        // 1. 解析时区（提前验证）
        ZoneId targetZone = parseTimezone(timezone);
        // 2. 调整时间精度
        String processedTimeStr = adjustTimePrecision(timeStr, ApiConstant.TIME_PRECISION);
        // 3. 检测时间字符串的格式
        String format = detectDateFormat(processedTimeStr, ApiConstant.TIME_PRECISION);
        // 4. 构建日期时间格式化器
        DateTimeFormatter formatter = ofPatternAtMidnight(format);
        // 5. 使用调整后的日期字符串和格式化器进行日期时间解析
        LocalDateTime ldt = parseWithFallback(processedTimeStr, formatter);
        // 6.返回一个新的 Timestamp 对象
        return convertToTimestamp(ldt,targetZone);
    }

    /**
     * 无时区信息的解析
     */
    private static Timestamp parseWithoutTimezone(String timeStr){
        // 2. 调整时间精度
        String processedTimeStr = adjustTimePrecision(timeStr, ApiConstant.TIME_PRECISION);
        // 3. 检测时间字符串的格式
        String format = detectDateFormat(processedTimeStr, ApiConstant.TIME_PRECISION);
        // The Java layout keeps its zone and English names, as in the two-argument overload.
        if (JAVA_DATE_FORMAT_STRING.equals(format)) {
            return parseJavaDateFormat(processedTimeStr);
        }
        // 4. 构建日期时间格式化器
        DateTimeFormatter formatter = ofPatternAtMidnight(format);

        // Parsing to a TemporalAccessor lets one pattern serve datetimes and time-only text alike,
        // which LocalDateTime.parse alone would reject.
        TemporalAccessor temporal = formatter.parse(processedTimeStr);

        // EPOCH_DAY is supported only when the pattern supplied a full date.
        if (temporal.isSupported(ChronoField.EPOCH_DAY)) {
            // 包含日期信息
            return Timestamp.valueOf(LocalDateTime.from(temporal));
        } else {
            // 仅包含时间信息，使用1970-01-01作为日期
            LocalDateTime localDateTime = LocalDateTime.of(LocalDate.of(1970, 1, 1), LocalTime.from(temporal));
            // Time-only input is anchored to 1970-01-01, so "10:20:30.5" becomes 1970-01-01
            // 10:20:30.500 server-local.
            return Timestamp.valueOf(localDateTime);
        }
    }

    /**
     * The pattern's formatter; date-only text gets midnight of its day.
     */
    private static DateTimeFormatter ofPatternAtMidnight(String format) {
        return new DateTimeFormatterBuilder().appendPattern(format).parseDefaulting(ChronoField.HOUR_OF_DAY, 0).toFormatter();
    }

    /**
     * 解析时区字符串
     * @param timezone 已注册的时区
     * @return ZoneId
     */
    private static ZoneId parseTimezone(String timezone) {
        try {
            // ZoneId.of accepts region IDs such as "Asia/Shanghai" and offsets such as "+08:00";
            // any failure, null included, becomes IllegalArgumentException with a localized
            // message.
            return ZoneId.of(timezone);
        } catch (Exception e) {
            throw new IllegalArgumentException(ResManager.loadKDString("无效的 timezone 格式:%1$s;%2$s", "OpenAPITimeZone7", "bos-open-common",timezone, e),e);
        }
    }

    /**
     * 使用备选方法解析日期时间字符串
     */
    private static LocalDateTime parseWithFallback(String timeStr, DateTimeFormatter formatter) {
        try {
            return LocalDateTime.parse(timeStr, formatter);
        } catch (DateTimeParseException e) {
            // 尝试使用备选格式
            String customFormat = detectDateFormat(timeStr);
            // The one-argument detectDateFormat gives six fraction digits for T and space layouts,
            // and adjustDateString pads only patterns ending in .SSS, which here is the time-only
            // one.
            String adjusted = adjustDateString(timeStr, customFormat);
            return LocalDateTime.parse(adjusted, DateTimeFormatter.ofPattern(customFormat));
        }
    }

    /**
     * 时间转换
     */
    private static Timestamp convertToTimestamp(LocalDateTime ldt,ZoneId zone) {
        // The wall time is pinned to the caller's zone and moved to the server zone at the same
        // instant, so "1970-01-01 08:00:00" in Asia/Shanghai gives epoch 0 on any server.
        ZonedDateTime zdt = ldt.atZone(zone);
        return Timestamp.from(zdt.withZoneSameInstant(ZoneId.systemDefault()).toInstant());
    }

    /**
     * 自动检测日期时间格式，并根据输入的字符串类型，构建格式。
     * @param s 待检测的日期时间字符串
     * @return 返回格式化后的日期字符串
     */
    private static String detectDateFormat(String s){
        // No Java-date check is made here, and fraction patterns are fixed at six digits for T and
        // space layouts and three for time-only text.
        if (s.contains("T")) {
            return buildIsoFormat(s);
        }
        if (s.contains(" ")) {
            return buildTraditionalFormat(s);
        }
        return buildDateOrTimeOnlyFormat(s);
    }


    /**
     * 自动检测日期时间格式，并根据输入的字符串类型，构建格式。
     * @param s 待检测的日期时间字符串
     * @param precision 数字精度
     * @return 返回格式化后的日期字符串
     */
    private static String detectDateFormat(String s, int precision) {
        // 先尝试检测是否为 Java 日期格式
        if (tryParseJavaDateFormat(s)) {
            return JAVA_DATE_FORMAT_STRING;
        }

        // The Java-date test above must come first: "Thu Jan 01 10:20:30 UTC 1970" contains a T
        // and would otherwise get an ISO pattern.
        if (s.contains("T")) {
            return buildIsoFormat(s, precision);
        }
        if (s.contains(" ")) {
            return buildTraditionalFormat(s, precision);
        }
        return buildDateOrTimeOnlyFormat(s, precision);
    }

    /**
     * 尝试判断是否符合 EEE MMM dd HH:mm:ss zzz yyyy 格式,日期字符串
     * @param s Java格式日期字符串
     * @return 返回结果True-符合Java格式,False-不符合
     */
    private static boolean tryParseJavaDateFormat(String s) {
        // 简单检查字符串长度和空格位置是否符合 Java 日期格式
        // EEE MMM dd HH:mm:ss zzz yyyy 的典型长度约为 28
        return s.length() >= 28 &&
                s.charAt(3) == ' ' &&
                s.charAt(7) == ' ' &&
                s.charAt(10) == ' ' &&
                s.charAt(19) == ' ';
    }


    /**
     * 构建 ISO 格式的日期时间字符串
     * @param s 待检测的日期时间字符串
     * @param precision 数字精度
     * @return 返回格式化后的日期字符串
     */
    static String buildIsoFormat(String s, int precision) {
        // A dot anywhere selects a fraction of exactly precision digits, so the text must already
        // be normalised by adjustTimePrecision.
        boolean hasMillis = s.contains(".");
        // 检查时区格式
        boolean hasZone = s.endsWith("Z") || s.matches(".*[+-]\\d{2}:?\\d{2}$");
        StringBuilder format = new StringBuilder("yyyy-MM-dd'T'HH:mm:ss");

        if (hasMillis) {
            // 使用动态生成毫秒格式
            format.append('.').append(repeat("S", precision));
        }
        // With precision 3, "1970-01-01T08:00:00.000+08:00" yields yyyy-MM-dd'T'HH:mm:ss.SSSXXX.
        if (hasZone) {
            format.append("XXX");
        }

        return format.toString();
    }

    /**
     * 构建传统格式的日期时间字符串
     * @param s 待检测的日期时间字符串
     * @param precision 数字精度
     * @return 返回格式化后的日期字符串
     */
    private static String buildTraditionalFormat(String s, int precision) {
        // 检测是否使用 - 或 / 作为日期分隔符
        String dateSeparator = s.contains("-") ? "-" : "/";
        // A '-' anywhere picks dash-separated dates; otherwise slashes are assumed.
        String baseFormat = "yyyy" + dateSeparator + "MM" + dateSeparator + "dd HH:mm:ss";
        // With precision 0 no fraction is added even when the text has one.
        if(precision==0){
            // 精度为0时不添加毫秒部分
            return baseFormat;
        }
        if (s.contains(".")) {
            // 如果有毫秒部分，则添加额外的格式部分
            return baseFormat + "." + repeat("S", precision);
        }
        return baseFormat;
    }

    /**
     * 构建日期或时间字符串的格式字符串
     */
    private static String buildDateOrTimeOnlyFormat(String s, int precision) {
        // Date-only text needs '/' or '-'; time-only text needs ':', with a fraction of precision
        // digits when it holds a '.'.
        if (s.contains("/")) {
            return "yyyy/MM/dd";
        }

        if (s.contains("-")) {
            return "yyyy-MM-dd";
        }

        if (s.contains(":")) {
            return s.contains(".") ? "HH:mm:ss." + repeat("S", precision) : "HH:mm:ss";
        }

        throw new IllegalArgumentException(ResManager.loadKDString("无法识别的格式：%1$s", "OpenAPITimeZone3", "bos-open-common",s));
    }

    /**
     * 重复字符串指定的次数，并返回新的字符串。
     * @param str 待重复的字符串
     * @param count 重复次数
     * @return 重复后的字符串
     */
    private static String repeat(String str, int count) {
        // Null text or a count of zero or less gives an empty string; repeat("S", 3) gives "SSS".
        if (str == null || count <= 0) {
            return "";
        }

        // 预计算新字符串的长度
        StringBuilder sb = new StringBuilder(str.length() * count);
        for (int i = 0; i < count; i++) {
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * 调整时间字符串的精度（如毫秒、微秒等），并返回调整后的时间字符串。
     * @param timeStr 待调整的时间字符串
     * @param precision 精度
     * @return 调整后的时间字符串
     */
    private static String adjustTimePrecision(String timeStr, int precision) {
        // Text without a dot is returned untouched.
        if (!timeStr.contains(".")) {
            return timeStr;
        }
        // Only the digits after the first dot are normalised and anything after a second dot is
        // dropped: ".1234567" becomes ".123", and ".5" becomes ".500" through a left-justified
        // format whose padding spaces turn into zeros. An offset or Z after the digits is kept.
        String[] parts = timeStr.split("\\.");
        String zonePart = parts[1].replaceFirst("^\\d*", "");
        String decimalPart = parts[1].substring(0, parts[1].length() - zonePart.length());
        if (decimalPart.length() > precision) {
            decimalPart = decimalPart.substring(0, precision);
        } else if (decimalPart.length() < precision) {
            decimalPart = String.format("%-" + precision + "s", decimalPart).replace(' ', '0');
        }
        // Precision 0 drops the dot with the fraction.
        return parts[0] + (decimalPart.isEmpty() ? "" : "." + decimalPart) + zonePart;
    }

    /**
     * 调整日期时间格式，并返回调整后的格式
     * @param precision 精度
     * @return 调整后的时间字符串
     */
    private static DateTimeFormatter adjustPrecisionFormatter(int precision, boolean isUtc) {
        // Precision is limited to 0 through 9 digits, the nanosecond limit of the S fraction
        // field.
        if (precision < 0 || precision > 9) {
            throw new IllegalArgumentException(ResManager.loadKDString("精度必须大于等于 0 且小于等于 9", "OpenAPITimeZone2", "bos-open-common",new Object[0]));
        }

        StringBuilder format = new StringBuilder("yyyy-MM-dd'T'HH:mm:ss");
        if (precision > 0) {
            format.append('.');
            for (int i = 0; i < precision; i++) {
                format.append('S');
            }
        }
        // X prints "Z" for a zero offset, giving "...00.000Z" in UTC mode, while XXX prints
        // offsets such as "+08:00".
        format.append(isUtc? "X" : "XXX");

        return DateTimeFormatter.ofPattern(format.toString());
    }



    /**
     * 构建 ISO 格式的日期时间字符串
     * @param s 待检测的日期时间字符串
     * @return 返回格式化后的日期字符串
     */
    static String buildIsoFormat(String s) {
        boolean hasMillis = s.contains(".");
        // 检查时区格式
        boolean hasZone = s.endsWith("Z") ||
                s.matches(".*[+-]\\d{2}:?\\d{2}$");

        StringBuilder format = new StringBuilder("yyyy-MM-dd'T'HH:mm:ss");
        // The fraction is always six digits here, matching text such as "...30.123456".
        if (hasMillis) format.append(".SSSSSS");
        if (hasZone) format.append("XXX");       // 使用 XXX (带冒号的时区偏移)

        return format.toString();

    }

    /**
     * 构建传统格式的日期时间字符串
     * @param s 待检测的日期时间字符串
     * @return 返回格式化后的日期字符串
     */
    private static String buildTraditionalFormat(String s) {
        // 检测是否使用 - 或 / 作为日期分隔符
        String dateSeparator = s.contains("-") ? "-" : "/";
        String baseFormat = "yyyy" + dateSeparator + "MM" + dateSeparator + "dd HH:mm:ss";
        // 如果有毫秒部分，则添加额外的格式部分
        return s.contains(".") ? baseFormat + ".SSSSSS" : baseFormat;
    }

    /**
     * 构建日期或时间类型的字符串格式
     */
    private static String buildDateOrTimeOnlyFormat(String s) {
        if (s.contains("/")) return "yyyy/MM/dd";
        if (s.contains("-")) return "yyyy-MM-dd";
        // Here time-only text is accepted with or without a fraction.
        if (s.contains(":")) return (s.contains(".") ? "HH:mm:ss.SSS" : "HH:mm:ss");

        throw new IllegalArgumentException(ResManager.loadKDString("无法识别的格式：%1$s", "OpenAPITimeZone3", "bos-open-common",s));
    }

    /**
     * 无时区信息的时间字符串解析
     */
    private static Timestamp parseWithoutTimezone(String timeStr,int precision){
        // 2. 调整时间精度
        String processedTimeStr = adjustTimePrecision(timeStr,precision);
        // 3. 检测时间字符串的格式
        String format = detectDateFormat(processedTimeStr,precision);
        // 检查是否是特殊 Java 日期格式
        if (JAVA_DATE_FORMAT_STRING.equals(format)) {
            // The Java layout carries a zone abbreviation, so it skips the zone-less formatter
            // below and is parsed to its own instant.
            return parseJavaDateFormat(processedTimeStr);
        }
        // 4. 构建日期时间格式化器
        DateTimeFormatter formatter = ofPatternAtMidnight(format);

        // As in the one-argument overload, date-bearing results go through LocalDateTime.from and
        // time-only results are anchored to 1970-01-01; an offset in the text fixes the instant.
        TemporalAccessor temporal = formatter.parse(processedTimeStr);
        if (temporal.isSupported(ChronoField.OFFSET_SECONDS)) {
            return Timestamp.from(Instant.from(temporal));
        }

        if (temporal.isSupported(ChronoField.EPOCH_DAY)) {
            // 包含日期信息
            return Timestamp.valueOf(LocalDateTime.from(temporal));
        } else {
            // 仅包含时间信息，使用1970-01-01作为日期
            LocalDateTime localDateTime = LocalDateTime.of(LocalDate.of(1970, 1, 1), LocalTime.from(temporal));
            return Timestamp.valueOf(localDateTime);
        }
    }

    /**
     * 解析 Java 日期格式
     */
    private static Timestamp parseJavaDateFormat(String timeStr) {
        // ZonedDateTime parsing with the English formatter runs first; its failure is logged at
        // warn level before SimpleDateFormat tries the same pattern and locale.
        try {
            // 首先尝试使用现代的 DateTimeFormatter
            ZonedDateTime zonedDateTime = ZonedDateTime.parse(timeStr, JAVA_DATE_FORMAT);
            return Timestamp.from(zonedDateTime.toInstant());
        } catch (Exception e) {
            // 如果 DateTimeFormatter 解析失败，回退到 SimpleDateFormat
            log.warn("DateTimeFormatter 解析失败，尝试 SimpleDateFormat: {}", timeStr, e);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(JAVA_DATE_FORMAT_STRING, Locale.ENGLISH);
                Date date = sdf.parse(timeStr);
                return new Timestamp(date.getTime());
            } catch (ParseException parseEx) {
                // If both attempts fail, the error is logged and an IllegalArgumentException is
                // thrown with the DateTimeFormatter failure as cause.
                log.error("两种方式都无法解析 Java 日期格式: {}", timeStr, parseEx);
                throw new IllegalArgumentException(ResManager.loadKDString("无法解析的日期时间格式:%1$s;%2$s;", "OpenAPITimeZone8", "bos-open-common",timeStr, e), e);
            }
        }
    }


    /**
     * 将服务器时间转换为自定义格式
     * @param serverTime 服务器时间字符串
     * @param timezone 时区
     * @param timezoneMode 时区模式
     * @param precision 精度
     * @return 自定义格式时间
     */
    public static String convertServerTimeToUtc(String serverTime, String timezone, boolean timezoneMode, int precision) {
        try {
            // Zone-less text is parsed as server-local wall time at the given precision (text with
            // an offset keeps its instant), then bound to the server's default zone; time-only
            // text lands on 1970-01-01.
            LocalDateTime ldt = parseWithoutTimezone(serverTime, precision).toLocalDateTime();
            ZoneId zoneId= ZoneId.systemDefault();
            // 绑定服务器本地时区
            ZonedDateTime serverZdt = ldt.atZone(zoneId);
            // 转换时区逻辑
            if (StringUtil.isNotEmpty(timezone)) {
                // 解析目标时区
                zoneId = parseTimezone(timezone);
                // With an explicit timezone the result is that zone's wall time at second
                // precision with no suffix; timezoneMode and precision do not shape this output.
                ZonedDateTime targetZdt = serverZdt.withZoneSameInstant(zoneId);
                // 按服务器本地时间格式返回（无时区后缀）
                return targetZdt.toLocalDateTime().format(SERVER_TIME_FORMATTER_BY_HEADER);
            }
            // 根据模式返回结果
            else if (timezoneMode) {
                // 转换为UTC时区并格式化
                ZonedDateTime utcZdt = serverZdt.withZoneSameInstant(ZoneOffset.UTC);
                // UTC mode: on a +08:00 server, "1970-01-01 08:00:00.000" with precision 3 becomes
                // "1970-01-01T00:00:00.000Z".
                return utcZdt.format(adjustPrecisionFormatter(precision, true));
            } else {
                // 转换为目标时区并格式化
                ZonedDateTime targetZdt = serverZdt.withZoneSameInstant(zoneId);
                // zoneId is still the server zone here, so the instant and wall time stay the same
                // and only the offset is appended, e.g. "1970-01-01T08:00:00.000+08:00".
                return targetZdt.format(adjustPrecisionFormatter(precision, false));
            }
        } catch (Exception e) {
            // Every failure, including a precision outside 0 through 9, is rewrapped as
            // IllegalArgumentException carrying the input text.
            throw new IllegalArgumentException(ResManager.loadKDString("无法解析的日期时间格式:%1$s;%2$s;", "OpenAPITimeZone8", "bos-open-common",serverTime, e), e);
        }
    }

    /**
     * 时间转换
     * serverTime转成ShortDate(yyyy-MM-dd)
     */
    public static String convertServerTimeToShortDate(String serverTime) {
        try {
            // 检查时区
            if (serverTime.contains("Z") || serverTime.matches(".*[+-]\\d{2}:?\\d{2}$")) {
                // Any 'Z' or a trailing offset routes to ISO offset parsing; the instant moves
                // into the server zone before the date is taken, so on a +08:00 server
                // "1970-01-01T20:00:00-08:00" gives "1970-01-02".
                OffsetDateTime serverDateTime = OffsetDateTime.parse(serverTime)
                        .atZoneSameInstant(ZoneId.systemDefault())
                        .toOffsetDateTime();
                return serverDateTime.format(SHORT_DATE_FORMATTER);
            } else {
                // 服务器本地时间
                LocalDateTime localDateTime = LocalDateTime.parse(serverTime,
                        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss[.SSS]"));
                // Zone-less text must be "yyyy-MM-dd HH:mm:ss" with optional three-digit millis,
                // and its date part is kept as written.
                return localDateTime.format(SHORT_DATE_FORMATTER);
            }
        }catch (Exception e){
            // Parse errors and a null argument both surface as IllegalArgumentException with a
            // localized message.
            throw new IllegalArgumentException(ResManager.loadKDString("无效的时间格式:%1$s;%2$s;", "OpenAPITimeZone9", "bos-open-common",serverTime, e), e);
        }
    }
}
