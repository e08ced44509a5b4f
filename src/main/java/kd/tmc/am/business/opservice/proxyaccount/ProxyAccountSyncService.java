/*
 * Marks each proxy-inquiry account as synchronised and saves all bills together. The timestamp is
 * taken once before the loop, so every bill in a batch gets the same syndate.
 */
package kd.tmc.am.business.opservice.proxyaccount;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;

/**
 * 代理查询账户同步：标记已同步并记录同步时间
 */
public class ProxyAccountSyncService implements ITmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) {
        Date now = new Date();
        for (DynamicObject bill : bills) {
            bill.set("issync", true);
            bill.set("syndate", now);
        }
        SaveServiceHelper.save(bills);
    }
}
