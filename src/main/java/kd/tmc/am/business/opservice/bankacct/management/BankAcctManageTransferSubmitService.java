/*
 * Submit of a transfer bill: the helper marks each linked account CHANGING. No field names are
 * passed, so no org field changes.
 */
package kd.tmc.am.business.opservice.bankacct.management;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.common.enums.BankAcctStatusEnum;

/**
 * 划转申请单提交：账户改为变更中
 */
public class BankAcctManageTransferSubmitService implements ITmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) {
        TransferAcctHelper.update(bills, false, BankAcctStatusEnum.CHANGING);
    }
}
