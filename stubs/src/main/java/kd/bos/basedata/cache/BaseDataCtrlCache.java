// Stand-in of the host platform: clears a basedata use range from the control cache.
package kd.bos.basedata.cache;

public class BaseDataCtrlCache {
    public static void clearBaseDataUseRange(String entity, long orgId) {
        BaseDataCtrlCacheMrg.CACHE.remove("userange:" + entity + orgId);
    }
}
