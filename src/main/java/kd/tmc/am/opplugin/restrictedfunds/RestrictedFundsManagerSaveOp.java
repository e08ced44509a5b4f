/*
 * Prepares the restricted-funds manager save operation by naming the extra bill fields it must
 * load and attaching the save validator that checks them.
 */
package kd.tmc.am.opplugin.restrictedfunds;

import java.util.List;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.tmc.am.business.validate.restrictedfunds.RestrictedFundsManagerSaveValidator;

/**
 * 限制性资金管理保存校验
 *
 */
public class RestrictedFundsManagerSaveOp extends AbstractOperationServicePlugIn {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // Keys added to this list join the fields loaded for each bill, so the validator can read
        // type, numbers, amounts, dates, the all-restricted flag and bank account.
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
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        // The save validator is added after whatever validators the parent registers.
        e.addValidator(new RestrictedFundsManagerSaveValidator());
    }
}
