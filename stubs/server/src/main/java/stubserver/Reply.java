package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the app's backend: the answers every endpoint shares. Add fields with
 * {@code Reply.ok().fluentPut("rows", rows)}.
 */
public final class Reply {

    private Reply() {
    }

    /** {@code {"status":1,"msg":"操作成功"}} */
    public static JSONObject ok() {
        return ok("操作成功");
    }

    public static JSONObject ok(String msg) {
        return status(1, msg);
    }

    /** {@code {"status":0,"msg":msg}}; throwing {@code new Fail(msg)} does the same. */
    public static JSONObject fail(String msg) {
        return status(0, msg);
    }

    /** {@code {"status":9001,...}}: session unknown or logged out. */
    public static JSONObject expired() {
        return status(StubServer.STATUS_EXPIRED, StubServer.MSG_EXPIRED);
    }

    public static JSONObject status(int status, String msg) {
        JSONObject object = new JSONObject(true);
        object.put("status", status);
        object.put("msg", msg);
        return object;
    }
}
