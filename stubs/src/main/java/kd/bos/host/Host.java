// Stand-in of the host platform: the in-memory data store, the schema and the import and convert engines.
package kd.bos.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.ExtendedDataEntitySet;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.botp.plugin.AbstractConvertPlugIn;
import kd.bos.entity.botp.plugin.args.AfterConvertEventArgs;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.form.plugin.impt.BatchImportPlugin;
import kd.bos.form.plugin.impt.ImportBillData;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.OperationServiceHelper;

/**
 * Keeps every entity's rows in one in-memory JSON object instead of the platform's database, and
 * builds entity types lazily from a bundled schema.json. toObject and toJson move rows between
 * that store and DynamicObject. importRows and push stand in for the platform's import and
 * conversion engines: each runs the plug-in class named in the schema, then the save operation.
 */
public final class Host {
    private static final JSONObject SCHEMA = readSchema();
    private static final Map<String, MainEntityType> TYPES = new HashMap<>();
    private static JSONObject data = new JSONObject();
    private static long lastId;

    private Host() {
    }

    private static JSONObject readSchema() {
        try (InputStream in = Host.class.getResourceAsStream("/schema.json")) {
            return JSON.parseObject(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next(), Feature.OrderedField);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("schema.json: " + e.getMessage(), e);
        }
    }

    /** Takes the data of a data file as the store. */
    public static void load(String json) {
        data = JSON.parseObject(json, Feature.OrderedField);
        lastId = maxId(data);
    }

    private static long maxId(Object value) {
        long max = 0;
        if (value instanceof JSONObject) {
            max = ((JSONObject) value).get("id") instanceof Number ? ((JSONObject) value).getLongValue("id") : 0;
            value = ((JSONObject) value).values();
        }
        if (value instanceof java.util.Collection) {
            for (Object item : (java.util.Collection<?>) value) {
                max = Math.max(max, maxId(item));
            }
        }
        return max;
    }

    public static String dump() {
        return JSON.toJSONString(data, true);
    }

    public static JSONObject data() {
        return data;
    }

    /**
     * Ids here count up by one from the highest id in the loaded data, whereas the platform
     * assigns ids itself.
     */
    public static long newId() {
        return ++lastId;
    }

    public static String canonical(String entity) {
        return SCHEMA.getJSONObject("alias").getString(entity) != null ? SCHEMA.getJSONObject("alias").getString(entity) : entity;
    }

    public static JSONObject entitySchema(String entity) {
        return SCHEMA.getJSONObject("entities").getJSONObject(canonical(entity));
    }

    public static MainEntityType type(String entity) {
        String name = canonical(entity);
        MainEntityType type = TYPES.get(name);
        if (type == null) {
            JSONObject schema = entitySchema(name);
            type = new MainEntityType(name, schema == null);
            TYPES.put(name, type);
            type.getAllEntities().put(name, type);
            if (schema != null) {
                addFields(type, type, schema.getJSONObject("fields"));
            }
        }
        return type;
    }

    private static void addFields(MainEntityType main, DynamicObjectType type, JSONObject fields) {
        for (Map.Entry<String, Object> f : fields.entrySet()) {
            String name = f.getKey();
            Object kind = f.getValue();
            if (kind instanceof JSONArray) {
                type.add(new ComboProp(name, ((JSONArray) kind).toJavaList(String.class)));
            } else if (kind instanceof JSONObject) {
                DynamicObjectType entry = new DynamicObjectType(name, false);
                entry.add(new DynamicProperty("seq", "long", null, null));
                addFields(main, entry, (JSONObject) kind);
                main.getAllEntities().put(name, entry);
                type.add(new DynamicProperty(name, "entry", null, entry));
            } else if (((String) kind).startsWith("mul:")) {
                DynamicObjectType item = new DynamicObjectType(name, false);
                item.add(new DynamicProperty("fbasedataid", "ref", ((String) kind).substring(4), null));
                type.add(new MulBasedataProp(name, item));
            } else if (((String) kind).startsWith("ref:")) {
                type.add(new DynamicProperty(name, "ref", ((String) kind).substring(4), null));
            } else {
                type.add(new DynamicProperty(name, (String) kind, null, null));
            }
        }
    }

