/*
 * Delete of a transfer bill: the helper resets the account to NORMAL. Because submitted is true,
 * it does this only for bills in status B.
 */
package kd.tmc.am.business.opservice.bankacct.management;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.common.enums.BankAcctStatusEnum;

/**
 * 划转申请单删除：已提交单据的账户恢复正常
 */
public class BankAcctManageTransferDeleteService implements ITmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) {
        TransferAcctHelper.update(bills, true, BankAcctStatusEnum.NORMAL);
    }
}
