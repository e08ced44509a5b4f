/*
 * On audit of fee-detail bills, creates one cas_paybill per bill and saves them all in one call.
 * Each pay bill carries the bill's bank account as payer account, its currency and its total
 * amount.
 */
package kd.tmc.am.business.opservice.goods;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.validate.BillStatus;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;

/**
 * 费用明细审核服务：生成付款单
 */
public class GoodsDetailFeeAuditService implements ITmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) {
        DynamicObject[] payBills = new DynamicObject[bills.length];
        for (int i = 0; i < bills.length; i++) {
            DynamicObject payBill = BusinessDataServiceHelper.newDynamicObject("cas_paybill");
            payBill.set("payeracctbank_id", bills[i].getLong("bankacct_id"));
            payBill.set("currency_id", bills[i].getLong("currency_id"));
            payBill.set("actpayamt", bills[i].getBigDecimal("totalamount"));
            // sourcebillid links the pay bill back to this bill; the anti-audit service finds pay
            // bills to delete by this field.
            payBill.set("sourcebillid", bills[i].getPkValue());
            // New pay bills start in status A.
            payBill.set("billstatus", BillStatus.A.name());
            payBills[i] = payBill;
        }
        SaveServiceHelper.save(payBills);
    }
}
