/*
 * Tests proxy inquiry account rows. Save validates the currency and duplicates, and the sync
 * operation, enable, disable and delete report back through issync and enable. Import resolves
 * accounts and currencies by number. A null seed runs on the base data, where row 21 exists, while
 * OFF adds account 14 and the disabled rows 22 and 23 for the refusal cases. Refusal messages are
 * checked with contains or startsWith rather than compared whole.
 */
package kd.tmc.am;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.tmc.Fixture;

class ProxyAccountTest {
    private static final String E = "am_proxyinquiryaccount";
    /**
     * Row 22 sits on account 14 with proxy number P14. Row 23 sits on account 11 and has no proxy
     * number. Both are disabled.
     */
    private static final String OFF = "{am_accountbank: [{id: 14, bankaccountnumber: '6222000014', createorg: 101, bank: 2001,"
            + " currency: [1001], bebankfunc: 'proxyinquiry'}], '" + E + "': [{id: 22, bankacct: 14, currency: 1001,"
            + " proxyinquiryaccount: 'P14', enable: '0'}, {id: 23, bankacct: 11, currency: 1002, enable: '0'}]}";

    @Test
    void saveChecksCurrencyAndDuplicate() throws Exception {
        // Of rows A, B and C, two are refused, the first for its currency and the second as a
        // duplicate. With the one saved row, the entity holds two rows.
        List<String> out = Fixture.run(null, E, "save", Fixture.file("[{number: 'A', bankacct: 11, currency: 1002},"
                + " {number: 'B', bankacct: 12, currency: 1002}, {number: 'C', bankacct: 11, currency: 1001}]"));
        assertEquals("failed", out.get(0));
        assertTrue(out.get(1).contains("币种须为银行账户的币种之一"));
        assertTrue(out.get(2).contains("已存在"));
        assertEquals(2, Fixture.rows(E).size());
    }

    @Test
    void syncMarksRow() throws Exception {
        assertEquals("success", Fixture.run(null, E, "syncmappedacct", "21").get(0));
        assertTrue(Fixture.row(E, 21).getBoolean("issync"));
        // Only the presence of syndate is checked, not its value.
        assertTrue(Fixture.row(E, 21).containsKey("syndate"));
    }

    @Test
    void syncRefusesAccountWithoutInterfaceOrRowWithoutProxyNumber() throws Exception {
        // 22 fails on the account's proxy inquiry function, and 23 on its missing proxy number.
        List<String> out = Fixture.run(OFF, E, "syncmappedacct", "22", "23");
        assertTrue(out.get(1).contains("未开通银企代理查询"));
        assertTrue(out.get(2).contains("请填写代理查询账号"));
    }

    @Test
    void disableSyncs() throws Exception {
        assertEquals("success", Fixture.run(null, E, "disable", "21").get(0));
        assertEquals("0", Fixture.row(E, 21).getString("enable"));
        // Disable also syncs, so issync is true after it.
        assertTrue(Fixture.row(E, 21).getBoolean("issync"));
    }

    @Test
    void enableReportsFailedSync() throws Exception {
        List<String> out = Fixture.run(OFF, E, "enable", "22");
        assertEquals(Arrays.asList("failed", "id 22: 银行账户未开通银企代理查询功能。"), out);
        // A failed sync leaves issync false, and enable stays at 0. getBooleanValue counts an
        // absent flag as false.
        assertFalse(Fixture.row(E, 22).getBooleanValue("issync"));
        assertEquals("0", Fixture.row(E, 22).getString("enable"));
    }

    @Test
    void deleteKeepsRowAndItsFlagWhenSyncFails() throws Exception {
        assertEquals(Arrays.asList("failed", "id 22: 银行账户未开通银企代理查询功能。"), Fixture.run(OFF, E, "delete", "22"));
        // The refused delete keeps row 22 with its enable value.
        assertEquals("0", Fixture.row(E, 22).getString("enable"));
    }

    @Test
    void importSavesPermittedRowsOnly() throws Exception {
        // Each import row names the account by bank account number and the currency by its number,
        // not by id.
        String row = "{bankacct: {bankaccountnumber: '%s'}, currency: {number: '%s'}, proxyinquiryaccount: 'P', number: '%s'}";
        String rows = "[" + String.format(row, "6222000011", "USD", "PX1") + "," + String.format(row, "6222000012", "CNY", "PX2") + ","
                + String.format(row, "6222000099", "CNY", "PX3") + "," + String.format(row, "6222000011", "HKD", "PX4") + "]";
        List<String> out = Fixture.run(null, E, "import", Fixture.file(rows));
        // The list holds one head entry plus three row messages. Only row 1, account 6222000011 in
        // USD, is saved.
        assertEquals(4, out.size());
        assertTrue(out.get(1).startsWith("row 2: 当前用户没有账户【6222000012】"));
        assertTrue(out.get(2).startsWith("row 3: 账户6222000099不存在"));
        assertTrue(out.get(3).startsWith("row 4: 账户6222000011 无权限使用币种【HKD】"));
        assertEquals(2, Fixture.rows(E).size());
        // The imported row, second in the store, gets createorg 100 and bank 2001, although the
        // file gives neither.
        assertEquals(100L, (long) Fixture.rows(E).getJSONObject(1).getLong("createorg"));
        assertEquals(2001L, (long) Fixture.rows(E).getJSONObject(1).getLong("bank"));
    }
}
