/*
 * Returns the transfer unsubmit service for withdrawing transfer applications and supplies no
 * validator.
 */
package kd.tmc.am.opplugin.bankacct.management;

import kd.tmc.am.business.opservice.bankacct.management.BankAcctManageTransferUnSubmitService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 银行账号管理-划转申请单撤销
 */
public class BankAcctManageTransferUnSubmitOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return new BankAcctManageTransferUnSubmitService();
    }

    /**
     * Returns null, unlike the submit operation, which supplies a dedicated validator.
     */
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return null;
    }
}
