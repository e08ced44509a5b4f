// Stand-in of the host platform: the platform's exception.
package kd.bos.exception;

public class KDException extends RuntimeException {
    public KDException(String message) {
        super(message);
    }

    /**
     * The args are ignored in this stub, while the platform fills them into the error code's
     * message.
     */
    public KDException(Throwable cause, ErrorCode errorCode, Object... args) {
        super(errorCode.getMessage() + ": " + cause.getMessage(), cause);
    }
}
