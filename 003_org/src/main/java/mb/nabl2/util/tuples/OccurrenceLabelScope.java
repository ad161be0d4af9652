/*
 * Groups an occurrence, a label and a scope into one immutable value whose of method takes them in
 * that order.
 */
package mb.nabl2.util.tuples;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;

import org.immutables.value.Value;

@Value.Immutable
public abstract class OccurrenceLabelScope<O extends IOccurrence, L extends ILabel, S extends IScope> {

    @Value.Parameter public abstract O occurrence();

    @Value.Parameter public abstract L label();

    @Value.Parameter public abstract S scope();

}
