/*
 * Provides the anti-audit step for bank account fee detail bills by pairing the fee detail unaudit
 * validator with the goods fee detail anti-audit service.
 */
package kd.tmc.am.opplugin.bankacct.fee;

import kd.tmc.am.business.opservice.goods.GoodsFeeDetailBillAntiAuditService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.business.validate.feedetail.FeeDetailUnAuditValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class BankAcctFeeDetailAntiAuditOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new FeeDetailUnAuditValidator();
    }

    /**
     * A new service instance is created on every call, and this class caches nothing.
     */
    @Override
    public ITmcBizOppService getBizOppService() {
        return new GoodsFeeDetailBillAntiAuditService();
    }
}
