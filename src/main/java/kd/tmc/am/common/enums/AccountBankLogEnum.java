/*
 * Bank-account log types; each constant holds a string value, here only ACCOUNT_SAVE with save.
 */
package kd.tmc.am.common.enums;

/**
 * 银行账户日志类型
 */
public enum AccountBankLogEnum {
    ACCOUNT_SAVE("save");

    private final String value;

    AccountBankLogEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
