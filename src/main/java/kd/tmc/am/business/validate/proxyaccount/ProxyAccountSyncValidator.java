/*
 * Checks, before syncing a proxy-inquiry row, that its bank account has the bank interface set
 * with the proxy-inquiry function. It then checks that the row carries a proxy-inquiry account
 * number; only rows passing the first check get the second.
 */
package kd.tmc.am.business.validate.proxyaccount;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BankFuncEnum;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 代理查询账户同步校验：账户已开通银企代理查询，且填写了代理查询账号
 */
public class ProxyAccountSyncValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            DynamicObject bill = dataEntity.getDataEntity();
            DynamicObject acct = bill.getDynamicObject("bankacct");
            // The function test is a substring match on bebankfunc, so a value such as
            // query,proxyinquiry passes; a row with no account fails here too.
            if (acct == null || !acct.getBoolean("issetbankinterface")
                    || !acct.getString("bebankfunc").contains(BankFuncEnum.PROXYINQUIRY.getValue())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("银行账户未开通银企代理查询功能。",
                        "ProxyAccountSyncValidator_0", "tmc-am-business", new Object[0]));
            } else if (EmptyUtil.isEmpty(bill.getString("proxyinquiryaccount"))) {
                addErrorMessage(dataEntity, ResManager.loadKDString("请填写代理查询账号。",
                        "ProxyAccountSyncValidator_1", "tmc-am-business", new Object[0]));
            }
        }
    }
}
