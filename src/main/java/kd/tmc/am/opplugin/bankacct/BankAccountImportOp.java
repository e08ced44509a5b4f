/*
 * Validates rows of a bank account import before they are saved, and drops each rejected row from
 * the batch with a failure logged at its start index. beforeSave hands the batch and the import
 * options to dealBillDatas. That method loads the organisations and their am app parameters once
 * for the whole batch. It then runs every row through parameter checks, drop-down checks and the
 * account purpose check. Checks report a problem either by setting the row's message or by
 * throwing KDBizException through addErrMessage. Both paths end in the same finally block, which
 * logs the row and removes it.
 */
package kd.tmc.am.opplugin.bankacct;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.param.AppParam;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.entity.property.ComboProp;
import kd.bos.exception.KDBizException;
import kd.bos.form.plugin.impt.BatchImportPlugin;
import kd.bos.form.plugin.impt.ImportBillData;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.tmc.am.common.helper.AmParameterHelper;
import kd.tmc.fbp.common.enums.BankAcctStatusEnum;
import kd.tmc.fbp.common.enums.TmcParamEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 银行账户导入插件
 */
public class BankAccountImportOp extends BatchImportPlugin {

	/**
	 * These values are compared with the "importtype" import option; only the two override values
	 * trigger the change-process check in fillDefaultDataAndCheck.
	 */
	protected static final String NEW = "new";
	protected static final String OVERRIDE = "override";
	protected static final String OVERRIDE_NEW = "overridenew";

	private static final Log logger = LogFactory.getLog(BankAccountImportOp.class);


	@Override
	protected void beforeSave(List<ImportBillData> billdatas, ImportLogger logger) {
		super.beforeSave(billdatas, logger);
		Map<String, Object> option = this.ctx.getOption();
		// Rows removed from billdatas in this call are not saved; each one is logged as failed.
		dealBillDatas(billdatas, logger, option);
	}

