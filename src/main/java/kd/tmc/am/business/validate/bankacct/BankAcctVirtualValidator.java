/*
 * Checks the virtual-account entry of a bill. Each non-empty virtual number must be unique in the
 * entry, must differ from the bill's own account number, and must not be the number of another
 * bank account. The same check serves both bank accounts and bills that point to one.
 */
package kd.tmc.am.business.validate.bankacct;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 虚拟账户校验：虚拟账号不重复、不同于本账号、不是其他账户的账号
 */
public class BankAcctVirtualValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            DynamicObject bill = dataEntity.getDataEntity();
            // On am_accountbank the bill is the account, so its own id is excluded from the
            // lookup. Other entities exclude bankacct_id, or 0 when they have no bankacct field.
            long acctId = "am_accountbank".equals(getEntityKey()) ? bill.getLong("id")
                    : bill.containsProperty("bankacct") ? bill.getLong("bankacct_id") : 0L;
            // Reset for each bill, so duplicates are checked only within one bill's entry.
            Set<String> numbers = new HashSet<>();
            for (DynamicObject row : bill.getDynamicObjectCollection("virtualentity")) {
                String virtualAccount = row.getString("virtualaccount");
                // Blank rows are ignored and never count as duplicates.
                if (EmptyUtil.isEmpty(virtualAccount)) {
                    continue;
                }
                // The three checks exclude each other: a repeat reports only the repeat. The
                // database query runs only for a first-seen number that differs from the bill's
                // own number.
                if (!numbers.add(virtualAccount)) {
                    addErrorMessage(dataEntity, String.format(ResManager.loadKDString("虚拟账号%s重复。",
                            "BankAcctVirtualValidator_0", "tmc-am-business", new Object[0]), virtualAccount));
                } else if (virtualAccount.equals(bill.getString("bankaccountnumber"))) {
                    addErrorMessage(dataEntity, String.format(ResManager.loadKDString("虚拟账号%s不能与银行账号相同。",
                            "BankAcctVirtualValidator_1", "tmc-am-business", new Object[0]), virtualAccount));
                } else if (!QueryServiceHelper.query("am_accountbank", "id", new QFilter("bankaccountnumber", "=", virtualAccount)
                        .and("id", "!=", acctId).toArray()).isEmpty()) {
                    addErrorMessage(dataEntity, String.format(ResManager.loadKDString("虚拟账号%s已是其他银行账户的账号。",
                            "BankAcctVirtualValidator_2", "tmc-am-business", new Object[0]), virtualAccount));
                }
            }
        }
    }
}
