/*
 * Provides the audit operation for bank account change applications and returns the change-apply
 * audit service, with two validators given through the plural validator hook instead of the single
 * one.
 */
package kd.tmc.am.opplugin.changeapply;

import kd.tmc.am.business.opservice.changeapply.ChangeApplyAuditService;
import kd.tmc.am.business.validate.bankacct.BankAcctVirtualValidator;
import kd.tmc.am.business.validate.changeapply.ChangeApplyAuditValidate;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @Description 银行账户变更申请单审核
 */
public class ChangeApplyAuditOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return new ChangeApplyAuditService();
    }

    @Override
    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        // The audit check comes first and the virtual account check second; the save operation
        // lists the same virtual account validator.
        return new AbstractTmcBizOppValidator[]{
                new ChangeApplyAuditValidate(),
                new BankAcctVirtualValidator()
        };
    }
}
