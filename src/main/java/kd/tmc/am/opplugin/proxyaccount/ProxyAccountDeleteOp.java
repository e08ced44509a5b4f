/*
 * Before records are deleted, each one whose linked bank account has proxy inquiry in its bank
 * functions is set to disabled and saved. The syncmappedacct operation on am_proxyinquiryaccount
 * then runs for their keys. The fields added in onPreparePropertys are the ones the filter reads
 * and the flag update writes.
 */
package kd.tmc.am.opplugin.proxyaccount;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.helper.TmcOperateServiceHelper;

/**
 * 代理查询账户删除operate扩展
 */
public class ProxyAccountDeleteOp extends AbstractOperationServicePlugIn {
    /**
     * Loads bankacct and enable, which beforeExecuteOperationTransaction reads and writes, along
     * with the currency and sync fields.
     */
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        List<String> keyList = e.getFieldKeys();
        keyList.add("bankacct");
        keyList.add("currency");
        keyList.add("issync");
        keyList.add("syndate");
        keyList.add("enable");
    }


    /**
     * Adds no validator of its own, so only those from the base class run.
     */
    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);

    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        DynamicObject[] dataEntities = e.getDataEntities();
        // 筛选开通了代理查询功能的银行账户
        List<DynamicObject> needSyncBills = Arrays.stream(dataEntities).filter(o -> o.getDynamicObject("bankacct").getString("bebankfunc")
                .contains("proxyinquiry")).collect(Collectors.toList());
        // The filter is a substring match on bebankfunc, so any value containing proxyinquiry
        // qualifies; with no match, nothing is saved or synced.
        if(needSyncBills.size() > 0){
            // Keeps each record's enable value before it is overwritten, so the rollback can
            // restore every record to its own value.
            Map<DynamicObject, String> enables = new HashMap<>();
            for (DynamicObject needSyncBill : needSyncBills) {
                enables.put(needSyncBill, needSyncBill.getString("enable"));
                needSyncBill.set("enable","0");
            }
            // Persists the disabled flag first, because the sync operation receives only primary
            // keys, not these in-memory objects.
            SaveServiceHelper.save(needSyncBills.toArray(new DynamicObject[0]));
            Object[] pkIds = needSyncBills.stream().map(DataEntityBase::getPkValue).toArray();
            // Stored in the inherited operationResult field, which the check below reads.
            operationResult = TmcOperateServiceHelper.execOperate("syncmappedacct", "am_proxyinquiryaccount", pkIds, OperateOption.create());
            // A null or failed sync result puts each bill's own enable flag back and saves again, so
            // the stored flag stays as it was before the sync.
            if(operationResult == null || !operationResult.isSuccess()){
                for (DynamicObject needSyncBill : needSyncBills) {
                    needSyncBill.set("enable", enables.get(needSyncBill));
                }
                SaveServiceHelper.save(needSyncBills.toArray(new DynamicObject[0]));
            }

        }
    }

}
