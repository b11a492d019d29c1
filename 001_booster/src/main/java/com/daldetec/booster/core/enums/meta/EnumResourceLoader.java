package com.daldetec.booster.core.enums.meta;

import com.daldetec.booster.core.enums.IStringCode;
import com.daldetec.booster.core.io.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Reads the enums of a package, through a given class loader, into {@link EnumMeta}.
 */
public final class EnumResourceLoader {

    private EnumResourceLoader() {
    }

    /**
     * @return one EnumMeta per enum of the package and its sub-packages, ordered by class name
     */
    public static List<EnumMeta> findClassPathEnums(String packageName, ClassLoader classLoader) {
        return Arrays.stream(Resources.findEnumClasses(packageName, classLoader))
                .sorted(Comparator.comparing(Class::getName))
                .map(EnumResourceLoader::toMeta)
                .collect(Collectors.toList());
    }

    private static EnumMeta toMeta(Class<? extends Enum<?>> enumClass) {
        List<EnumMeta.ConstantMeta> constants = new ArrayList<>();
        for (Enum<?> constant : enumClass.getEnumConstants()) {
            if (constant instanceof IStringCode) {
                IStringCode coded = (IStringCode) constant;
                constants.add(new EnumMeta.ConstantMeta(constant.name(), coded.getCode(), coded.getName()));
            } else {
                constants.add(new EnumMeta.ConstantMeta(constant.name(), null, null));
            }
        }
        return new EnumMeta(enumClass.getSimpleName(), enumClass.getName(), constants);
    }
}
