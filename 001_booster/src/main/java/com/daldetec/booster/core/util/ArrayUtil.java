package com.daldetec.booster.core.util;

import java.util.Objects;
import java.util.stream.Stream;

/**
 * Array Util
 *
 */
public final class ArrayUtil {

    /**
     * <p>判断array是否有元素等于base
     *
     * @param base  基准对象，判断是否有元素与之相等
     * @param array 元素集合
     * @return 如果至少有一个元素等于base，则直接返回true，否则false
     */
    public static boolean equalsAny(Object base, Object... array) {
        // An empty array gives false; a null base matches null elements through Objects.equals.
        return Stream.of(array).anyMatch(o -> Objects.equals(base, o));
    }

    /**
     * <p>判断array中所有元素是否都等于base
     *
     * @param base  基准对象，判断是否所有元素都与之相等
     * @param array 元素集合
     * @return 当且仅当所有元素都等于base时返回true，否则false
     */
    public static boolean equalsAll(Object base, Object... array) {
        // An empty array gives true, so an absent element list counts as all equal.
        return Stream.of(array).allMatch(o -> Objects.equals(base, o));
    }

    private ArrayUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
