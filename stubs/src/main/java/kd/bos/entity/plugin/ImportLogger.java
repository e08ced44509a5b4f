// Stand-in of the host platform: the import log, one line per failed row.
package kd.bos.entity.plugin;

import java.util.ArrayList;
import java.util.List;

public class ImportLogger {
    private final List<String> lines = new ArrayList<>();

    public ImportLogger log(int row, String message) {
        lines.add("row " + row + ": " + message);
        return this;
    }

    public ImportLogger fail() {
        return this;
    }

    public List<String> getLines() {
        return lines;
    }
}
