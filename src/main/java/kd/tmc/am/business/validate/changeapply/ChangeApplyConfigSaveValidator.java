/*
 * Checks a change-field config before save: every fieldkey must be a property of am_accountbank
 * and may appear only once in the entry.
 */
package kd.tmc.am.business.validate.changeapply;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 变更字段设置保存校验
 */
public class ChangeApplyConfigSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity ext : getDataEntities()) {
            Set<String> keys = new HashSet<>();
            for (DynamicObject row : ext.getDataEntity().getDynamicObjectCollection("entryentity")) {
                String key = row.getString("fieldkey");
                // Keys are checked against the account metadata because the audit service writes
                // each listed key onto am_accountbank.
                if (!EntityMetadataCache.getDataEntityType("am_accountbank").getProperties().containsKey(key)) {
                    addErrorMessage(ext, String.format(ResManager.loadKDString("字段%s不是银行账户字段。",
                            "ChangeApplyConfigSaveValidator_0", "tmc-am-business", new Object[0]), key));
                } else if (!keys.add(key)) {
                    addErrorMessage(ext, String.format(ResManager.loadKDString("字段%s重复。",
                            "ChangeApplyConfigSaveValidator_1", "tmc-am-business", new Object[0]), key));
                }
            }
        }
    }
}
