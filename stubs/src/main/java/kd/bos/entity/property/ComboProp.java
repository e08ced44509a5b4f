// Stand-in of the host platform: a combo field with its items.
package kd.bos.entity.property;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.ValueMapItem;

public class ComboProp extends DynamicProperty {
    private final List<ValueMapItem> comboItems = new ArrayList<>();

    public ComboProp(String name, List<String> values) {
        super(name, "combo", null, null);
        for (String value : values) {
            // Items here hold only a value, while platform items also carry a name.
            comboItems.add(new ValueMapItem(value));
        }
    }

    public List<ValueMapItem> getComboItems() {
        return comboItems;
    }
}
