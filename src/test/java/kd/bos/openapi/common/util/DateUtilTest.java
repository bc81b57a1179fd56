/*
 * Checks DateUtil's date formatting, parsing, truncation, arithmetic, comparison and
 * request-timestamp checks. Local times are built from text in the JVM zone. The truncation tests
 * run in a zone whose offset is not a whole number of hours, so hour and day boundaries cannot
 * line up with UTC by chance.
 */
package kd.bos.openapi.common.util;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

import kd.bos.openapi.common.TestSettings;
import kd.bos.openapi.common.constant.ApiErrorCode;

import org.junit.jupiter.api.Test;

import static kd.bos.openapi.common.TestSettings.assertCode;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DateUtilTest {

    /**
     * Reads the text as a wall-clock time in the current JVM zone, so it must be called after the
     * zone is set.
     */
    private static Date local(String text) {
        return new Date(Timestamp.valueOf(text).getTime());
    }

    @Test
    void formatsParsesAndTruncatesInTheServerZone() throws Throwable {
        TestSettings.inZone("America/St_Johns", () -> {
            Date date = local("2024-03-15 10:42:37.5");
            // The compact format is digits only, and the milliseconds are dropped.
            assertEquals("20240315104237", DateUtil.convertToStr(DateUtil.FORMAT_SECOND_2, date));
            assertEquals(local("2024-03-15 00:00:00"), DateUtil.convertToDate("2024-03-15", DateUtil.FORMAT_DAY));
            assertEquals(local("2024-03-15 10:42:00"), DateUtil.getDateWithoutSec(date));
            assertEquals(local("2024-03-15 10:00:00"), DateUtil.getDateWithoutMinute(date));
            assertEquals(local("2024-03-15 00:00:00"), DateUtil.getDateWithoutHour(date));
            assertEquals(local("2024-03-01 00:00:00"), DateUtil.getDateWithFirstDay(date));
            // 08:00 of the local day, at -02:30 in March.
            assertEquals(Instant.parse("2024-03-15T10:30:00Z").toEpochMilli(), DateUtil.getTimeAt8AM(local("2024-03-15 23:59:00")));
        });
    }

    @Test
    void arithmeticAndComparison() {
        // Adding a month clamps to the end of the month: Jan 31 plus one month is Feb 29 in 2024.
        assertEquals(local("2024-02-29 10:00:00"), DateUtil.getDateAdd(local("2024-01-31 10:00:00"), Calendar.MONTH, 1));
        assertEquals(local("2023-01-31 10:00:00"), DateUtil.getDateAdd(local("2024-01-31 10:00:00"), Calendar.YEAR, -1));

        Date early = new Date(1);
        Date late = new Date(2);
        // The earlier argument object itself is returned. When both are equal, the second argument
        // wins.
        assertSame(early, DateUtil.getMinDate(late, early));
        Date same = new Date(1);
        assertSame(same, DateUtil.getMinDate(early, same));

        // Both ends of the range are inclusive. A null start gives false, but a null date to test
        // is Data_Invalid.
        assertTrue(DateUtil.isValidInDateTime(early, late, early));
        assertTrue(DateUtil.isValidInDateTime(early, late, late));
        assertFalse(DateUtil.isValidInDateTime(early, late, new Date(3)));
        assertFalse(DateUtil.isValidInDateTime(null, late, early));
        assertCode(ApiErrorCode.Data_Invalid, () -> DateUtil.isValidInDateTime(early, late, null));
    }

    @Test
    void requestTimestamps() {
        // Only digit text is accepted as epoch milliseconds. Other text and null are Data_Invalid.
        assertEquals(new Date(1000), DateUtil.getTime("1000"));
        assertCode(ApiErrorCode.Data_Invalid, () -> DateUtil.getTime("1s"));
        assertCode(ApiErrorCode.Data_Invalid, () -> DateUtil.getTime(null));

        assertEquals(Instant.ofEpochMilli(1000), DateUtil.parseAsInstant("1000"));
        // An offset decides the instant. Text without a zone is server-local, and extra fraction
        // digits are cut to milliseconds (.123456 gives 123 ms).
        assertEquals(Instant.parse("2024-01-02T00:00:00Z"), DateUtil.parseAsInstant("2024-01-02T08:00:00+08:00"));
        assertEquals(LocalDateTime.of(2024, 1, 2, 8, 0, 0, 123_000_000).atZone(ZoneId.systemDefault()).toInstant(),
                DateUtil.parseAsInstant("2024-01-02 08:00:00.123456"));
        assertEquals(LocalDateTime.of(2024, 1, 2, 8, 0).atZone(ZoneId.systemDefault()).toInstant(),
                DateUtil.parseAsInstant("2024-01-02 08:00:00"));
        // Slash dates and a digit string too large for epoch milliseconds are Data_Invalid.
        assertCode(ApiErrorCode.Data_Invalid, () -> DateUtil.parseAsInstant("2024/01/02"));
        assertCode(ApiErrorCode.Data_Invalid, () -> DateUtil.parseAsInstant("99999999999999999999"));

        Instant now = Instant.now();
        // The second argument is a window in minutes on either side of now: 4 minutes away passes,
        // 6 minutes fails.
        DateUtil.checkTimeRange(now.minusSeconds(4 * 60), 5);
        DateUtil.checkTimeRange(now.plusSeconds(4 * 60), 5);
        assertCode(ApiErrorCode.Data_Invalid, () -> DateUtil.checkTimeRange(now.minusSeconds(6 * 60), 5));
        assertCode(ApiErrorCode.Data_Invalid, () -> DateUtil.checkTimeRange(now.plusSeconds(6 * 60), 5));
        // A 31-day window, past int milliseconds.
        DateUtil.checkTimeRange(now.minusSeconds(20L * 86400), 44640);
        assertCode(ApiErrorCode.Data_Invalid, () -> DateUtil.checkTimeRange(now.minusSeconds(40L * 86400), 44640));
    }
}
