/*
 * Validates transfer requests. Each bill goes through check, and any non-null result becomes that
 * bill's error message. Subclasses extend check and keep this loop.
 */
package kd.tmc.am.business.validate.bankacct.management;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BankAcctStatusEnum;

/**
 * 账户划转校验：账户状态正常，划入组织已填且不是账户所属公司
 */
public class BankAcctManageTransferValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            String msg = check(dataEntity.getDataEntity());
            if (msg != null) {
                addErrorMessage(dataEntity, msg);
            }
        }
    }

    /**
     * Returns the first failing rule's message, or null if all pass. The account must exist with
     * status NORMAL, inorg_id must be non-zero, and it must differ from the account's company_id.
     */
    String check(DynamicObject bill) {
        DynamicObject acct = bill.getDynamicObject("bankacct");
        long inOrg = bill.getLong("inorg_id");
        if (acct == null || !BankAcctStatusEnum.NORMAL.getValue().equals(acct.getString("acctstatus"))) {
            return ResManager.loadKDString("账户不存在或状态不是正常，不能划转。",
                    "BankAcctManageTransferValidator_0", "tmc-am-business", new Object[0]);
        }
        if (inOrg == 0L) {
            return ResManager.loadKDString("请填写划入组织。", "BankAcctManageTransferValidator_1", "tmc-am-business", new Object[0]);
        }
        // Example: inorg_id 100 on an account of company 100 gives the same-company message with
        // the account number; inorg_id 200 returns null.
        return inOrg == acct.getLong("company_id") ? String.format(ResManager.loadKDString("划入组织与账户%s的所属公司相同。",
                "BankAcctManageTransferValidator_2", "tmc-am-business", new Object[0]), acct.getString("bankaccountnumber")) : null;
    }
}
