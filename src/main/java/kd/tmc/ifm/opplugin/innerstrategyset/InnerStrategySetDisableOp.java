/*
 * Disabling an inner strategy setting runs the same unregister service as deletion, handing a
 * fresh service instance to the shared TMC operation plugin.
 */
package kd.tmc.ifm.opplugin.innerstrategyset;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.ifm.business.opservice.innerstrategyset.InnerStrategySetUnRegistService;

/**
 * @Description: 内控策略设置反登记操作插件
 */
public class InnerStrategySetDisableOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return new InnerStrategySetUnRegistService();
    }
}
