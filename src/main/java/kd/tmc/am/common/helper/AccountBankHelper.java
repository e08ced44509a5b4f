/*
 * Reads a bank account's currency multi-select entries as a set of currency ids.
 */
package kd.tmc.am.common.helper;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 银行账户
 */
public class AccountBankHelper {

    /**
     * 账户的币种id
     */
    public static Set<Long> getCurrencyPks(long acctId) {
        Set<Long> currencyPks = new HashSet<>();
        DynamicObject acct = BusinessDataServiceHelper.loadSingle(acctId, "am_accountbank");
        // An unknown account id yields an empty set, not null, so a membership test such as the
        // proxy-account currency check simply finds no match.
        if (acct != null) {
            for (DynamicObject currency : acct.getDynamicObjectCollection("currency")) {
                currencyPks.add(currency.getLong("fbasedataid_id"));
            }
        }
        return currencyPks;
    }
}