	/**
	 * Validates every row in place and removes failed rows through the iterator, so the caller's
	 * list keeps only rows that passed.
	 */
	public void dealBillDatas(List<ImportBillData> billdatas, ImportLogger logger, Map<String, Object> option) {
		//excel中数据校验，判断数据是否有效

		Iterator<ImportBillData> it = billdatas.iterator();

		// Collects each distinct company number first so the orgs and their app parameters can be
		// loaded in one batch instead of once per row. A row without a company is skipped here and
		// fails alone in the loop below.
		Set<String> orgnumberset = new HashSet<String>(10);
		for (ImportBillData billData: billdatas) {
			JSONObject companyObj = (JSONObject) billData.getData().get("company");
			if (companyObj != null) {
				orgnumberset.add(companyObj.getString("number"));
			}
		}
		// If no row names a company, the method returns before the per-row loop, so no row is
		// checked or removed.
		if(EmptyUtil.isEmpty(orgnumberset)) {
			return;
		}
		QFilter orgnumberfilter = new QFilter("number", "in", orgnumberset);
		DynamicObjectCollection orgnumobjs = QueryServiceHelper.query("bos_org", "id,number", orgnumberfilter.toArray());
		List<Long> orgidlist = new ArrayList<Long>(10);
		Map<String, Long> orgnumbermap = new HashMap<String, Long>(10);
		for (DynamicObject dataorg : orgnumobjs) {
			Long org = dataorg.getLong("id");
			String number = dataorg.getString("number");
			orgidlist.add(org);
			orgnumbermap.put(number, org);
		}

		// The parameters come back keyed by each organisation id as a string, which is why the row
		// loop looks them up with String.valueOf.
		AppParam appParam = new AppParam();
		appParam.setViewType("08");
		appParam.setAppId(AppMetadataCache.getAppInfo("am").getId());
		Map<String, Map<String, Object>> orgParams = SystemParamServiceHelper.loadBatchAppParameterByOrg(appParam, orgidlist);
		while (it.hasNext()) {
			String errMsg = null;
			ImportBillData billData = it.next();
			JSONObject data = billData.getData();
			try {
				JSONObject companyObj = (JSONObject) data.get("company");
				if(EmptyUtil.isNoEmpty(companyObj)){
					String companynumber = companyObj.getString("number");
					Long orgid = orgnumbermap.get(companynumber);
					// A company number with no match in bos_org gives a null id here, so the
					// lookup key is "null".
					Map<String, Object> orgParamMsg = orgParams.get(String.valueOf(orgid));
					Object am001 = orgParamMsg.get("am001");
					// When am001 is "1", the message is set but checking goes on, and any later
					// failing check replaces this message.
					if ("1".equals(am001)) {
						errMsg = String.format(
								ResManager.loadKDString("根据系统参数设定，所指定的申请公司【%s】的银行账户必须通过开户申请流程新增。",
										"BankAccountImportOp_13",
										"tmc-am-opplugin",
										new Object[0]),
								companynumber);
					}
				}
				// 校验
				fillDefaultDataAndCheck(data, option);

				// Each check below assigns errMsg, so only the last failing check's message is
				// reported. For example, an empty acctstyle together with an unknown acctstatus
				// reports only the acctstatus message.
				String finorgtype = (String) data.get("finorgtype");
				boolean dropdowValue = checkDropdowValue("am_accountbank", "finorgtype", finorgtype);
				// Emptiness is tested before the match result, so a blank value gets the
				// required-field message rather than the no-match message.
				if (StringUtils.isEmpty(finorgtype)) {
					errMsg = ResManager.loadKDString("数据行或者分录行存在必录项未录入：金融机构类别", "BankAccountImportOp_0", "tmc-am-opplugin", new Object[0]);
				} else if (!dropdowValue) {
					errMsg = ResManager.loadKDString("“金融机构类别”匹配不到下拉选项", "BankAccountImportOp_1", "tmc-am-opplugin", new Object[0]);
				}

				String acctstyle = (String) data.get("acctstyle");
				dropdowValue = checkDropdowValue("am_accountbank", "acctstyle", acctstyle);
				if (StringUtils.isEmpty(acctstyle)) {
					errMsg = ResManager.loadKDString("数据行或者分录行存在必录项未录入：账户类型", "BankAccountImportOp_2", "tmc-am-opplugin", new Object[0]);
				} else if (!dropdowValue) {
					errMsg = ResManager.loadKDString("“账户类型”匹配不到下拉选项", "BankAccountImportOp_3", "tmc-am-opplugin", new Object[0]);
				}

				String accttype =(String) data.get("accttype");
				dropdowValue = checkDropdowValue("am_accountbank", "accttype", accttype);
				if (StringUtils.isEmpty(accttype)) {
					errMsg = ResManager.loadKDString("数据行或者分录行存在必录项未录入：账户性质", "BankAccountImportOp_4", "tmc-am-opplugin", new Object[0]);
				} else if (!dropdowValue) {
					errMsg = ResManager.loadKDString("“账户性质”匹配不到下拉选项", "BankAccountImportOp_5", "tmc-am-opplugin", new Object[0]);
				}

				String acctstatus = (String) data.get("acctstatus");
				dropdowValue = checkDropdowValue("am_accountbank", "acctstatus", acctstatus);
				if (StringUtils.isEmpty(acctstatus)) {
					errMsg = ResManager.loadKDString("数据行或者分录行存在必录项未录入：账户状态", "BankAccountImportOp_6", "tmc-am-opplugin", new Object[0]);
				} else if (!dropdowValue) {
					errMsg = ResManager.loadKDString("“账户状态”匹配不到下拉选项", "BankAccountImportOp_7", "tmc-am-opplugin", new Object[0]);
				} else if (!BankAcctStatusEnum.CLOSED.getValue().equals(acctstatus)) {
					if (data.getDate("closedate") != null) {
						errMsg = ResManager.loadKDString("“账户状态”为“已销户”才允许导入“销户日期”", "BankAccountImportOp_9", "tmc-am-opplugin", new Object[0]);
					}
					if (StringUtils.isNotEmpty(data.getString("closereason"))) {
						errMsg = ResManager.loadKDString("“账户状态”为“已销户”才允许导入“销户原因”", "BankAccountImportOp_10", "tmc-am-opplugin", new Object[0]);
					}
				}

				// 银企功能
				String bankBankFuncStr = (String) data.get("bebankfunc");
				// Optional comma-separated multi-value fields are checked only when filled.
				if (!StringUtils.isEmpty(bankBankFuncStr)) {
					boolean isEquals = isEquals(bankBankFuncStr, "bebankfunc");
					if (!isEquals) {
						errMsg = ResManager.loadKDString("“银企功能”匹配不到下拉选项", "BankAccountImportOp_8", "tmc-am-opplugin", new Object[0]);
					}
				}

				// 网上银行功能
				String bankFuncStr = (String) data.get("bankfunc");
				if (!StringUtils.isEmpty(bankFuncStr)) {
					boolean isEquals = isEquals(bankFuncStr, "bankfunc");
					if (!isEquals) {
						errMsg = ResManager.loadKDString("“网上银行功能”匹配不到下拉选项", "BankAccountImportOp_12", "tmc-am-opplugin", new Object[0]);
					}
				}

				//本参数设置是否启用，设置为“开启”，账户用途可选项仅为末级账户用途.
				checkAcctProperty(data);
				// This is reached only when no check has thrown.
				data.put("createorg", data.get("company"));
				// Turning the collected message into an exception sends it through the catch, so
				// every rejected row ends in the same finally block.
				if (EmptyUtil.isNoEmpty(errMsg)) {
					addErrMessage(errMsg);
				}
			} catch (Exception exc) {
				// The fallback to toString covers exceptions without a message, such as a
				// NullPointerException from a failed lookup.
				errMsg = exc.getMessage() != null ? exc.getMessage() : exc.toString();
			} finally {
				if (StringUtils.isNotEmpty(errMsg)) {
					logger.log(billData.getStartIndex(), errMsg).fail();
					it.remove();
				}
			}
		}
	}

