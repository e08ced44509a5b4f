/*
 * Unsubmit of a change request: reloads each bill's bank account and sets it back to NORMAL.
 */
package kd.tmc.am.business.opservice.changeapply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.common.enums.BankAcctStatusEnum;

/**
 * 变更申请撤销：变更中的账户恢复正常
 */
public class ChangeApplyUnSubmitService implements ITmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) {
        for (DynamicObject bill : bills) {
            DynamicObject acct = BusinessDataServiceHelper.loadSingle(bill.getLong("bankacct_id"), "am_accountbank");
            // Only an account still in CHANGING is reset, so an account whose status has since
            // moved on keeps it. A missing account is skipped.
            if (acct != null && BankAcctStatusEnum.CHANGING.getValue().equals(acct.getString("acctstatus"))) {
                acct.set("acctstatus", BankAcctStatusEnum.NORMAL.getValue());
                SaveServiceHelper.save(new DynamicObject[]{acct});
            }
        }
    }
}
