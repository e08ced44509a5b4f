/*
 * On audit of a change request, copies onto the bank account every field listed in any
 * change-field config, then saves the account. Entry collections are rebuilt from the bill's rows
 * rather than merged.
 */
package kd.tmc.am.business.opservice.changeapply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;

/**
 * 变更申请审核：按变更字段设置更新银行账户
 */
public class ChangeApplyAuditService implements ITmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) {
        // All configs are loaded once for the whole batch, and each entry row names one account
        // field.
        DynamicObject[] configs = BusinessDataServiceHelper.load("am_changeapplyconfig", "entryentity.fieldkey", null);
        for (DynamicObject bill : bills) {
            DynamicObject acct = BusinessDataServiceHelper.loadSingle(bill.getLong("bankacct_id"), "am_accountbank");
            for (DynamicObject config : configs) {
                config.getDynamicObjectCollection("entryentity").forEach(r -> copy(bill, acct, r.getString("fieldkey")));
            }
            SaveServiceHelper.save(new DynamicObject[]{acct});
        }
    }

    private static void copy(DynamicObject from, DynamicObject to, String key) {
        // The key id is never copied, so the account keeps its own primary key. Keys the bill
        // lacks are skipped.
        if ("id".equals(key) || !from.containsProperty(key)) {
            return;
        }
        Object value = from.get(key);
        if (value instanceof DynamicObjectCollection) {
            DynamicObjectCollection rows = to.getDynamicObjectCollection(key);
            // The target is cleared first, so the account ends with exactly the bill's rows. Each
            // row is then filled by recursing over every property of the source row, with id
            // excluded.
            rows.clear();
            for (DynamicObject src : (DynamicObjectCollection) value) {
                DynamicObject row = rows.addNew();
                src.getDataEntityType().getProperties().keySet().forEach(k -> copy(src, row, k));
            }
        } else {
            to.set(key, value);
        }
    }
}
