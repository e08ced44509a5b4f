// Stand-in of the host platform: the type of a main entity, with its entries.
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

public class MainEntityType extends EntityType {
    private final Map<String, EntityType> allEntities = new HashMap<>();

    public MainEntityType(String name, boolean open) {
        super(name, open);
    }

    public Map<String, EntityType> getAllEntities() {
        return allEntities;
    }
}
