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
    private static final String[] FIELDS = {"company", "bank", "acctstyle", "accttype", "defaultcurrency"};
    private static final String[] NAMES = {"公司", "银行", "账户类型", "账户性质", "默认币种"};

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            DynamicObject bill = dataEntity.getDataEntity();
            List<String> missing = new ArrayList<>();
            for (int i = 0; i < FIELDS.length; i++) {
                if (EmptyUtil.isEmpty(bill.get(FIELDS[i]))) {
                    missing.add(ResManager.loadKDString(NAMES[i], "BankAcctOpenSubmitValidator_" + (i + 1), "tmc-am-business", new Object[0]));
                }
            }
            if (!missing.isEmpty()) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("请填写必录项：%s",
                        "BankAcctOpenSubmitValidator_0", "tmc-am-business", new Object[0]), String.join("、", missing)));
            }
        }
    }
}
