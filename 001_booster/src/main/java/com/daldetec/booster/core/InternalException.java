package com.daldetec.booster.core;

/**
 * Unchecked failure inside the library's own utilities.
 */
public class InternalException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public InternalException(String message) {
        super(message);
    }
}
