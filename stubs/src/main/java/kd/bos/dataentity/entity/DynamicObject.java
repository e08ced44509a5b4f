// Stand-in of the host platform: a data row; a reference holds the id and reads as the stored row.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.host.Host;

public class DynamicObject extends DataEntityBase {
    private final DynamicObjectType type;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public Map<String, Object> getValues() {
        return values;
    }

    @Override
    public Object getPkValue() {
        return get("id");
    }

    public boolean containsProperty(String name) {
        return type.getProperties().containsKey(name);
    }

    private DynamicProperty property(String name) {
        DynamicProperty prop = type.getProperties().get(name);
        if (prop == null && type.isOpen()) {
            prop = new DynamicProperty(name, "any", null, null);
            type.add(prop);
        } else if (prop == null) {
            throw new IllegalArgumentException(type.getName() + " has no field " + name);
        }
        return prop;
    }

    public Object get(String name) {
        DynamicProperty ref = refOfId(name);
        if (ref != null) {
            return values.get(ref.getName());
        }
        DynamicProperty prop = property(name);
        Object value = values.get(name);
        switch (prop.getKind()) {
            case "ref":
                return value == null ? null : Host.resolve(prop.getRef(), (Long) value);
            case "entry":
            case "mul":
                if (value == null) {
                    value = new DynamicObjectCollection(prop.getItemType());
                    values.put(name, value);
                }
                return value;
            case "text":
            case "combo":
                return value == null ? "" : value;
            case "bool":
                return value == null ? Boolean.FALSE : value;
            case "decimal":
                return value == null ? BigDecimal.ZERO : value;
            case "long":
                return value == null ? Long.valueOf(0L) : value;
            default:
                return value;
        }
    }

    private DynamicProperty refOfId(String name) {
        DynamicProperty ref = name.endsWith("_id") ? type.getProperties().get(name.substring(0, name.length() - 3)) : null;
        return ref != null && "ref".equals(ref.getKind()) ? ref : null;
    }

    public void set(String name, Object value) {
        DynamicProperty prop = refOfId(name);
        prop = prop != null ? prop : property(name);
        if (value == null) {
            values.remove(prop.getName());
            return;
        }
        switch (prop.getKind()) {
            case "ref":
                Object id = value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value;
                long pk = id instanceof Number ? ((Number) id).longValue() : Long.parseLong(id.toString());
                if (pk == 0) {
                    values.remove(prop.getName());
                } else {
                    values.put(prop.getName(), pk);
                }
                return;
            case "entry":
            case "mul":
                DynamicObjectCollection rows = (DynamicObjectCollection) get(name);
                if (rows != value) {
                    rows.clear();
                    rows.addAll((DynamicObjectCollection) value);
                }
                return;
            case "bool":
                values.put(name, value instanceof Boolean ? value : "1".equals(value.toString()) || "true".equals(value.toString()));
                return;
            case "decimal":
                values.put(name, value instanceof BigDecimal ? value : new BigDecimal(value.toString()));
                return;
            case "long":
                values.put(name, value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString()));
                return;
            case "date":
                values.put(name, value instanceof Date ? value : Host.parseDate(value.toString()));
                return;
            default:
                values.put(name, value);
        }
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null || "".equals(value) ? 0L : value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
    }

    public boolean getBoolean(String name) {
        Object value = get(name);
        return value instanceof Boolean ? (Boolean) value : value != null && ("1".equals(value.toString()) || "true".equals(value.toString()));
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public BigDecimal getBigDecimal(String name) {
        Object value = get(name);
        return value == null || value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) get(name);
    }
}
