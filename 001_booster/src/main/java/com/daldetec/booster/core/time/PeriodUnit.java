/*
 * Lists the units a Period can be measured in, each with a one-letter code and a display name. The
 * two parse forms and find delegate code lookup to EnumStdUtil. find returns an Optional, and one
 * parse form takes a fallback unit.
 */
package com.daldetec.booster.core.time;

import com.daldetec.booster.core.enums.EnumStdUtil;
import com.daldetec.booster.core.enums.IStringCode;

import java.util.Optional;

public enum PeriodUnit implements IStringCode {

    /**
     * Period.parse's pattern has no H, so an hour period can be built with Period.of but not
     * parsed from text.
     */
    HOUR("H", "时"),

    DAY("D", "日"),

    WEEK("W", "周"),

    MONTH("M", "月"),

    YEAR("Y", "年");

    private String code;

    private String name;

    public static PeriodUnit parse(String code) {
        return EnumStdUtil.parse(PeriodUnit.class, code);
    }

    public static PeriodUnit parse(String code, PeriodUnit defaultUnit) {
        return EnumStdUtil.parse(PeriodUnit.class, code, defaultUnit);
    }

    public static Optional<PeriodUnit> find(String code) {
        return EnumStdUtil.findEnum(PeriodUnit.class, code);
    }

    private PeriodUnit(final String code, final String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
