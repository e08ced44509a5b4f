/*
 * Base operation plug-in. Subclasses override getBizOppValidator or getBizOppValidators to
 * register validators. They override getBizOppService to supply a service whose process receives
 * the operation's data entities when the transaction begins. With none overridden, it adds no
 * validators and does nothing in the transaction.
 */
package kd.tmc.fbp.opplugin;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 操作插件基类：加入业务校验器，在事务中交由业务服务处理
 */
public class TmcOperationServicePlugIn extends AbstractOperationServicePlugIn {

    public ITmcBizOppService getBizOppService() {
        return null;
    }

    public AbstractTmcBizOppValidator getBizOppValidator() {
        return null;
    }

    /**
     * Wraps the single validator in an array, or gives an empty array when it is null; override
     * this to register several.
     */
    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        AbstractTmcBizOppValidator validator = getBizOppValidator();
        return validator == null ? new AbstractTmcBizOppValidator[0] : new AbstractTmcBizOppValidator[]{validator};
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        for (AbstractTmcBizOppValidator validator : getBizOppValidators()) {
            e.addValidator(validator);
        }
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs e) {
        ITmcBizOppService service = getBizOppService();
        if (service != null) {
            service.process(e.getDataEntities());
        }
    }
}
