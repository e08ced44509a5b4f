/*
 * Provides the submit operation for bank account close bills and returns the close submit service
 * and the close submit validator, each built anew on every call.
 */
package kd.tmc.am.opplugin.closeacct;

import kd.tmc.am.business.opservice.closeacct.BankAcctCloseSubmitService;
import kd.tmc.am.business.validate.closeacct.BankAcctCloseSubmitValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 银行账户关闭单提交
 */
public class BankAcctCloseSubmitOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return new BankAcctCloseSubmitService();
    }

    /**
     * Submit uses its own validator rather than the close audit one.
     */
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BankAcctCloseSubmitValidator();
    }
}
