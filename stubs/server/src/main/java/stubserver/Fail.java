package stubserver;

/**
 * Stand-in for the app's backend: a failed call, answered as {@code {"status": status, "msg": msg}}.
 */
public class Fail extends RuntimeException {

    public final int status;

    public Fail(String msg) {
        this(0, msg);
    }

    public Fail(int status, String msg) {
        super(msg);
        this.status = status;
    }
}
