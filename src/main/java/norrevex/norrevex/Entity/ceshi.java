/*
 * Declares an empty public class with no fields or methods.
 */
package norrevex.norrevex.Entity;

public class ceshi {}
