/*
 * Submit of a close bill: the account loaded by the base class is set to CLOSING, then saved by
 * process.
 */
package kd.tmc.am.business.opservice.closeacct;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.common.enums.BankAcctStatusEnum;

/**
 * 关闭账户提交：账户置为销户中
 */
public class BankAcctCloseSubmitService extends AcctCloseService {

    @Override
    void update(DynamicObject bill, DynamicObject acct) {
        acct.set("acctstatus", BankAcctStatusEnum.CLOSING.getValue());
    }
}
