/*
 * Provides the audit operation for account close applications with the close audit service and the
 * close audit validator, both created new on each call.
 */
package kd.tmc.am.opplugin.closeacct;

import kd.tmc.am.business.opservice.closeacct.BankAcctCloseAuditService;
import kd.tmc.am.business.validate.closeacct.BankAcctCloseAuditValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 关闭账户申请单审核
 */
public class BankAcctCloseAuditOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new BankAcctCloseAuditService();
    }

    /**
     * The close handle operation and the inner account close audit operation reuse this same
     * validator class.
     */
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BankAcctCloseAuditValidator();
    }

}
