/*
 * Checks that an application term reports its arity, that it is ground only when no argument holds
 * a variable, and that it collects its variables into a multiset.
 */
package mb.nabl2.terms.build;

import static mb.nabl2.terms.build.TermBuild.B;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableMultiset;

import java.util.List;

import mb.nabl2.terms.ITermVar;

import org.junit.jupiter.api.Test;

class ApplTermTest {

    @Test void anApplicationIsGroundWhenNoArgumentHoldsAVariable() {
        ITermVar x = B.newVar("", "x");
        ImmutableApplTerm open = ImmutableApplTerm.of("f", List.of(ImmutableIntTerm.of(1), x));
        assertEquals(2, open.getArity());
        assertFalse(open.isGround());
        // The multiset holds x once, because x occurs once among the arguments.
        assertEquals(ImmutableMultiset.of(x), open.getVars());

        // With only int arguments there is no variable, so the term is ground.
        assertTrue(ImmutableApplTerm.of("f", List.of(ImmutableIntTerm.of(1), ImmutableIntTerm.of(2))).isGround());
    }

}
