package kd.tmc.fbp.business.validate;

import kd.bos.entity.validate.AbstractValidator;

/**
 * 操作插件的业务校验器
 */
public abstract class AbstractTmcBizOppValidator extends AbstractValidator {
}
