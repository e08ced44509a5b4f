// Stand-in of the host platform: the target rows of a conversion by entity.
package kd.bos.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtendedDataEntitySet {
    private final Map<String, List<ExtendedDataEntity>> byEntity = new HashMap<>();

    public void add(String entity, ExtendedDataEntity row) {
        byEntity.computeIfAbsent(entity, k -> new ArrayList<>()).add(row);
    }

    public ExtendedDataEntity[] FindByEntityKey(String entity) {
        return byEntity.getOrDefault(entity, new ArrayList<>()).toArray(new ExtendedDataEntity[0]);
    }
}
