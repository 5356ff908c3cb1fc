package stubserver;

/**
 * Stand-in for the app's backend: one endpoint. It runs under the state's lock.
 * The result is sent as JSON (JSONObject, Map, List, bean), or as is when it is a {@link Raw}.
 * Throwing {@link Fail} answers {@code {status, msg}}.
 */
public interface Handler {

    Object handle(Req req) throws Exception;
}
