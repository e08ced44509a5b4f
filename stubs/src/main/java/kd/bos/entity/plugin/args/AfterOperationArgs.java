// Stand-in of the host platform: the rows of an operation event.
package kd.bos.entity.plugin.args;

import kd.bos.dataentity.entity.DynamicObject;

public class AfterOperationArgs extends BeforeOperationArgs {
    public AfterOperationArgs(DynamicObject[] dataEntities) {
        super(dataEntities);
    }
}
