/*
 * Runs after account-opening applications (am_accopenbill) are converted into target bills, and
 * fills in each target from its application. It takes the source ids from each target's
 * ConvertSource rows, loads those applications and indexes them by bank account number. For each
 * target whose account number matches, it copies three entry collections when the target's
 * collection is empty, copies a set of plain and multi-select fields, and sets a single settlement
 * type when electronic payment is enabled.
 */
package kd.tmc.am.opplugin.openacct;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.botp.plugin.AbstractConvertPlugIn;
import kd.bos.entity.botp.plugin.args.AfterConvertEventArgs;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * Description: 开户申请单>>开户单下推转换扩展插件
 */
public class OpenBillToAcctConvertExtPlugin extends AbstractConvertPlugIn {
    @Override
    public void afterConvert(AfterConvertEventArgs e) {
        super.afterConvert(e);
        // The target type name picks the generated bills out of the extended data set.
        String targetEntityNumber = getTgtMainType().getName();
        // 下推单据(目标单据)
        ExtendedDataEntity[] billDataEntities = e.getTargetExtDataEntitySet().FindByEntityKey(targetEntityNumber);
        // 源头单据开户申请单id
        Set<Object> openBillIdSet = Arrays.stream(billDataEntities).map(o -> {
            List<DynamicObject> srcRows = (List<DynamicObject>) o.getValue("ConvertSource");
            if (srcRows.size() > 0) {
                DynamicObject srcBill = srcRows.get(0);
                return srcBill.getLong("id");
            } else {
                return null;
            }
        }).collect(Collectors.toSet());

        // 源头单据开户申请单
        DynamicObject[] openFormBill = BusinessDataServiceHelper.load(openBillIdSet.toArray(), EntityMetadataCache.getDataEntityType("am_accopenbill"));
        // key:银行账号 value：开户申请单
        Map<String, DynamicObject> openBillMap = Arrays.stream(openFormBill).collect(Collectors.toMap(k -> k.getString("bankaccountnumber"), v -> v, (a, b) -> a));
        for (ExtendedDataEntity billDataEntity : billDataEntities) {
            // 下推至目标单据解析
            DynamicObject targetBill = billDataEntity.getDataEntity();
            String bankAccountNumber = targetBill.getString("bankaccountnumber");
            // A target without an account number cannot be matched, so it is left as the
            // conversion produced it.
            if (EmptyUtil.isEmpty(bankAccountNumber)) {
                continue;
            }
            // 获取来源开户申请单
            DynamicObject openBill = openBillMap.get(bankAccountNumber);
            // No loaded application has this account number, so the target is left unchanged.
            if (EmptyUtil.isEmpty(openBill)) {
                continue;
            }
            // Rows are copied only when both types have the entry, the source has rows and the
            // target has none. This keeps rows that the conversion rules already filled from being
            // duplicated.
            if (targetBill.containsProperty("netbankgrantentity") && openBill.containsProperty("netbankgrantentity")) {
                DynamicObjectCollection netBankGrantEntity = openBill.getDynamicObjectCollection("netbankgrantentity");
                DynamicObjectCollection rows = targetBill.getDynamicObjectCollection("netbankgrantentity");
                if (EmptyUtil.isNoEmpty(netBankGrantEntity) && EmptyUtil.isEmpty(rows)) {
                    for (DynamicObject bankGrant : netBankGrantEntity) {
                        // addNew appends a row to the target entry; only these five columns are
                        // copied.
                        DynamicObject row = rows.addNew();
                        row.set("netgrant", bankGrant.get("netgrant"));
                        row.set("operator", bankGrant.get("operator"));
                        row.set("goods", bankGrant.get("goods"));
                        row.set("netgrantcur", bankGrant.get("netgrantcur"));
                        row.set("approvedamount", bankGrant.get("approvedamount"));

                    }
                }
            }
            // The signet entry follows the same rule: both types have it, the source has rows and
            // the target is empty.
            if (targetBill.containsProperty("entrysignetentity") && openBill.containsProperty("entrysignetentity")) {
                DynamicObjectCollection entrySigNetEntity = openBill.getDynamicObjectCollection("entrysignetentity");
                DynamicObjectCollection sigNetRows = targetBill.getDynamicObjectCollection("entrysignetentity");
                if (EmptyUtil.isNoEmpty(entrySigNetEntity) && EmptyUtil.isEmpty(sigNetRows)) {
                    for (DynamicObject signet : entrySigNetEntity) {
                        DynamicObject row = sigNetRows.addNew();
                        row.set("signettype", signet.get("signettype"));
                        row.set("signetname", signet.get("signetname"));
                        row.set("signetkeeper", signet.get("signetkeeper"));
                    }
                }
            }
            // The virtual-account entry follows the same rule; only account, bank and remark are
            // copied.
            if (targetBill.containsProperty("virtualentity") && openBill.containsProperty("virtualentity")) {
                DynamicObjectCollection virtualEntity = openBill.getDynamicObjectCollection("virtualentity");
                DynamicObjectCollection rows = targetBill.getDynamicObjectCollection("virtualentity");
                if (EmptyUtil.isNoEmpty(virtualEntity) && EmptyUtil.isEmpty(rows)) {
                    for (DynamicObject virtualRow : virtualEntity) {
                        DynamicObject row = rows.addNew();
                        row.set("virtualaccount", virtualRow.get("virtualaccount"));
                        row.set("openbank", virtualRow.get("openbank"));
                        row.set("remark", virtualRow.get("remark"));
                    }
                }
            }
            // Each call overwrites the target value whenever both types have the field, even if
            // the conversion already set it and even when the source value is empty.
            setNormalProperty(targetBill, openBill, "merchantnumber");
            setNormalProperty(targetBill, openBill, "level");
            setNormalProperty(targetBill, openBill, "masteraccount");
            setNormalProperty(targetBill, openBill, "ismoneypool");
            setNormalProperty(targetBill, openBill, "businessmatters");
            setNormalProperty(targetBill, openBill, "isopenpos");
            setNormalProperty(targetBill, openBill, "poscount");
            // The multi-select goods field is rebuilt to mirror the application's selections
            // exactly.
            setMultiBaseProperty(targetBill, openBill, "multigoods", "multigoods");
            setNormalProperty(targetBill, openBill, "enteraccount");
            setNormalProperty(targetBill, openBill, "deposittype");
            setNormalProperty(targetBill, openBill, "depositrate");
            setNormalProperty(targetBill, openBill, "agreementrate");
            setNormalProperty(targetBill, openBill, "agreelimit");
            setNormalProperty(targetBill, openBill, "couponfrequency");
            setNormalProperty(targetBill, openBill, "iselecpayment");
            setNormalProperty(targetBill, openBill, "elecpaymenttype");
            setNormalProperty(targetBill, openBill, "elecpaymentlevel");
            setMultiBaseProperty(targetBill, openBill, "relatedsettleacct", "relatedsettleacct");
            // Only applications with electronic payment switched on force the settlement type.
            if (EmptyUtil.isNoEmpty(openBill.getBoolean("iselecpayment")) && openBill.getBoolean("iselecpayment")) {
                // 根据基础资料中标识=JSFS15_S查找
                DynamicObject settlementType = BusinessDataServiceHelper.loadSingleFromCache("bd_settlementtype",
                        new QFilter[]{new QFilter("number", "=", "JSFS15_S")});
                DynamicObjectCollection settlementColl = targetBill.getDynamicObjectCollection("settlementtype");
                // Clearing first leaves the target with exactly one settlement type and replaces
                // anything the conversion had mapped.
                settlementColl.clear();
                DynamicObject newSettlement = new DynamicObject(settlementColl.getDynamicObjectType());
                // fbasedataid is the column of a multi-select row that holds the referenced base
                // data.
                newSettlement.set("fbasedataid", settlementType);
                settlementColl.add(newSettlement);
                targetBill.set("settlementtype", settlementColl);

            }
        }
    }

