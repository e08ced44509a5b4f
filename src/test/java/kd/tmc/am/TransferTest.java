/*
 * Tests the transfer of a bank account to another organization, inorg. Submit puts the account
 * into changing state, and unsubmit and delete put it back to normal. Audit moves company, org and
 * createorg to inorg. bill builds one seed row, and ACCT14 seeds an account already in changing
 * state for the later tests.
 */
package kd.tmc.am;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.tmc.Fixture;

class TransferTest {
    private static final String E = "am_acctmanagetransfer";
    private static final String ACCT14 = "am_accountbank: [{id: 14, company: 100, org: 100, createorg: 100, acctstatus: 'changing'}], ";

    private static String bill(long id, long acct, long inorg, String status) {
        return String.format("{id: %d, bankacct: %d, inorg: %d, billstatus: '%s'}", id, acct, inorg, status);
    }

    @Test
    void transferChecksAccountAndTargetOrg() throws Exception {
        // 601 passes. 602 targets org 100, the company that the message gives for account 11.
        // 603's account 13 is not normal, and 604 has no inorg.
        List<String> out = Fixture.run("{'" + E + "': [" + bill(601, 11, 101, "A") + "," + bill(602, 11, 100, "A") + ","
                + bill(603, 13, 101, "A") + ",{id: 604, bankacct: 12}]}", E, "transfer", "601", "602", "603", "604");
        assertEquals("[failed, id 602: 划入组织与账户6222000011的所属公司相同。, id 603: 账户不存在或状态不是正常，不能划转。, id 604: 请填写划入组织。]",
                out.toString());
    }

    @Test
    void submitSetsAccountChangingAndRefusesSecondTransfer() throws Exception {
        // Submits run in order: 601 puts account 11 into changing, so 602 on the same account is
        // refused. 603 is refused because 604 on account 12 is already submitted.
        List<String> out = Fixture.run("{'" + E + "': [" + bill(601, 11, 101, "A") + "," + bill(602, 11, 102, "A") + ","
                + bill(603, 12, 100, "A") + "," + bill(604, 12, 102, "B") + "]}", E, "submit", "601", "602", "603");
        assertEquals("[failed, id 602: 该账户已有其他提交的划转申请。, id 603: 该账户已有其他提交的划转申请。]", out.toString());
        assertEquals("A", Fixture.row(E, 602).getString("billstatus"));
        assertEquals("B", Fixture.row(E, 601).getString("billstatus"));
        assertEquals("changing", Fixture.row("am_accountbank", 11).getString("acctstatus"));
        // A refused submit leaves account 12 normal.
        assertEquals("normal", Fixture.row("am_accountbank", 12).getString("acctstatus"));
    }

    @Test
    void unsubmitRestoresAccount() throws Exception {
        assertEquals("success", Fixture.run("{" + ACCT14 + "'" + E + "': [" + bill(601, 14, 101, "B") + "]}", E, "unsubmit", "601").get(0));
        assertEquals("normal", Fixture.row("am_accountbank", 14).getString("acctstatus"));
        assertEquals("A", Fixture.row(E, 601).getString("billstatus"));
    }

    @Test
    void deleteRestoresAccount() throws Exception {
        assertEquals("success", Fixture.run("{" + ACCT14 + "'" + E + "': [" + bill(601, 14, 101, "B") + "]}", E, "delete", "601").get(0));
        assertEquals("normal", Fixture.row("am_accountbank", 14).getString("acctstatus"));
        assertEquals(null, Fixture.row(E, 601));
    }

    @Test
    void auditMovesAccountToTargetOrg() throws Exception {
        assertEquals("success", Fixture.run("{" + ACCT14 + "'" + E + "': [" + bill(601, 14, 102, "B") + "]}", E, "audit", "601").get(0));
        // The whole account row is compared as JSON text. Audit must set company, org and
        // createorg to 102 and status to normal, and add no other field.
        assertEquals("{\"id\":14,\"company\":102,\"org\":102,\"createorg\":102,\"acctstatus\":\"normal\"}",
                Fixture.row("am_accountbank", 14).toJSONString());
        assertEquals("C", Fixture.row(E, 601).getString("billstatus"));
    }
}
