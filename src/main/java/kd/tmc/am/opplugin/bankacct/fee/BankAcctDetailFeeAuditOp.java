/*
 * Hands the operation plug-in base the goods detail fee audit service for bank account detail fee
 * audits and leaves the validator hook as the base defines it.
 */
package kd.tmc.am.opplugin.bankacct.fee;

import kd.tmc.am.business.opservice.goods.GoodsDetailFeeAuditService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

public class BankAcctDetailFeeAuditOp extends TmcOperationServicePlugIn {
   @Override
   public ITmcBizOppService getBizOppService() {
      return new GoodsDetailFeeAuditService();
   }
}