	/**
	 * Reads the combo items of fieldKey on entity number and reports whether value matches any of
	 * them. A field that is not a ComboProp gives false for every value.
	 */
	private boolean checkDropdowValue(String number, String fieldKey, String value) {
		boolean matched = false;
		MainEntityType dataEntityType = MetadataServiceHelper.getDataEntityType(number);
		if (dataEntityType.getAllEntities().get(number).getProperties().get(fieldKey) instanceof ComboProp) {
			List<ValueMapItem> comboitems = ((ComboProp) dataEntityType.getAllEntities().get(number).getProperties().get(fieldKey)).getComboItems();
			for (ValueMapItem comboitem : comboitems) {
				// The comparison ignores case, and a null value never matches.
				if (comboitem.getValue().equalsIgnoreCase(value)) {
					matched = true;
					break;
				}
			}
		}
		return matched;
	}

	/**
	 * Adds the comma-separated items to the set of allowed values and treats any growth in size as
	 * an unknown item. For example, allowed {A,B} with "A,C" grows from 2 to 3, giving false.
	 * Unlike checkDropdowValue, this comparison is case-sensitive.
	 */
	private boolean isEquals(String functionStr, String dropdowName) {
		boolean equals = true;
		Set<String> allowedValues = getDropdowValue("am_accountbank", dropdowName);
		int oldSize = allowedValues.size();
		// Items are not trimmed, so the " B" in "A, B" fails. Split drops trailing empty strings
		// but keeps inner ones, so "A,,B" fails.
		String[] items = functionStr.split(",");
		allowedValues.addAll(Arrays.asList(items));
		int newSize = allowedValues.size();
		if (oldSize != newSize) {
			equals = false;
		}
		return equals;
	}

	/**
	 * A new set is built on every call, so isEquals can add into it without changing later
	 * results. A non-combo field gives an empty set.
	 */
	private Set<String> getDropdowValue(String number, String fieldKey) {
		Set<String> allowedValues = new HashSet<>();
		MainEntityType dataEntityType = MetadataServiceHelper.getDataEntityType(number);
		if (dataEntityType.getAllEntities().get(number).getProperties().get(fieldKey) instanceof ComboProp) {
			List<ValueMapItem> comboitems = ((ComboProp) dataEntityType.getAllEntities().get(number).getProperties().get(fieldKey)).getComboItems();
			for (ValueMapItem comboitem : comboitems) {
				allowedValues.add(comboitem.getValue());
			}
		}
		return allowedValues;
	}

