/*
 * Checks, for six entities, that saving two identical rows in one batch stores the first and
 * refuses the second with that entity's duplicate message.
 */
package kd.tmc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

/**
 * A row that repeats an earlier row of the same save is refused as a stored duplicate is.
 */
class BatchUniquenessTest {

    @Test
    void saveStoresFirstRowAndRefusesItsRepeat() throws Exception {
        // Shared account fields with number 62229, used for both the am_accountbank and
        // am_accopenbill cases.
        String acct = "bankaccountnumber: '62229', company: 100, bank: 2001, finorgtype: 'bank', acctstyle: 'basic',"
                + " accttype: 'in_out', currency: [1001], defaultcurrency: 1001";
        String[][] cases = {{"am_accountbank", acct, "银行账号62229已存在。"}, {"am_accopenbill", acct, "银行账号62229已在其他开户申请中。"},
                {"am_proxyinquiryaccount", "bankacct: 11, currency: 1002", "该银行账户与币种的代理查询账户已存在。"},
                {"am_changeapply", "bankacct: 12", "该账户已有未审核的变更申请。"}, {"am_linkpay", "bankacct: 12", "主账户已有联动支付关系。"},
                {"ifm_innerstrategyset", "org: 102, bizobject: 'cas_paybill'", "组织C03的业务对象cas_paybill已登记其他内控策略。"}};
        for (String[] c : cases) {
            // Each case saves ids 901 and 902 with identical fields.
            String out = Fixture.run(null, c[0], "save", Fixture.file("[{id: 901, " + c[1] + "}, {id: 902, " + c[1] + "}]")).toString();
            // The output must hold failed plus a message for 902 only, and 901 must be stored.
            assertEquals("[failed, id 902: " + c[2] + "]", out, c[0]);
            assertNotNull(Fixture.row(c[0], 901), c[0]);
        }
    }
}
