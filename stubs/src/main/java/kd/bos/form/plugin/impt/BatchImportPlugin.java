// Stand-in of the host platform: an import plug-in; ctx holds the import options.
package kd.bos.form.plugin.impt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.plugin.ImportLogger;

public abstract class BatchImportPlugin {
    protected final ImportContext ctx = new ImportContext();

    public Map<String, Object> getOption() {
        return ctx.getOption();
    }

    public void runBeforeSave(List<ImportBillData> billdatas, ImportLogger logger) {
        beforeSave(billdatas, logger);
    }

    protected void beforeSave(List<ImportBillData> billdatas, ImportLogger logger) {
    }

    public static class ImportContext {
        private final Map<String, Object> option = new HashMap<>();

        public Map<String, Object> getOption() {
            return option;
        }
    }
}
