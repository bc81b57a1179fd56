/*
 * Checks the loose converters in DataUtil. These turn arbitrary objects or text into numbers,
 * text, booleans and timestamps. The tests also cover date and time parsing with optional zones,
 * conversions between server-local time and UTC text, wrapping of checked exceptions, and the
 * building of readable messages from cause chains. Several expectations are computed in the JVM's
 * default zone, so the tests pass whatever zone the machine runs in. TestSettings.inZone pins a
 * zone only where the exact local result matters.
 */
package kd.bos.openapi.common.util;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

import kd.bos.openapi.common.TestSettings;
import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.exception.OpenApiException;

import org.junit.jupiter.api.Test;

import static kd.bos.openapi.common.TestSettings.assertCode;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DataUtilTest {

    /**
     * The fixed instant that the server-time conversions below start from.
     */
    private static final Instant JAN_2_UTC = Instant.parse("2024-01-02T00:00:00Z");

    /**
     * Renders an instant as wall-clock text in the JVM default zone, the form that
     * convertServerTimeToUtc expects as server time.
     */
    private static String serverTime(Instant instant) {
        return LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"));
    }

    @Test
    void numbersFromLooseValues() {
        // Null and blank text give 0. A double truncates toward zero, so -2.9 becomes -2. True
        // gives 1, a Date gives its epoch milliseconds, and padded digits are trimmed. Decimal
        // text is rejected, not rounded.
        assertEquals(0, DataUtil.l(null));
        assertEquals(0, DataUtil.l("  "));
        assertEquals(-2, DataUtil.l(-2.9));
        assertEquals(1, DataUtil.l(true));
        assertEquals(1000, DataUtil.l(new Date(1000)));
        assertEquals(42, DataUtil.l(" 42 "));
        assertThrows(NumberFormatException.class, () -> DataUtil.l("3.5"));

        // 4294967297 is 2^32 + 1, and narrowing to int keeps only the low 32 bits, which leaves 1.
        assertEquals(1, DataUtil.i(4294967297L));
        assertEquals(7, DataUtil.i(" 7"));
        assertEquals(0, DataUtil.i(false));
        assertThrows(NumberFormatException.class, () -> DataUtil.i("3.5"));

        // A number wraps into byte range (300 - 256 = 44), but the text "300" is out of range and
        // throws.
        assertEquals(44, DataUtil.b(300));
        assertEquals(1, DataUtil.b(true));
        assertThrows(NumberFormatException.class, () -> DataUtil.b("300"));

        // Grouping commas are stripped and the scale of the text is kept. A lone "-" counts as
        // zero.
        assertEquals(new BigDecimal("1234.50"), DataUtil.n("1,234.50"));
        assertEquals(BigDecimal.ZERO, DataUtil.n("-"));
        assertEquals(BigDecimal.ONE, DataUtil.n(true));
        // The double 0.1 comes back as the short decimal 0.1, not as the long exact binary value
        // of the double.
        assertEquals(new BigDecimal("0.1"), DataUtil.n(0.1));
        assertThrows(NumberFormatException.class, () -> DataUtil.n("12a"));

        // Only digits pass, so leading zeros and the empty string are accepted, while a minus sign
        // is not.
        assertTrue(DataUtil.isLong("0123"));
        assertTrue(DataUtil.isLong(""));
        assertFalse(DataUtil.isLong("-1"));
        assertTrue(DataUtil.isBaseType('c'));
        assertFalse(DataUtil.isBaseType(BigDecimal.ONE));
        assertFalse(DataUtil.isBaseType(null));
    }

    @Test
    void textFromLooseValues() {
        // Numbers are written in plain form with no exponent: 1E+3 becomes "1000". s trims and
        // turns blank text into null. s2 leaves whitespace untouched. s3 trims but returns "" for
        // blank text, while null stays null.
        assertEquals("1000", DataUtil.s(new BigDecimal("1E+3")));
        assertNull(DataUtil.s("   "));
        assertEquals("a", DataUtil.s(" a "));
        assertEquals("  ", DataUtil.s2("  "));
        assertEquals("1000", DataUtil.s2(new BigDecimal("1E+3")));
        assertEquals("", DataUtil.s3("  "));
        assertEquals("a", DataUtil.s3(" a "));
        assertNull(DataUtil.s3(null));
    }

    @Test
    void booleanWords() {
        // Matching ignores case for these words, and Chinese approval words count as true. Numbers
        // are accepted too: 1.5 reads as true, 0.5 as false.
        for (Object yes : new Object[] {"TRUE", "1", "Yes", "on", "y", "T", "ok", "Success", "同意", "通过", "是", "enable", 1.5, true}) {
            assertTrue(DataUtil.x(yes), String.valueOf(yes));
        }
        for (Object no : new Object[] {null, " ", "False", "0", "NO", "off", "n", "f", "failed", "不同意", "拒绝", "驳回", "否",
                "undefined", "disable", 0.5, false}) {
            assertFalse(DataUtil.x(no), String.valueOf(no));
        }
        // Text that is not in either list is Data_Invalid. "disable" is accepted in lower case,
        // but "Disable" is not.
        assertCode(ApiErrorCode.Data_Invalid, () -> DataUtil.x("maybe"));
        assertCode(ApiErrorCode.Data_Invalid, () -> DataUtil.x("Disable"));
    }

    @Test
    void timestampsFromText() {
        // Space, "T" and slash separators are accepted, each with a fraction of any length. A date
        // alone becomes midnight.
        assertEquals(Timestamp.valueOf("2024-01-02 03:04:05"), DataUtil.t("2024-01-02 03:04:05"));
        assertEquals(Timestamp.valueOf("2024-01-02 03:04:05.5"), DataUtil.t("2024-01-02T03:04:05.5"));
        assertEquals(Timestamp.valueOf("2024-01-02 03:04:05.12"), DataUtil.t("2024/01/02 03:04:05.12"));
        assertEquals(Timestamp.valueOf("2024-01-02 00:00:00"), DataUtil.t("2024/01/02"));
        // Digit text (trimmed) and longs are epoch milliseconds, and a Timestamp passed in is
        // returned as the same instance.
        assertEquals(new Timestamp(1000), DataUtil.t(" 1000 "));
        assertEquals(new Timestamp(1000), DataUtil.t(1000L));
        Timestamp ts = new Timestamp(5);
        assertSame(ts, DataUtil.t(ts));
        assertNull(DataUtil.t(" "));
        // A double counts days: 1.5 days is 1.5 × 24 = 36 hours after the value for 0.0.
        assertEquals(36L * 3600 * 1000, DataUtil.t(1.5).getTime() - DataUtil.t(0.0).getTime());
        // Negative digit text and dotted dates are Data_Invalid. A one-digit hour instead fails
        // inside the date parser with its own exception.
        assertCode(ApiErrorCode.Data_Invalid, () -> DataUtil.t("-5"));
        assertCode(ApiErrorCode.Data_Invalid, () -> DataUtil.t("1970.01.01"));
        assertThrows(DateTimeParseException.class, () -> DataUtil.t("2024-01-02 3:04:05"));

        // The pattern is inferred from the text's shape. A fraction of any length maps to .SSS,
        // and a time of day alone is recognised. Text of no known shape is Data_Invalid.
        assertEquals("yyyy-MM-dd'T'HH:mm:ss", DataUtil.getDateFormat("2024-01-02T03:04:05"));
        assertEquals("yyyy/MM/dd HH:mm:ss.SSS", DataUtil.getDateFormat("2024/01/02 03:04:05.1"));
        assertEquals("HH:mm:ss.SSS", DataUtil.getDateFormat("10:20:30.5"));
        assertCode(ApiErrorCode.Data_Invalid, () -> DataUtil.getDateFormat("3 4"));

        // localDate drops the time of day, and a fraction of .5 becomes 500,000,000 nanoseconds.
        // Blank text and null give null.
        assertEquals(LocalDate.of(2024, 3, 5), DataUtil.localDate("2024-03-05 23:59:59"));
        assertEquals(LocalDateTime.of(2024, 3, 5, 10, 20, 30, 500_000_000), DataUtil.localDateTime("2024-03-05T10:20:30.5"));
        assertNull(DataUtil.localDate(""));
        assertNull(DataUtil.localDateTime(null));
        // A LocalDate converts to midnight of that day, and a LocalDateTime keeps its fields.
        assertEquals(Timestamp.valueOf("2024-01-10 00:00:00"), DataUtil.toTimestamp(LocalDate.of(2024, 1, 10)));
        assertEquals(Timestamp.valueOf("2024-01-10 01:02:03"), DataUtil.toTimestamp(LocalDateTime.of(2024, 1, 10, 1, 2, 3)));
        assertNull(DataUtil.toTimestamp((LocalDate) null));
    }

    @Test
    void validatorDateReadsZonesAndFormats() throws Throwable {
        long jan2At8Utc = Instant.parse("2024-01-02T08:00:00Z").toEpochMilli();
        // 16:00 in Asia/Shanghai (UTC+8) is 08:00 UTC.
        assertEquals(jan2At8Utc, ((Date) DataUtil.validatorDate("2024-01-02 16:00:00", "Asia/Shanghai")).getTime());
        // Seven fraction digits are cut to milliseconds: .1234567 gives 123 ms.
        assertEquals(jan2At8Utc + 123, ((Date) DataUtil.validatorDate("2024-01-02T08:00:00.1234567", "UTC")).getTime());
        // With no zone argument, the offset written in the text decides the instant.
        assertEquals(jan2At8Utc, ((Date) DataUtil.validatorDate("2024-01-02T16:00:00+08:00", null)).getTime());
        // The Java layout keeps its own zone, whatever the server's zone and locale.
        TestSettings.inZone("Asia/Shanghai", () -> assertEquals(jan2At8Utc,
                ((Date) DataUtil.validatorDate("Tue Jan 02 08:00:00 UTC 2024", null)).getTime()));
        // Zoned objects such as OffsetDateTime are accepted directly.
        assertEquals(jan2At8Utc, ((Date) DataUtil.validatorDate(OffsetDateTime.parse("2024-01-02T08:00:00Z"), null)).getTime());
        // Digit text is epoch milliseconds, even when a zone is given.
        assertEquals(new Timestamp(1000), DataUtil.validatorDate(" 1000 ", "UTC"));
        // A time of day alone falls on 1970-01-01, in server-local time.
        assertEquals(Timestamp.valueOf("1970-01-01 10:20:30.5"), DataUtil.validatorDate("10:20:30.5", null));
        assertEquals(Timestamp.valueOf("2024-01-02 08:00:00.5"), DataUtil.validatorDate("2024/01/02 08:00:00.5", null));
        assertEquals(Timestamp.valueOf("2024-01-10 00:00:00"), DataUtil.validatorDate(LocalDate.of(2024, 1, 10), null));
        assertNull(DataUtil.validatorDate(" ", null));
        // Date-only text is midnight: server-local without a zone, in the zone with one.
        assertEquals(Timestamp.valueOf("2024-05-06 00:00:00"), DataUtil.validatorDate("2024/05/06", null));
        // In UTC, one day after the epoch is 86,400,000 ms.
        assertEquals(86_400_000L, ((Date) DataUtil.validatorDate("1970-01-02", "UTC")).getTime());

        // Giving both a zone argument and an offset in the text fails, as do an invalid month, an
        // unknown zone id and a dotted date. The dotted date is an IllegalArgumentException here,
        // whereas t reports it as Data_Invalid.
        assertThrows(DateTimeParseException.class, () -> DataUtil.validatorDate("2024-01-02T08:00:00+08:00", "UTC"));
        assertThrows(DateTimeParseException.class, () -> DataUtil.validatorDate("2024-13-02", null));
        assertThrows(IllegalArgumentException.class, () -> DataUtil.validatorDate("2024-01-02 08:00:00", "Mars/Base"));
        assertThrows(IllegalArgumentException.class, () -> DataUtil.validatorDate("1970.01.01", null));

        // Only the ISO form with a "T" counts as zoned, and a bracketed region id after the offset
        // is allowed. An offset after a space separator is not enough.
        assertTrue(DataUtil.isDateTimeWithTimezone("2024-01-02T08:00:00Z"));
        assertTrue(DataUtil.isDateTimeWithTimezone("2024-01-02T08:00:00+08:00[Asia/Shanghai]"));
        assertFalse(DataUtil.isDateTimeWithTimezone("2024-01-02 08:00:00+08:00"));
    }

    @Test
    void serverTimeConversions() throws Throwable {
        String serverTime = serverTime(JAN_2_UTC);
        // The last argument sets the number of fraction digits, from 3 down to 0, and no fraction
        // is written at all for 0.
        assertEquals("2024-01-02T00:00:00.000Z", DataUtil.convertServerTimeToUtc(serverTime, null, true, 3));
        assertEquals("2024-01-02T00:00:00.00Z", DataUtil.convertServerTimeToUtc(serverTime, null, true, 2));
        assertEquals("2024-01-02T00:00:00Z", DataUtil.convertServerTimeToUtc(serverTime, null, true, 0));
        // A Z or an offset in the text keeps its instant, with or without a fraction.
        TestSettings.inZone("Asia/Tokyo", () -> {
            assertEquals("2024-01-02T00:00:00.000Z", DataUtil.convertServerTimeToUtc("2024-01-02T00:00:00.000Z", null, true, 3));
            assertEquals("2024-01-02T00:00:00.000Z", DataUtil.convertServerTimeToUtc("2024-01-02T08:00:00+08:00", null, true, 3));
        });
        // With a zone and the flag true, the result is wall-clock text in that zone with no
        // fraction: 00:00 UTC + 9 h gives 09:00.
        assertEquals("2024-01-02 09:00:00", DataUtil.convertServerTimeToUtc(serverTime, "Asia/Tokyo", true, 3));
        // With the flag false, the server-local text gets an offset appended. It keeps the same
        // instant and starts with the input, with "T" in place of the space.
        String withOffset = DataUtil.convertServerTimeToUtc(serverTime, null, false, 3);
        assertEquals(JAN_2_UTC, OffsetDateTime.parse(withOffset).toInstant());
        assertTrue(withOffset.startsWith(serverTime.replace(' ', 'T')));
        // Date-only text is taken as server-local midnight.
        assertEquals(LocalDateTime.of(2024, 5, 6, 0, 0).atZone(ZoneId.systemDefault()).toInstant(),
                Instant.parse(DataUtil.convertServerTimeToUtc("2024-05-06", null, true, 3)));
        // A precision of 10 digits and an unknown zone are both rejected.
        assertThrows(IllegalArgumentException.class, () -> DataUtil.convertServerTimeToUtc(serverTime, null, true, 10));
        assertThrows(IllegalArgumentException.class, () -> DataUtil.convertServerTimeToUtc(serverTime, "Mars/Base", true, 3));

        // Text without an offset keeps its own date. Text with an offset is moved to the server
        // date: 20:00 at -08:00 is 04:00 UTC on the 3rd.
        assertEquals("2024-01-02", DataUtil.convertServerTimeToShortDate("2024-01-02 23:59:59.123"));
        assertEquals(Instant.parse("2024-01-03T04:00:00Z").atZone(ZoneId.systemDefault()).toLocalDate().toString(),
                DataUtil.convertServerTimeToShortDate("2024-01-02T20:00:00-08:00"));
        // Slash-separated dates and null are rejected here, unlike in t.
        assertThrows(IllegalArgumentException.class, () -> DataUtil.convertServerTimeToShortDate("2024/01/02"));
        assertThrows(IllegalArgumentException.class, () -> DataUtil.convertServerTimeToShortDate(null));
    }

    @Test
    void datetimeToStringUsesTheServerZone() throws Throwable {
        // Epoch 0 at UTC+8 is 08:00 local, written with slashes.
        TestSettings.inZone("Asia/Shanghai", () -> assertEquals("1970/01/01 08:00:00", DataUtil.datetimeToString(new Date(0))));
    }

    @Test
    void exceptionConversions() {
        // e returns unchecked exceptions unchanged. A checked one is wrapped in a Data_Invalid
        // OpenApiException that keeps its message and cause.
        IllegalStateException unchecked = new IllegalStateException("x");
        assertSame(unchecked, DataUtil.e(unchecked));
        assertSame(unchecked, DataUtil.e2(unchecked));
        IOException checked = new IOException("io failed");
        OpenApiException wrapped = (OpenApiException) DataUtil.e(checked);
        assertEquals("Data_Invalid", wrapped.getCode());
        assertEquals("io failed", wrapped.getMessage());
        assertSame(checked, wrapped.getCause());
        // e2 returns checked exceptions such as IOException unchanged, but wraps a bare Throwable.
        assertSame(checked, DataUtil.e2(checked));
        Throwable plain = new Throwable("plain");
        assertSame(plain, ((OpenApiException) DataUtil.e2(plain)).getCause());
        AssertionError error = new AssertionError("err");
        // Errors are rethrown by both methods, not returned or wrapped.
        assertSame(error, assertThrows(AssertionError.class, () -> DataUtil.e(error)));
        assertSame(error, assertThrows(AssertionError.class, () -> DataUtil.e2(error)));
    }

    @Test
    void exceptionText() {
        // A blank message falls back to the class name. UnknownHostException gets a localised text
        // that names the host.
        assertEquals("java.lang.IllegalStateException", DataUtil.getMessage(new IllegalStateException(" ")));
        assertEquals("无法确定主机（h）的IP地址。", DataUtil.getMessage(new UnknownHostException("h")));

        // Each cause's message is appended after a separator. In the next case the cause's text
        // "out" is part of "outer" and does not appear, while "outer: inner" above does.
        Exception chain = new RuntimeException("outer", new IllegalStateException("outer: inner", new IOException("deep")));
        assertEquals("outer　// 原因：outer: inner　// 原因：deep", DataUtil.getCascadeMessage(chain));
        assertEquals("outer", DataUtil.getCascadeMessage(new RuntimeException("outer", new IOException("out"))));
        IllegalStateException first = new IllegalStateException("a");
        IllegalStateException second = new IllegalStateException("b", first);
        first.initCause(second);
        // A cyclic cause chain ends after showing "a" a second time, instead of looping.
        assertEquals("a　// 原因：b　// 原因：a", DataUtil.getCascadeMessage(first));

        // The text is the cascade message, the error code line, a blank line and then the stack
        // trace with its causes. "outer" occurs only at the start, so the trace header does not
        // repeat the message.
        String text = DataUtil.toString(new OpenApiException(new IOException("inner"), ApiErrorCode.Data_Invalid, "outer"));
        assertTrue(text.startsWith("outer　// 原因：inner\r\n错误码：Data_Invalid\r\n\r\n" + OpenApiException.class.getName()), text);
        assertEquals(-1, text.indexOf("outer", 5), text);
        assertTrue(text.contains("Caused by: java.io.IOException: inner"), text);
        assertNull(DataUtil.toString(null));
    }
}
