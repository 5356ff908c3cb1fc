package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend: the member screen. Member levels (with member counts), the
 * paged member list (by level or searched by card number, phone or its last four digits), one
 * member's detail, and the level change, on seed "members" and "memberLevels".
 */
public class MemberInfoApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.main("member/level/list", this::levels);
        routes.main("member/level/available", this::availableLevels);
        routes.main("member/list", this::members);
        routes.main("member/detail", this::detail);
        routes.main("member/update", this::update);
    }

    /** ResultSetEntity of CardBean; hasCount=1 adds each level's member count. */
    private Object levels(Req req) {
        boolean hasCount = req.intField("hasCount", 0) == 1;
        JSONArray rows = new JSONArray();
        for (JSONObject level : req.state.rows("memberLevels")) {
            JSONObject row = (JSONObject) level.clone();
            if (hasCount) {
                int count = 0;
                for (JSONObject member : req.state.rows("members")) {
                    count += member.getIntValue("levelId") == level.getIntValue("id") ? 1 : 0;
                }
                row.put("count", count);
            }
            rows.add(row);
        }
        return Reply.ok("查询成功").fluentPut("rows", rows);
    }

    /** MCardList: the levels a member can be moved to. */
    private Object availableLevels(Req req) {
        return Reply.ok("查询成功").fluentPut("rows", req.state.table("memberLevels"));
    }

    /** MPersonList: one page (page, pnum) of the members of a level, of a search, or of all. */
    private Object members(Req req) {
        int page = Math.max(req.intField("page", 1), 1);
        int pnum = Math.max(req.intField("pnum", 10), 1);
        String q = req.has("q") ? req.field("q").trim() : null;
        Integer level = req.has("level") ? req.intField("level", 0) : null;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject member : req.state.rows("members")) {
            String phone = member.getString("phone");
            if (q != null && !q.equals(member.getString("cardNo")) && !q.equals(phone)
                    && !(q.length() == 4 && phone != null && phone.endsWith(q))) {
                continue;
            }
            if (level != null && member.getIntValue("levelId") != level) {
                continue;
            }
            found.add(member);
        }
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * pnum; i < Math.min(found.size(), page * pnum); i++) {
            rows.add(member(req, found.get(i)));
        }
        return Reply.ok("查询成功").fluentPut("page", page).fluentPut("total", found.size()).fluentPut("rows", rows)
                .fluentPut("levelDict", req.state.table("memberLevels")).fluentPut("storeDict", new JSONArray());
    }

    /** MemberDetailBean: the member and its level. */
    private Object detail(Req req) {
        JSONObject member = req.state.require("members", req.requireInt("id"), "会员不存在");
        JSONObject level = req.state.find("memberLevels", "id", member.get("levelId"));
        return Reply.ok("查询成功").fluentPut("member", member(req, member))
                .fluentPut("levelDict", level == null ? null : new JSONObject(true)
                        .fluentPut("id", level.getIntValue("id"))
                        .fluentPut("name", level.getString("name"))
                        .fluentPut("discountSwitch", level.getIntValue("discountSwitch"))
                        .fluentPut("discount", level.getIntValue("discount")));
    }

    /** Moves a member to another existing level. */
    private Object update(Req req) {
        JSONObject member = req.state.require("members", req.requireInt("id"), "会员不存在");
        req.state.require("memberLevels", req.requireInt("level"), "会员等级不存在");
        member.put("levelId", req.requireInt("level"));
        return Reply.ok("修改成功");
    }

    private static JSONObject member(Req req, JSONObject member) {
        JSONObject row = (JSONObject) member.clone();
        row.put("portrait", req.url(member.getString("portrait")));
        return row;
    }
}
