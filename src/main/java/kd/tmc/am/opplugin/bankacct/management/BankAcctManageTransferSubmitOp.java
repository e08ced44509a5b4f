/*
 * Provides the submit operation for transfer applications with its own submit validator and submit
 * service, each built fresh per call.
 */
package kd.tmc.am.opplugin.bankacct.management;

import kd.tmc.am.business.opservice.bankacct.management.BankAcctManageTransferSubmitService;
import kd.tmc.am.business.validate.bankacct.management.BankAcctManageTransferSubmitValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 银行账号管理-划转申请单提交
 */
public class BankAcctManageTransferSubmitOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new BankAcctManageTransferSubmitService();
    }

    /**
     * Submit has a dedicated validator, unlike the audit, delete and unsubmit transfer operations,
     * which return null here.
     */
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BankAcctManageTransferSubmitValidator();
    }
}
