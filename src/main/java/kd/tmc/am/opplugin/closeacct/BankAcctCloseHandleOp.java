/*
 * Provides validation only for the bank account close handling operation: the service hook returns
 * null, and the validator hook returns the close audit validator.
 */
package kd.tmc.am.opplugin.closeacct;

import kd.tmc.am.business.validate.closeacct.BankAcctCloseAuditValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 银行账户关闭处理接口
 */
public class BankAcctCloseHandleOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BankAcctCloseAuditValidator();
    }
}
