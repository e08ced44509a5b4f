/*
 * Runs bank-account and opening-bill operations through Fixture, then asserts on the runner's
 * output lines and on the stored rows. Each run builds its data file from fixture.json plus any
 * extra rows. The first output line is the overall status, and each later line holds one failing
 * row's messages, prefixed by id or row number.
 */
package kd.tmc.am;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.tmc.Fixture;

class BankAccountTest {
    private static final String ACCT = "company: 100, bank: 2001, finorgtype: 'bank', acctstyle: 'basic', accttype: 'in_out'";
    private static final String IMPORT = "finorgtype: 'bank', acctstyle: 'basic', accttype: 'in_out', acctstatus: 'normal'";

    /**
     * Finds the stored account with the given bank account number, or null when none has it.
     */
    private static JSONObject byNumber(String number) {
        for (Object row : Fixture.rows("am_accountbank")) {
            if (number.equals(((JSONObject) row).getString("bankaccountnumber"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    @Test
    void saveKeepsFunctionsCurrenciesAndProxyRows() throws Exception {
        // Saves a new account 62229 with two currencies and proxy settings, a proxycurrency update
        // of account 11, a row reusing number 6222000012, and a new account 62224 with only
        // default currency 1003.
        List<String> out = Fixture.run(null, "am_accountbank", "save", Fixture.file("[{" + ACCT + ", bankaccountnumber: '62229',"
                + " currency: [1001, 1002], defaultcurrency: 1002, issetbankinterface: true, bebankfunc: 'query,proxyinquiry',"
                + " proxycurrency: 1002, proxyinquiryaccount: 'P9'}, {id: 11, proxycurrency: 1002},"
                + " {" + ACCT + ", bankaccountnumber: '6222000012', defaultcurrency: 1001},"
                + " {" + ACCT + ", bankaccountnumber: '62224', defaultcurrency: 1003}]"));
        // One row fails, yet the other rows are still stored, as the later lookups show.
        assertEquals("failed", out.get(0));
        assertTrue(out.get(1).contains("6222000012"));
        JSONObject acct = byNumber("62229");
        assertEquals("美元,人民币", acct.getString("currencyname"));
        // Without a currency list, account 62224 still gets a currencyname from its default
        // currency.
        assertEquals("港币", byNumber("62224").getString("currencyname"));
        assertEquals(5, acct.getJSONArray("entry").size());
        assertEquals(true, acct.getJSONArray("entry").getJSONObject(4).getBoolean("e_enable"));
        assertEquals(false, acct.getJSONArray("entry").getJSONObject(1).getBoolean("e_enable"));
        // Proxy row 21 is removed, and two proxy rows remain.
        assertNull(Fixture.row("am_proxyinquiryaccount", 21));
        assertEquals(2, Fixture.rows("am_proxyinquiryaccount").size());
        assertEquals(3, Fixture.rows("am_accountbanklog").size());
    }

    @Test
    void saveChecksCurrenciesAndVirtualAccounts() throws Exception {
        // Three updates: account 11 gets default currency 1003, account 12 gets proxy settings
        // without a proxy currency, and account 13 gets a repeated virtual account, one equal to
        // its own number and one already held by another account.
        List<String> out = Fixture.run(null, "am_accountbank", "save", Fixture.file("[{id: 11, defaultcurrency: 1003},"
                + " {id: 12, issetbankinterface: true, bebankfunc: 'proxyinquiry', proxyinquiryaccount: 'P12'},"
                + " {id: 13, virtualentity: [{virtualaccount: 'V1'}, {virtualaccount: 'V1'}, {virtualaccount: '6222000013'},"
                + " {virtualaccount: '6222000011'}]}]"));
        assertEquals(4, out.size());
        assertTrue(out.get(1).contains("默认币种须为账户币种之一"));
        assertTrue(out.get(2).contains("请填写代理查询币种"));
        // All messages for one row share a line, joined by newlines.
        assertEquals("id 13: 虚拟账号V1重复。\n虚拟账号6222000013不能与银行账号相同。\n虚拟账号6222000011已是其他银行账户的账号。", out.get(3));
    }

    @Test
    void importNewRowsFailAlone() throws Exception {
        // Import in mode new. Row 1 is complete, row 2 lacks company, bank and currencies, and row
        // 3 has finorgtype xx.
        List<String> out = Fixture.run(null, "am_accountbank", "import", Fixture.file("[{bankaccountnumber: '62227', company: {number: 'C01'},"
                + " bank: {number: 'B01'}, " + IMPORT + ", currency: [{number: 'CNY'}], defaultcurrency: {number: 'CNY'}},"
                + " {bankaccountnumber: '62228', " + IMPORT + "}, {bankaccountnumber: '62226', company: {number: 'C01'}, "
                + IMPORT.replace("'bank'", "'xx'") + "}]"), "new");
        assertEquals(3, out.size());
        assertTrue(out.get(1).startsWith("row 2: "));
        assertTrue(out.get(2).startsWith("row 3: “金融机构类别”"));
        assertNull(byNumber("62228"));
        // The failing rows do not block row 1, which is created with createorg 100.
        assertEquals(100L, byNumber("62227").getLongValue("createorg"));
    }

    @Test
    void importOverrideAndOverrideNew() throws Exception {
        // Override rows: 6222000011 is renamed, 6222000012 moves to company C02, and 62225 is new.
        String rows = Fixture.file("[{bankaccountnumber: '6222000011', acctname: '改名', company: {number: 'C01'}, " + IMPORT + "},"
                + " {bankaccountnumber: '6222000012', company: {number: 'C02'}, " + IMPORT + "},"
                + " {bankaccountnumber: '62225', company: {number: 'C01'}, bank: {number: 'B01'}, " + IMPORT + ", currency: [{number: 'USD'}], defaultcurrency: {number: 'USD'}}]");
        List<String> out = Fixture.run(null, "am_accountbank", "import", rows, "override");
        // The company change on row 2 is refused with a message about the change process, while
        // the rename is stored.
        assertTrue(out.get(1).startsWith("row 2") && out.get(1).contains("变更流程"));
        assertEquals("改名", byNumber("6222000011").getString("acctname"));
        // In overridenew mode only row 2 still fails, and the new 62225 is created with default
        // currency 1002.
        assertEquals(2, Fixture.run(null, "am_accountbank", "import", rows, "overridenew").size());
        assertEquals(1002L, byNumber("62225").getLongValue("defaultcurrency"));
    }

    @Test
    void unassignRefusesClosingAccount() throws Exception {
        List<String> out = Fixture.run(null, "am_accountbank", "unassign", "11", "13");
        assertEquals("failed", out.get(0));
        assertEquals(2, out.size());
        assertTrue(out.get(1).startsWith("id 13"));
    }

    @Test
    void openingBillSaveSubmitUnsubmitAndPush() throws Exception {
        // Extra rows: bill 601 with full data, bill 602 on the same number as a clearinghouse
        // bill, acceptance bill 701 linked from 602, and a tracker link from 601 to account 11.
        String bills = "{am_accopenbill: [{id: 601, billno: 'KH1', bankaccountnumber: '62221', " + ACCT + ", defaultcurrency: 1001, currency: [1001, 1002],"
                + " iselecpayment: true, multigoods: [3201], virtualentity: [{virtualaccount: 'V9'}], billstatus: 'B'},"
                + " {id: 602, bankaccountnumber: '62221', finorgtype: 'clearinghouse', billstatus: 'B'}],"
                + " ifm_accountacceptancebill: [{id: 701}],"
                + " botp_billtracker: [{id: 702, srcentity: 'am_accopenbill', srcbillid: 602, tgtentity: 'ifm_accountacceptancebill', tgtbillid: 701},"
                + " {id: 703, srcentity: 'am_accopenbill', srcbillid: 601, tgtentity: 'am_accountbank', tgtbillid: 11}]}";
        // Saves a bill reusing 62221 and a bill with number 6222000011. One output line must name
        // the reused number, and one must list missing required fields.
        List<String> out = Fixture.run(bills, "am_accopenbill", "save", Fixture.file("[{bankaccountnumber: '62221', company: 100},"
                + " {bankaccountnumber: '6222000011', " + ACCT + ", defaultcurrency: 1001}]"));
        assertEquals(3, out.size());
        assertTrue(out.get(1).contains("62221已在其他开户申请中") && out.get(2).contains("银行、账户类型、账户性质、默认币种"));
        // Submit refuses 6222000011 because an account already has that number; 62223 passes.
        out = Fixture.run(bills, "am_accopenbill", "submit", Fixture.file("[{bankaccountnumber: '62223', " + ACCT + ", defaultcurrency: 1001}, {bankaccountnumber: '6222000011', " + ACCT + ", defaultcurrency: 1001}]"));
        assertEquals(2, out.size());
        assertTrue(out.get(1).contains("已存在银行账户"));
        // Pushing 601 and 602 creates account 62221 carrying 601's goods, currencies and virtual
        // account; one failure line names 62221.
        out = Fixture.run(bills, "am_accopenbill", "push", "am_accountbank", "601", "602");
        assertTrue(out.get(1).contains("62221已存在"));
        JSONObject acct = byNumber("62221");
        assertEquals("[3201] [1001,1002] normal", acct.getString("multigoods") + " " + acct.getString("currency") + " " + acct.getString("acctstatus"));
        assertEquals("[3001]", acct.getJSONArray("settlementtype").toString());
        assertEquals("V9", acct.getJSONArray("virtualentity").getJSONObject(0).getString("virtualaccount"));
        // Unsubmit refuses 601, which is linked to account 11. Bill 602 returns to status A, its
        // acceptance bill is removed, and one tracker row remains.
        out = Fixture.run(bills, "am_accopenbill", "unsubmit", "601", "602");
        assertTrue(out.get(1).startsWith("id 601: 开户申请已生成银行账户"));
        assertEquals("A", Fixture.row("am_accopenbill", 602).getString("billstatus"));
        assertEquals(new JSONArray(), Fixture.rows("ifm_accountacceptancebill"));
        assertEquals(1, Fixture.rows("botp_billtracker").size());
    }
}
