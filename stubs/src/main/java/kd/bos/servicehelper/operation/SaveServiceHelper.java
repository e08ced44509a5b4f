// Stand-in of the host platform: writes rows to the store; new rows get a new id.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.host.Host;

public class SaveServiceHelper {
    public static void save(DynamicObject[] rows) {
        for (DynamicObject row : rows) {
            Host.save(row);
        }
    }
}
