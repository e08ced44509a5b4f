/*
 * Lists the organization ids where a user holds a permission item on an entity of an app, straight
 * from PermissionServiceHelper.getAllPermOrgs.
 */
package kd.tmc.fbp.common.helper;

import java.util.List;

import kd.bos.servicehelper.permission.PermissionServiceHelper;

/**
 * 组织权限
 */
public class TmcOrgDataHelper {

    /**
     * 用户在该实体上拥有权限项的组织
     */
    public static List<Long> getAuthorizedBankOrgId(Long userId, String appId, String entity, String permItem) {
        return PermissionServiceHelper.getAllPermOrgs(userId, appId, entity, permItem);
    }
}
