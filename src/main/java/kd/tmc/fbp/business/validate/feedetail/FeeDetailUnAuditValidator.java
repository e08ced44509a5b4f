/*
 * Blocks un-auditing a fee-detail bill while any cas_paybill whose sourcebillid equals the bill's
 * id is in status C.
 */
package kd.tmc.fbp.business.validate.feedetail;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.BillStatus;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 费用明细反审核校验：生成的付款单未审核
 */
public class FeeDetailUnAuditValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            // BillStatus.C.name() gives the text C compared with billstatus, so a paybill in any
            // other status does not block.
            if (!QueryServiceHelper.query("cas_paybill", "id", new QFilter("sourcebillid", "=", dataEntity.getDataEntity().getPkValue())
                    .and("billstatus", "=", BillStatus.C.name()).toArray()).isEmpty()) {
                addErrorMessage(dataEntity, ResManager.loadKDString("费用明细生成的付款单已审核，不能反审核。",
                        "FeeDetailUnAuditValidator_0", "tmc-fbp-business", new Object[0]));
            }
        }
    }
}
