/*
 * Immutables supplies the concrete, immutable ISolution for this class.
 */
package mb.nabl2.solver;

import org.immutables.value.Value;

@Value.Immutable
public abstract class Solution implements ISolution {

}
