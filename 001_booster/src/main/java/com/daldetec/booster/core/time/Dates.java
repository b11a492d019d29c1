/*
 * Static helpers for parsing, converting and comparing java.time values, anchored to the system
 * default zone. The parse methods read a pattern-formatted string into a LocalDate or a
 * ZonedDateTime. The from and now factories wrap any input as a ZonedDateTime inside DateHelper,
 * which then formats it, converts it back to local values, or tests whether it falls in an
 * Interval. Conversions read ZoneId.systemDefault() at call time, so changing the default zone
 * changes converted results.
 */
package com.daldetec.booster.core.time;

import com.daldetec.booster.core.math.Interval;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;
import java.time.temporal.TemporalAccessor;
import java.util.Objects;
import java.util.stream.Stream;

public abstract class Dates {

    /**
     * parse date string with pattern yyyy-MM-dd
     */
    public static LocalDate parseDate(final String dateStr) {
        return parseDate(dateStr, "yyyy-MM-dd");
    }

    public static LocalDate parseDate(final String dateStr, final String pattern) {
        return DateTimeFormatter.ofPattern(pattern).parse(dateStr, LocalDate::from);
    }

    /**
     * parse datetime string with pattern yyyy-MM-dd HH:mm:ss in the system default zone
     */
    public static ZonedDateTime parseZoneDateTime(final String dateTimeStr) {
        return parseZoneDateTime(dateTimeStr, "yyyy-MM-dd HH:mm:ss");
    }

    public static ZonedDateTime parseZoneDateTime(final String dateTimeStr, final String pattern) {
        final LocalDateTime dateTime = DateTimeFormatter.ofPattern(pattern).parse(dateTimeStr, LocalDateTime::from);
        // The parsed wall time is placed in the default zone. Inside a daylight-saving gap, atZone
        // moves it forward by the gap length, so 02:30 in a one-hour gap becomes 03:30.
        return dateTime.atZone(ZoneId.systemDefault());
    }

    public static LocalDate toDate(final ZonedDateTime dateTime) {
        // withZoneSameInstant shifts the instant before taking the date, so a 23:00 UTC value read
        // under a UTC+8 default zone becomes the next day.
        return dateTime.withZoneSameInstant(ZoneId.systemDefault()).toLocalDate();
    }

    public static LocalDateTime toDateTime(final ZonedDateTime dateTime) {
        return dateTime.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
    }

    public static ZonedDateTime toZonedDateTime(final LocalDate localDate) {
        // atStartOfDay usually gives midnight, but it gives the first valid time when a
        // daylight-saving gap covers midnight.
        return localDate.atStartOfDay(ZoneId.systemDefault());
    }

    /**
     * The timestamp is milliseconds since the epoch.
     */
    public static ZonedDateTime toZonedDateTime(long timestamp) {
        final Instant instant = Instant.ofEpochMilli(timestamp);
        return instant.atZone(ZoneId.systemDefault());
    }

    public static DateHelper from(long timestamp) {
        return new DateHelper(toZonedDateTime(timestamp));
    }

    public static DateHelper from(final LocalDateTime dateTime) {
        return new DateHelper(dateTime.atZone(ZoneId.systemDefault()));
    }

    public static DateHelper from(final ZonedDateTime dateTime) {
        return new DateHelper(dateTime);
    }

    public static DateHelper from(final TemporalAccessor temporal) {
        // ZonedDateTime.from needs zone information, so a temporal without it, such as an Instant,
        // throws DateTimeException.
        return new DateHelper(ZonedDateTime.from(temporal));
    }

    public static DateHelper from(final LocalDate date) {
        return new DateHelper(toZonedDateTime(date));
    }

    public static DateHelper from(final int year, final int month, final int dayOfMonth) {
        // LocalDate.of validates its fields with 1-based months, so day 31 of month 4 throws
        // DateTimeException.
        return from(LocalDate.of(year, month, dayOfMonth));
    }

    public static DateHelper now() {
        return new DateHelper(ZonedDateTime.now());
    }

    public static long calcDays(final Temporal startInclusive, final Temporal endExclusive) {
        // until counts whole days, truncating, and returns a negative count when the end precedes
        // the start. A Monday start and a Wednesday end give 2.
        return startInclusive.until(endExclusive, ChronoUnit.DAYS);
    }

