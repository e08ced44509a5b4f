/*
 * Cancel-assign operation for bank accounts: it supplies BankAcctUnAssignValidator as its
 * validator and returns null as its business service.
 */
package kd.tmc.am.opplugin.bankacct;

import kd.tmc.am.business.validate.bankacct.BankAcctUnAssignValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 银行账户取消分配操作插件
 */
public class BankAcctUnAssignOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BankAcctUnAssignValidator();
    }
}
