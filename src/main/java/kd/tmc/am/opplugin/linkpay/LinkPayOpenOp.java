/*
 * Operation plugin that supplies no business service and validates with LinkPayRelationValidator
 * as its only validator.
 */
package kd.tmc.am.opplugin.linkpay;

import kd.tmc.am.business.validate.linkpay.LinkPayRelationValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class LinkPayOpenOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new LinkPayRelationValidator();
    }
}
