// Stand-in of the host platform: a validator; rows it gives an error leave the operation.
package kd.bos.entity.validate;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.entity.ExtendedDataEntity;

public abstract class AbstractValidator {
    private ExtendedDataEntity[] dataEntities;
    private String entityKey;
    private final Map<ExtendedDataEntity, String> errors = new LinkedHashMap<>();

    public void initialize(ExtendedDataEntity[] dataEntities, String entityKey) {
        this.dataEntities = dataEntities;
        this.entityKey = entityKey;
    }

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public String getEntityKey() {
        return entityKey;
    }

    public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        // Here a row's messages merge into one newline-joined string, while the platform keeps
        // each error separately.
        errors.merge(dataEntity, message, (a, b) -> a + "\n" + b);
    }

    public Map<ExtendedDataEntity, String> getErrors() {
        return errors;
    }

    public abstract void validate();
}
