/*
 * Allows withdrawing submission of an opening bill only when its status is B and no am_accountbank
 * bill is linked to it. The link is looked up with AmBotpHelper.getTargetBill, which returns 0
 * when none exists.
 */
package kd.tmc.am.business.validate.openacct;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.BillStatus;
import kd.tmc.am.common.helper.AmBotpHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 开户申请撤销提交校验：已提交且未下推银行账户
 */
public class BankAcctOpenUnSubmitValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            DynamicObject bill = dataEntity.getDataEntity();
            // Status is checked first, so a bill not in status B gets only this message and the
            // tracker is never queried for it.
            if (!BillStatus.B.name().equals(bill.getString("billstatus"))) {
                addErrorMessage(dataEntity, ResManager.loadKDString("只有已提交的开户申请才能撤销提交。",
                        "BankAcctOpenUnSubmitValidator_0", "tmc-am-business", new Object[0]));
            } else if (AmBotpHelper.getTargetBill(getEntityKey(), (Long) bill.getPkValue(), "am_accountbank") != 0L) {
                addErrorMessage(dataEntity, ResManager.loadKDString("开户申请已生成银行账户，不能撤销提交。",
                        "BankAcctOpenUnSubmitValidator_1", "tmc-am-business", new Object[0]));
            }
        }
    }
}
