// Stand-in of the host platform: application parameters by org, from "params" of the data file.
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import kd.bos.entity.param.AppParam;
import kd.bos.host.Host;

public class SystemParamServiceHelper {
    public static Map<String, Map<String, Object>> loadBatchAppParameterByOrg(AppParam appParam, List<Long> orgIds) {
        JSONObject params = Host.data().getJSONObject("params");
        JSONObject app = params == null ? null : params.getJSONObject(appParam.getAppId());
        Map<String, Map<String, Object>> result = new HashMap<>();
        for (Long orgId : orgIds) {
            JSONObject org = app == null ? null : app.getJSONObject(String.valueOf(orgId));
            result.put(String.valueOf(orgId), org == null ? new HashMap<>() : new HashMap<>(org));
        }
        return result;
    }
}
