package mb.nabl2.controlflow.terms;

import static mb.nabl2.terms.build.TermBuild.B;

import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nullable;

import mb.nabl2.stratego.TermIndex;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.build.ApplTerm;

import org.immutables.value.Value;

/**
 * A control-flow graph node as a term: its index and its kind, which are what make it equal to another.
 */
@Value.Immutable
public abstract class CFGNode extends ApplTerm implements ICFGNode {

    @Value.Parameter @Override public abstract TermIndex getIndex();

    @Value.Parameter @Value.Auxiliary @Override public abstract @Nullable String getName();

    @Value.Parameter @Override public abstract ICFGNode.Kind getKind();

    @Override public String getOp() {
        return "CFGNode";
    }

    @Value.Lazy @Override public List<ITerm> getArgs() {
        return ImmutableList.of(getIndex(), B.newString(getKind().name()));
    }

}
