/*
 * Business step that TmcOperationServicePlugIn runs on the operation's data entities when its
 * transaction begins.
 */
package kd.tmc.fbp.business.opservice;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 操作插件的业务服务
 */
public interface ITmcBizOppService {

    void process(DynamicObject[] dataEntities);
}
