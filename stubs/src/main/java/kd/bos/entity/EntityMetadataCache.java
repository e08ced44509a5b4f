// Stand-in of the host platform: entity types by name, from the schema.
package kd.bos.entity;

import kd.bos.host.Host;

public class EntityMetadataCache {
    public static MainEntityType getDataEntityType(String entity) {
        return Host.type(entity);
    }
}
