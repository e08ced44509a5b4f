/*
 * Reads one am-app system parameter for one organization and reports it as a boolean.
 */
package kd.tmc.am.common.helper;

import java.util.Collections;

import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.param.AppParam;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * 账户管理系统参数
 */
public class AmParameterHelper {

    public static boolean getAppBoolParameter(long orgId, String key) {
        AppParam appParam = new AppParam();
        appParam.setAppId(AppMetadataCache.getAppInfo("am").getId());
        Object value = SystemParamServiceHelper.loadBatchAppParameterByOrg(appParam, Collections.singletonList(orgId))
                .get(String.valueOf(orgId)).get(key);
        // True for Boolean TRUE or a value whose text is 1 or true; null, 0 and anything else give
        // false.
        return Boolean.TRUE.equals(value) || "1".equals(String.valueOf(value)) || "true".equals(String.valueOf(value));
    }
}
