/*
 * Before an open-account request is submitted, checks five required fields and reports all the
 * missing ones in a single message per bill.
 */
package kd.tmc.am.business.validate.bankacct;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 开户申请必录项校验：公司、银行、账户类型、账户性质、默认币种
 */
public class BankAcctOpenSubmitValidator extends AbstractTmcBizOppValidator {
    /**
     * Field keys in the same order as the localized names built in validate. The two arrays are
     * matched by index, so a new field needs its name at the same position.
     */
    private static final String[] FIELDS = {"company", "bank", "acctstyle", "accttype", "defaultcurrency"};

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            DynamicObject bill = dataEntity.getDataEntity();
            // The names are loaded again for every bill, inside the loop.
            String[] names = {ResManager.loadKDString("公司", "BankAcctOpenSubmitValidator_1", "tmc-am-business", new Object[0]),
                    ResManager.loadKDString("银行", "BankAcctOpenSubmitValidator_2", "tmc-am-business", new Object[0]),
                    ResManager.loadKDString("账户类型", "BankAcctOpenSubmitValidator_3", "tmc-am-business", new Object[0]),
                    ResManager.loadKDString("账户性质", "BankAcctOpenSubmitValidator_4", "tmc-am-business", new Object[0]),
                    ResManager.loadKDString("默认币种", "BankAcctOpenSubmitValidator_5", "tmc-am-business", new Object[0])};
            List<String> missing = new ArrayList<>();
            // Example: with bank and defaultcurrency empty, missing holds the names for bank and
            // default currency, which are joined with 、 into one message.
            for (int i = 0; i < FIELDS.length; i++) {
                if (EmptyUtil.isEmpty(bill.get(FIELDS[i]))) {
                    missing.add(names[i]);
                }
            }
            if (!missing.isEmpty()) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("请填写必录项：%s",
                        "BankAcctOpenSubmitValidator_0", "tmc-am-business", new Object[0]), String.join("、", missing)));
            }
        }
    }
}
