/*
 * Tests change applications for bank accounts, and the config that lists which account fields an
 * audited application may copy. The helper run wraps ACCTS plus extra seed text in braces, so
 * extra must be empty or start with a comma. Results come back as a list whose string form is
 * compared whole: a "failed" head, then one message for each refused bill. Stored rows are read
 * back with Fixture.row.
 */
package kd.tmc.am;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import kd.tmc.Fixture;

class ChangeApplyTest {
    /**
     * Account 14 is in changing state, with number 622214 and one currency, and is the target of
     * the audits and unsubmits. Account 15 is closed.
     */
    private static final String ACCTS = "am_accountbank: [{id: 14, bankaccountnumber: '622214', acctname: '旧', "
            + "acctstatus: 'changing', currency: [1001], comment: '旧'}, {id: 15, acctstatus: 'closed'}]";

    private static List<String> run(String extra, String... args) throws Exception {
        return Fixture.run("{" + ACCTS + extra + "}", args);
    }

    @Test
    void saveRefusesClosingAccountAndSecondOpenApplication() throws Exception {
        // Application 601 is already submitted for account 12, so the new 703 for the same account
        // is refused. 702 is refused because of account 13's state, and only 701 is stored.
        List<String> out = run(", am_changeapply: [{id: 601, bankacct: 12, billstatus: 'B'}]", "am_changeapply", "save",
                Fixture.file("[{id: 701, bankacct: 11}, {id: 702, bankacct: 13}, {id: 703, bankacct: 12}]"));
        assertEquals("[failed, id 702: 账户销户中或已销户。, id 703: 该账户已有未审核的变更申请。]", out.toString());
        assertEquals(11L, Fixture.row("am_changeapply", 701).getLongValue("bankacct"));
    }

    @Test
    void auditCopiesConfiguredFields() throws Exception {
        // The config names acctname, currency, acctproperty and virtualentity but not comment.
        // Audit therefore copies those four from 601 onto account 14 and leaves its comment alone.
        List<String> out = run(", am_changeapplyconfig: [{id: 801, entryentity: [{fieldkey: 'acctname'}, {fieldkey: 'currency'}, "
                + "{fieldkey: 'acctproperty'}, {fieldkey: 'virtualentity'}]}], am_changeapply: [{id: 601, bankacct: 14, "
                + "billstatus: 'B', acctname: '新', comment: '新', currency: [1002, 1003], acctproperty: 3101, "
                + "virtualentity: [{id: 602, virtualaccount: 'V1'}]}]", "am_changeapply", "audit", "601");
        assertEquals("[success]", out.toString());
        JSONObject acct = Fixture.row("am_accountbank", 14);
        // The expected string is acctname 新, the two currencies replacing 1001, property 3101, the
        // old comment 旧, and V1, the copied entry row's virtual account.
        assertEquals("新 [1002,1003] 3101 旧 V1", String.join(" ", acct.getString("acctname"), acct.getString("currency"),
                acct.getString("acctproperty"), acct.getString("comment"),
                acct.getJSONArray("virtualentity").getJSONObject(0).getString("virtualaccount")));
    }

    @Test
    void auditRefusesClosedAccountAndUsedNumber() throws Exception {
        // 601 points at closed account 15, and 602 asks for a number that the message reports as
        // already in use.
        List<String> out = run(", am_changeapply: [{id: 601, bankacct: 15, billstatus: 'B'}, "
                + "{id: 602, bankacct: 14, bankaccountnumber: '6222000012', billstatus: 'B'}]", "am_changeapply", "audit", "601", "602");
        assertEquals("[failed, id 601: 账户为空或已销户。, id 602: 银行账号6222000012已被使用。]", out.toString());
    }

    @Test
    void unsubmitRestoresChangingAccount() throws Exception {
        // 601 goes from B back to A and account 14 from changing to normal. 602 is still a draft,
        // so it is refused.
        List<String> out = run(", am_changeapply: [{id: 601, bankacct: 14, billstatus: 'B'}, {id: 602, bankacct: 11, billstatus: 'A'}]",
                "am_changeapply", "unsubmit", "601", "602");
        assertEquals("[failed, id 602: 单据状态为A，不能执行unsubmit操作。]", out.toString());
        assertEquals("A", Fixture.row("am_changeapply", 601).getString("billstatus"));
        assertEquals("normal", Fixture.row("am_accountbank", 14).getString("acctstatus"));
    }

    @Test
    void configSaveRefusesUnknownAndRepeatedFields() throws Exception {
        // Both problems of 802 are reported in one message joined by a newline. The whole row is
        // dropped, so only 801 is stored.
        List<String> out = run("", "am_changeapplyconfig", "save", Fixture.file("[{id: 801, entryentity: [{fieldkey: 'acctname'}]}, "
                + "{id: 802, entryentity: [{fieldkey: 'nofield'}, {fieldkey: 'bank'}, {fieldkey: 'bank'}]}]"));
        assertEquals("[failed, id 802: 字段nofield不是银行账户字段。\n字段bank重复。]", out.toString());
        assertEquals(1, Fixture.rows("am_changeapplyconfig").size());
    }
}
