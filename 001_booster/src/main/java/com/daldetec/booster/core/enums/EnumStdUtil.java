package com.daldetec.booster.core.enums;

import java.util.Arrays;
import java.util.Optional;

/**
 * Lookup of {@link IStringCode} enums by their code; the code is matched ignoring case.
 */
public final class EnumStdUtil {

    private EnumStdUtil() {
    }

    public static <E extends Enum<E> & IStringCode> Optional<E> findEnum(Class<E> enumClass, String code) {
        return Arrays.stream(enumClass.getEnumConstants()).filter(e -> e.getCode().equalsIgnoreCase(code)).findFirst();
    }

    /**
     * @throws IllegalArgumentException when no constant has the code
     */
    public static <E extends Enum<E> & IStringCode> E parse(Class<E> enumClass, String code) {
        return findEnum(enumClass, code).orElseThrow(
                () -> new IllegalArgumentException("No " + enumClass.getName() + " has code " + code));
    }

    public static <E extends Enum<E> & IStringCode> E parse(Class<E> enumClass, String code, E defaultEnum) {
        return findEnum(enumClass, code).orElse(defaultEnum);
    }
}
