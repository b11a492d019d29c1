package com.daldetec.booster.core.enums;

/**
 * An enum constant identified by a text code, with a readable name.
 */
public interface IStringCode {

    String getCode();

    String getName();
}
