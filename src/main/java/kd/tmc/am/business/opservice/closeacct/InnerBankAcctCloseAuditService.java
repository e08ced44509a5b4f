/*
 * Audit of an inner-account close: marks the account CLOSED and copies the close date and reason
 * from the bill. BankAcctCloseAuditService extends this step.
 */
package kd.tmc.am.business.opservice.closeacct;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.common.enums.BankAcctStatusEnum;

/**
 * 内部账户关闭审核：关闭账户
 */
public class InnerBankAcctCloseAuditService extends AcctCloseService {

    @Override
    void update(DynamicObject bill, DynamicObject acct) {
        acct.set("acctstatus", BankAcctStatusEnum.CLOSED.getValue());
        acct.set("closedate", bill.getDate("closedate"));
        acct.set("closereason", bill.getString("closereason"));
    }
}
