/*
 * Runs focus with resource "a" over an application whose arguments are two variables, a scope and
 * an occurrence. Only the parts tagged with "a" get an empty resource: the first variable, the
 * scope and the occurrence's term index. The "b" variable stays as it was. The test also checks
 * that attachments on a focused variable survive and that an occurrence is rebuilt as an
 * occurrence.
 */
package mb.nabl2.spoofax;

import static mb.nabl2.terms.build.TermBuild.B;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.google.common.collect.ImmutableClassToInstanceMap;

import java.util.List;

import mb.nabl2.scopegraph.terms.ImmutableNamespace;
import mb.nabl2.scopegraph.terms.ImmutableOccurrence;
import mb.nabl2.scopegraph.terms.ImmutableScope;
import mb.nabl2.stratego.ImmutableTermIndex;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.build.ApplTerm;

import org.junit.jupiter.api.Test;

class TermSimplifierTest {

    @Test void focusClearsTheResourceOfItsOwnVariablesScopesAndIndicesOnly() {
        // A marker attachment put on the first variable, so it can be looked for after focusing.
        ImmutableClassToInstanceMap<Object> origin = ImmutableClassToInstanceMap.of(String.class, "origin");
        ITerm term = B.newAppl("f", List.of(B.newVar("a", "x").withAttachments(origin), B.newVar("b", "y"),
                ImmutableScope.of("a", "s"),
                ImmutableOccurrence.of(ImmutableNamespace.of("Var"), B.newString("x"), ImmutableTermIndex.of("a", 3))));

        ApplTerm focused = (ApplTerm) TermSimplifier.focus("a", term);

        // Expected result: x, s and index 3 lose resource "a", while y keeps "b".
        assertEquals(B.newAppl("f", List.of(B.newVar("", "x"), B.newVar("b", "y"), ImmutableScope.of("", "s"),
                ImmutableOccurrence.of(ImmutableNamespace.of("Var"), B.newString("x"), ImmutableTermIndex.of("", 3)))),
                focused);
        // Attachments are checked separately: the first variable still carries the original map
        // after its resource was cleared.
        assertEquals(origin, focused.getArgs().get(0).getAttachments());
        // The fourth argument must still be an occurrence object, not just an application term
        // equal to one.
        assertInstanceOf(ImmutableOccurrence.class, focused.getArgs().get(3));
    }

}
