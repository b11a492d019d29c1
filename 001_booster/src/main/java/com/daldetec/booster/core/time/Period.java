/*
 * Holds an amount of a single calendar unit, such as three months, and exposes its text "P" +
 * value + unit code as a CharSequence. Instances come from the of factories or from parse. parse
 * accepts "P", digits and one of Y, M, W or D, case-insensitively, and maps the letter to a
 * PeriodUnit through EnumStdUtil. The value, unit and text are fixed at construction.
 */
package com.daldetec.booster.core.time;

import com.daldetec.booster.core.enums.EnumStdUtil;

import java.time.format.DateTimeParseException;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

public class Period implements CharSequence {

    /**
     * Only Y, M, W and D match, with no sign, so "P10D" parses to 10 days. HOUR and negative
     * values can be built with of but cannot be parsed.
     */
    private static final Pattern PATTERN = Pattern.compile("P(?:([0-9]+))(?:([YMWD]))", Pattern.CASE_INSENSITIVE);

    private static final String PERIOD_PREFIX = "P";

    private final int value;
    private final PeriodUnit unit;
    private final String period;

    private Period(int value, PeriodUnit unit) {
        if (unit == null) {
            throw new IllegalArgumentException("Period unit cannot be null");
        }
        this.value = value;
        this.unit = unit;
        // A negative value yields text such as "P-3D", which parse does not accept back.
        this.period = PERIOD_PREFIX + value + unit.getCode();
    }

    public static Period of(int value, PeriodUnit unit) {
        return new Period(value, unit);
    }

    public static Period ofMonths(int months) {
        return of(months, PeriodUnit.MONTH);
    }

    public static Period ofWeeks(int weeks) {
        return of(weeks, PeriodUnit.WEEK);
    }

    public static Period ofDays(int days) {
        return of(days, PeriodUnit.DAY);
    }

    public static Period ofYears(int years) {
        return of(years, PeriodUnit.YEAR);
    }

    /**
     * Only the numeric value is checked; the unit does not affect the result.
     */
    public boolean isZero() {
        return this.value == 0;
    }

    /**
     * P<value>(Y|M|W|D)
     */
    public static Period parse(final CharSequence text) {
        Objects.requireNonNull(text, "text");
        Matcher matcher = PATTERN.matcher(text);
        if (matcher.matches()) {
            String valueMatch = matcher.group(1);
            if (valueMatch != null) {
                String unitMatch = matcher.group(2);
                PeriodUnit unit = EnumStdUtil.findEnum(PeriodUnit.class, unitMatch).orElseThrow(() -> new DateTimeParseException("Text cannot be parsed to a Period", text, 0));
                try {
                    // Digits beyond the int range, such as P3000000000D, make parseInt throw, and
                    // that error is rethrown as DateTimeParseException.
                    return Period.of(Integer.parseInt(valueMatch), unit);
                } catch (NumberFormatException ex) {
                    throw new DateTimeParseException("Text cannot be parsed to a Period", text, 0, ex);
                }
            }
        }
        throw new DateTimeParseException("Text cannot be parsed to a Period", text, 0);
    }

    @Override
    public int length() {
        return this.period.length();
    }

    @Override
    public char charAt(int index) {
        return this.period.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return this.period.substring(start, end);
    }

    @Override
    @Nonnull
    public String toString() {
        return this.period;
    }

    public int getValue() {
        return value;
    }

    public PeriodUnit getUnit() {
        return unit;
    }

}
