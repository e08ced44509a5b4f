package kd.tmc.am.business.validate.linkpay;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 联动支付关系校验
 */
public class LinkPayRelationValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity ext : getDataEntities()) {
            DynamicObject bill = ext.getDataEntity();
            Set<Long> ids = new HashSet<>();
            ids.add(bill.getLong("bankacct_id"));
            if (bill.getDynamicObjectCollection("entryentity").stream().anyMatch(r -> !ids.add(r.getLong("linkacct_id")))
                    || !QueryServiceHelper.query("am_linkpay", "id", new QFilter("bankacct", "=", bill.getLong("bankacct_id"))
                    .and("id", "!=", bill.getPkValue()).toArray()).isEmpty()) {
                addErrorMessage(ext, ResManager.loadKDString("关联账户重复或为主账户，或主账户已有关系。",
                        "LinkPayRelationValidator_0", "tmc-am-business", new Object[0]));
            }
        }
    }
}
