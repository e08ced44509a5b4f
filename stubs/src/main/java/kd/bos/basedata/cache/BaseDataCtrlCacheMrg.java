// Stand-in of the host platform: the basedata control cache and its clearing.
package kd.bos.basedata.cache;

import java.util.HashMap;
import java.util.Map;

public class BaseDataCtrlCacheMrg {
    public static final Map<String, Object> CACHE = new HashMap<>();

    public static String getType4BaseDataFilter() {
        return "basedatafilter";
    }

    public static void clearCache(String type, String key) {
        CACHE.remove(type + ":" + key);
    }
}
