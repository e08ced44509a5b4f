/*
 * Save-operation plugin for link-pay data: it supplies no business service and uses
 * LinkPayRelationValidator as its only validator, the same pair the open operation uses.
 */
package kd.tmc.am.opplugin.linkpay;

import kd.tmc.am.business.validate.linkpay.LinkPayRelationValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @Description “保存”操作插件
 */
public class LinkPaySaveOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new LinkPayRelationValidator();
    }
}
