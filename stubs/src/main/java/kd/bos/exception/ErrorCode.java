// Stand-in of the host platform: an error code.
package kd.bos.exception;

public class ErrorCode {
    private final String message;

    public ErrorCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
