// Stand-in of the host platform: resource texts; returns the text as given.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resourceId, String project, Object... params) {
        return text;
    }
}
