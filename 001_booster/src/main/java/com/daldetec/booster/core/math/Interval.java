/*
 * Names the four open/closed combinations of interval ends; for example, LC_RO includes the start
 * and excludes the end.
 */
package com.daldetec.booster.core.math;

/**
 * 表示区间的类型
 *
 */
public enum Interval {

    LO_RO("左开右开"), LO_RC("左开右闭"), LC_RO("左闭右开"), LC_RC("左闭右闭");

    private String name;

    Interval(final String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
