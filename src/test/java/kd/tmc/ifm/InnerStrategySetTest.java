/*
 * Tests internal control strategies and their registrations, each of which ties a strategy to one
 * org and business object. Save and enable register, and disable and delete unregister. An org and
 * object pair may be registered by only one strategy. Each Fixture.run starts again from its seed:
 * the delete run shows 801's registration back after the disable run removed it.
 */
package kd.tmc.ifm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.alibaba.fastjson.JSONArray;
import org.junit.jupiter.api.Test;

import kd.tmc.Fixture;

class InnerStrategySetTest {
    /**
     * Strategy 801 is enabled and registered for its own org and object. 802 is disabled and
     * registered for org 102 and am_linkpay, unlike its own org 101.
     */
    private static final String DATA = "{ifm_innerstrategyset: ["
            + "{id: 801, number: 'S1', org: 100, bizobject: 'cas_paybill', enable: '1'},"
            + "{id: 802, number: 'S2', org: 101, bizobject: 'cas_paybill', enable: '0'}],"
            + "ifm_innerstrategyreg: [{id: 901, strategy: 801, org: 100, bizobject: 'cas_paybill'},"
            + "{id: 902, strategy: 802, org: 102, bizobject: 'am_linkpay'}]}";

    /**
     * Joins strategy, org and bizobject of each registration and puts a ';' after each, giving
     * 801100cas_paybill; for registration 901.
     */
    private static String regs() {
        JSONArray rows = Fixture.rows("ifm_innerstrategyreg");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.size(); i++) {
            text.append(rows.getJSONObject(i).getString("strategy")).append(rows.getJSONObject(i).getString("org"))
                    .append(rows.getJSONObject(i).getString("bizobject")).append(';');
        }
        return text.toString();
    }

    @Test
    void saveRegistersAndRefusesSecondStrategyOfOrgAndObject() throws Exception {
        // S3 registers org 102 with cas_paybill. S4 is refused, because org 100 with cas_paybill
        // already belongs to 801.
        List<String> out = Fixture.run(DATA, "ifm_innerstrategyset", "save", Fixture.file(
                "[{number: 'S3', org: 102, bizobject: 'cas_paybill'},"
                + "{number: 'S4', org: 100, bizobject: 'cas_paybill'}]"));
        assertEquals("failed", out.get(0));
        assertTrue(out.get(1).endsWith("组织C01的业务对象cas_paybill已登记其他内控策略。"), out.get(1));
        assertEquals(3, Fixture.rows("ifm_innerstrategyset").size());
        // The new strategy gets a generated id, which is read back from the third row to build the
        // expected text.
        long id = Fixture.rows("ifm_innerstrategyset").getJSONObject(2).getLong("id");
        assertEquals("801100cas_paybill;802102am_linkpay;" + id + "102cas_paybill;", regs());
    }

    @Test
    void enableReplacesEarlierRegistration() throws Exception {
        assertEquals("success", Fixture.run(DATA, "ifm_innerstrategyset", "enable", "802").get(0));
        assertEquals("1", Fixture.row("ifm_innerstrategyset", 802).getString("enable"));
        // Enabling 802 replaces its am_linkpay registration for org 102 with one for its own org
        // 101 and cas_paybill.
        assertEquals("801100cas_paybill;802101cas_paybill;", regs());
    }

    @Test
    void disableAndDeleteUnregister() throws Exception {
        assertEquals("success", Fixture.run(DATA, "ifm_innerstrategyset", "disable", "801").get(0));
        assertEquals("0", Fixture.row("ifm_innerstrategyset", 801).getString("enable"));
        assertEquals("802102am_linkpay;", regs());
        assertEquals("success", Fixture.run(DATA, "ifm_innerstrategyset", "delete", "802").get(0));
        assertNull(Fixture.row("ifm_innerstrategyset", 802));
        assertEquals("801100cas_paybill;", regs());
    }
}
