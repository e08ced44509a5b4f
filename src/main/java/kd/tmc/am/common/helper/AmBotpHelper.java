/*
 * Works on botp_billtracker links. getTargetBill finds the target id for a source bill and target
 * entity. deleteBotpRelation deletes the links between a source id and a target id.
 */
package kd.tmc.am.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;

/**
 * 单据关联关系
 */
public class AmBotpHelper {
    private static final String TRACKER = "botp_billtracker";

    /**
     * 源单下推生成的目标单id，没有时为0
     */
    public static Long getTargetBill(String srcEntity, Long srcId, String targetEntity) {
        QFilter filter = new QFilter("srcentity", "=", srcEntity).and("srcbillid", "=", srcId).and("tgtentity", "=", targetEntity);
        DynamicObject link = BusinessDataServiceHelper.loadSingle(TRACKER, "tgtbillid", filter.toArray());
        // No link gives 0; the un-submit check reads 0 as nothing pushed.
        return link == null ? 0L : link.getLong("tgtbillid");
    }

    /**
     * 解除源单与目标单的关联
     */
    public static void deleteBotpRelation(Long srcId, Long targetId) {
        DynamicObject[] links = BusinessDataServiceHelper.load(TRACKER, "id",
                new QFilter("srcbillid", "=", srcId).and("tgtbillid", "=", targetId).toArray());
        // All matches are deleted in one call, typed by the first; none found means nothing is
        // deleted.
        if (links.length > 0) {
            DeleteServiceHelper.delete(links[0].getDynamicObjectType(), links);
        }
    }
}
