// Stand-in of the host platform: a field of an entity; its kind is text, bool, date, decimal, long, combo, ref, mul, entry or any.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.entity.DynamicObject;

public class DynamicProperty {
    private final String name;
    private final String kind;
    private final String ref;
    private final DynamicObjectType itemType;

    public DynamicProperty(String name, String kind, String ref, DynamicObjectType itemType) {
        this.name = name;
        this.kind = kind;
        this.ref = ref;
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public String getKind() {
        return kind;
    }

    public String getRef() {
        return ref;
    }

    public DynamicObjectType getItemType() {
        return itemType;
    }

    public Object getValue(DynamicObject obj) {
        return obj.get(name);
    }

    public void setValue(DynamicObject obj, Object value) {
        obj.set(name, value);
    }
}
