/*
 * Enables proxy inquiry accounts whose bank account offers proxy inquiry, and mirrors the disable
 * operation with the values swapped. Each matching record is set to enable = 1, saved and synced
 * through syncmappedacct by key. A failed sync sets the records back to 0 and saves them again.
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
 * 代理查询账户启用
 *
 */
public class ProxyAccountEnableOp extends AbstractOperationServicePlugIn {
    /**
     * Loads bankacct and enable for the filter and the flag update.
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
     * Runs the save validator before enabling.
     */
    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.addValidator(new ProxyAccountSaveValidator());
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        DynamicObject[] dataEntities = e.getDataEntities();

        // Matches records whose bank account's bebankfunc contains proxyinquiry anywhere in the
        // string.
        List<DynamicObject> needSyncBills = Arrays.stream(dataEntities).filter(o -> o.getDynamicObject("bankacct").getString("bebankfunc")
                .contains("proxyinquiry")).collect(Collectors.toList());
        // Returning here leaves operationResult unset by this method and saves nothing.
        if(needSyncBills.isEmpty()){
            return;
        }

        for (DynamicObject needSyncBill : needSyncBills) {
            needSyncBill.set("enable","1");
        }
        // Persists enable = 1 before the sync, which gets only primary keys.
        SaveServiceHelper.save(needSyncBills.toArray(new DynamicObject[0]));
        Object[] pkIds = needSyncBills.stream().map(DataEntityBase::getPkValue).toArray();
        operationResult = TmcOperateServiceHelper.execOperate("syncmappedacct", "am_proxyinquiryaccount", pkIds, OperateOption.create());
        // On a null or failed result every filtered record is set to 0, regardless of its earlier
        // value, and saved again.
        if(operationResult == null || !operationResult.isSuccess()){
            for (DynamicObject needSyncBill : needSyncBills) {
                needSyncBill.set("enable","0");
            }
            SaveServiceHelper.save(needSyncBills.toArray(new DynamicObject[0]));
        }

    }
}
