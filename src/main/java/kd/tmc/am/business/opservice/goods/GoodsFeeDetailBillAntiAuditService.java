/*
 * On anti-audit of fee-detail bills, deletes every cas_paybill whose sourcebillid is one of the
 * bills' ids, undoing what the audit service created.
 */
package kd.tmc.am.business.opservice.goods;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;

/**
 * 费用明细反审核服务：删除生成的付款单
 */
public class GoodsFeeDetailBillAntiAuditService implements ITmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) {
        Object[] ids = Arrays.stream(bills).map(DynamicObject::getPkValue).toArray();
        // Only id is loaded, since the delete needs the keys alone.
        DeleteServiceHelper.delete(EntityMetadataCache.getDataEntityType("cas_paybill"), BusinessDataServiceHelper.load(
                "cas_paybill", "id", new QFilter("sourcebillid", "in", ids).toArray()));
    }
}
