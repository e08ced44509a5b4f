/*
 * Tests the account close bills through Fixture.run, which takes seed rows as JSON-like text, an
 * entity, an operation and bill ids. It returns "success", or "failed" followed by one "id N:
 * message" line for each refused bill. Each test then reads rows back with Fixture.row and checks
 * the bill status and the account's acctstatus, closedate and closereason. The shared BILLS text
 * is rewritten with replace, so one seed serves every bill-status case, and a last test covers the
 * inner account close bill.
 */
package kd.tmc.am;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.tmc.Fixture;

class BankAcctCloseTest {
    /**
     * Bill 501 closes account 11 with a date and a reason, 502 closes account 13 with an early
     * date, and 503 on account 12 has no close date.
     */
    private static final String BILLS = "{am_acctclosebill: ["
            + "{id: 501, bankacct: 11, closedate: '2024-06-01', closereason: '撤并', billstatus: 'A'},"
            + "{id: 502, bankacct: 13, closedate: '2023-12-31', billstatus: 'B'},"
            + "{id: 503, bankacct: 12, billstatus: 'B'}]}";

    private static String status(long acct) {
        return Fixture.row("am_accountbank", acct).getString("acctstatus");
    }

    @Test
    void submitClosesOnlyNormalAccounts() throws Exception {
        // Turning every 'B' into 'A' makes all three bills drafts, so submit is refused for 502
        // only because of its account's state. 501 moves account 11 to closing and itself to B.
        List<String> out = Fixture.run(BILLS.replace("'B'", "'A'"), "am_acctclosebill", "submit", "501", "502");
        assertEquals(Arrays.asList("failed", "id 502: 只有正常状态的账户才能关闭。"), out);
        assertEquals("closing", status(11));
        assertEquals("B", Fixture.row("am_acctclosebill", 501).getString("billstatus"));
    }

    @Test
    void unsubmitReopensClosingAccountOfSubmittedBill() throws Exception {
        // With BILLS unchanged, 501 is still a draft and is refused. Only 502, already submitted,
        // is unsubmitted, which puts account 13 back to normal.
        List<String> out = Fixture.run(BILLS, "am_acctclosebill", "unsubmit", "501", "502");
        assertEquals(Arrays.asList("failed", "id 501: 单据状态为A，不能执行unsubmit操作。"), out);
        assertEquals("normal", status(13));
    }

    @Test
    void auditClosesAccountAndDisablesProxyRows() throws Exception {
        assertEquals("success", Fixture.run(BILLS.replace("'A'", "'B'"), "am_acctclosebill", "audit", "501").get(0));
        assertEquals("closed", status(11));
        // Only the first ten characters, the date part, are compared.
        assertEquals("2024-06-01", Fixture.row("am_accountbank", 11).getString("closedate").substring(0, 10));
        assertEquals("撤并", Fixture.row("am_accountbank", 11).getString("closereason"));
        // Proxy inquiry row 21 is not in BILLS, but the test expects auditing 501 to have set its
        // enable to 0.
        assertEquals("0", Fixture.row("am_proxyinquiryaccount", 21).getString("enable"));
    }

    @Test
    void closeHandleRefusesEarlyOrMissingDateAndClosedAccount() throws Exception {
        // The replace matches only the closing ]} of BILLS. It appends bill 504 on account 14 and
        // adds account 14, already closed.
        String extra = BILLS.replace("]}", ",{id: 504, bankacct: 14}],"
                + "am_accountbank: [{id: 14, acctstatus: 'closed'}]}");
        // The ids are passed out of order, and the refusals come back in the order given. 501 is
        // absent from them, so it is the only bill that passes.
        List<String> out = Fixture.run(extra, "am_acctclosebill", "closehandle", "502", "503", "504", "501");
        assertEquals(Arrays.asList("failed", "id 502: 销户日期不能早于开户日期。", "id 503: 请填写销户日期。", "id 504: 账户未填写或已关闭。"), out);
        // Account 13 stays closing, so a refused bill leaves its account as it was.
        assertEquals("closing", status(13));
    }

    @Test
    void innerAuditClosesAccount() throws Exception {
        List<String> out = Fixture.run("{am_inneracctclosebill: [{id: 601, bankacct: 12, "
                + "closedate: '2024-06-01', closereason: '撤销', billstatus: 'B'}]}",
                "am_inneracctclosebill", "audit", "601");
        assertEquals("success", out.get(0));
        assertEquals("closed", status(12));
        assertEquals("撤销", Fixture.row("am_accountbank", 12).getString("closereason"));
        assertEquals("C", Fixture.row("am_inneracctclosebill", 601).getString("billstatus"));
    }
}
