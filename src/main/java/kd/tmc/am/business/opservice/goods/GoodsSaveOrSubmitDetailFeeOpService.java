/*
 * Before save or submit, sets totalamount on each bill to the sum of feeamount over its entry
 * rows; a bill with no rows gets zero.
 */
package kd.tmc.am.business.opservice.goods;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;

/**
 * 费用明细保存/提交服务：合计费用金额
 */
public class GoodsSaveOrSubmitDetailFeeOpService implements ITmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) {
        for (DynamicObject bill : bills) {
            BigDecimal total = BigDecimal.ZERO;
            for (DynamicObject row : bill.getDynamicObjectCollection("entryentity")) {
                total = total.add(row.getBigDecimal("feeamount"));
            }
            bill.set("totalamount", total);
        }
    }
}
