/*
 * Disables proxy inquiry accounts whose bank account offers proxy inquiry: each is set to enable =
 * 0, saved, then synced with the syncmappedacct operation by primary key. If the sync fails, the
 * records are set back to enabled. Records without that bank function pass through untouched.
 */
package kd.tmc.am.opplugin.proxyaccount;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.am.business.validate.proxyaccount.ProxyAccountSaveValidator;
import kd.tmc.fbp.common.helper.TmcOperateServiceHelper;

/**
 * am 代理查询账户禁用
 *
 */
public class ProxyAccountDisableOp extends AbstractOperationServicePlugIn {
    /**
     * Loads bankacct and enable, which the disable step reads and writes.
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
     * Uses the same validator as the save operation before disabling.
     */
    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.addValidator(new ProxyAccountSaveValidator());
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        DynamicObject[] dataEntities = e.getDataEntities();
        // 筛选开通了代理查询功能的银行账户
        List<DynamicObject> needSyncBills = Arrays.stream(dataEntities).filter(o -> o.getDynamicObject("bankacct").getString("bebankfunc")
                .contains("proxyinquiry")).collect(Collectors.toList());
        // With no record matching the proxyinquiry substring, nothing is saved or synced.
        if(needSyncBills.size() > 0){
            for (DynamicObject needSyncBill : needSyncBills) {
                needSyncBill.set("enable","0");
            }
            // Saved before the sync, since only primary keys are handed to syncmappedacct.
            SaveServiceHelper.save(needSyncBills.toArray(new DynamicObject[0]));
            Object[] pkIds = needSyncBills.stream().map(DataEntityBase::getPkValue).toArray();
            // The result is kept in the inherited operationResult field.
            operationResult = TmcOperateServiceHelper.execOperate("syncmappedacct", "am_proxyinquiryaccount", pkIds, OperateOption.create());
            // On a null or failed result every filtered record is set to 1 and saved again,
            // whatever its enable value was before this operation.
            if(operationResult == null || !operationResult.isSuccess()){
                for (DynamicObject needSyncBill : needSyncBills) {
                    needSyncBill.set("enable","1");
                }
                SaveServiceHelper.save(needSyncBills.toArray(new DynamicObject[0]));
            }

        }
    }
}
