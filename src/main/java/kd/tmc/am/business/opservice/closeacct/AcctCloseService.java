/*
 * Template for the close-account services. process loads each bill's account by bankacct_id, lets
 * the subclass change it through update, then saves it. Bills whose account is not found are
 * skipped.
 */
package kd.tmc.am.business.opservice.closeacct;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;

/**
 * 按关闭单更新并保存银行账户
 */
abstract class AcctCloseService implements ITmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) {
        for (DynamicObject bill : bills) {
            DynamicObject acct = BusinessDataServiceHelper.loadSingle(bill.getLong("bankacct_id"), "am_accountbank");
            if (acct != null) {
                update(bill, acct);
                SaveServiceHelper.save(new DynamicObject[]{acct});
            }
        }
    }

    /**
     * Receives the freshly loaded account; whatever is set here is saved by process right after.
     */
    abstract void update(DynamicObject bill, DynamicObject acct);
}
