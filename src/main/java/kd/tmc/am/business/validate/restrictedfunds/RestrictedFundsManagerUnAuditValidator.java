/*
 * Blocks un-auditing a type 1 restricted-fund bill while any type 2 bill of the same entity names
 * it in srcbillno and is in status B or C. Bills of other types pass without a query.
 */
package kd.tmc.am.business.validate.restrictedfunds;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 限制性资金反审核校验
 */
public class RestrictedFundsManagerUnAuditValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity ext : getDataEntities()) {
            // The link is by bill number only, matching srcbillno to this bill's billno.
            if ("1".equals(ext.getDataEntity().getString("businesstype")) && !QueryServiceHelper.query(getEntityKey(), "id",
                    new QFilter("srcbillno", "=", ext.getDataEntity().getString("billno")).and("businesstype", "=", "2")
                            .and("billstatus", "in", new String[]{"B", "C"}).toArray()).isEmpty()) {
                addErrorMessage(ext, ResManager.loadKDString("已有提交或审核的解限单。",
                        "RestrictedFundsManagerUnAuditValidator_0", "tmc-am-business", new Object[0]));
            }
        }
    }
}
