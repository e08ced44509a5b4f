// Stand-in of the host platform: the operation engine; runs an operation's plug-in, validators and host type.
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.host.Host;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.user.UserServiceHelper;

public class OperationServiceHelper {
    public static OperationResult executeOperate(String opKey, String entity, Object[] ids, OperateOption option) {
        return executeOperate(opKey, entity, Host.load(entity, new QFilter("id", "in", ids).toArray()), option);
    }

    public static OperationResult executeOperate(String opKey, String entity, DynamicObject[] rows, OperateOption option) {
        JSONObject schema = Host.entitySchema(entity);
        String op = schema == null ? null : schema.getJSONObject("ops").getString(opKey);
        String hostType = op == null ? opKey : op.split(" ")[0];
        AbstractOperationServicePlugIn plugin = op == null || !op.contains(" ") ? new AbstractOperationServicePlugIn() {
        } : (AbstractOperationServicePlugIn) Host.newInstance(op.split(" ")[1]);
        OperationResult result = new OperationResult();
        plugin.setOperationResult(result);
        String snapshot = JSON.toJSONString(Host.data());
        boolean committed = false;
        String status = Host.type(entity).getProperties().containsKey("billstatus") ? "billstatus" : "status";
        JSONObject defaults = schema == null || schema.getJSONObject("defaults") == null ? new JSONObject() : schema.getJSONObject("defaults");
        try {
            List<ExtendedDataEntity> passed = new ArrayList<>();
            for (DynamicObject row : rows) {
                if (row.getLong("id") == 0) {
                    row.set("id", Host.newId());
                    if (row.containsProperty("creator") && row.get("creator") == null) {
                        row.set("creator", UserServiceHelper.getCurrentUserId());
                    }
                    if (row.containsProperty("billstatus") && "".equals(row.get("billstatus"))) {
                        row.set("billstatus", "A");
                    }
                    for (Map.Entry<String, Object> field : defaults.entrySet()) {
                        if ("".equals(row.get(field.getKey()))) {
                            row.set(field.getKey(), field.getValue());
                        }
                    }
                }
                if (!row.containsProperty(status) || startsFrom(hostType, row.getString(status))) {
                    passed.add(new ExtendedDataEntity(row));
                } else {
                    result.setSuccess(false);
                    result.getMessages().add("id " + row.getPkValue() + ": 单据状态为" + row.getString(status) + "，不能执行" + opKey + "操作。");
                }
            }
            plugin.onPreparePropertys(new PreparePropertysEventArgs());
            AddValidatorsEventArgs validators = new AddValidatorsEventArgs();
            plugin.onAddValidators(validators);
            ExtendedDataEntity[] all = passed.toArray(new ExtendedDataEntity[0]);
            for (AbstractValidator validator : validators.getValidators()) {
                validator.initialize(all, Host.canonical(entity));
                validator.validate();
                for (Map.Entry<ExtendedDataEntity, String> error : validator.getErrors().entrySet()) {
                    result.setSuccess(false);
                    result.getMessages().add("id " + error.getKey().getDataEntity().getPkValue() + ": " + error.getValue());
                    passed.remove(error.getKey());
                }
            }
            DynamicObject[] valid = passed.stream().map(ExtendedDataEntity::getDataEntity).toArray(DynamicObject[]::new);
            if (valid.length > 0) {
                // The args are not read back after this call, so a cancel set on them is ignored
                // here, unlike the platform, where cancelling in this event stops the operation.
                plugin.beforeExecuteOperationTransaction(new BeforeOperationArgs(valid));
                if (plugin.getOperationResult() != result && !plugin.getOperationResult().isSuccess()) {
                    // a plug-in that hands back a failed result cancels the operation
                    valid = new DynamicObject[0];
                }
            }
            if (valid.length > 0) {
                plugin.beginOperationTransaction(new BeginOperationTransactionArgs(valid));
                apply(hostType, entity, status, valid);
                plugin.endOperationTransaction(new EndOperationTransactionArgs(valid));
                committed = true;
                plugin.afterExecuteOperationTransaction(new AfterOperationArgs(valid));
            }
        } catch (RuntimeException e) {
            if (!committed) {
                Host.load(snapshot);
            }
            result.setSuccess(false);
            result.getMessages().add(e.getMessage());
        }
        OperationResult own = plugin.getOperationResult();
        if (own != null && own != result) {
            result.setSuccess(result.isSuccess() && own.isSuccess());
            result.getMessages().addAll(own.getMessages());
        }
        return result;
    }

    /** The statuses a status type starts from: submit refuses B and C, unsubmit and audit take B, unaudit C. */
    private static boolean startsFrom(String hostType, String status) {
        switch (hostType) {
            case "submit":
                return !"B".equals(status) && !"C".equals(status);
            case "unsubmit":
            case "audit":
                return "B".equals(status);
            case "unaudit":
                return "C".equals(status);
            default:
                return true;
        }
    }

    /** The host type's own effect: save and submit write whole rows, the status types only their field. */
    private static void apply(String hostType, String entity, String status, DynamicObject[] rows) {
        String field = null;
        String value = null;
        switch (hostType) {
            case "save":
                SaveServiceHelper.save(rows);
                return;
            case "submit":
                for (DynamicObject row : rows) {
                    row.set("billstatus", "B");
                }
                SaveServiceHelper.save(rows);
                return;
            case "saveandenable":
                SaveServiceHelper.save(rows);
                field = "enable";
                value = "1";
                break;
            case "delete":
                DeleteServiceHelper.delete(Host.type(entity), rows);
                return;
            case "unsubmit":
            case "unaudit":
                field = status;
                value = "A";
                break;
            case "audit":
                field = status;
                value = "C";
                break;
            case "enable":
            case "disable":
                field = "enable";
                value = "enable".equals(hostType) ? "1" : "0";
                break;
            case "donothing":
                return;
            default:
                throw new IllegalArgumentException("unknown operation " + hostType + " of " + entity);
        }
        for (DynamicObject row : rows) {
            row.set(field, value);
            DynamicObject stored = Host.toObject(Host.type(entity), Host.find(entity, row.getPkValue()));
            stored.set(field, value);
            Host.save(stored);
        }
    }
}
