// Stand-in of the host platform: the type of an entity or of one of its entries.
package kd.bos.entity;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class EntityType extends DynamicObjectType {
    public EntityType(String name, boolean open) {
        super(name, open);
    }
}
