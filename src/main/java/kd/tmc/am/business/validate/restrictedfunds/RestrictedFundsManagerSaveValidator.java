/*
 * Validates restricted-fund bills on save, choosing the rules by business type. A type 2 bill must
 * name, in srcbillno, a type 1 bill of the same entity in status C on the same bank account. Its
 * thistimeunblockamt must be above zero and no more than that source's unrestrictedamt. Bills of
 * any other type only need their lift date not to fall before their restriction date.
 */
package kd.tmc.am.business.validate.restrictedfunds;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 限制性资金保存校验
 */
public class RestrictedFundsManagerSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity ext : getDataEntities()) {
            DynamicObject bill = ext.getDataEntity();
            Date from = bill.getDate("restricteddate"), to = bill.getDate("liftdate");
            BigDecimal amt = bill.getBigDecimal("thistimeunblockamt");
            if ("2".equals(bill.getString("businesstype"))) {
                // The source is loaded with only unrestrictedamt, filtered by bill number, type 1,
                // status C and bankacct_id, so a matching bill on another account counts as not
                // found.
                DynamicObject src = BusinessDataServiceHelper.loadSingle(getEntityKey(), "unrestrictedamt",
                        new QFilter("billno", "=", bill.getString("srcbillno")).and("businesstype", "=", "1")
                                .and("billstatus", "=", "C").and("bankacct", "=", bill.getLong("bankacct_id")).toArray());
                if (src == null) {
                    addErrorMessage(ext, ResManager.loadKDString("源单须为本账户已审核的限制单。",
                            "RestrictedFundsManagerSaveValidator_0", "tmc-am-business", new Object[0]));
                } else if (amt.signum() <= 0) {
                    addErrorMessage(ext, ResManager.loadKDString("解限金额须大于0。",
                            "RestrictedFundsManagerSaveValidator_2", "tmc-am-business", new Object[0]));
                } else if (amt.compareTo(src.getBigDecimal("unrestrictedamt")) > 0) {
                    addErrorMessage(ext, ResManager.loadKDString("解限金额不能超过源单的未解限金额。",
                            "RestrictedFundsManagerSaveValidator_3", "tmc-am-business", new Object[0]));
                }
            } else if (from != null && to != null && to.before(from)) {
                // If either date is empty this rule is skipped; equal dates pass because before is
                // strict.
                addErrorMessage(ext, ResManager.loadKDString("解限日期不能早于限制日期。",
                        "RestrictedFundsManagerSaveValidator_1", "tmc-am-business", new Object[0]));
            }
        }
    }
}