	/**
	 * Applies only to the override and override-new import types. The existing account is looked
	 * up by account number; an account number that is not stored yet has nothing to check.
	 */
	private void fillDefaultDataAndCheck(Map<String, Object> data, Map<String, Object> option) {
		String importType = (String) option.get("importtype");
		if (OVERRIDE.equals(importType) || OVERRIDE_NEW.equals(importType)) {
			String bankaccount = (String) data.get("bankaccountnumber");
			QFilter qFilter = new QFilter("bankaccountnumber", "=", bankaccount);
			// The existing account is matched on account number alone.
			DynamicObject bankAcct = TmcDataServiceHelper.loadSingle("bd_accountbanks", "id,company,bank", new QFilter[]{qFilter});
			if (bankAcct == null) {
				return;
			}
			// The parameter is read for the company stored on the existing account, not for the
			// company given in the import row.
			boolean change = AmParameterHelper.getAppBoolParameter(bankAcct.getDynamicObject("company").getLong("id"), TmcParamEnum.AM003.getValue());
			if (change) {
				addErrMessage(String.format(
						ResManager.loadKDString("账户%s所属资金组织开启【银行账户必须通过变更流程变更】参数，银行账户信息都必须通过变更流程变更，不允许直接修改。",
								"TransDetailImportOp_0",
								"tmc-bei-opplugin",
								new Object[0]),
						bankaccount));
			}

		}
	}

	/**
	 * A row without a company object throws a NullPointerException on getString; the loop's catch
	 * reports it as that row's failure.
	 */
	private DynamicObject getCompanyByNumber(Map<String, Object> data) {
		JSONObject companyObj = (JSONObject) data.get("company");
		String companynumber = companyObj.getString("number");
		QFilter orgfilter = new QFilter("number", "=", companynumber);
		return TmcDataServiceHelper.loadSingle("bos_org", "id", new QFilter[]{orgfilter});
	}

	/**
	 * When the company's isselectend parameter is on, the row's account purpose must name a leaf
	 * entry of bd_acctpurpose.
	 */
	private void checkAcctProperty(Map<String, Object> data){
	//本参数设置是否启用，设置为“开启”，账户用途可选项仅为末级账户用途.
		DynamicObject company = this.getCompanyByNumber(data);
		boolean isSelectEnd = AmParameterHelper.getAppBoolParameter(company.getLong("id"), "isselectend");
		if(isSelectEnd){
			//账户用途
			String bankaccount = (String) data.get("bankaccountnumber");
			JSONObject acctpurposeot = (JSONObject) data.get("acctproperty");
			// A missing acctproperty puts a null number into the filter below.
			String number = acctpurposeot == null ? null : acctpurposeot.getString("number");
			QFilter qFilter = new QFilter("isleaf", "=", "1");
			qFilter.and(new QFilter("number", "=", number));
			// The result is empty both for a number that exists but is not a leaf and for a number
			// that does not exist, and both cases report the same message.
			DynamicObject accetpurpose = TmcDataServiceHelper.loadSingle("bd_acctpurpose", "id", new QFilter[] { qFilter });
			if(accetpurpose==null)
				addErrMessage(String.format(
						ResManager.loadKDString("“仅能选出末级账户用途”参数为“开启”时，不能导入【账户用途】为非末级账户用途的银行账户。",
								"BankAccountImportOp_11",
								"tmc-am-opplugin",
								new Object[0]),
						bankaccount));
		}
	}

	/**
	 * Every check reports by throwing, so the first call ends the remaining checks for that row.
	 * The row loop in dealBillDatas catches the exception and uses its message.
	 */
	private void addErrMessage(String errMsg) {
		throw new KDBizException(errMsg);
	}

}
