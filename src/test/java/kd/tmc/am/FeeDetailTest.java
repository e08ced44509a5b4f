/*
 * Tests fee detail bills: saving and submitting recompute the total from the entry rows, and audit
 * creates a cas_paybill for the fee. Unaudit deletes that pay bill unless it is already audited.
 * BILL is a format with two slots, the fee bill's status and the existing pay bill rows. payBill
 * finds the pay bill whose sourcebillid is 601, or gives null when none is left.
 */
package kd.tmc.am;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

import kd.tmc.Fixture;

class FeeDetailTest {
    private static final String BILL = "{am_feedetail: [{id: 601, billstatus: '%s', bankacct: 11, currency: 1001,"
            + " totalamount: 150, entryentity: [{goods: 3201, feeamount: 150}]}], cas_paybill: [%s]}";

    private static JSONObject payBill() {
        return (JSONObject) Fixture.rows("cas_paybill").stream().filter(r -> ((JSONObject) r).getLongValue("sourcebillid") == 601)
                .findFirst().orElse(null);
    }

    @Test
    void saveAndSubmitSumFees() throws Exception {
        // The given total of 9 is replaced by the entry sum, 100.5 + 20 = 120.5. The third entry
        // has no amount and adds nothing.
        String rows = "[{billno: 'FD1', bankacct: 11, currency: 1001, totalamount: 9, entryentity: ["
                + "{goods: 3201, feeamount: 100.5}, {goods: 3201, feeamount: 20}, {goods: 3201}]}]";
        // Each pass starts from a null seed, so save and submit are each checked on the same
        // three-entry bill. Only submit leaves it in B.
        for (String op : new String[]{"save", "submit"}) {
            assertEquals("success", Fixture.run(null, "am_feedetail", op, Fixture.file(rows)).get(0));
            JSONObject bill = (JSONObject) Fixture.rows("am_feedetail").get(0);
            // compareTo is used rather than equals, so a different scale such as 120.50 still
            // matches.
            assertEquals(0, new BigDecimal("120.5").compareTo(bill.getBigDecimal("totalamount")));
        }
        assertEquals("B", ((JSONObject) Fixture.rows("am_feedetail").get(0)).getString("billstatus"));
    }

    @Test
    void auditSavesPayBill() throws Exception {
        assertEquals("success", Fixture.run(String.format(BILL, "B", ""), "am_feedetail", "audit", "601").get(0));
        JSONObject pay = payBill();
        // The pay bill takes the fee bill's account as payer account, its currency, and its total
        // of 150 as amount. It is only saved (A), while the fee bill becomes audited (C).
        assertEquals(11L, pay.getLongValue("payeracctbank"));
        assertEquals(1001L, pay.getLongValue("currency"));
        assertEquals(0, new BigDecimal(150).compareTo(pay.getBigDecimal("actpayamt")));
        assertEquals("A", pay.getString("billstatus"));
        assertEquals("C", Fixture.row("am_feedetail", 601).getString("billstatus"));
    }

    @Test
    void unauditDeletesPayBill() throws Exception {
        // 701 belongs to fee bill 601 and must be deleted. 702 comes from another source bill,
        // 699, and must stay.
        String pay = "{id: 701, billstatus: 'A', sourcebillid: 601}, {id: 702, billstatus: 'A', sourcebillid: 699}";
        assertEquals("success", Fixture.run(String.format(BILL, "C", pay), "am_feedetail", "unaudit", "601").get(0));
        assertNull(payBill());
        assertEquals("A", Fixture.row("cas_paybill", 702).getString("billstatus"));
        assertEquals("A", Fixture.row("am_feedetail", 601).getString("billstatus"));
    }

    @Test
    void unauditRefusedWhilePayBillAudited() throws Exception {
        // Pay bill 701 is already audited, so unaudit fails and both bills keep status C.
        List<String> out = Fixture.run(String.format(BILL, "C", "{id: 701, billstatus: 'C', sourcebillid: 601}"),
                "am_feedetail", "unaudit", "601");
        assertEquals("failed", out.get(0));
        assertEquals("id 601: 费用明细生成的付款单已审核，不能反审核。", out.get(1));
        assertEquals("C", Fixture.row("am_feedetail", 601).getString("billstatus"));
        assertEquals("C", Fixture.row("cas_paybill", 701).getString("billstatus"));
    }
}
