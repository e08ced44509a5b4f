/*
 * Tests restricted fund bills: businesstype '1' restricts an amount on an account, and '2' lifts
 * part of it by naming the restrict bill's billno in srcbillno. It also tests usage rows, which
 * draw on an audited restrict bill. Refused rows are reported by id and not stored. Unaudit of a
 * lift bill gives its amount back to the source bill.
 */
package kd.tmc.am;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.tmc.Fixture;

class RestrictedFundsTest {
    private static final String RF = "am_restrictedfundsmanager";
    /**
     * R1 (701) is audited with 300 still restricted, and one audited lift, 702, of 200 stands
     * against it. R2 (703) on account 12 is only submitted.
     */
    private static final String BILLS = "{'" + RF + "': ["
            + "{id: 701, billno: 'R1', businesstype: '1', bankacct: 11, billstatus: 'C', unrestrictedamt: 300, actualliftdate: '2024-06-01'},"
            + "{id: 702, businesstype: '2', srcbillno: 'R1', bankacct: 11, billstatus: 'C', thistimeunblockamt: 200},"
            + "{id: 703, billno: 'R2', businesstype: '1', bankacct: 12, billstatus: 'B', unrestrictedamt: 100}]}";

    private static List<String> save(String entity, String op, String rows) throws Exception {
        return Fixture.run(BILLS, entity, op, Fixture.file("[" + rows + "]"));
    }

    @Test
    void saveLiftAndRestrictBills() throws Exception {
        // A lift of 300 equals R1's remaining 300 and is allowed, as is a restrict bill whose lift
        // date equals its restrict date. The 3 seeded rows plus 2 saved give 5.
        assertEquals("success", save(RF, "save", "{businesstype: '2', srcbillno: 'R1', bankacct: 11, thistimeunblockamt: 300},"
                + "{businesstype: '1', restricteddate: '2024-06-01', liftdate: '2024-06-01'}").get(0));
        assertEquals(5, Fixture.rows(RF).size());
    }

    @Test
    void saveRefusesBadSourceOrAmountAndEarlyLiftDate() throws Exception {
        String lift = "{id: %s, businesstype: '2', srcbillno: 'R%s', bankacct: %s, thistimeunblockamt: %s},";
        // lift takes an id, a source number, an account and an amount, four times over. 801 lifts
        // 301 of R1's 300 and 802 lifts 0. 803 names R1 on account 12, and 804 names R2, which is
        // not audited. 805 lifts a day before it restricts.
        List<String> out = save(RF, "save", String.format(lift + lift + lift + lift, 801, 1, 11, 301, 802, 1, 11, 0, 803, 1, 12, 1, 804, 2, 12, 1)
                + "{id: 805, businesstype: '1', restricteddate: '2024-06-02', liftdate: '2024-06-01'}");
        assertEquals("[failed, id 801: 解限金额不能超过源单的未解限金额。, id 802: 解限金额须大于0。, id 803: 源单须为本账户已审核的限制单。,"
                + " id 804: 源单须为本账户已审核的限制单。, id 805: 解限日期不能早于限制日期。]", out.toString());
        assertEquals(3, Fixture.rows(RF).size());
    }

    @Test
    void unauditGivesLiftAmountBackButKeepsLiftedSource() throws Exception {
        // 701 comes first and is refused while 702 is still audited. 702 is then unaudited and
        // returns 200, so R1's unrestricted amount goes from 300 to 500 and its actual lift date
        // is cleared.
        List<String> out = Fixture.run(BILLS, RF, "unaudit", "701", "702");
        assertEquals(Arrays.asList("failed", "id 701: 已有提交或审核的解限单。"), out);
        assertEquals("A", Fixture.row(RF, 702).getString("billstatus"));
        assertEquals("C", Fixture.row(RF, 701).getString("billstatus"));
        assertEquals(500, Fixture.row(RF, 701).getIntValue("unrestrictedamt"));
        assertNull(Fixture.row(RF, 701).get("actualliftdate"));
    }

    @Test
    void saveAndEnableUsageOfAuditedRestrictBillOnly() throws Exception {
        String use = "{id: %s, restrictedbill: %s, useamt: %s},";
        // 801 uses 301 of 701's 300, 802 uses 0, 803 names lift bill 702, and 804 names the
        // unaudited 703. Only 805, using exactly 300, is stored and enabled.
        List<String> out = save("am_restrictedfundusage", "saveandenable", String.format(use + use + use + use + use,
                801, 701, 301, 802, 701, 0, 803, 702, 1, 804, 703, 1, 805, 701, 300));
        assertEquals("[failed, id 801: 使用金额不能超过限制单的未解限金额。, id 802: 使用金额须大于0。, id 803: 限制单须为已审核的限制单。,"
                + " id 804: 限制单须为已审核的限制单。]", out.toString());
        assertEquals("1", Fixture.row("am_restrictedfundusage", 805).getString("enable"));
        assertEquals(1, Fixture.rows("am_restrictedfundusage").size());
    }
}
