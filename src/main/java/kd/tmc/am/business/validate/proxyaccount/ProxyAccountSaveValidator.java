/*
 * Validates proxy-inquiry account rows on save in two steps. The row's currency must be one of its
 * bank account's currencies. Each account-and-currency pair may then appear only once across this
 * batch and the stored rows of the same entity. Only rows passing the currency rule reach the pair
 * check.
 */
package kd.tmc.am.business.validate.proxyaccount;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.am.common.helper.AccountBankHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 代理查询账户保存校验：币种须为账户币种之一，账户与币种不重复
 */
public class ProxyAccountSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        // Pairs seen so far in this batch, keyed as accountId,currencyId, e.g. 11,1002; a second
        // row with that key fails without a query.
        Set<String> keys = new HashSet<>();
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            DynamicObject bill = dataEntity.getDataEntity();
            long acctId = bill.getLong("bankacct_id");
            long currencyId = bill.getLong("currency_id");
            if (!AccountBankHelper.getCurrencyPks(acctId).contains(currencyId)) {
                addErrorMessage(dataEntity, ResManager.loadKDString("币种须为银行账户的币种之一。",
                        "ProxyAccountSaveValidator_0", "tmc-am-business", new Object[0]));
            } else if (!keys.add(acctId + "," + currencyId) || !QueryServiceHelper.query(getEntityKey(), "id", new QFilter("bankacct", "=", acctId)
                    .and("currency", "=", currencyId).and("id", "!=", bill.getPkValue()).toArray()).isEmpty()) {
                addErrorMessage(dataEntity, ResManager.loadKDString("该银行账户与币种的代理查询账户已存在。",
                        "ProxyAccountSaveValidator_1", "tmc-am-business", new Object[0]));
            }
        }
    }
}
