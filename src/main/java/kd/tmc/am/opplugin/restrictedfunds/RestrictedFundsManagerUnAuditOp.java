/*
 * Handles unaudit of restricted-funds manager bills by undoing an unblock bill's effect on its
 * source restriction bill. onPreparePropertys names the fields to load, and onAddValidators
 * attaches the unaudit validator. endOperationTransaction then looks at each bill of business type
 * "2". It finds the type "1" bill whose bill number equals that bill's srcbillno and adds the
 * unblocked amount back to the source's unrestricted amount. It may also clear the source's actual
 * lift date, then saves the source.
 */
package kd.tmc.am.opplugin.restrictedfunds;

import java.math.BigDecimal;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.am.business.validate.restrictedfunds.RestrictedFundsManagerUnAuditValidator;

/**
 * 限制性资金管理反审核校验
 *
 */
public class RestrictedFundsManagerUnAuditOp extends AbstractOperationServicePlugIn {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        List<String> keyList = e.getFieldKeys();
        keyList.add("businesstype");
        keyList.add("billno");
        keyList.add("srcbillno");
        keyList.add("thistimeunblockamt");
        keyList.add("unrestrictedamt");
        keyList.add("actualliftdate");
        keyList.add("liftdate");
        keyList.add("isallrestricted");
        keyList.add("bankacct");
        keyList.add("restricteddate");
    }

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        for (DynamicObject dyObj : e.getDataEntities()) {
            String businessType = dyObj.getString("businesstype");
            // Only business type "2" bills are processed; bills of any other type are left alone
            // here.
            if ("2".equalsIgnoreCase(businessType)) {
                String srcBillNo = dyObj.getString("srcbillno");

                // The source is matched by bill number and limited to business type "1", so a type
                // "2" bill with the same number is never picked.
                QFilter qFilter = new QFilter("billno", "=", srcBillNo);
                qFilter.and("businesstype", "=", "1");

                // Only the id and the three fields read or changed below are loaded for the
                // source.
                String selectField = "id,isallrestricted,unrestrictedamt,actualliftdate";

                DynamicObject srcBill = BusinessDataServiceHelper.loadSingle("am_restrictedfundsmanager", selectField, qFilter.toArray());

                // When no source matches, the bill is skipped and nothing is saved.
                if (srcBill != null) {
                    BigDecimal oriAmt = srcBill.getBigDecimal("unrestrictedamt");
                    BigDecimal thisSubstractAmt = dyObj.getBigDecimal("thistimeunblockamt");

                    // Example: a source with unrestricted amount 300 and a bill that unblocked 200
                    // ends with 500.
                    BigDecimal newValue = oriAmt.add(thisSubstractAmt);
                    srcBill.set("unrestrictedamt", newValue);
                    boolean isAllRestricted = srcBill.getBoolean("isallrestricted");
                    // A fully restricted source always loses its actual lift date. Otherwise the
                    // date is cleared only when the new amount is above zero, so at zero or below
                    // it is kept.
                    if (isAllRestricted) {
                        srcBill.set("actualliftdate", null);
                    } else {
                        if (newValue.compareTo(BigDecimal.ZERO) > 0){
                            srcBill.set("actualliftdate", null);
                        }
                    }
                    // Each source is saved on its own, one save call per matching bill.
                    SaveServiceHelper.save(new DynamicObject[]{srcBill});
                }
            }
        }
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.addValidator(new RestrictedFundsManagerUnAuditValidator());
    }
}
