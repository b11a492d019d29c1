/*
 * Unit tests for three static helpers: array equality matching, shortening of fully qualified type
 * names to a length limit, and reflective instantiation and class loading. Each test checks normal
 * results first, then calls a failing case followed by fail(), so the test breaks if the expected
 * exception is not thrown.
 */
package com.daldetec.booster.core.util;

import com.daldetec.booster.core.InternalException;

import java.util.AbstractList;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class UtilTest {

    @Test
    public void arrayEqualsAnyAndAll() {
        assertTrue(ArrayUtil.equalsAny("a", "b", "a"));
        // With no candidates after the first argument there is nothing to match, so the result is
        // false.
        assertFalse(ArrayUtil.equalsAny("a"));
        // A null first argument matches a null candidate instead of throwing.
        assertTrue(ArrayUtil.equalsAny(null, "b", null));
        assertTrue(ArrayUtil.equalsAll("a", "a", "a"));
        assertFalse(ArrayUtil.equalsAll("a", "a", "b"));
        // With nothing to compare against, equalsAll holds.
        assertTrue(ArrayUtil.equalsAll("a"));
    }

    @Test
    public void compressFullTypeName() {
        assertEquals("c.d.b.c.u.ClassNameUtil", ClassNameUtil.compressFullTypeName(ClassNameUtil.class));
        // With limit 15, leading package parts are dropped until the rest fits: "u.ClassNameUtil"
        // is exactly 15 characters.
        assertEquals("u.ClassNameUtil", ClassNameUtil.compressFullTypeName(ClassNameUtil.class, 15));
        // The simple name is kept even when it alone exceeds the limit.
        assertEquals("ClassNameUtil", ClassNameUtil.compressFullTypeName(ClassNameUtil.class, 2));
        assertEquals("c.d.Foo", ClassNameUtil.compressFullTypeName("com.daldetec.Foo"));
        assertEquals("Foo", ClassNameUtil.compressFullTypeName("com.daldetec.Foo", 3));
        // A name with an empty segment comes back unchanged.
        assertEquals("a..B", ClassNameUtil.compressFullTypeName("a..B", 10));
        try {
            // A trailing dot leaves no simple name and must be rejected.
            ClassNameUtil.compressFullTypeName("com.");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void newInstanceAndLoad() throws Exception {
        // Trailing arguments are passed to a matching constructor, here StringBuilder(String).
        assertEquals("ab", ClassUtil.newInstance(StringBuilder.class, "ab").toString());
        assertEquals("", ClassUtil.newInstance(StringBuilder.class).toString());
        try {
            ClassUtil.newInstance(AbstractList.class);
            fail();
        } catch (InternalException expected) {
            assertTrue(expected.getMessage().contains("cannot be instantiated"));
        }
        // A null loader still resolves a core JDK class.
        assertEquals(String.class, ClassUtil.load("java.lang.String", null));
        assertEquals(UtilTest.class, ClassUtil.load(UtilTest.class.getName(), getClass().getClassLoader()));
        try {
            ClassUtil.load("no.such.Type", getClass().getClassLoader());
            fail();
        } catch (ClassNotFoundException expected) {
        }
        assertEquals(String.class, ClassUtil.loadIfPresent("java.lang.String").get());
        assertFalse(ClassUtil.loadIfPresent("no.such.Type").isPresent());
        // A null name yields an empty Optional rather than an exception.
        assertFalse(ClassUtil.loadIfPresent(null).isPresent());
    }
}