    public static JSONArray rows(String entity) {
        String name = canonical(entity);
        JSONArray rows = data.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            data.put(name, rows);
        }
        return rows;
    }

    public static JSONObject find(String entity, Object id) {
        for (Object row : rows(entity)) {
            if (((JSONObject) row).getLongValue("id") == ((Number) id).longValue()) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** A referenced row as stored; an id the store lacks reads as null. */
    public static DynamicObject resolve(String entity, Long id) {
        JSONObject row = find(entity, id);
        return row == null ? null : toObject(type(entity), row);
    }

    public static List<JSONObject> query(String entity, QFilter[] filters) {
        List<JSONObject> result = new ArrayList<>();
        MainEntityType type = type(entity);
        for (Object row : rows(entity)) {
            boolean match = true;
            for (QFilter filter : filters == null ? new QFilter[0] : filters) {
                match = match && filter.matches(type, (JSONObject) row);
            }
            if (match) {
                result.add((JSONObject) row);
            }
        }
        return result;
    }

    public static DynamicObject[] load(String entity, QFilter[] filters) {
        List<JSONObject> rows = query(entity, filters);
        DynamicObject[] result = new DynamicObject[rows.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = toObject(type(entity), rows.get(i));
        }
        return result;
    }

    /** The values that a property path such as {@code bank.number} or {@code currency.fbasedataid} reads on a stored row. */
    public static List<Object> values(DynamicObjectType type, JSONObject row, String path) {
        String[] parts = path.split("\\.", 2);
        DynamicProperty prop = type.getProperties().get(parts[0]);
        Object value = row == null ? null : row.get(parts[0]);
        String rest = parts.length > 1 ? parts[1] : null;
        List<Object> result = new ArrayList<>();
        if (prop == null || !(value instanceof JSONArray) && !"ref".equals(prop.getKind())) {
            result.add(value);
        } else if ("entry".equals(prop.getKind())) {
            for (Object item : (JSONArray) value) {
                result.addAll(rest == null ? Collections.singletonList(item) : values(prop.getItemType(), (JSONObject) item, rest));
            }
        } else {
            String ref = prop.getRef();
            if (prop instanceof MulBasedataProp) {
                ref = prop.getItemType().getProperties().get("fbasedataid").getRef();
                rest = rest == null || "fbasedataid".equals(rest) ? null : rest.replaceFirst("^fbasedataid\\.", "");
            }
            for (Object id : value instanceof JSONArray ? (JSONArray) value : Collections.singletonList(value)) {
                if (rest == null || "id".equals(rest) || id == null) {
                    result.add(id);
                } else {
                    result.addAll(values(type(ref), find(ref, id), rest));
                }
            }
        }
        return result;
    }

    public static DynamicObject toObject(DynamicObjectType type, JSONObject row) {
        DynamicObject obj = new DynamicObject(type);
        for (Map.Entry<String, Object> e : row.entrySet()) {
            DynamicProperty prop = type.getProperties().get(e.getKey());
            Object value = e.getValue();
            if (prop != null && value instanceof JSONArray) {
                DynamicObjectCollection rows = obj.getDynamicObjectCollection(e.getKey());
                for (Object item : (JSONArray) value) {
                    if (prop instanceof MulBasedataProp) {
                        rows.addNew().set("fbasedataid", item);
                    } else {
                        rows.add(toObject(prop.getItemType(), (JSONObject) item));
                    }
                }
            } else {
                obj.set(e.getKey(), value instanceof Integer ? Long.valueOf((Integer) value) : value);
            }
        }
        return obj;
    }

    public static JSONObject toJson(DynamicObject obj) {
        JSONObject row = new JSONObject(true);
        for (DynamicProperty prop : obj.getDynamicObjectType().getProperties().values()) {
            Object value = obj.getValues().get(prop.getName());
            if (value instanceof DynamicObjectCollection) {
                JSONArray items = new JSONArray();
                for (DynamicObject item : (DynamicObjectCollection) value) {
                    if (prop instanceof MulBasedataProp) {
                        items.add(item.get("fbasedataid_id"));
                    } else {
                        if (item.getLong("id") == 0) {
                            item.set("id", newId());
                        }
                        items.add(toJson(item));
                    }
                }
                value = items;
            } else if (value instanceof Date) {
                value = formatDate((Date) value);
            }
            if (value != null) {
                row.put(prop.getName(), value);
            }
        }
        return row;
    }

    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + text);
        }
    }

    private static String formatDate(Date date) {
        String text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        return text.endsWith(" 00:00:00") ? text.substring(0, 10) : text;
    }

    /** Writes a row: a new row gets its id, a stored one is replaced. */
    public static void save(DynamicObject obj) {
        if (obj.getLong("id") == 0) {
            obj.set("id", newId());
        }
        JSONArray rows = rows(obj.getDataEntityType().getName());
        JSONObject row = toJson(obj);
        JSONObject old = find(obj.getDataEntityType().getName(), obj.getPkValue());
        if (old == null) {
            rows.add(row);
        } else {
            rows.set(rows.indexOf(old), row);
        }
    }

    public static void delete(String entity, Object id) {
        rows(entity).remove(find(entity, id));
    }

    public static Object newInstance(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("plug-in " + className + ": " + e, e);
        }
    }

    /** Import engine: the plug-in drops the rows it refuses, the rest are saved through the entity's save operation. */
    public static List<String> importRows(String entity, JSONArray input, String importType) {
        List<ImportBillData> billDatas = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) {
            billDatas.add(new ImportBillData(input.getJSONObject(i), i + 1, i + 1));
        }
        ImportLogger logger = new ImportLogger();
        BatchImportPlugin importPlugin = (BatchImportPlugin) newInstance(entitySchema(entity).getString("import"));
        importPlugin.getOption().put("importtype", importType);
        importPlugin.runBeforeSave(billDatas, logger);
        String key = "am_accountbank".equals(canonical(entity)) ? "bankaccountnumber" : "number";
        for (ImportBillData billData : billDatas) {
            try {
                JSONObject row = new JSONObject(true);
                for (Map.Entry<String, Object> e : billData.getData().entrySet()) {
                    row.put(e.getKey(), lookUp(type(entity), e.getKey(), e.getValue()));
                }
                DynamicObject obj = toObject(type(entity), row);
                List<JSONObject> stored = query(entity, new QFilter[]{new QFilter(key, "=", obj.get(key))});
                if (!"new".equals(importType) && !stored.isEmpty()) {
                    DynamicObject old = toObject(type(entity), stored.get(0));
                    for (String field : row.keySet()) {
                        old.set(field, obj.get(field));
                    }
                    obj = old;
                } else if ("override".equals(importType)) {
                    throw new IllegalArgumentException("no stored row with " + key + " " + obj.get(key));
                }
                OperationResult result = OperationServiceHelper.executeOperate("save", entity, new DynamicObject[]{obj}, OperateOption.create());
                for (String message : result.getMessages()) {
                    logger.log(billData.getStartIndex(), message).fail();
                }
            } catch (RuntimeException e) {
                logger.log(billData.getStartIndex(), e.getMessage()).fail();
            }
        }
        return logger.getLines();
    }

    private static Object lookUp(DynamicObjectType type, String field, Object value) {
        DynamicProperty prop = type.getProperties().get(field);
        if (value instanceof JSONArray && prop instanceof MulBasedataProp) {
            JSONArray ids = new JSONArray();
            for (Object item : (JSONArray) value) {
                ids.add(lookUp(prop.getItemType(), "fbasedataid", item));
            }
            return ids;
        }
        if (!(value instanceof JSONObject) || prop == null || !"ref".equals(prop.getKind())) {
            return value;
        }
        List<QFilter> filters = new ArrayList<>();
        for (Map.Entry<String, Object> e : ((JSONObject) value).entrySet()) {
            filters.add(new QFilter(e.getKey(), "=", e.getValue()));
        }
        List<JSONObject> found = query(prop.getRef(), filters.toArray(new QFilter[0]));
        if (found.isEmpty()) {
            throw new IllegalArgumentException(field + " " + value + " not found");
        }
        return found.get(0).get("id");
    }

    /** Convert engine: one target row per source row, same-named fields but entries copied, then the plug-in, the save and the link rows. */
    public static OperationResult push(String source, String target, Object[] ids) {
        MainEntityType srcType = type(source);
        MainEntityType tgtType = type(target);
        ExtendedDataEntitySet set = new ExtendedDataEntitySet();
        List<DynamicObject> targets = new ArrayList<>();
        for (DynamicObject src : load(source, new QFilter[]{new QFilter("id", "in", ids)})) {
            DynamicObject tgt = new DynamicObject(tgtType);
            // Fields are matched only by property name here, whereas the platform's conversion
            // copies the fields that the conversion rule's field mappings name.
            for (DynamicProperty prop : srcType.getProperties().values()) {
                DynamicProperty tgtProp = tgtType.getProperties().get(prop.getName());
                if (tgtProp != null && !"id".equals(prop.getName()) && !"entry".equals(prop.getKind()) && !"entry".equals(tgtProp.getKind())) {
                    tgt.set(prop.getName(), src.get(prop.getName()));
                }
            }
            ExtendedDataEntity ext = new ExtendedDataEntity(tgt);
            ext.setValue("ConvertSource", Collections.singletonList(src));
            set.add(target, ext);
            targets.add(tgt);
        }
        AbstractConvertPlugIn convertPlugIn = (AbstractConvertPlugIn) newInstance(SCHEMA.getJSONObject("convert").getString(canonical(source) + ">" + canonical(target)));
        convertPlugIn.setMainTypes(srcType, tgtType);
        convertPlugIn.afterConvert(new AfterConvertEventArgs(set));
        OperationResult result = OperationServiceHelper.executeOperate("save", target, targets.toArray(new DynamicObject[0]), OperateOption.create());
        for (ExtendedDataEntity ext : set.FindByEntityKey(target)) {
            DynamicObject src = ((List<DynamicObject>) ext.getValue("ConvertSource")).get(0);
            if (find(target, ext.getDataEntity().getPkValue()) != null) {
                JSONObject link = new JSONObject(true);
                link.put("id", newId());
                link.put("srcentity", canonical(source));
                link.put("srcbillid", src.getPkValue());
                link.put("tgtentity", canonical(target));
                link.put("tgtbillid", ext.getDataEntity().getPkValue());
                rows("botp_billtracker").add(link);
            }
        }
        return result;
    }

}
