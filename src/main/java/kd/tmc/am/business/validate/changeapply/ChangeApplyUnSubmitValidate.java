/*
 * Before a change request is unsubmitted, rejects each bill whose status is not B, so only
 * submitted requests go on to unsubmit.
 */
package kd.tmc.am.business.validate.changeapply;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.BillStatus;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 变更申请撤销校验
 */
public class ChangeApplyUnSubmitValidate extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity ext : getDataEntities()) {
            if (!BillStatus.B.name().equals(ext.getDataEntity().getString("billstatus"))) {
                addErrorMessage(ext, ResManager.loadKDString("单据未提交。",
                        "ChangeApplyUnSubmitValidate_0", "tmc-am-business", new Object[0]));
            }
        }
    }
}