    public static LocalDate min(final LocalDate date, final LocalDate... dates) {
        // Nulls are dropped from both the first argument and the varargs, so the call throws only
        // when every supplied date is null.
        return Stream.concat(Stream.of(date), Stream.of(dates))
                .filter(Objects::nonNull)
                .min(LocalDate::compareTo)
                .orElseThrow(() -> new IllegalArgumentException("dates cannot be all null"));
    }

    public static LocalDate max(final LocalDate date, final LocalDate... dates) {
        return Stream.concat(Stream.of(date), Stream.of(dates))
                .filter(Objects::nonNull)
                .max(LocalDate::compareTo)
                .orElseThrow(() -> new IllegalArgumentException("dates cannot be all null"));
    }

    /**
     * Wraps one ZonedDateTime in whatever zone it was given. The asDate and asDateTime methods
     * convert to the default zone, while asString formats in the stored zone.
     */
    public static class DateHelper {
        private final ZonedDateTime dateTime;

        private DateHelper(final ZonedDateTime dateTime) {
            this.dateTime = dateTime;
        }

        public LocalDate asDate() {
            return Dates.toDate(this.dateTime);
        }

        public LocalDateTime asDateTime() {
            return Dates.toDateTime(this.dateTime);
        }

        public ZonedDateTime asZonedDateTime() {
            return this.dateTime;
        }

        public String asDateTimeString() {
            return asString("yyyy-MM-dd HH:mm:ss");
        }

        public String asDateString() {
            return asString("yyyy-MM-dd");
        }

        public String asString(String pattern) {
            // Formats in the stored zone, not the default one. For a helper built from a
            // foreign-zoned value, the text can show a different day than asDate.
            return DateTimeFormatter.ofPattern(pattern).format(this.dateTime);
        }

        public long asLong() {
            // Converts to epoch milliseconds; any precision finer than a millisecond is truncated.
            return this.dateTime.toInstant().toEpochMilli();
        }

        public boolean between(final LocalDate startDate, final LocalDate endDate) {
            // Defaults to LC_RO, so a date equal to endDate returns false while one equal to
            // startDate returns true.
            return between(startDate, endDate, Interval.LC_RO);
        }

        public boolean between(final LocalDate startDate, final LocalDate endDate, final Interval interval) {
            Objects.requireNonNull(startDate, "startDate cannot be null");
            Objects.requireNonNull(endDate, "endDate cannot be null");
            // Compares the date in the default zone, not the stored zone's calendar date.
            LocalDate date = asDate();
            switch (interval) {
                case LO_RO:
                    return date.isAfter(startDate) && date.isBefore(endDate);
                case LO_RC:
                    return date.isAfter(startDate) && !date.isAfter(endDate);
                case LC_RO:
                    return !date.isBefore(startDate) && date.isBefore(endDate);
                // The default branch covers LC_RC; a null interval fails at the switch with
                // NullPointerException.
                default:
                    return !date.isBefore(startDate) && !date.isAfter(endDate);
            }
        }

        public boolean between(final ZonedDateTime startDateTime, final ZonedDateTime endDateTime) {
            return between(startDateTime, endDateTime, Interval.LC_RO);
        }

        public boolean between(final ZonedDateTime startDateTime, final ZonedDateTime endDateTime, final Interval interval) {
            Objects.requireNonNull(startDateTime, "startDate cannot be null");
            Objects.requireNonNull(endDateTime, "endDate cannot be null");
            // ZonedDateTime comparisons use instants, so the bounds may be in zones that differ
            // from the wrapped value's zone.
            switch (interval) {
                case LO_RO:
                    return dateTime.isAfter(startDateTime) && dateTime.isBefore(endDateTime);
                case LO_RC:
                    return dateTime.isAfter(startDateTime) && !dateTime.isAfter(endDateTime);
                case LC_RO:
                    return !dateTime.isBefore(startDateTime) && dateTime.isBefore(endDateTime);
                default:
                    return !dateTime.isBefore(startDateTime) && !dateTime.isAfter(endDateTime);
            }
        }
    }
}
