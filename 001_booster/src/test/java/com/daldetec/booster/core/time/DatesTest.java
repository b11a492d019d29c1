/*
 * Checks the Dates helpers: parsing with default and given patterns, conversions through
 * DateHelper, signed day counts, min and max over nullable values, and between under each Interval
 * constant. The between cases pin down, at each bound, which constants include it, for both dates
 * and zoned date-times.
 */
package com.daldetec.booster.core.time;

import com.daldetec.booster.core.math.Interval;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DatesTest {

    @Test
    public void parseWithDefaultAndGivenPatterns() {
        assertEquals(LocalDate.of(2024, 1, 2), Dates.parseDate("2024-01-02"));
        assertEquals(LocalDate.of(2024, 1, 2), Dates.parseDate("02/01/2024", "dd/MM/yyyy"));
        // The default pattern takes a space-separated date and time, and the result carries the
        // system zone.
        ZonedDateTime dateTime = Dates.parseZoneDateTime("2024-01-02 03:04:05");
        assertEquals(LocalDateTime.of(2024, 1, 2, 3, 4, 5), dateTime.toLocalDateTime());
        assertEquals(ZoneId.systemDefault(), dateTime.getZone());
        assertEquals(dateTime, Dates.parseZoneDateTime("20240102030405", "yyyyMMddHHmmss"));
    }

    @Test
    public void convertsThroughTheHelper() {
        Dates.DateHelper helper = Dates.from(2024, 1, 2);
        assertEquals("2024-01-02 00:00:00", helper.asDateTimeString());
        // Converting to a long and back must return the same date.
        assertEquals("2024-01-02", Dates.from(helper.asLong()).asDateString());
        assertEquals(LocalDateTime.of(2024, 1, 2, 0, 0), helper.asDateTime());
        ZonedDateTime tokyo = ZonedDateTime.of(2024, 1, 2, 3, 0, 0, 0, ZoneId.of("Asia/Tokyo"));
        // The cast selects the TemporalAccessor overload of from, which must give the same Date as
        // toDate.
        assertEquals(Dates.toDate(tokyo), Dates.from((java.time.temporal.TemporalAccessor) tokyo).asDate());
        // Formats in the value's own zone, so the hour stays 03.
        assertEquals("2024-01-02 03", Dates.from(tokyo).asString("yyyy-MM-dd HH"));
    }

    @Test
    public void calcDaysMinAndMax() {
        LocalDate first = LocalDate.of(2024, 1, 1);
        LocalDate third = LocalDate.of(2024, 1, 3);
        assertEquals(2, Dates.calcDays(first, third));
        // The count is signed: a later start gives a negative result.
        assertEquals(-2, Dates.calcDays(third, first));
        // Nulls are skipped, and all nulls raise IllegalArgumentException; the cast picks the
        // LocalDate overload.
        assertEquals(first, Dates.min(third, null, first));
        assertEquals(third, Dates.max(null, first, third));
        try {
            Dates.min(null, (LocalDate) null);
            throw new AssertionError("all null");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void betweenHonoursEachInterval() {
        LocalDate start = LocalDate.of(2024, 1, 2);
        LocalDate end = LocalDate.of(2024, 1, 3);
        Dates.DateHelper atStart = Dates.from(start);
        Dates.DateHelper atEnd = Dates.from(end);
        // At the start bound LO_RO and LO_RC exclude it, while LC_RC and the two-argument default
        // include it.
        assertFalse(atStart.between(start, end, Interval.LO_RO));
        assertFalse(atStart.between(start, end, Interval.LO_RC));
        assertTrue(atStart.between(start, end));
        assertTrue(atStart.between(start, end, Interval.LC_RC));
        // At the end bound LO_RC and LC_RC include it and LC_RO excludes it.
        assertTrue(atEnd.between(start, end, Interval.LO_RC));
        assertFalse(atEnd.between(start, end, Interval.LC_RO));
        assertTrue(atEnd.between(start, end, Interval.LC_RC));
        assertTrue(Dates.from(2024, 1, 2).between(LocalDate.of(2024, 1, 1), end, Interval.LO_RO));

        ZonedDateTime from = atStart.asZonedDateTime();
        // The same instant in UTC still equals the start, so comparison goes by instant, not by
        // wall-clock time.
        ZonedDateTime sameInstant = from.withZoneSameInstant(ZoneId.of("UTC"));
        ZonedDateTime to = from.plusHours(1);
        assertTrue(atStart.between(sameInstant, to));
        assertFalse(atStart.between(sameInstant, to, Interval.LO_RC));
        assertTrue(Dates.from(to).between(from, to, Interval.LO_RC));
        assertFalse(Dates.from(to).between(from, to, Interval.LO_RO));
        assertTrue(Dates.from(to).between(from, to, Interval.LC_RC));
    }
}
