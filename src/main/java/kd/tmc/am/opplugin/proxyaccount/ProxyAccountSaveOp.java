/*
 * Save plugin for proxy inquiry accounts that loads the bank account and currency fields and adds
 * ProxyAccountSaveValidator. The enable and disable operations add the same validator.
 */
package kd.tmc.am.opplugin.proxyaccount;

import java.util.List;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.tmc.am.business.validate.proxyaccount.ProxyAccountSaveValidator;

/**
 * 代理查询账户保存op插件
 *
 */
public class ProxyAccountSaveOp extends AbstractOperationServicePlugIn {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // Only these two fields are added, since this plugin changes no data itself.
        List<String> keyList = e.getFieldKeys();
        keyList.add("bankacct");
        keyList.add("currency");
    }


    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.addValidator(new ProxyAccountSaveValidator());
    }
}
