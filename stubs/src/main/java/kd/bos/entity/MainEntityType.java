// Stand-in of the host platform: the type of a main entity, with its entries.
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class MainEntityType extends DynamicObjectType {
    private final Map<String, DynamicObjectType> allEntities = new HashMap<>();

    public MainEntityType(String name, boolean open) {
        super(name, open);
    }

    public Map<String, DynamicObjectType> getAllEntities() {
        return allEntities;
    }
}
