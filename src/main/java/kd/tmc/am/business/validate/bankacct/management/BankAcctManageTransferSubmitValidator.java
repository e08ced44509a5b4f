/*
 * Adds a rule to the transfer checks: an account may have only one submitted transfer request at a
 * time.
 */
package kd.tmc.am.business.validate.bankacct.management;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.validate.BillStatus;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 账户划转提交校验：同划转校验，且账户没有其他已提交的划转申请
 */
public class BankAcctManageTransferSubmitValidator extends BankAcctManageTransferValidator {
    /**
     * Accounts seen by this validator instance; a second bill for the same account in the batch
     * fails.
     */
    private final Set<Long> accts = new HashSet<>();

    @Override
    String check(DynamicObject bill) {
        String msg = super.check(bill);
        long acct = bill.getLong("bankacct_id");
        QFilter filter = new QFilter("bankacct", "=", acct).and("billstatus", "=", BillStatus.B.name())
                .and("id", "!=", bill.getPkValue());
        // A failed base check returns its own message. Otherwise, a repeat in the batch or another
        // stored bill in status B for the account gives the conflict message. Because of
        // short-circuiting, the query runs only for a first-seen account.
        return msg != null || accts.add(acct) && QueryServiceHelper.query(getEntityKey(), "id", filter.toArray()).isEmpty()
                ? msg : ResManager.loadKDString("该账户已有其他提交的划转申请。",
                "BankAcctManageTransferSubmitValidator_0", "tmc-am-business", new Object[0]);
    }
}
