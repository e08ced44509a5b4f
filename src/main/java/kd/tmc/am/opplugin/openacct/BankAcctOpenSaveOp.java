/*
 * Save-operation plugin for account-opening bills. It supplies no business service and registers
 * three validators: the opening save checks, the bank-account submit checks and the
 * virtual-account checks.
 */
package kd.tmc.am.opplugin.openacct;

import kd.tmc.am.business.validate.bankacct.BankAcctOpenSubmitValidator;
import kd.tmc.am.business.validate.bankacct.BankAcctVirtualValidator;
import kd.tmc.am.business.validate.openacct.BankAcctOpenSaveValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @Description 开户保存操作插件
 */
public class BankAcctOpenSaveOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    /**
     * Uses the array form so that several validators can be registered at once.
     */
    @Override
    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        return new AbstractTmcBizOppValidator[]{new BankAcctOpenSaveValidator(), new BankAcctOpenSubmitValidator(), new BankAcctVirtualValidator()};
    }
}
