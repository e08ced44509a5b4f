/*
 * Provides the audit operation for inner account close applications, using its own inner close
 * audit service while reusing the bank account close audit validator.
 */
package kd.tmc.am.opplugin.closeacct;

import kd.tmc.am.business.opservice.closeacct.InnerBankAcctCloseAuditService;
import kd.tmc.am.business.validate.closeacct.BankAcctCloseAuditValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 内部账户关闭申请单审核
 */
public class InnerBankAcctCloseAuditOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new InnerBankAcctCloseAuditService();
    }

    /**
     * This is the same validator class as in the bank account close audit and close handle
     * operations.
     */
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BankAcctCloseAuditValidator();
    }

}
