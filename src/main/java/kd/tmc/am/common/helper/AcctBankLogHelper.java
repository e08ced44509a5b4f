/*
 * Writes one am_accountbanklog row per given account, holding the account id, the log type, the
 * current user and the current time. All rows are saved in one call. Callers reach it through the
 * single shared instance.
 */
package kd.tmc.am.common.helper;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;

/**
 * 银行账户日志
 */
public class AcctBankLogHelper {
    private static final AcctBankLogHelper INSTANCE = new AcctBankLogHelper();

    public static AcctBankLogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 每个账户记一条日志：账户、日志类型、操作人、时间
     */
    public void addAcctBankLogByDynamic(DynamicObject[] accts, String logType) {
        DynamicObject[] logs = new DynamicObject[accts.length];
        for (int i = 0; i < accts.length; i++) {
            logs[i] = BusinessDataServiceHelper.newDynamicObject("am_accountbanklog");
            logs[i].set("bankacct_id", accts[i].getPkValue());
            logs[i].set("logtype", logType);
            logs[i].set("operator_id", UserServiceHelper.getCurrentUserId());
            // Each row takes its own new Date, so times within one call can differ slightly.
            logs[i].set("time", new Date());
        }
        SaveServiceHelper.save(logs);
    }
}
