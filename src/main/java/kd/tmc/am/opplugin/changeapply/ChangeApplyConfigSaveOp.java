/*
 * Provides validation only for saving the account information change field settings: no service is
 * returned, and a one-element array holds the config save validator.
 */
package kd.tmc.am.opplugin.changeapply;

import kd.tmc.am.business.validate.changeapply.ChangeApplyConfigSaveValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * @Description 保存-账户信息变更字段设置
 */
public class ChangeApplyConfigSaveOp extends TmcOperationServicePlugIn {
    @Override
    public ITmcBizOppService getBizOppService() {
        return null;
    }

    /**
     * The plural hook is used even though it holds a single validator.
     */
    @Override
    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        return new AbstractTmcBizOppValidator[]{
                new ChangeApplyConfigSaveValidator()};
    }
}
