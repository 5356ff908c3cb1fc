package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: everything it knows, in memory, seeded from seed.json.
 * Each top-level seed key is a table (a JSON array of rows with the field names the app's beans
 * read) or an object ("store", "appVersion", "syncVersions"). Handlers change it in place.
 */
public class State {

    private final File seedFile;
    private JSONObject data;
    final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, List<JSONObject>> logs = new HashMap<>();

    State(File seedFile) {
        this.seedFile = seedFile;
        reset();
    }

    /** Back to the seed: all changes, sessions and logs dropped. */
    public synchronized void reset() {
        try {
            String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
            data = JSON.parseObject(text, Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seedFile, e);
        }
        sessions.clear();
        logs.clear();
    }

    /** A seed object such as "store" (created empty when absent). */
    public JSONObject obj(String name) {
        JSONObject object = data.getJSONObject(name);
        if (object == null) {
            object = new JSONObject(true);
            data.put(name, object);
        }
        return object;
    }

    /** A seed table such as "goods" (created empty when absent). */
    public JSONArray table(String name) {
        JSONArray array = data.getJSONArray(name);
        if (array == null) {
            array = new JSONArray();
            data.put(name, array);
        }
        return array;
    }

    /** The rows of a table, typed. */
    public List<JSONObject> rows(String table) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : table(table)) {
            rows.add((JSONObject) row);
        }
        return rows;
    }

    /** The first row whose field equals value (compared as text), or null. */
    public JSONObject find(String table, String field, Object value) {
        for (JSONObject row : rows(table)) {
            Object own = row.get(field);
            if (own != null && value != null && own.toString().equals(value.toString())) {
                return row;
            }
        }
        return null;
    }

    /** The row with this id; fails the call with the message when there is none. */
    public JSONObject require(String table, Object id, String msgWhenMissing) {
        JSONObject row = find(table, "id", id);
        if (row == null) {
            throw new Fail(msgWhenMissing);
        }
        return row;
    }

    /** One more than the highest "id" in the table. */
    public int nextId(String table) {
        int max = 0;
        for (JSONObject row : rows(table)) {
            max = Math.max(max, row.getIntValue("id"));
        }
        return max + 1;
    }

    public boolean remove(String table, JSONObject row) {
        return table(table).remove(row);
    }

    /**
     * Marks a sync module (GOODS_INFO, GOODS_CATEG...) as changed: its version becomes the current
     * time in ms (at least one more than before), so the next sync/check lists it.
     */
    public void touch(String module) {
        JSONObject versions = obj("syncVersions");
        long next = Math.max(System.currentTimeMillis(), versions.getLongValue(module) + 1);
        versions.put(module, next);
    }

    /** A record kept for tests and later calls (e.g. "reports": error reports posted). */
    public List<JSONObject> log(String name) {
        List<JSONObject> list = logs.get(name);
        if (list == null) {
            list = new ArrayList<>();
            logs.put(name, list);
        }
        return list;
    }

    /** Sessions of operators logged in now, by atoken. */
    public Session session(String atoken) {
        return atoken == null ? null : sessions.get(atoken);
    }
}
