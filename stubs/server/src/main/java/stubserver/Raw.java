package stubserver;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's backend: an answer sent as it is (a file, an HTML page, an HTTP error).
 */
public class Raw {

    public final int code;
    public final String contentType;
    public final byte[] body;

    public Raw(int code, String contentType, byte[] body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
    }

    public static Raw html(String html) {
        return new Raw(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Raw error(int code, String text) {
        return new Raw(code, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
