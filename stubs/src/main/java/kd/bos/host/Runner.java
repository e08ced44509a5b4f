// Stand-in of the host platform: the start; runs one operation, import or push on a data file and writes the data back.
package kd.bos.host;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.operation.OperationServiceHelper;

public class Runner {
    private static final String USAGE = "usage: <data.json> <entity> <operation> <id>...\n"
            + "       <data.json> <entity> save|submit <rows.json>\n"
            + "       <data.json> <entity> import <rows.json> [new|override|overridenew]\n"
            + "       <data.json> <sourceEntity> push <targetEntity> <id>...";

    public static void main(String[] args) throws IOException {
        if (args.length < 4) {
            System.err.println(USAGE);
            System.exit(2);
        }
        System.out.println(String.join("\n", run(args)));
    }

    /** Runs the call on the data file and gives the lines it prints: success or failed, then the messages. */
    public static List<String> run(String[] args) throws IOException {
        Host.load(read(args[0]));
        String entity = args[1];
        String op = args[2];
        List<String> lines = new ArrayList<>();
        // Every comparison other than "!=" is tested as equality with any of the given values, so
        // ">" or "like" match as "=" does, unlike the platform's QFilter, which compares by each
        // operator.
        if ("import".equals(op)) {
            List<String> failures = Host.importRows(entity, JSON.parseArray(read(args[3])), args.length > 4 ? args[4] : "new");
            lines.add(failures.isEmpty() ? "success" : "failed");
            lines.addAll(failures);
        } else {
            OperationResult result;
            if ("push".equals(op)) {
                result = Host.push(entity, args[3], ids(args, 4));
            } else if (args[3].endsWith(".json")) {
                JSONArray input = (JSONArray) JSON.parse(read(args[3]), Feature.OrderedField);
                DynamicObject[] rows = new DynamicObject[input.size()];
                for (int i = 0; i < rows.length; i++) {
                    JSONObject row = input.getJSONObject(i);
                    JSONObject stored = row.containsKey("id") ? Host.find(entity, row.getLong("id")) : null;
                    if (stored != null) {
                        stored = stored.clone();
                        stored.putAll(row);
                        row = stored;
                    }
                    rows[i] = Host.toObject(Host.type(entity), row);
                }
                result = OperationServiceHelper.executeOperate(op, entity, rows, OperateOption.create());
            } else {
                result = OperationServiceHelper.executeOperate(op, entity, ids(args, 3), OperateOption.create());
            }
            lines.add(result.isSuccess() ? "success" : "failed");
            lines.addAll(result.getMessages());
        }
        Files.write(Paths.get(args[0]), Host.dump().getBytes(StandardCharsets.UTF_8));
        return lines;
    }

    private static Object[] ids(String[] args, int from) {
        return Arrays.stream(args, from, args.length).map(Long::valueOf).toArray();
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
