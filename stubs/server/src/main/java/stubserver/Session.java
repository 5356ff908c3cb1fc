package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the app's backend: one operator logged in on the register, found by the
 * {@code atoken} field the app sends with every signed call.
 */
public class Session {

    public final String atoken;
    public final String stoken;
    /** The operator's row in seed "operators" (id, loginName, password, name, roleName...). */
    public final JSONObject operator;
    /** The seed "store" object (mc, storeId, storeName...). */
    public final JSONObject store;
    public final String deviceSerialNo;

    Session(String atoken, String stoken, JSONObject operator, JSONObject store, String deviceSerialNo) {
        this.atoken = atoken;
        this.stoken = stoken;
        this.operator = operator;
        this.store = store;
        this.deviceSerialNo = deviceSerialNo;
    }

    public int opid() {
        return operator.getIntValue("id");
    }

    public int storeId() {
        return store.getIntValue("storeId");
    }

    public String mc() {
        return store.getString("mc");
    }
}
