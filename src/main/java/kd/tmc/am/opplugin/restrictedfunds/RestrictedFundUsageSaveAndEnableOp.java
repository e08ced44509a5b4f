/*
 * Plugs the restricted-fund usage save-and-enable operation into the shared TMC operation plugin
 * by supplying its validator.
 */
package kd.tmc.am.opplugin.restrictedfunds;

import kd.tmc.am.business.validate.restrictedfunds.RestrictedFundUsageSaveAndEnableValidator;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * 限制性资金使用单保存并登记服务单
 *
 */
public class RestrictedFundUsageSaveAndEnableOp extends TmcOperationServicePlugIn {
    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        // Each call returns a fresh validator, so no validator state is shared between operations.
        return new RestrictedFundUsageSaveAndEnableValidator();
    }
}
