/*
 * Provides the unsubmit operation for account close applications, pairing the close unsubmit
 * service with the close unsubmit validator.
 */
package kd.tmc.am.opplugin.closeacct;

import kd.tmc.am.business.opservice.closeacct.BankAcctCloseUnsubmitService;
import kd.tmc.am.business.validate.closeacct.BankAcctCloseUnSubmitValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 关闭账户申请单撤销
 */
public class BankAcctCloseUnsubmitOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return new BankAcctCloseUnsubmitService();
    }

    /**
     * Unlike the transfer unsubmit operation, which returns null, withdrawing a close application
     * has a dedicated validator.
     */
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BankAcctCloseUnSubmitValidator();
    }
}
