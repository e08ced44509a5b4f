/*
 * Saves bank accounts: it registers two validators, requests the fields it reads, and then
 * normalizes each account inside the transaction. Normalizing sets the multi-currency flag, a
 * joined currency name, org, number, status and the bank function entries, then brings the
 * separate am_proxyinquiryaccount records in line with the account. Before the transaction it
 * clears base data filter caches per company and records each stored account's proxy currency in
 * idMapProxyCurrency. dealProxyInquiryAcct reads that map to find the old proxy record when the
 * currency changes, so the map must be filled first. After the transaction a save log entry is
 * written.
 */
package kd.tmc.am.opplugin.bankacct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.basedata.cache.BaseDataCtrlCache;
import kd.bos.basedata.cache.BaseDataCtrlCacheMrg;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.validate.BillStatus;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.am.business.validate.bankacct.BankAccountSaveValidator;
import kd.tmc.am.business.validate.bankacct.BankAcctVirtualValidator;
import kd.tmc.am.common.enums.AccountBankLogEnum;
import kd.tmc.am.common.helper.AcctBankLogHelper;
import kd.tmc.fbp.common.enums.BankFuncEnum;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 
 * @desc: 银行账户保存BP
 */
public class BankAccountSaveOp extends AbstractOperationServicePlugIn{
	/**
	 * Function codes for the generated function entries; their array order sets the entries' seq
	 * values 1 to 5.
	 */
	private static final String[] bankFunc = new String[]{
            BankFuncEnum.QUERY.getValue(),    //查询
            BankFuncEnum.PAY.getValue(),      //支付
            BankFuncEnum.RECEIPT.getValue(), //收款
            BankFuncEnum.ECD.getValue(),      //电子回单
			BankFuncEnum.PROXYINQUIRY.getValue()	//代查
    };
    /**
     * Account pk to proxy currency pk, as stored before this save; instance state shared between
     * beforeExecuteOperationTransaction and dealProxyInquiryAcct.
     */
    private Map<Object,Object> idMapProxyCurrency = new HashMap<>(10);

	@Override
	public void onAddValidators(AddValidatorsEventArgs e) {
		e.addValidator(new BankAccountSaveValidator());
		e.addValidator(new BankAcctVirtualValidator());
	}

	@Override
	public void onPreparePropertys(PreparePropertysEventArgs e) {
		// Every field read below must be listed here, or it is not loaded on the data entities the
		// hooks receive.
		List<String> fieldKeys = e.getFieldKeys();
		fieldKeys.add("company");
		fieldKeys.add("opendate");
		fieldKeys.add("finorgtype");
		fieldKeys.add("bank");
		fieldKeys.add("currency");
		fieldKeys.add("defaultcurrency");
		fieldKeys.add("org");
		fieldKeys.add("bankaccountnumber");
		fieldKeys.add("ismulcurrency");
		fieldKeys.add("createorg");
		fieldKeys.add("acctstyle");
		fieldKeys.add("creator");
		fieldKeys.add("issetbankinterface");
		fieldKeys.add("bebankfunc");
		fieldKeys.add("proxycurrency");
		fieldKeys.add("proxyinquiryaccount");
	}

