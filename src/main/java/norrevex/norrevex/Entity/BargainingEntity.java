/*
 * Wraps an EntityBean that has no fields and no accessor.
 */
package norrevex.norrevex.Entity;

public class BargainingEntity {

    private EntityBean entity;

    public static class EntityBean {}
}
