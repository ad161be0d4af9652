/*
 * Immutable pair of a namespace and a name term, built through the generated factory of(namespace,
 * name).
 */
package mb.nabl2.scopegraph.terms;

import mb.nabl2.scopegraph.INamespace;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * A name together with its namespace.
 */
@Value.Immutable
public abstract class SpacedName {

    @Value.Parameter public abstract INamespace getNamespace();

    @Value.Parameter public abstract ITerm getName();

}
