/*
 * Checks bank accounts before save. The account number must be unique within the batch and among
 * stored accounts. A default currency must be set and must be one of the account currencies. An
 * account using the proxy-inquiry bank function with a proxy account filled in must also have a
 * proxy currency that is an account currency.
 */
package kd.tmc.am.business.validate.bankacct;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BankFuncEnum;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 银行账户保存校验
 */
public class BankAccountSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        // Numbers seen so far in this batch; a second account with the same number fails even
        // though neither is stored yet.
        Set<String> numbers = new HashSet<>();
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            DynamicObject bankAcct = dataEntity.getDataEntity();
            String number = bankAcct.getString("bankaccountnumber");
            // id != excludes the account itself, so re-saving an existing account does not flag
            // its own number.
            QFilter filter = new QFilter("bankaccountnumber", "=", number).and("id", "!=", bankAcct.getPkValue());
            if (!numbers.add(number) || !QueryServiceHelper.query("am_accountbank", "id", filter.toArray()).isEmpty()) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("银行账号%s已存在。",
                        "BankAccountSaveValidator_0", "tmc-am-business", new Object[0]), number));
            }
            // Ids of the base data in the multi-currency entry. A set is used, so repeats
            // collapse.
            Set<Object> currencyIds = bankAcct.getDynamicObjectCollection("currency").stream()
                    .map(o -> o.get("fbasedataid_id")).collect(Collectors.toSet());
            DynamicObject defCurrency = bankAcct.getDynamicObject("defaultcurrency");
            if (currencyIds.isEmpty() && defCurrency != null) {
                // 没有多币种分录时，账户币种即默认币种
                currencyIds.add(defCurrency.getPkValue());
            }
            if (defCurrency == null) {
                addErrorMessage(dataEntity, ResManager.loadKDString("请填写默认币种。",
                        "BankAccountSaveValidator_1", "tmc-am-business", new Object[0]));
            } else if (!currencyIds.contains(defCurrency.getPkValue())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("默认币种须为账户币种之一。",
                        "BankAccountSaveValidator_2", "tmc-am-business", new Object[0]));
            }
            // Proxy inquiry applies only when the bank interface flag is on and bebankfunc
            // contains the proxy-inquiry code as a substring.
            boolean proxyInquiry = bankAcct.getBoolean("issetbankinterface")
                    && bankAcct.getString("bebankfunc").contains(BankFuncEnum.PROXYINQUIRY.getValue());
            if (proxyInquiry && EmptyUtil.isNoEmpty(bankAcct.getString("proxyinquiryaccount"))) {
                DynamicObject proxyCurrency = bankAcct.getDynamicObject("proxycurrency");
                if (proxyCurrency == null) {
                    addErrorMessage(dataEntity, ResManager.loadKDString("请填写代理查询币种。",
                            "BankAccountSaveValidator_3", "tmc-am-business", new Object[0]));
                } else if (!currencyIds.contains(proxyCurrency.getPkValue())) {
                    addErrorMessage(dataEntity, ResManager.loadKDString("代理查询币种须为账户币种之一。",
                            "BankAccountSaveValidator_4", "tmc-am-business", new Object[0]));
                }
            }
        }
    }
}
