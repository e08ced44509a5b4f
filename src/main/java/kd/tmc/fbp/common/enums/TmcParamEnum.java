/*
 * Treasury parameter keys; the one constant maps to the key am003.
 */
package kd.tmc.fbp.common.enums;

/**
 * 资金系统参数
 */
public enum TmcParamEnum {
    AM003("am003");

    private final String value;

    TmcParamEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
