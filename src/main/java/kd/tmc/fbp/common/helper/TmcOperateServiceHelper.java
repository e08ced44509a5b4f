/*
 * Runs a named operation on entity ids through OperationServiceHelper and returns its result,
 * optionally turning a failed result into an exception.
 */
package kd.tmc.fbp.common.helper;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.operation.OperationServiceHelper;

/**
 * 执行操作
 */
public class TmcOperateServiceHelper {

    /**
     * This form does not throw on a failed result; callers must check isSuccess themselves.
     */
    public static OperationResult execOperate(String operation, String entity, Object[] ids, OperateOption option) {
        return execOperate(operation, entity, ids, option, false);
    }

    /**
     * throwOnFail为true时，操作失败抛出带失败信息的异常
     */
    public static OperationResult execOperate(String operation, String entity, Object[] ids, OperateOption option, boolean throwOnFail) {
        OperationResult result = OperationServiceHelper.executeOperate(operation, entity, ids, option);
        // All result messages are joined with newlines into one KDBizException message.
        if (throwOnFail && !result.isSuccess()) {
            throw new KDBizException(String.join("\n", result.getMessages()));
        }
        return result;
    }
}
