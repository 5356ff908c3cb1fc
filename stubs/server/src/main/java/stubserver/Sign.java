package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend: the request sign, made as net/interceptor/SignInterceptor and
 * statistics/other/PostUrlActivity make it:
 * {@code sign = E(E("mc=..&storeId=..&opid=..&terminal=CASHIER&atoken=..&nonceStr=N") + N)},
 * E being util/PasswordEncoder.encode (MD5 of the UTF-8 text, lower-case hex).
 * The app signs with its live session values, which may differ from the copies it sends (the
 * interceptor's field snapshot is taken earlier), so the values tried are those sent, the
 * session's, and the app's unset ones (null, "", 0: at the first login the app signs with an empty
 * session while its form carries the typed merchant code).
 */
public final class Sign {

    public static final String MSG_BAD_SIGN = "签名校验失败";
    private static final String[] SIGNED = {"mc", "storeId", "opid", "atoken"};

    private Sign() {
    }

    /** As util/PasswordEncoder.encode: MD5 hex, lower case. */
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String sign(String mc, String storeId, String opid, String atoken, String nonceStr) {
        String head = encode("mc=" + mc + "&storeId=" + storeId + "&opid=" + opid + "&terminal=CASHIER"
                + "&atoken=" + atoken + "&nonceStr=" + nonceStr);
        return encode(head + nonceStr);
    }

    static boolean verify(Map<String, List<String>> fields, Session session) {
        List<String> signs = StubServer.valuesOf(fields, "sign");
        List<String> nonces = StubServer.valuesOf(fields, "nonceStr");
        if (signs.isEmpty() || nonces.isEmpty()) {
            return false;
        }
        String sign = signs.get(signs.size() - 1);
        String nonce = nonces.get(nonces.size() - 1);
        if (!nonce.matches("[0-9]{4}")) {
            return false;
        }
        List<List<String>> candidates = new ArrayList<>();
        for (String name : SIGNED) {
            Set<String> values = new LinkedHashSet<>(StubServer.valuesOf(fields, name));
            if (session != null) {
                values.add(sessionValue(session, name));
            }
            if (name.equals("mc") || name.equals("atoken")) {
                values.add("null");
                values.add("");
            } else {
                values.add("0");
            }
            candidates.add(new ArrayList<>(values));
        }
        for (String mc : candidates.get(0)) {
            for (String storeId : candidates.get(1)) {
                for (String opid : candidates.get(2)) {
                    for (String atoken : candidates.get(3)) {
                        if (sign.equals(sign(mc, storeId, opid, atoken, nonce))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static String sessionValue(Session session, String name) {
        switch (name) {
            case "mc":
                return session.mc();
            case "storeId":
                return String.valueOf(session.storeId());
            case "opid":
                return String.valueOf(session.opid());
            default:
                return session.atoken;
        }
    }
}
