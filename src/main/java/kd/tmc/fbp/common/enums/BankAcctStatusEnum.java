/*
 * Bank account states, each mapped to the lowercase string stored for it, such as normal or
 * closed.
 */
package kd.tmc.fbp.common.enums;

/**
 * 账户状态
 */
public enum BankAcctStatusEnum {
    NORMAL("normal"), CHANGING("changing"), CLOSING("closing"), CLOSED("closed");

    private final String value;

    BankAcctStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
