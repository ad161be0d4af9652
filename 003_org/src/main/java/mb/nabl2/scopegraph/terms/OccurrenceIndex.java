package mb.nabl2.scopegraph.terms;

import mb.nabl2.terms.ITerm;

/**
 * What tells occurrences of one name apart: the place of the occurrence in the AST.
 */
public interface OccurrenceIndex extends ITerm {

}
