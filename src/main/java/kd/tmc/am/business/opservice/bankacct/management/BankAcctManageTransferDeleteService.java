package kd.tmc.am.business.opservice.bankacct.management;

/**
 * 划转申请单删除：已提交单据的账户恢复正常
 */
public class BankAcctManageTransferDeleteService extends BankAcctManageTransferUnSubmitService {
}
