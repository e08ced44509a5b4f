package kd.tmc.am;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.tmc.Fixture;

class LinkPayTest {
    private static final String RF = "am_restrictedfundsmanager";
    private static final String LINK = "关联账户重复或为主账户，或主账户已有关系。";
    private static final String BILLS = "{\"" + RF + "\": ["
            + "{\"id\": 701, \"billno\": \"R1\", \"businesstype\": \"1\", \"bankacct\": 11, \"billstatus\": \"C\", \"unrestrictedamt\": 300, \"actualliftdate\": \"2024-06-01\"},"
            + "{\"id\": 702, \"businesstype\": \"2\", \"srcbillno\": \"R1\", \"bankacct\": 11, \"billstatus\": \"C\", \"thistimeunblockamt\": 200},"
            + "{\"id\": 703, \"billno\": \"R2\", \"businesstype\": \"1\", \"bankacct\": 12, \"billstatus\": \"B\", \"unrestrictedamt\": 100}]}";

    private static List<String> save(String entity, String op, String rows) throws Exception {
        return Fixture.run(BILLS, entity, op, Fixture.file("[" + rows + "]"));
    }

    @Test
    void saveLinkPayRefusesMainOrRepeatedLinkAccount() throws Exception {
        assertEquals(3, save("am_linkpay", "save", "{\"bankacct\": 11, \"entryentity\": [{\"linkacct\": 12}]},"
                + "{\"bankacct\": 12, \"entryentity\": [{\"linkacct\": 13}, {\"linkacct\": 13}]},"
                + "{\"bankacct\": 13, \"entryentity\": [{\"linkacct\": 13}]}").size());
        assertEquals(11, Fixture.rows("am_linkpay").getJSONObject(0).getIntValue("bankacct"));
        assertEquals(1, Fixture.rows("am_linkpay").size());
    }

    @Test
    void openRefusesSecondRelationOfMainAccount() throws Exception {
        String rel = "{\"am_linkpay\": [{\"id\": 601, \"bankacct\": 11}, {\"id\": 602, \"bankacct\": 11},"
                + "{\"id\": 603, \"bankacct\": 12, \"entryentity\": [{\"id\": 604, \"linkacct\": 11}]}]}";
        assertEquals(Arrays.asList("failed", "id 601: " + LINK), Fixture.run(rel, "am_linkpay", "open", "601", "603"));
        assertNull(Fixture.row("am_linkpay", 601).get("enable"));
        assertEquals("1", Fixture.row("am_linkpay", 603).getString("enable"));
    }

    @Test
    void saveLiftAndRestrictBills() throws Exception {
        assertEquals("success", save(RF, "save", "{\"businesstype\": \"2\", \"srcbillno\": \"R1\", \"bankacct\": 11, \"thistimeunblockamt\": 300},"
                + "{\"businesstype\": \"1\", \"restricteddate\": \"2024-06-01\", \"liftdate\": \"2024-06-01\"}").get(0));
        assertEquals(5, Fixture.rows(RF).size());
    }

    @Test
    void saveRefusesBadSourceOrAmountAndEarlyLiftDate() throws Exception {
        String lift = "{\"businesstype\": \"2\", \"srcbillno\": \"R%s\", \"bankacct\": %s, \"thistimeunblockamt\": %s},";
        assertEquals(6, save(RF, "save", String.format(lift + lift + lift + lift, 1, 11, 301, 1, 11, 0, 1, 12, 1, 2, 12, 1)
                + "{\"businesstype\": \"1\", \"restricteddate\": \"2024-06-02\", \"liftdate\": \"2024-06-01\"}").size());
        assertEquals(3, Fixture.rows(RF).size());
    }

    @Test
    void unauditGivesLiftAmountBackButKeepsLiftedSource() throws Exception {
        List<String> out = Fixture.run(BILLS, RF, "unaudit", "701", "702");
        assertEquals(Arrays.asList("failed", "id 701: 已有提交或审核的解限单。"), out);
        assertEquals("A", Fixture.row(RF, 702).getString("billstatus"));
        assertEquals("C", Fixture.row(RF, 701).getString("billstatus"));
        assertEquals(500, Fixture.row(RF, 701).getIntValue("unrestrictedamt"));
        assertNull(Fixture.row(RF, 701).get("actualliftdate"));
    }

    @Test
    void saveAndEnableUsageOfAuditedRestrictBillOnly() throws Exception {
        String use = "{\"restrictedbill\": %s, \"useamt\": %s},";
        assertEquals(5, save("am_restrictedfundusage", "saveandenable", String.format(use + use + use + use
                + "{\"restrictedbill\": 701, \"useamt\": 300}", 701, 301, 701, 0, 702, 1, 703, 1)).size());
        assertEquals("1", Fixture.rows("am_restrictedfundusage").getJSONObject(0).getString("enable"));
        assertEquals(1, Fixture.rows("am_restrictedfundusage").size());
    }
}
