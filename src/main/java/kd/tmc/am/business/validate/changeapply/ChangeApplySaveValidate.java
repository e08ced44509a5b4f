/*
 * Before a change request is saved, rejects accounts that are closing or closed. It also rejects
 * accounts that already have another change request in status A or B, whether in this batch or
 * stored.
 */
package kd.tmc.am.business.validate.changeapply;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BankAcctStatusEnum;

/**
 * 变更申请保存校验
 */
public class ChangeApplySaveValidate extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        Set<Long> accts = new HashSet<>();
        for (ExtendedDataEntity ext : getDataEntities()) {
            DynamicObject bill = ext.getDataEntity();
            DynamicObject acct = bill.getDynamicObject("bankacct");
            // A missing account gives an empty status, which passes the closing and closed check.
            String status = acct == null ? "" : acct.getString("acctstatus");
            QFilter other = new QFilter("bankacct", "=", bill.getLong("bankacct_id")).and("billstatus", "in", new String[]{"A", "B"});
            if (status.equals(BankAcctStatusEnum.CLOSING.getValue()) || status.equals(BankAcctStatusEnum.CLOSED.getValue())) {
                addErrorMessage(ext, ResManager.loadKDString("账户销户中或已销户。",
                        "ChangeApplySaveValidate_0", "tmc-am-business", new Object[0]));
            }
            // A second bill for the same account in one batch fails. The query excludes the bill
            // itself, so re-saving it is allowed. A bill can receive both errors.
            if (!accts.add(bill.getLong("bankacct_id"))
                    || !QueryServiceHelper.query("am_changeapply", "id", other.and("id", "!=", bill.getPkValue()).toArray()).isEmpty()) {
                addErrorMessage(ext, ResManager.loadKDString("该账户已有未审核的变更申请。",
                        "ChangeApplySaveValidate_1", "tmc-am-business", new Object[0]));
            }
        }
    }
}
