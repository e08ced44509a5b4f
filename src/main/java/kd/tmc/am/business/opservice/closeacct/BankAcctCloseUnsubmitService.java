/*
 * Unsubmit of a close bill: reverts the account to NORMAL only while it is still CLOSING.
 * Otherwise the status is left as is, though process still saves the account.
 */
package kd.tmc.am.business.opservice.closeacct;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.common.enums.BankAcctStatusEnum;

/**
 * 关闭账户撤销：账户恢复正常
 */
public class BankAcctCloseUnsubmitService extends AcctCloseService {

    @Override
    void update(DynamicObject bill, DynamicObject acct) {
        if (BankAcctStatusEnum.CLOSING.getValue().equals(acct.getString("acctstatus"))) {
            acct.set("acctstatus", BankAcctStatusEnum.NORMAL.getValue());
        }
    }
}
