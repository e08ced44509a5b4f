// Stand-in of the host platform: bill statuses, A saved, B submitted, C audited.
package kd.bos.entity.validate;

public enum BillStatus {
    A, B, C
}
