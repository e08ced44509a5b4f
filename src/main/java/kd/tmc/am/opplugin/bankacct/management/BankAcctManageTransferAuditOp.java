/*
 * Provides the audit operation for bank account management transfer applications and hands the
 * base plug-in a new transfer audit service on each call.
 */
package kd.tmc.am.opplugin.bankacct.management;

import kd.tmc.am.business.opservice.bankacct.management.BankAcctManageTransferAuditService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @Description 银行账号管理-划转申请单审核
 */
public class BankAcctManageTransferAuditOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return new BankAcctManageTransferAuditService();
    }

    /**
     * Returns null, so this operation adds no validator here.
     */
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return null;
    }
}
