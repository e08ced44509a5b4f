/*
 * Removes every ifm_innerstrategyreg row whose strategy is one of the given bills' ids, finding
 * the row ids with one query and deleting them in one call.
 */
package kd.tmc.ifm.business.opservice.innerstrategyset;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;

/**
 * 内控策略设置反登记：删除策略的登记记录
 */
public class InnerStrategySetUnRegistService implements ITmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) {
        Object[] ids = Arrays.stream(bills).map(DynamicObject::getPkValue).toArray();
        // Only id is read; those values go to the delete as primary keys.
        Object[] regIds = QueryServiceHelper.query("ifm_innerstrategyreg", "id",
                new QFilter("strategy", "in", ids).toArray()).stream().map(r -> r.get("id")).toArray();
        DeleteServiceHelper.delete(EntityMetadataCache.getDataEntityType("ifm_innerstrategyreg"), regIds);
    }
}
