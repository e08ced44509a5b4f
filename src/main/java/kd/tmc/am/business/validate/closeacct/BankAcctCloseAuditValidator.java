/*
 * Before a close bill is audited, checks in order that the account exists and is not closed, that
 * a close date is set, and that the close date is not before the open date. Only the first failure
 * is reported.
 */
package kd.tmc.am.business.validate.closeacct;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BankAcctStatusEnum;

/**
 * 关闭账户审核校验：账户未关闭、日期合理
 */
public class BankAcctCloseAuditValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity entity : getDataEntities()) {
            DynamicObject bill = entity.getDataEntity();
            DynamicObject acct = bill.getDynamicObject("bankacct");
            if (acct == null || BankAcctStatusEnum.CLOSED.getValue().equals(acct.getString("acctstatus"))) {
                addErrorMessage(entity, ResManager.loadKDString("账户未填写或已关闭。",
                        "BankAcctCloseAuditValidator_0", "tmc-am-business", new Object[0]));
            } else if (bill.getDate("closedate") == null) {
                addErrorMessage(entity, ResManager.loadKDString("请填写销户日期。",
                        "BankAcctCloseAuditValidator_1", "tmc-am-business", new Object[0]));
            } else if (acct.getDate("opendate") != null && bill.getDate("closedate").before(acct.getDate("opendate"))) {
                addErrorMessage(entity, ResManager.loadKDString("销户日期不能早于开户日期。",
                        "BankAcctCloseAuditValidator_2", "tmc-am-business", new Object[0]));
            }
        }
    }
}
