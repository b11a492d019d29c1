/*
 * Checks SetUtil: union and addAll build new sets and leave their inputs unchanged, replace swaps
 * in an equal element, merge refuses shared elements unless allowed, and match, differ and
 * contains compare sets, with differ and contains using a given predicate.
 */
package com.daldetec.booster.core.util;

import com.daldetec.booster.core.InternalException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.javatuples.Pair;
import org.javatuples.Triplet;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SetUtilTest {

    private static <E> Set<E> set(E... elements) {
        return new HashSet<>(Arrays.asList(elements));
    }

    @Test
    public void unionAndAddAllLeaveTheInputs() {
        Set<String> ab = set("a", "b");
        assertEquals(set("a", "b", "c", "d"), SetUtil.union(ab, set("b", "c"), set("d")));
        assertEquals(set("a", "b", "c"), SetUtil.addAll(ab, set("c")));
        assertEquals(set("a", "b"), ab);
    }

    @Test
    public void replaceStoresTheNewInstanceOnlyWhenAnEqualOneIsPresent() {
        // A new String equals the literal "a" but is a different object, so assertSame shows that
        // replace stored this instance.
        String a = new String("a");
        Set<String> original = set("a", "b");
        Set<String> replaced = SetUtil.replace(original, a);
        assertSame(a, replaced.stream().filter("a"::equals).findFirst().get());
        // "c" has no equal element, so nothing changes.
        assertEquals(set("a", "b"), SetUtil.replace(original, "c"));
        // The input still holds the literal, so replace did not change it.
        assertFalse(original.stream().anyMatch(e -> e == a));
    }

    @Test
    public void mergeRefusesRepeatsUnlessAllowed() {
        assertEquals(set("a", "b", "c"), SetUtil.merge(set("a", "b"), "c"));
        assertEquals(set("a", "b", "c"), SetUtil.merge(set("a", "b"), set("b", "c"), true));
        try {
            // "b" is in both sets, so without the true flag merge throws.
            SetUtil.<String>merge(set("a", "b"), set("b", "c"));
            fail();
        } catch (InternalException expected) {
            assertTrue(expected.getMessage().contains("cannot repeat"));
        }
    }

    @Test
    public void matchDifferAndContains() {
        assertTrue(SetUtil.match(set(1, 2), set(2, 1)));
        assertFalse(SetUtil.match(set(1, 2), set(1, 3)));
        // Sets of different size do not match.
        assertFalse(SetUtil.match(set(1), set(1, 2)));

        // value0 holds the first set's unmatched elements, value1 the matched pairs and value2 the
        // second set's unmatched ones: 2 pairs with "2", leaving 1 and "3".
        Triplet<Set<Integer>, Set<Pair<Integer, String>>, Set<String>> differ =
                SetUtil.differ(set(1, 2), set("2", "3"), (p, q) -> String.valueOf(p).equals(q));
        assertEquals(set(1), differ.getValue0());
        assertEquals(Collections.singleton(Pair.with(2, "2")), differ.getValue1());
        assertEquals(set("3"), differ.getValue2());

        assertTrue(SetUtil.contains(set("A"), "a", String::equalsIgnoreCase));
        // Returns the stored element "A", not the probe "a".
        assertEquals("A", SetUtil.containsGet(set("A", "B"), "a", String::equalsIgnoreCase).get());
        assertFalse(SetUtil.containsGet(set("A"), "c", String::equalsIgnoreCase).isPresent());
    }
}
