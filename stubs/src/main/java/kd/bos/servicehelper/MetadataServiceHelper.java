// Stand-in of the host platform: entity types by name, from the schema.
package kd.bos.servicehelper;

import kd.bos.entity.MainEntityType;
import kd.bos.host.Host;

public class MetadataServiceHelper {
    public static MainEntityType getDataEntityType(String entity) {
        return Host.type(entity);
    }
}
