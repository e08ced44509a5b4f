/*
 * Before a change request is audited, checks that the bill has an account that is not closed. It
 * also checks that a non-empty account number on the bill is not used by another bank account.
 */
package kd.tmc.am.business.validate.changeapply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BankAcctStatusEnum;

/**
 * 变更申请审核校验
 */
public class ChangeApplyAuditValidate extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity ext : getDataEntities()) {
            DynamicObject bill = ext.getDataEntity();
            DynamicObject acct = bill.getDynamicObject("bankacct");
            String number = bill.getString("bankaccountnumber");
            // Excludes the account under change, so keeping its current number is not reported as
            // a conflict.
            QFilter used = new QFilter("bankaccountnumber", "=", number).and("id", "!=", bill.getLong("bankacct_id"));
            if (acct == null || BankAcctStatusEnum.CLOSED.getValue().equals(acct.getString("acctstatus"))) {
                addErrorMessage(ext, ResManager.loadKDString("账户为空或已销户。",
                        "ChangeApplyAuditValidate_0", "tmc-am-business", new Object[0]));
            } else if (!number.isEmpty() && !QueryServiceHelper.query("am_accountbank", "id", used.toArray()).isEmpty()) {
                addErrorMessage(ext, String.format(ResManager.loadKDString("银行账号%s已被使用。",
                        "ChangeApplyAuditValidate_1", "tmc-am-business", new Object[0]), number));
            }
        }
    }
}