	@Override
	public void beginOperationTransaction(BeginOperationTransactionArgs args) {
		List<String> currencyNames = null;
		for (DynamicObject bankAcct : args.getDataEntities()) {
			// 多币种
			DynamicObjectCollection currencys = bankAcct.getDynamicObjectCollection("currency");

			// 默认币种
			DynamicObject defCurrency = bankAcct.getDynamicObject("defaultcurrency");
			// The default currency's name always comes first, and the loop skips entries equal to
			// it; for example, default CNY with entries CNY and USD gives "CNY,USD".
			currencyNames = new ArrayList<String>(currencys.size());
			currencyNames.add(defCurrency.getString("name"));
			for (DynamicObject currency : currencys) {
				if (!((DynamicObject)currency.get("fbasedataid")).getPkValue().equals(defCurrency.getPkValue())) {
					currencyNames.add(((DynamicObject)currency.get("fbasedataid")).getString("name"));
				}
			}

			// 是否多币种
			if (EmptyUtil.isEmpty(currencys) || currencys.size() == 1) {// 如果实体中没有二级币种，或者有且只有一个，取否
				bankAcct.set("ismulcurrency", Boolean.FALSE);
			} else {
				bankAcct.set("ismulcurrency", Boolean.TRUE);
			}

			// 二级币种名称
			String currencyName = StringUtils.join(currencyNames.toArray(new String[0]), ",");
			// Names longer than 80 characters are cut to 77 and get "...", so the stored value is
			// at most 80 characters.
			if(currencyName.length() > 80) {
				currencyName = currencyName.substring(0, 77);
				currencyName = currencyName + "...";
			}
			bankAcct.set("currencyname", currencyName);

			// 使用组织
			bankAcct.set("org", bankAcct.get("company"));
			// 创建组织
			bankAcct.set("createorg", bankAcct.get("company"));

			// 单据编号
			bankAcct.set("number", bankAcct.get("bankaccountnumber"));

			// 设置状态为C
			bankAcct.set("status", BillStatus.C.name());

			// bebankfunc is matched by substring against each function code, so a blank value
			// enables no function.
			String bebankfunc = bankAcct.getString("bebankfunc");
			DynamicObjectCollection entries = bankAcct.getDynamicObjectCollection("entry");
			boolean isSetBankInterface = bankAcct.getBoolean("issetbankinterface");
			Date openDate = bankAcct.getDate("opendate");
			if (isSetBankInterface) {
				// 没有功能分录自动显示
				if (entries.isEmpty()) {
					// The first save with the bank interface on gets one entry for each of the
					// five functions in bankFunc, numbered 1 to 5.
					for (int i = 0; i < bankFunc.length; i++) {
						DynamicObject entry = entries.addNew();
						entry.set("e_bankfunction", bankFunc[i]);
						entry.set("seq", i + 1);
						// An entry is enabled only when its code occurs in bebankfunc, and only
						// enabled entries get the open date as their predicted open date.
						entry.set("e_enable", !StringUtils.isBlank(bebankfunc) && bebankfunc.contains(bankFunc[i]));
						if (!StringUtils.isBlank(bebankfunc) && bebankfunc.contains(bankFunc[i])) {
							entry.set("e_predictopendate", openDate);
						}
					}
				}else{
					//设置是否启用
					for (DynamicObject entry:entries){
						// Existing entries keep their rows and dates; only the enable flag is
						// recomputed from the current bebankfunc.
						entry.set("e_enable", !StringUtils.isBlank(bebankfunc) && bebankfunc.contains(entry.getString("e_bankfunction")) );
					}

				}

			} else {
				// 清空银行功能分录
				entries.clear();
			}
		}
		//代查账户保存
		this.dealProxyInquiryAcct(args.getDataEntities());
	}

	@Override
	public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
		super.beforeExecuteOperationTransaction(e);

		DynamicObject[] bankAccts = e.getDataEntities();

