/*
 * Audit of an account close: runs the inner-account close first, then disables every proxy-inquiry
 * account that references the closed account.
 */
package kd.tmc.am.business.opservice.closeacct;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 关闭账户审核：关闭账户并禁用代理查询
 */
public class BankAcctCloseAuditService extends InnerBankAcctCloseAuditService {

    @Override
    void update(DynamicObject bill, DynamicObject acct) {
        super.update(bill, acct);
        DynamicObject[] proxies = BusinessDataServiceHelper.load("am_proxyinquiryaccount", "id,enable",
                new QFilter("bankacct", "=", acct.getPkValue()).toArray());
        for (DynamicObject proxy : proxies) {
            // enable is written as the string "0". The proxies are saved in one batch, before
            // process saves the account itself.
            proxy.set("enable", "0");
        }
        SaveServiceHelper.save(proxies);
    }
}
