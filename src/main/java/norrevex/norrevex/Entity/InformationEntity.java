/*
 * Declares an empty type with no fields, getters or behaviour.
 */
package norrevex.norrevex.Entity;

public class InformationEntity {}