    /**
     * Description：<设置普通字段值>
     */
    public void setNormalProperty(DynamicObject targetBill, DynamicObject srcBill, String propertyName) {
        // Copies the raw value only when both bill types declare the field; otherwise the call
        // does nothing.
        if (targetBill.containsProperty(propertyName) && srcBill.containsProperty(propertyName)) {
            targetBill.set(propertyName, srcBill.get(propertyName));
        }
    }

    /**
     * Description：<设置多选基础资料控件值>
     */
    public void setMultiBaseProperty(DynamicObject targetBill, DynamicObject srcBill, String targetKey, String sourceKey) {
        // Both keys are looked up on the main types and cast, so they must name header-level
        // multi-select base-data fields on each side.
        MulBasedataProp targetFieldProp = (MulBasedataProp) this.getTgtMainType().findProperty(targetKey);
        MulBasedataProp sourceFieldProp = (MulBasedataProp) this.getSrcMainType().findProperty(sourceKey);
        DynamicObjectCollection sourceFieldRows = srcBill.getDynamicObjectCollection(sourceKey);
        DynamicObjectCollection targetFieldRows = targetBill.getDynamicObjectCollection(targetKey);
        // Clearing first makes the target mirror the source, so an empty source selection leaves
        // the target empty.
        targetFieldRows.clear();
        for (DynamicObject srcFieldRow : sourceFieldRows) {
            // Each new row is built from the target field's item type and gets only the referenced
            // id. For example, source rows referencing ids 101 and 102 give two target rows
            // referencing 101 and 102.
            DynamicObject targetFieldRow = new DynamicObject(targetFieldProp.getDynamicCollectionItemPropertyType());
            targetFieldProp.getRefIdProp().setValue(targetFieldRow, sourceFieldProp.getRefIdProp().getValue(srcFieldRow));
            targetFieldRows.add(targetFieldRow);
        }

    }
}
