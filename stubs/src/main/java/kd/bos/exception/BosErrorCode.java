// Stand-in of the host platform: the platform's error codes.
package kd.bos.exception;

public class BosErrorCode {
    public static final ErrorCode systemError = new ErrorCode("系统错误");
}
