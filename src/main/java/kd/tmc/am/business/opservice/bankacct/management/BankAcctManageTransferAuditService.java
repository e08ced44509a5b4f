/*
 * Audit of a transfer bill: the shared helper sets each linked account to NORMAL and sets its
 * company, org and createorg ids to the bill's inorg_id.
 */
package kd.tmc.am.business.opservice.bankacct.management;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.common.enums.BankAcctStatusEnum;

/**
 * 划转申请单审核：账户所属公司、组织、创建组织改为划入组织，状态恢复正常
 */
public class BankAcctManageTransferAuditService implements ITmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) {
        TransferAcctHelper.update(bills, false, BankAcctStatusEnum.NORMAL, "company", "org", "createorg");
    }
}
