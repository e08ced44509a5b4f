// Stand-in of the host platform: removes rows, given as rows or as ids, from the store.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.host.Host;

public class DeleteServiceHelper {
    public static void delete(DynamicObjectType type, Object[] rows) {
        for (Object row : rows) {
            Host.delete(type.getName(), row instanceof DynamicObject ? ((DynamicObject) row).getPkValue() : row);
        }
    }
}
