/*
 * Tests link-pay relations: save refuses a relation whose link rows repeat an account or name the
 * main account. Open refuses a main account that already has a relation and leaves the refused
 * row's enable unset.
 */
package kd.tmc.am;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.tmc.Fixture;

class LinkPayTest {

    @Test
    void saveLinkPayRefusesMainOrRepeatedLinkAccount() throws Exception {
        // 601 links 12 to 11 and is stored. 602 lists link account 13 twice, and 603 links 13 to
        // itself.
        List<String> out = Fixture.run(null, "am_linkpay", "save", Fixture.file("[{id: 601, bankacct: 11, entryentity: [{linkacct: 12}]},"
                + "{id: 602, bankacct: 12, entryentity: [{linkacct: 13}, {linkacct: 13}]},"
                + "{id: 603, bankacct: 13, entryentity: [{linkacct: 13}]}]"));
        assertEquals("[failed, id 602: 关联账户重复。, id 603: 关联账户不能为主账户。]", out.toString());
        assertEquals(11, Fixture.rows("am_linkpay").getJSONObject(0).getIntValue("bankacct"));
        assertEquals(1, Fixture.rows("am_linkpay").size());
    }

    @Test
    void openRefusesSecondRelationOfMainAccount() throws Exception {
        String rel = "{am_linkpay: [{id: 601, bankacct: 11}, {id: 602, bankacct: 11},"
                + "{id: 603, bankacct: 12, entryentity: [{id: 604, linkacct: 11}]}]}";
        // 601 is refused while 603, whose link row names account 11, still opens, so one refusal
        // does not stop the other ids.
        assertEquals(Arrays.asList("failed", "id 601: 主账户已有联动支付关系。"), Fixture.run(rel, "am_linkpay", "open", "601", "603"));
        assertNull(Fixture.row("am_linkpay", 601).get("enable"));
        assertEquals("1", Fixture.row("am_linkpay", 603).getString("enable"));
    }
}
