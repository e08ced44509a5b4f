/*
 * Checks link-pay relations. A main account may not appear among its linked accounts, and linked
 * accounts may not repeat. Each main account may have only one relation across the batch and
 * stored data.
 */
package kd.tmc.am.business.validate.linkpay;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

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
        Set<Long> mains = new HashSet<>();
        for (ExtendedDataEntity ext : getDataEntities()) {
            DynamicObject bill = ext.getDataEntity();
            long main = bill.getLong("bankacct_id");
            // A list rather than a set, so duplicates remain visible to the size comparison below.
            List<Long> links = bill.getDynamicObjectCollection("entryentity").stream().map(r -> r.getLong("linkacct_id"))
                    .collect(Collectors.toList());
            if (links.contains(main)) {
                addErrorMessage(ext, ResManager.loadKDString("关联账户不能为主账户。",
                        "LinkPayRelationValidator_0", "tmc-am-business", new Object[0]));
            }
            // Example: links 5, 7, 5 make a set of size 2 against a list of 3, so the repeat is
            // reported.
            if (new HashSet<>(links).size() < links.size()) {
                addErrorMessage(ext, ResManager.loadKDString("关联账户重复。",
                        "LinkPayRelationValidator_1", "tmc-am-business", new Object[0]));
            }
            // The query excludes the bill itself, so re-saving a relation is allowed. A second
            // bill for the same main account in the batch fails.
            if (!mains.add(main) || !QueryServiceHelper.query("am_linkpay", "id", new QFilter("bankacct", "=", main)
                    .and("id", "!=", bill.getPkValue()).toArray()).isEmpty()) {
                addErrorMessage(ext, ResManager.loadKDString("主账户已有联动支付关系。",
                        "LinkPayRelationValidator_2", "tmc-am-business", new Object[0]));
            }
        }
    }
}
