// Stand-in of the host platform: the current user, "user" of the data file.
package kd.bos.servicehelper.user;

import kd.bos.host.Host;

public class UserServiceHelper {
    public static long getCurrentUserId() {
        return Host.data().getLongValue("user");
    }
}
