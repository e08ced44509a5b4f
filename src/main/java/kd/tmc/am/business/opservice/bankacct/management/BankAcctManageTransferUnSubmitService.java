/*
 * Unsubmit of a transfer bill: each linked account goes back to NORMAL whatever the bill status,
 * because submitted is false.
 */
package kd.tmc.am.business.opservice.bankacct.management;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.common.enums.BankAcctStatusEnum;

/**
 * 划转申请单撤销提交：账户恢复正常
 */
public class BankAcctManageTransferUnSubmitService implements ITmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) {
        TransferAcctHelper.update(bills, false, BankAcctStatusEnum.NORMAL);
    }
}
