/*
 * Supplies the sync operation's business service and validator through two factory methods, each
 * returning a fresh instance, so the plugin keeps no state.
 */
package kd.tmc.am.opplugin.proxyaccount;

import kd.tmc.am.business.opservice.proxyaccount.ProxyAccountSyncService;
import kd.tmc.am.business.validate.proxyaccount.ProxyAccountSyncValidator;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

/**
 * AM 代理查询账户 同步账户
 *
 */
public class ProxyAccountSyncOp extends TmcOperationServicePlugIn {

    /**
     * A new ProxyAccountSyncService on every call.
     */
    public ITmcBizOppService getBizOppService() {
        return new ProxyAccountSyncService();

    }

    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new ProxyAccountSyncValidator();
    }
}
