/*
 * The three transitivity settings a relation description can be given.
 */
package mb.nabl2.relations;

public enum Transitivity {
    TRANSITIVE, ANTI_TRANSITIVE, NON_TRANSITIVE
}
