package mb.nabl2.controlflow.terms;

import javax.annotation.Nullable;

import mb.nabl2.stratego.TermIndex;
import mb.nabl2.terms.ITerm;

/**
 * A node of a control-flow graph: the AST term it stands for (by its index), an optional name and its kind.
 */
public interface ICFGNode extends ITerm {

    TermIndex getIndex();

    @Nullable String getName();

    Kind getKind();

    enum Kind {
        START, END, NORMAL
    }

}
