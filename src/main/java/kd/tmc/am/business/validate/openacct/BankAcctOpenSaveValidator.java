/*
 * Rejects saving opening bills whose bank account number is already held by another stored
 * am_accopenbill row or by an earlier bill in the same batch. Blank numbers skip both checks.
 */
package kd.tmc.am.business.validate.openacct;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 开户申请保存校验：银行账号不在其他开户申请上
 */
public class BankAcctOpenSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        // Numbers met so far in this batch; the first bill with a number passes here, and each
        // later bill repeating it fails.
        Set<String> numbers = new HashSet<>();
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            DynamicObject bill = dataEntity.getDataEntity();
            String number = bill.getString("bankaccountnumber");
            QFilter filter = new QFilter("bankaccountnumber", "=", number).and("id", "!=", bill.getPkValue());
            // The && keeps blank numbers out of the set, and a batch repeat short-circuits the
            // database query.
            if (EmptyUtil.isNoEmpty(number) && (!numbers.add(number)
                    || !QueryServiceHelper.query("am_accopenbill", "id", filter.toArray()).isEmpty())) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("银行账号%s已在其他开户申请中。",
                        "BankAcctOpenSaveValidator_0", "tmc-am-business", new Object[0]), number));
            }
        }
    }
}
