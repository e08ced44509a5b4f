/*
 * Provides the unsubmit operation for bank account change applications, pairing the change-apply
 * unsubmit validator with the unsubmit service.
 */
package kd.tmc.am.opplugin.changeapply;

import kd.tmc.am.business.opservice.changeapply.ChangeApplyUnSubmitService;
import kd.tmc.am.business.validate.changeapply.ChangeApplyUnSubmitValidate;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 银行账户变更申请单撤销
 */
public class ChangeApplyUnSubmitOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new ChangeApplyUnSubmitService();
    }

    /**
     * Uses the single-validator hook, whereas the audit and save operations for change
     * applications use the array hook.
     */
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new ChangeApplyUnSubmitValidate();
    }
}
