/*
 * Runs the inner strategy unregister service when an inner strategy setting is deleted; no
 * validator is supplied by this plugin.
 */
package kd.tmc.ifm.opplugin.innerstrategyset;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.ifm.business.opservice.innerstrategyset.InnerStrategySetUnRegistService;

public class InnerStrategySetDelOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return new InnerStrategySetUnRegistService();
    }
}
