// Stand-in of the host platform: loads copies of stored rows (all their fields) and makes new rows.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.host.Host;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static DynamicObject[] load(String entity, String fields, QFilter[] filters) {
        // The field list is ignored and every field is loaded, unlike the platform, which loads
        // only the listed properties.
        return Host.load(entity, filters);
    }

    public static DynamicObject[] load(Object[] ids, DynamicObjectType type) {
        return Host.load(type.getName(), new QFilter("id", "in", ids).toArray());
    }

    public static DynamicObject loadSingle(Object id, String entity) {
        DynamicObject[] rows = Host.load(entity, new QFilter("id", "=", id).toArray());
        return rows.length == 0 ? null : rows[0];
    }

    public static DynamicObject loadSingle(String entity, String fields, QFilter[] filters) {
        DynamicObject[] rows = Host.load(entity, filters);
        return rows.length == 0 ? null : rows[0];
    }

    public static DynamicObject loadSingleFromCache(String entity, QFilter[] filters) {
        return loadSingle(entity, "id", filters);
    }

    public static DynamicObject newDynamicObject(String entity) {
        return new DynamicObject(Host.type(entity));
    }
}
