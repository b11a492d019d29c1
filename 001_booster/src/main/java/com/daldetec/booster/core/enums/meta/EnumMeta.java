package com.daldetec.booster.core.enums.meta;

import java.util.List;

/**
 * What an enum-docs page shows of one enum: its names and its constants.
 */
public class EnumMeta {

    private final String name;

    private final String className;

    private final List<ConstantMeta> constants;

    public EnumMeta(String name, String className, List<ConstantMeta> constants) {
        this.name = name;
        this.className = className;
        this.constants = constants;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public List<ConstantMeta> getConstants() {
        return constants;
    }

    /**
     * One constant; code and label are null unless the enum implements IStringCode.
     */
    public static class ConstantMeta {

        private final String name;

        private final String code;

        private final String label;

        public ConstantMeta(String name, String code, String label) {
            this.name = name;
            this.code = code;
            this.label = label;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }
}
