/*
 * Refuses submitting an opening bill when any am_accountbank record carries the same bank account
 * number, using one query per bill.
 */
package kd.tmc.am.business.validate.openacct;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 开户申请提交校验：银行账号不属于已有银行账户
 */
public class OpenAcctSubmitValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            String number = dataEntity.getDataEntity().getString("bankaccountnumber");
            // No blank test and no id exclusion are made here, so the query runs for every bill
            // whatever its number holds.
            if (!QueryServiceHelper.query("am_accountbank", "id", new QFilter("bankaccountnumber", "=", number).toArray()).isEmpty()) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("银行账号%s已存在银行账户。",
                        "OpenAcctSubmitValidator_0", "tmc-am-business", new Object[0]), number));
            }
        }
    }
}
