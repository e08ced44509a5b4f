// Stand-in of the host platform: the orgs where a user holds a permission item on an entity, from rows of perm_userperm (user, app, entity, permitem, org).
package kd.bos.servicehelper.permission;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import kd.bos.host.Host;
import kd.bos.orm.query.QFilter;

public class PermissionServiceHelper {
    public static List<Long> getAllPermOrgs(long userId, String appId, String entity, String permItem) {
        QFilter filter = new QFilter("user", "=", userId).and("app", "=", appId).and("entity", "=", entity).and("permitem", "=", permItem);
        List<Long> orgIds = new ArrayList<>();
        for (JSONObject row : Host.query("perm_userperm", filter.toArray())) {
            orgIds.add(row.getLong("org"));
        }
        return orgIds;
    }
}
