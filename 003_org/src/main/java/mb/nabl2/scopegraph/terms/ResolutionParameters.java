package mb.nabl2.scopegraph.terms;

import mb.nabl2.regexp.IAlphabet;
import mb.nabl2.regexp.IRegExp;
import mb.nabl2.relations.IRelation;

import org.immutables.value.Value;

/**
 * What name resolution follows: the labels, the label of declaration edges, the well-formed paths
 * and which labels are more specific than others.
 */
@Value.Immutable
public abstract class ResolutionParameters {

    @Value.Parameter public abstract IAlphabet<Label> getLabels();

    @Value.Parameter public abstract Label getLabelD();

    @Value.Parameter public abstract IRegExp<Label> getPathWf();

    @Value.Parameter public abstract IRelation.Immutable<Label> getSpecificityOrder();

    @Value.Check public ResolutionParameters check() {
        return this;
    }

}
