/*
 * Before a close bill is unsubmitted, rejects each bill whose status is not B. The account status
 * is not checked here.
 */
package kd.tmc.am.business.validate.closeacct;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.BillStatus;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 关闭账户撤销校验：已提交
 */
public class BankAcctCloseUnSubmitValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity entity : getDataEntities()) {
            if (!BillStatus.B.name().equals(entity.getDataEntity().getString("billstatus"))) {
                addErrorMessage(entity, ResManager.loadKDString("只有已提交的单据才能撤销。",
                        "BankAcctCloseUnSubmitValidator_0", "tmc-am-business", new Object[0]));
            }
        }
    }
}
