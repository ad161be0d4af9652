/*
 * Sample input with no comment on the class or its public field.
 */
package demo;

public class Undocumented {
    public int count;
}
