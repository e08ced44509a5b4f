// Stand-in of the host platform: which application's parameters to read.
package kd.bos.entity.param;

public class AppParam {
    private String viewType;
    private String appId;

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
