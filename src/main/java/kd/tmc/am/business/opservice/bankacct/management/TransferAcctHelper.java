/*
 * Write-back shared by the four transfer-bill services. Each caller passes the new account status,
 * whether the bill must be in status B, and which org fields to overwrite with inorg_id.
 */
package kd.tmc.am.business.opservice.bankacct.management;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.validate.BillStatus;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.enums.BankAcctStatusEnum;

/**
 * 划转申请单回写银行账户：状态，及所给组织字段改为划入组织
 */
final class TransferAcctHelper {
    private TransferAcctHelper() {
    }

    static void update(DynamicObject[] bills, boolean submitted, BankAcctStatusEnum status, String... orgs) {
        for (DynamicObject bill : bills) {
            DynamicObject acct = bill.getDynamicObject("bankacct");
            // Bills with no account are skipped. With submitted true, a bill must also be in
            // status B, so a saved but unsubmitted bill leaves its account alone.
            if (acct != null && (!submitted || BillStatus.B.name().equals(bill.getString("billstatus")))) {
                acct.set("acctstatus", status.getValue());
                for (String org : orgs) {
                    // Each name gets the suffix _id, so "company" writes company_id. With no names
                    // the loop is empty and only the status changes.
                    acct.set(org + "_id", bill.getLong("inorg_id"));
                }
                SaveServiceHelper.save(new DynamicObject[]{acct});
            }
        }
    }
}
