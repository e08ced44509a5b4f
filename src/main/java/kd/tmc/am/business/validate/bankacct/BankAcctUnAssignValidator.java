/*
 * Before an account is unassigned, rejects each account whose status is CLOSING or CHANGING and
 * names its account number in the message. Any other status passes.
 */
package kd.tmc.am.business.validate.bankacct;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BankAcctStatusEnum;

/**
 * 银行账户取消分配校验：销户中、变更中的账户不能取消分配
 */
public class BankAcctUnAssignValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            String acctStatus = dataEntity.getDataEntity().getString("acctstatus");
            if (BankAcctStatusEnum.CLOSING.getValue().equals(acctStatus) || BankAcctStatusEnum.CHANGING.getValue().equals(acctStatus)) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("账户%s正在销户或变更中，不能取消分配。",
                        "BankAcctUnAssignValidator_0", "tmc-am-business", new Object[0]),
                        dataEntity.getDataEntity().getString("bankaccountnumber")));
            }
        }
    }
}
