/*
 * Withdraws the submission of account-opening bills. It loads the fields it needs and adds an
 * unsubmit validator. After the transaction, each bill of the clearing-house org type is unlinked
 * from its ifm_accountacceptancebill target, and any of those target bills that still exist are
 * deleted.
 */
package kd.tmc.am.opplugin.openacct;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.am.business.validate.openacct.BankAcctOpenUnSubmitValidator;
import kd.tmc.am.common.helper.AmBotpHelper;
import kd.tmc.fbp.common.enums.FinOrgTypeEnum;
import kd.tmc.fbp.common.helper.TmcOperateServiceHelper;

/**
 * @Description 开户撤销提交操作插件
 */
public class BankAcctOpenUnSubmitOp extends AbstractOperationServicePlugIn {

	@Override
	public void onPreparePropertys(PreparePropertysEventArgs e) {
		super.onPreparePropertys(e);
		// Adds these fields to the loaded data so they can be read later; finorgtype is read after
		// the transaction.
		List<String> keyList = e.getFieldKeys();
        keyList.add("bankaccountnumber");
        keyList.add("finorgtype");
	}

	@Override
	public void onAddValidators(AddValidatorsEventArgs e) {
		super.onAddValidators(e);
		e.addValidator(new BankAcctOpenUnSubmitValidator());
	}

	@Override
	public void afterExecuteOperationTransaction(AfterOperationArgs e) {
		super.afterExecuteOperationTransaction(e);
		// The entity name of the first bill is used as the source type for every link lookup in
		// the loop.
		String entityName = e.getDataEntities()[0].getDataEntityType().getName();
		String targetEntityName = "ifm_accountacceptancebill";
		Set<Long> ifmBillId = new HashSet<>(10);
		// 结算中心类型的开户单：解除下游单据关联并删除下游单据
		for (DynamicObject dyObj:e.getDataEntities()) {
			String finOrgType = dyObj.getString("finorgtype");
			if (FinOrgTypeEnum.CLEARINGHOUSE.getValue().equals(finOrgType)) {
				Long pkValue = (Long) dyObj.getPkValue();
				Long targetBillId = AmBotpHelper.getTargetBill(entityName,pkValue,targetEntityName);
				// A result of 0 is treated as "no linked target", so the bill is skipped and
				// nothing is unlinked or collected.
				if(targetBillId != 0L){
					AmBotpHelper.deleteBotpRelation(pkValue,targetBillId);
					ifmBillId.add(targetBillId);
				}
			}
		}
		// Reloading by id keeps only target bills that still exist. For example, if ids {5, 9}
		// were collected but 9 is already gone, only 5 is deleted.
		DynamicObject[] existTargetBills = BusinessDataServiceHelper.load(targetEntityName,"id",new QFilter("id", "in",
				ifmBillId).toArray());
		if (existTargetBills.length > 0) {
			// The id set is replaced with the ids actually found, so the delete operation never
			// receives missing ids.
			ifmBillId = Arrays.stream(existTargetBills).map(d -> (Long) d.getPkValue()).collect(Collectors.toSet());
			TmcOperateServiceHelper.execOperate("delete",targetEntityName,ifmBillId.toArray(),OperateOption.create(),
					true);
		}
	}
}
