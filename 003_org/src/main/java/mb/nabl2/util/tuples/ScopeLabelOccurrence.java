/*
 * Immutable triple of a scope, a label and an occurrence; the factory that Immutables generates
 * takes them in this order.
 */
package mb.nabl2.util.tuples;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;

import org.immutables.value.Value;

@Value.Immutable
public abstract class ScopeLabelOccurrence<S extends IScope, L extends ILabel, O extends IOccurrence> {

    @Value.Parameter public abstract S scope();

    @Value.Parameter public abstract L label();

    @Value.Parameter public abstract O occurrence();

}
