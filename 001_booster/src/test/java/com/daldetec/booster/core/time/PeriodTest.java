/*
 * Checks Period.parse: a "P", a count and a unit code, read case-insensitively, with toString in
 * upper case. Bad text fails with a DateTimeParseException naming that text. Also checks
 * PeriodUnit lookup by code.
 */
package com.daldetec.booster.core.time;

import java.time.format.DateTimeParseException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

public class PeriodTest {

    @Test
    public void parseReadsValueAndUnit() {
        Period period = Period.parse("P3M");
        assertEquals(3, period.getValue());
        assertEquals(PeriodUnit.MONTH, period.getUnit());
        assertEquals("P2W", Period.parse("p2w").toString());
    }

    @Test
    public void badTextIsAParseError() {
        // Rejected: units H and X, a missing "P", a negative count and an oversized count.
        for (String text : new String[]{"P3H", "P3X", "3M", "P-1D", "P99999999999D"}) {
            try {
                Period.parse(text);
                fail(text);
            } catch (DateTimeParseException expected) {
                assertEquals(text, expected.getParsedString());
            }
        }
    }

    @Test
    public void unitLookupByCode() {
        assertEquals(PeriodUnit.YEAR, PeriodUnit.parse("y"));
        // An unknown code gives the default from parse, an empty Optional from find, or an
        // exception from parse without a default.
        assertEquals(PeriodUnit.DAY, PeriodUnit.parse("Q", PeriodUnit.DAY));
        assertFalse(PeriodUnit.find("Q").isPresent());
        try {
            PeriodUnit.parse("Q");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
