/*
 * Submit-operation plugin for account-opening bills. It supplies no business service and registers
 * three validators, so the save-time validator runs again at submit alongside both submit
 * validators.
 */
package kd.tmc.am.opplugin.openacct;

import kd.tmc.am.business.validate.bankacct.BankAcctOpenSubmitValidator;
import kd.tmc.am.business.validate.openacct.BankAcctOpenSaveValidator;
import kd.tmc.am.business.validate.openacct.OpenAcctSubmitValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @Description 开户提交操作插件
 */
public class BankAcctOpenSubmitOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        return new AbstractTmcBizOppValidator[]{new BankAcctOpenSaveValidator(), new OpenAcctSubmitValidator(), new BankAcctOpenSubmitValidator()};
    }
}
