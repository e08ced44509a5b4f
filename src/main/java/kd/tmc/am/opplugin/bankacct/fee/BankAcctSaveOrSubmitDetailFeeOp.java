/*
 * Returns the goods save-or-submit detail fee service for bank account detail fees and declares no
 * validator of its own.
 */
package kd.tmc.am.opplugin.bankacct.fee;

import kd.tmc.am.business.opservice.goods.GoodsSaveOrSubmitDetailFeeOpService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class BankAcctSaveOrSubmitDetailFeeOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new GoodsSaveOrSubmitDetailFeeOpService();
    }

}
