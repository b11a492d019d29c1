/*
 * Runs findClassPathEnums over the library's own packages. The time package must yield exactly one
 * enum, with its constants in declaration order and, for a coded constant, its code and label. The
 * math package's first enum, a plain one, must come back with null codes.
 */
package com.daldetec.booster.core.enums.meta;

import com.daldetec.booster.core.time.PeriodUnit;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class EnumResourceLoaderTest {

    @Test
    public void listsTheEnumsOfAPackageWithTheirConstants() {
        List<EnumMeta> metas = EnumResourceLoader.findClassPathEnums("com.daldetec.booster.core.time", getClass().getClassLoader());
        assertEquals(1, metas.size());
        EnumMeta meta = metas.get(0);
        assertEquals("PeriodUnit", meta.getName());
        assertEquals(PeriodUnit.class.getName(), meta.getClassName());
        assertEquals("HOUR,DAY,WEEK,MONTH,YEAR", meta.getConstants().stream().map(EnumMeta.ConstantMeta::getName).collect(Collectors.joining(",")));
        // Index 3 is MONTH in the order checked above.
        EnumMeta.ConstantMeta month = meta.getConstants().get(3);
        assertEquals("M", month.getCode());
        assertEquals(PeriodUnit.MONTH.getName(), month.getLabel());
    }

    @Test
    public void plainEnumsHaveNoCode() {
        EnumMeta interval = EnumResourceLoader.findClassPathEnums("com.daldetec.booster.core.math", getClass().getClassLoader()).get(0);
        assertEquals("LO_RO", interval.getConstants().get(0).getName());
        assertEquals(null, interval.getConstants().get(0).getCode());
    }
}
