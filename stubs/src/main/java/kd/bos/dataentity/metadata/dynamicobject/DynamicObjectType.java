// Stand-in of the host platform: the type of a row, main entity, entry or multi-basedata item.
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObjectType {
    private final String name;
    private final boolean open;
    private final Map<String, DynamicProperty> properties = new LinkedHashMap<>();

    /** An open type is one the schema does not declare: it takes whatever plain fields its rows carry. */
    public DynamicObjectType(String name, boolean open) {
        this.name = name;
        this.open = open;
        add(new DynamicProperty("id", "long", null, null));
    }

    public String getName() {
        return name;
    }

    public boolean isOpen() {
        return open;
    }

    public Map<String, DynamicProperty> getProperties() {
        return properties;
    }

    public DynamicProperty findProperty(String name) {
        return properties.get(name);
    }

    public void add(DynamicProperty property) {
        properties.put(property.getName(), property);
    }
}
