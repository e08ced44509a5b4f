/*
 * Saving an inner strategy setting validates it with the save validator and registers it through
 * the register service. A saved setting is thus registered as well, just as on enable.
 */
package kd.tmc.ifm.opplugin.innerstrategyset;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.ifm.business.opservice.innerstrategyset.InnerStrategySetRegistService;
import kd.tmc.ifm.business.validator.innerstrategyset.InnerStrategySetSaveValidator;

/**
 * @Description: 保存操作校验
 */
public class InnerStrategySetSaveOp extends TmcOperationServicePlugIn {
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new InnerStrategySetSaveValidator();
    }

    /**
     * Returning the register service here means save registers the setting too, matching the
     * enable operation.
     */
    @Override
    public ITmcBizOppService getBizOppService() {
        return new InnerStrategySetRegistService();
    }
}
