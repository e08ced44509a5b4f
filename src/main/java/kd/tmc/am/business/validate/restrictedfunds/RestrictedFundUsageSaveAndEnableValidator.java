/*
 * Validates a fund-usage bill against the restriction bill it references. That bill must exist
 * with business type 1 and status C. The usage amount must be above zero and no more than the
 * source's unrestrictedamt. Checks stop at the first failure, so each bill gets at most one
 * message.
 */
package kd.tmc.am.business.validate.restrictedfunds;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 限制性资金使用校验
 */
public class RestrictedFundUsageSaveAndEnableValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity ext : getDataEntities()) {
            DynamicObject src = ext.getDataEntity().getDynamicObject("restrictedbill");
            BigDecimal amt = ext.getDataEntity().getBigDecimal("useamt");
            if (src == null || !"1".equals(src.getString("businesstype")) || !"C".equals(src.getString("billstatus"))) {
                addErrorMessage(ext, ResManager.loadKDString("限制单须为已审核的限制单。",
                        "RestrictedFundUsageSaveAndEnableValidator_0", "tmc-am-business", new Object[0]));
            } else if (amt.signum() <= 0) {
                addErrorMessage(ext, ResManager.loadKDString("使用金额须大于0。",
                        "RestrictedFundUsageSaveAndEnableValidator_1", "tmc-am-business", new Object[0]));
            } else if (amt.compareTo(src.getBigDecimal("unrestrictedamt")) > 0) {
                // Equality passes: with 500 left on the source, a usage of 500 is accepted and
                // 500.01 is refused.
                addErrorMessage(ext, ResManager.loadKDString("使用金额不能超过限制单的未解限金额。",
                        "RestrictedFundUsageSaveAndEnableValidator_2", "tmc-am-business", new Object[0]));
            }
        }
    }
}
