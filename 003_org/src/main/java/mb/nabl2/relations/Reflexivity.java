/*
 * The three reflexivity settings a relation description can be given.
 */
package mb.nabl2.relations;

public enum Reflexivity {
    REFLEXIVE, IRREFLEXIVE, NON_REFLEXIVE
}