		for (DynamicObject bankAcct : bankAccts) {
			// company must be set here, or getLong fails on null.
			long companyId = bankAcct.getDynamicObject("company").getLong("id");

			//过滤策略-清除缓存
			String key = "am_accountbank" + companyId;
			// The cache key is the entity name joined with the company id, and both the filter
			// cache and the use range cache for that company are cleared.
			String type = BaseDataCtrlCacheMrg.getType4BaseDataFilter();
			BaseDataCtrlCacheMrg.clearCache(type,key);
			BaseDataCtrlCache.clearBaseDataUseRange("am_accountbank", companyId);

			// For an account with nothing stored, stored is null and no entry is put into the map.
			DynamicObject stored = BusinessDataServiceHelper.loadSingle(bankAcct.getPkValue(), "am_accountbank");
			DynamicObject currency = stored == null ? null : stored.getDynamicObject("proxycurrency");
			if(currency !=null){
				idMapProxyCurrency.put(bankAcct.getPkValue(),currency.getPkValue());
			}
		}

	}

	/**
	 * 添加日志
	 *
	 * @param e
	 */
	@Override
	public void afterExecuteOperationTransaction(AfterOperationArgs e) {
		super.afterExecuteOperationTransaction(e);
		// Any failure while logging is rethrown as a KDException with a system error code, so the
		// save reports an error instead of silently losing the log.
		try {
			AcctBankLogHelper.getInstance().addAcctBankLogByDynamic(e.getDataEntities(), AccountBankLogEnum.ACCOUNT_SAVE.getValue());
		}catch (Exception ex) {
			throw new KDException(ex, BosErrorCode.systemError);
		}

	}

	/**
	 * 代查账户保存
	 * @param dataEntities
	 */
	private void dealProxyInquiryAcct(DynamicObject[] dataEntities){
		//查出当前操作的所有代查账户信息
		List<Object> acctIds = Arrays.stream(dataEntities).map(o -> o.getPkValue()).collect(Collectors.toList());
		// One query loads the existing proxy records for every account in the batch; each
		// account's records are filtered from this array below.
		DynamicObject[] proxyAcctDc = BusinessDataServiceHelper.load("am_proxyinquiryaccount", "org,bankacct,currency,proxyinquiryaccount,status,enable,issync,syndate", new QFilter[]{new QFilter("bankacct","in",acctIds)});
		List<DynamicObject> saveObjs = new ArrayList<>(10);	//需要保存的实体对象
		List<DynamicObject> deleteObjs = new ArrayList<>(10);	//需要删除的实体对象

		for (DynamicObject dataEntity : dataEntities) {
			//校验当前账户是否在线管理银行网银，且设置了是否支持代查
			boolean hasProxyAccount = this.checkProxyAccount(dataEntity);
			if(hasProxyAccount){
				if(dataEntity !=null){
					DynamicObject proxyCurrency = dataEntity.getDynamicObject("proxycurrency");
					String proxyInquiryAccount = dataEntity.getString("proxyinquiryaccount");
					//从代查详情里筛出某个银行账户数据
					List<DynamicObject> dynamicObjects = Arrays.stream(proxyAcctDc).filter(o -> o.getDynamicObject("bankacct").getPkValue().equals(dataEntity.getPkValue())).collect(Collectors.toList());
					Object currency = idMapProxyCurrency.get(dataEntity.getPkValue());
					//已存在代查
					if(dynamicObjects.size()>0){
						if(EmptyUtil.isNoEmpty(proxyCurrency)){
							// Example: a stored USD record exists and the account now has EUR; no
							// EUR record matches, so a EUR record is created and the USD one is
							// deleted.
							DynamicObject proxyAcct = dynamicObjects.stream().filter(o -> o.getDynamicObject("currency").getPkValue().equals(proxyCurrency.getPkValue())).findFirst().orElse(null);
							if(EmptyUtil.isNoEmpty(proxyAcct)){
								//修改代查账户号
								proxyAcct.set("proxyinquiryaccount",proxyInquiryAccount);
								saveObjs.add(proxyAcct);
							}else {
								//则新增
								DynamicObject newProxyAcctDy = newProxyAcctDy(dataEntity);
								// newProxyAcctDy returns null when the proxy inquiry account
								// number is empty, so a null is never queued for saving.
								if(EmptyUtil.isNoEmpty(newProxyAcctDy)){
									saveObjs.add(newProxyAcctDy);
								}
								//删除原来的
								if(EmptyUtil.isNoEmpty(currency)){
									DynamicObject oldProxyAcct = dynamicObjects.stream().filter(o -> o.getDynamicObject("currency").getPkValue().equals(currency)).findFirst().orElse(null);
									if(EmptyUtil.isNoEmpty(oldProxyAcct)){
										deleteObjs.add(oldProxyAcct);
									}
								}
							}
						} else if(EmptyUtil.isNoEmpty(currency)){
							DynamicObject proxyAcct = dynamicObjects.stream().filter(o -> o.getDynamicObject("currency").getPkValue().equals(currency)).findFirst().orElse(null);
							if(EmptyUtil.isNoEmpty(proxyAcct)){
								//删除
								deleteObjs.add(proxyAcct);
							}
						}
					}else{
						// When no record exists, one is created only if both the account number
						// and the currency are given.
						if(EmptyUtil.isNoEmpty(proxyInquiryAccount) && EmptyUtil.isNoEmpty(proxyCurrency)) {
							//则新增
							saveObjs.add(newProxyAcctDy(dataEntity));
						}
					}
				}
			}else{
				List<DynamicObject> dynamicObjects = Arrays.stream(proxyAcctDc).filter(o -> o.getDynamicObject("bankacct").getPkValue().equals(dataEntity.getPkValue())).collect(Collectors.toList());
				deleteObjs.addAll(dynamicObjects);
			}
		}
		// Saves and deletes are each done in one batch after all accounts have been examined.
		if(saveObjs.size()>0){
			SaveServiceHelper.save(saveObjs.toArray(new DynamicObject[0]));
		}
		if(deleteObjs.size()>0){
			// The delete uses the first object's type; every queued object comes from
			// am_proxyinquiryaccount.
			DeleteServiceHelper.delete(deleteObjs.get(0).getDynamicObjectType(),deleteObjs.toArray(new DynamicObject[0]));
		}
	}

	/**
	 * 校验账户是否同时满足：
	 * 1）是否在线管理银行网银：是
	 * 2）是否支持代查：是
	 * @param bankAccount
	 * @return
	 */
	private boolean checkProxyAccount(DynamicObject bankAccount){
		if(bankAccount !=null){
			boolean isSetBankInterface = bankAccount.getBoolean("issetbankinterface");
			if(isSetBankInterface){
				String beBankFunc = bankAccount.getString("bebankfunc");
				// Support for proxy inquiry is detected by the substring "proxyinquiry" in
				// bebankfunc.
				if(beBankFunc !=null && beBankFunc.contains("proxyinquiry")){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 新增代查账户
	 * @param dataEntity
	 * @return
	 */
	private DynamicObject newProxyAcctDy(DynamicObject dataEntity){
		// Builds an enabled record in status C, linked through the _id fields to the account,
		// company, bank, proxy currency and creator; company, bank, proxycurrency and creator must
		// be set, or getPkValue fails on null.
		String proxyInquiryAccount = dataEntity.getString("proxyinquiryaccount");
		if(EmptyUtil.isNoEmpty(proxyInquiryAccount)){
			DynamicObject proxyInquiryAcct = BusinessDataServiceHelper.newDynamicObject("am_proxyinquiryaccount");
			proxyInquiryAcct.set("status","C");
			proxyInquiryAcct.set("enable","1");
			proxyInquiryAcct.set("bankacct_id",dataEntity.getPkValue());
			proxyInquiryAcct.set("org_id",dataEntity.getDynamicObject("company").getPkValue());
			proxyInquiryAcct.set("bank_id",dataEntity.getDynamicObject("bank").getPkValue());
			proxyInquiryAcct.set("proxyinquiryaccount",dataEntity.getString("proxyinquiryaccount"));
			proxyInquiryAcct.set("currency_id",dataEntity.getDynamicObject("proxycurrency").getPkValue());
			proxyInquiryAcct.set("creator_id",dataEntity.getDynamicObject("creator").getPkValue());
			return proxyInquiryAcct;
		}else{
			return null;
		}
	}

}
