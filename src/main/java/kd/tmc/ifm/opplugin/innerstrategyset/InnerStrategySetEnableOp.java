/*
 * Enabling an inner strategy setting checks it with the save validator and registers it through
 * the register service, the same pair used by the save operation.
 */
package kd.tmc.ifm.opplugin.innerstrategyset;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.ifm.business.opservice.innerstrategyset.InnerStrategySetRegistService;
import kd.tmc.ifm.business.validator.innerstrategyset.InnerStrategySetSaveValidator;

public class InnerStrategySetEnableOp extends TmcOperationServicePlugIn {

    /**
     * Reusing the save validator holds enable to the same rules as save, so a setting that cannot
     * be saved cannot be enabled either.
     */
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new InnerStrategySetSaveValidator();

    }

    @Override
    public ITmcBizOppService getBizOppService() {
        return new InnerStrategySetRegistService();
    }
}
