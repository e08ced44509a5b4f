/*
 * Provides save-time validation for bank account change applications, returning no service and two
 * validators: the change-apply save check, then the virtual account check.
 */
package kd.tmc.am.opplugin.changeapply;

import kd.tmc.am.business.validate.bankacct.BankAcctVirtualValidator;
import kd.tmc.am.business.validate.changeapply.ChangeApplySaveValidate;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @Description 银行账户变更申请单保存校验
 */
public class ChangeApplySaveOp extends TmcOperationServicePlugIn {
    /**
     * No service is supplied for save, unlike audit, which returns the change-apply audit service.
     */
    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        return new AbstractTmcBizOppValidator[]{new ChangeApplySaveValidate(),
                new BankAcctVirtualValidator()};
    }
}
