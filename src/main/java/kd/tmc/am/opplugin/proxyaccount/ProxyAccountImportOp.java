/*
 * Checks and fills in rows of a proxy inquiry account import before they are saved. A first pass
 * collects the bank account numbers from all rows so a single query can load the matching
 * accounts. A second pass checks each row: the account must exist, its create org must be one the
 * user is authorized for, and its currency must be one the account allows. It then copies org,
 * createorg and bank from the account into the row. A row that fails a check is logged as failed
 * and removed from the list, so it is not saved.
 */
package kd.tmc.am.opplugin.proxyaccount;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.exception.KDBizException;
import kd.bos.form.plugin.impt.BatchImportPlugin;
import kd.bos.form.plugin.impt.ImportBillData;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.tmc.am.common.helper.AccountBankHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.helper.TmcOrgDataHelper;

/**
 * 代理查询账户导入op
 */
public class ProxyAccountImportOp extends BatchImportPlugin {
    /**
     * The base save preparation runs first, then rows are filled in or dropped in place in
     * billdatas.
     */
    @Override
    protected void beforeSave(List<ImportBillData> billdatas, ImportLogger logger) {
        super.beforeSave(billdatas, logger);
        importDataDeal(billdatas, logger);
    }


    public void importDataDeal(List<ImportBillData> billdatas, ImportLogger logger) {
        Iterator<ImportBillData> it0 = billdatas.iterator();
        ImportBillData rowData = new ImportBillData(null,0,0);
        // Gets the bank orgs the current user may use for am_proxyinquiryaccount under the
        // permission item given as a fixed id; the permission check compares each account's create
        // org id against this list.
        Long userId = UserServiceHelper.getCurrentUserId();
        List<Long> authOrgIds = TmcOrgDataHelper.getAuthorizedBankOrgId(userId, "am",
                "am_proxyinquiryaccount", "47156aff000000ac");
        // 银行账号 与 银行账户 实体的映射
        Map<String,DynamicObject> bankAcctNObjMap =  new HashMap<>(2);
        // 收集导入数据中的 账户编号（银行账户）
        Set<String> accountNumberSet = new HashSet<>(2);

        // First pass only gathers numbers; a row with no bankacct object adds nothing.
        while(it0.hasNext()){
            rowData = it0.next();
            JSONObject data = rowData.getData();
            JSONObject importBankAcct = (JSONObject) data.get("bankacct");


            if(importBankAcct != null){
                String bankNum = (String)importBankAcct.get("bankaccountnumber");
                accountNumberSet.add(bankNum);
            }

        }
        // Skips the query when no row names a bank account, leaving the map empty.
        if(accountNumberSet.size() > 0){
            QFilter accountBankQFilter = new QFilter("bankaccountnumber", "in", accountNumberSet);
            DynamicObject[] bankAccts = TmcDataServiceHelper.load("bd_accountbanks",
                    "id,bankaccountnumber,createorg.id,createorg.number,bank.number",
                    new QFilter[]{accountBankQFilter});
            if (bankAccts != null && bankAccts.length > 0) {
                for (DynamicObject accountObj : bankAccts) {
                    // Keyed by account number, so if two loaded accounts share a number the later
                    // one wins.
                    bankAcctNObjMap.put(accountObj.getString("bankaccountnumber"), accountObj);
                }
            }
        }
        Iterator<ImportBillData> it = billdatas.iterator();
        while(it.hasNext()){
            // Reset for each row, so one row's failure does not carry over to the next.
            String message = null;
            rowData = it.next();
            JSONObject data = rowData.getData();
            try{
                JSONObject importBankAcct = (JSONObject)data.get("bankacct");
                if(importBankAcct != null){
                    String bankNum = (String)importBankAcct.get("bankaccountnumber");
                    DynamicObject bankAcct = bankAcctNObjMap.get(bankNum);
                    // An account whose create org is not in authOrgIds fails the row here, before
                    // its currency or org are looked at.
                    if(bankAcct != null) {
                        // 是否有权限做这个操作
                        Long orgId = bankAcct.getDynamicObject("createorg").getLong("id");
                        boolean isContains = authOrgIds.contains(orgId);
                        if(!isContains){
                            this.addErrMessage(String.format(ResManager.loadKDString("当前用户没有账户【%s】对应创建组织的【代理查询账户】的【新增】权限。",
                                    "ProxyAccountImportOp_3", "tmc-am-opplugin", new Object[0]), bankNum));
                        }
                    }
                    if(bankAcct != null){
                        long bankAcctId = (long) bankAcct.getPkValue();
                        //账户权限控制
                        // 该账户授权的币种列表
                        Set<Long> currencyIdSet = AccountBankHelper.getCurrencyPks(bankAcctId);
                        JSONObject currencyOb = (JSONObject)data.get("currency");
                        if(currencyOb != null){
                            String curNumber = (String)currencyOb.get("number");
                            // For example, if the account allows currency ids {1, 2} and the row's
                            // number resolves to id 3, loadSingle returns null and the row fails.
                            QFilter currencyQFilter = new QFilter("number", "=", curNumber);
                            currencyQFilter.and(new QFilter("id","in",currencyIdSet));
                            DynamicObject currencDo = TmcDataServiceHelper.loadSingle("bd_currency",
                                    "id",
                                    new QFilter[]{currencyQFilter});
                            if(currencDo == null){
                                this.addErrMessage(String.format(ResManager.loadKDString("账户%1$s 无权限使用币种【%2$s】。",
                                        "ProxyAccountImportOp_2", "tmc-am-opplugin", new Object[0]), bankNum, curNumber));

                            }
                        }
                        // Overwrites org and createorg in the row with the account's create org,
                        // as objects holding only a number.
                        JSONObject orgObj = getJSONObject(bankAcct.getDynamicObject("createorg").get("number"));

                        data.put("org",orgObj);
                        data.put("createorg",orgObj);
                        JSONObject bankObj = getJSONObject(bankAcct.getDynamicObject("bank").get("number"));
                        data.put("bank",bankObj);
                    }
                    else{
                        // A bankacct whose number was not found among the loaded accounts fails
                        // the row.
                        this.addErrMessage(String.format(ResManager.loadKDString("账户%s不存在。",
                                "ProxyAccountImportOp_1", "tmc-am-opplugin", new Object[0]), bankNum));
                    }
                }
            } catch (Exception exc){
                message = exc.getMessage();
            } finally{
                // If the exception message is null or empty, the row is neither logged nor
                // removed.
                if(StringUtils.isNotEmpty(message)) {
                    logger.log(rowData.getStartIndex(), message).fail();
                    // Removing through the iterator drops the row from billdatas, so the save
                    // never sees it.
                    it.remove();
                }
            }
        }
    }

    /**
     * Always throws, so the rest of that row's checks are skipped and the row's catch turns the
     * message into a log entry.
     */
    private void addErrMessage(String message){
        throw new KDBizException(message);
    }

    /**
     * Builds the reference shape {"number": value} that the row already uses for currency.
     */
    private JSONObject getJSONObject(Object number) {
        JSONObject object = new JSONObject();
        object.put("number", number);
        return object;
    }
}
