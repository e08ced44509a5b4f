/*
 * Bank-enterprise functions with their stored codes; ProxyAccountSyncValidator looks for the
 * proxyinquiry code inside an account's bebankfunc text.
 */
package kd.tmc.fbp.common.enums;

/**
 * 银企功能
 */
public enum BankFuncEnum {
    QUERY("query"), PAY("pay"), RECEIPT("receipt"), ECD("ecd"), PROXYINQUIRY("proxyinquiry");

    private final String value;

    BankFuncEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
