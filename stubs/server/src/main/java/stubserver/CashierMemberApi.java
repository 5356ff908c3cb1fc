package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the app's backend: the member look-up of the cashier screens ({@code member/scan}).
 * The cashier types or scans a card number (q); the store token (stoken) must be the session's.
 * The answer is a MemberDetailBean: the member (card number or phone equal to q) and its level,
 * on seed "members" and "memberLevels".
 */
public class CashierMemberApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.main("member/scan", this::scan);
    }

    private Object scan(Req req) {
        String q = req.require("q").trim();
        if (!req.session().stoken.equals(req.field("stoken"))) {
            throw new Fail("店铺信息有误，请重新登录");
        }
        JSONObject found = null;
        for (JSONObject member : req.state.rows("members")) {
            if (q.equals(member.getString("cardNo")) || q.equals(member.getString("phone"))) {
                found = member;
                break;
            }
        }
        if (found == null) {
            throw new Fail("没有找到该会员");
        }
        JSONObject member = (JSONObject) found.clone();
        member.put("portrait", req.url(found.getString("portrait")));
        JSONObject level = req.state.find("memberLevels", "id", found.get("levelId"));
        return Reply.ok("查询成功").fluentPut("member", member)
                .fluentPut("levelDict", level == null ? null : new JSONObject(true)
                        .fluentPut("id", level.getIntValue("id"))
                        .fluentPut("name", level.getString("name"))
                        .fluentPut("discountSwitch", level.getIntValue("discountSwitch"))
                        .fluentPut("discount", level.getIntValue("discount")));
    }
}
