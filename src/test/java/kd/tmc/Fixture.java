package kd.tmc;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.host.Host;
import kd.bos.host.Runner;

/**
 * Runs the runner on a copy of the shared fixture, with extra rows, and reads the store it leaves.
 */
public final class Fixture {
    private Fixture() {
    }

    /** extra: a JSON object of entity to rows, added to the fixture; args: the runner's arguments after the data file. */
    public static List<String> run(String extra, String... args) throws IOException {
        // fixture.json itself is never written. OrderedField keeps the key order in the copy.
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(java.nio.file.Paths.get("src/test/resources/fixture.json")), StandardCharsets.UTF_8), Feature.OrderedField);
        // An entity new to the fixture is added whole. An existing one gets the extra rows
        // appended.
        for (Map.Entry<String, Object> e : JSON.parseObject(extra == null ? "{}" : extra).entrySet()) {
            JSONArray rows = data.getJSONArray(e.getKey());
            if (rows == null) {
                data.put(e.getKey(), e.getValue());
            } else {
                rows.addAll((JSONArray) e.getValue());
            }
        }
        String[] all = new String[args.length + 1];
        // The merged data goes first, as a temp file, before the caller's arguments.
        all[0] = file(data.toJSONString());
        System.arraycopy(args, 0, all, 1, args.length);
        return Runner.run(all);
    }

    /** Writes text to a temp file and gives its path, for the runner's rows files. */
    public static String file(String text) throws IOException {
        Path path = Files.createTempFile("fixture", ".json");
        Files.write(path, text.getBytes(StandardCharsets.UTF_8));
        return path.toString();
    }

    /**
     * row and rows read the store the last run left.
     */
    public static JSONObject row(String entity, long id) {
        return Host.find(entity, id);
    }

    public static JSONArray rows(String entity) {
        return Host.rows(entity);
    }
}
