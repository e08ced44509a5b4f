// Stand-in of the host platform: a multi-basedata field, rows holding fbasedataid.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class MulBasedataProp extends DynamicProperty {
    public MulBasedataProp(String name, DynamicObjectType itemType) {
        super(name, "mul", null, itemType);
    }

    public DynamicObjectType getDynamicCollectionItemPropertyType() {
        return getItemType();
    }

    public DynamicProperty getRefIdProp() {
        return new DynamicProperty("fbasedataid_id", "long", null, null);
    }
}
