/*
 * Refuses saving a strategy whose org and business object repeat an earlier strategy in the same
 * batch, or are registered in ifm_innerstrategyreg to a different strategy.
 */
package kd.tmc.ifm.business.validator.innerstrategyset;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 内控策略设置保存校验：同一组织、业务对象不能登记其他策略
 */
public class InnerStrategySetSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        Set<String> keys = new HashSet<>();
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            DynamicObject strategy = dataEntity.getDataEntity();
            String bizObject = strategy.getString("bizobject");
            // The strategy's own registration is excluded, so resaving an already registered
            // strategy passes.
            QFilter filter = new QFilter("org", "=", strategy.getLong("org_id")).and("bizobject", "=", bizObject)
                    .and("strategy", "!=", strategy.getPkValue());
            // The batch key is orgId,bizobject, e.g. 102,cas_paybill; a repeat short-circuits the
            // query.
            if (!keys.add(strategy.getLong("org_id") + "," + bizObject)
                    || !QueryServiceHelper.query("ifm_innerstrategyreg", "id", filter.toArray()).isEmpty()) {
                // The message names the org by the number on its loaded org object, then the
                // business object.
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("组织%1$s的业务对象%2$s已登记其他内控策略。",
                        "InnerStrategySetSaveValidator_0", "tmc-ifm-business", new Object[0]),
                        strategy.getDynamicObject("org").getString("number"), bizObject));
            }
        }
    }
}
