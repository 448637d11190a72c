/*
 * Declares a payload field whose nested type has no members.
 */
package norrevex.norrevex.Entity;

public class MyAssociatorEntity {

    private EntityBean entity;

    public static class EntityBean {}
}
