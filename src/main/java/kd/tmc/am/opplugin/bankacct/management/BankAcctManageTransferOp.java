/*
 * Provides only validation for the bank account management fund transfer operation: the service
 * hook yields null, while the validator hook yields the transfer validator.
 */
package kd.tmc.am.opplugin.bankacct.management;

import kd.tmc.am.business.validate.bankacct.management.BankAcctManageTransferValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 银行账户管理-资金划转接口
 */
public class BankAcctManageTransferOp extends TmcOperationServicePlugIn {
    /**
     * No service object is returned, only the validator below.
     */
    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BankAcctManageTransferValidator();
    }
}
