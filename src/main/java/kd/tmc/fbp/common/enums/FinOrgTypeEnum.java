/*
 * Financial institution kinds, each mapped to its stored code, bank or clearinghouse.
 */
package kd.tmc.fbp.common.enums;

/**
 * 金融机构类别
 */
public enum FinOrgTypeEnum {
    BANK("bank"), CLEARINGHOUSE("clearinghouse");

    private final String value;

    FinOrgTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
