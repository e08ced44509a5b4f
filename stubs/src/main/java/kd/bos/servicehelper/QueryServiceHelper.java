// Stand-in of the host platform: plain rows of the selected fields, named by their property paths.
package kd.bos.servicehelper;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.MainEntityType;
import kd.bos.host.Host;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters) {
        MainEntityType type = Host.type(entity);
        DynamicObjectCollection result = new DynamicObjectCollection(new DynamicObjectType(entity, true));
        for (JSONObject row : Host.query(entity, filters)) {
            DynamicObject item = result.addNew();
            for (String field : fields.split(",")) {
                // Only a path's first value is kept; the platform gives one row per entry row
                // instead.
                item.set(field.trim(), Host.values(type, row, field.trim()).stream().findFirst().orElse(null));
            }
        }
        return result;
    }
}
