// Stand-in of the host platform: hands out loggers.
package kd.bos.logging;

public class LogFactory {
    /**
     * Hands back a logger that writes nothing, unlike the platform's loggers.
     */
    public static Log getLog(Class<?> type) {
        return new Log() {
        };
    }
}
