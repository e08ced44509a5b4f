/*
 * Registers internal-control strategies. The parent first deletes each strategy's existing
 * ifm_innerstrategyreg rows. Then one new row per strategy is saved with its id, org and
 * bizobject.
 */
package kd.tmc.ifm.business.opservice.innerstrategyset;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 内控策略设置登记：以策略、组织、业务对象替换策略原有的登记记录
 */
public class InnerStrategySetRegistService extends InnerStrategySetUnRegistService {

    @Override
    public void process(DynamicObject[] bills) {
        // Deleting first means registering the same strategy again leaves one row for it, not two.
        super.process(bills);
        DynamicObject[] regs = new DynamicObject[bills.length];
        for (int i = 0; i < bills.length; i++) {
            regs[i] = BusinessDataServiceHelper.newDynamicObject("ifm_innerstrategyreg");
            regs[i].set("strategy_id", bills[i].getPkValue());
            regs[i].set("org_id", bills[i].getLong("org_id"));
            regs[i].set("bizobject", bills[i].getString("bizobject"));
        }
        SaveServiceHelper.save(regs);
    }
}
