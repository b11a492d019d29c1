/*
 * Example: a few lines a user of the library writes: find resources by pattern, parse a Period,
 * compare dates.
 */
package com.daldetec.booster.example;

import com.daldetec.booster.core.io.Resources;
import com.daldetec.booster.core.io.resource.Resource;
import com.daldetec.booster.core.math.Interval;
import com.daldetec.booster.core.time.Dates;
import com.daldetec.booster.core.time.Period;

import java.time.LocalDate;

public class LibraryExample {

    public static void main(String[] args) {
        // No matching resources means the loop prints nothing.
        for (Resource resource : Resources.findResources("classpath*:some/dir/**/*.{:xml|txt}")) {
            System.out.println("found " + resource.getURL());
        }

        Period period = Period.parse("P3M");
        System.out.println(period + " is " + period.getValue() + " x " + period.getUnit());

        LocalDate start = LocalDate.of(2024, 1, 1);
        // Start 2024-01-01 plus 3 months gives end 2024-04-01.
        LocalDate end = start.plusMonths(period.getValue());
        // Between 2024-01-01 and 2024-04-01 lie 31 + 29 + 31 = 91 days, since 2024 is a leap year.
        System.out.println("days from " + start + " to " + end + ": " + Dates.calcDays(start, end));
        // 2024-03-31 lies strictly between both bounds, so it is inside however the ends are
        // treated.
        System.out.println("2024-03-31 in [start, end): " + Dates.from(2024, 3, 31).between(start, end, Interval.LC_RO));
        // The earlier date is returned whatever the argument order, here start.
        System.out.println("earliest of them: " + Dates.min(end, start));
    }
}
