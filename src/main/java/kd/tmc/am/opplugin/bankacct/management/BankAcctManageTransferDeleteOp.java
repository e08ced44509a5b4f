/*
 * Provides the delete operation for transfer applications under bank account management and
 * returns a new transfer delete service from the service hook.
 */
package kd.tmc.am.opplugin.bankacct.management;

import kd.tmc.am.business.opservice.bankacct.management.BankAcctManageTransferDeleteService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 银行账户删除划转申请单
 */
public class BankAcctManageTransferDeleteOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new BankAcctManageTransferDeleteService();
    }

    /**
     * The method returns null, so no validator object is supplied.
     */
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return null;
    }
}
