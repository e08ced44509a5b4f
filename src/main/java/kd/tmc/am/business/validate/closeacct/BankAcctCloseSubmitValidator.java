/*
 * Before a close bill is submitted, requires its account to exist with status NORMAL. Any other
 * status, or no account, fails with one message.
 */
package kd.tmc.am.business.validate.closeacct;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BankAcctStatusEnum;

/**
 * 关闭账户提交校验：账户正常
 */
public class BankAcctCloseSubmitValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity entity : getDataEntities()) {
            DynamicObject acct = entity.getDataEntity().getDynamicObject("bankacct");
            if (acct == null || !BankAcctStatusEnum.NORMAL.getValue().equals(acct.getString("acctstatus"))) {
                addErrorMessage(entity, ResManager.loadKDString("只有正常状态的账户才能关闭。",
                        "BankAcctCloseSubmitValidator_0", "tmc-am-business", new Object[0]));
            }
        }
    }
}
