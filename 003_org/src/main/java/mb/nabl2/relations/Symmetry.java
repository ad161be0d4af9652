/*
 * The three symmetry settings a relation description can be given.
 */
package mb.nabl2.relations;

public enum Symmetry {
    SYMMETRIC, ANTI_SYMMETRIC, NON_SYMMETRIC
}
