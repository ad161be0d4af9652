/*
 * Builds scope-graph paths from edge steps, named import steps and an empty path. It checks their
 * size, endpoints, labels and scope sequences, and how a declaration path prints. It checks that a
 * declaration path gives the resolution paths carried by its import steps, and that composing two
 * paths that do not meet gives null. The last test shows that a label refuses a null name.
 */
package mb.nabl2.scopegraph.terms.path;

import static mb.nabl2.terms.build.TermBuild.B;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import com.google.common.collect.ImmutableList;

import mb.nabl2.scopegraph.terms.ImmutableLabel;
import mb.nabl2.scopegraph.terms.ImmutableNamespace;
import mb.nabl2.scopegraph.terms.ImmutableOccurrence;
import mb.nabl2.scopegraph.terms.ImmutableScope;
import mb.nabl2.scopegraph.terms.Label;
import mb.nabl2.scopegraph.terms.Occurrence;
import mb.nabl2.scopegraph.terms.Scope;
import mb.nabl2.stratego.ImmutableTermIndex;

import org.junit.jupiter.api.Test;

class ScopePathTest {

    /**
     * All three scopes share the resource "a" and differ only in name.
     */
    private final Scope s1 = ImmutableScope.of("a", "s1");
    private final Scope s2 = ImmutableScope.of("a", "s2");
    private final Scope s3 = ImmutableScope.of("a", "s3");
    private final Label p = ImmutableLabel.of("P");
    private final Label i = ImmutableLabel.of("I");

    @Test void aComposedPathRunsFromItsLeftSourceToItsRightTarget() {
        // The steps s1 -P-> s2 and s2 -I-> s3 meet at s2, so they compose.
        ImmutableComposedScopePath<Scope, Label, Occurrence> path =
                ImmutableComposedScopePath.of(ImmutableEStep.of(s1, p, s2), ImmutableEStep.of(s2, i, s3));
        assertEquals(2, path.size());
        assertEquals(s1, path.getSource());
        assertEquals(s3, path.getTarget());
        assertEquals(List.of(p, i), path.getLabels());
        // The scopes come out as s1, s2, s3, with the meeting scope s2 listed once.
        assertEquals(List.of(s1, s2, s3), List.copyOf(path.getScopes()));
    }

    @Test void pathsThatDoNotMeetAreNotComposed() {
        // The step ends at s2 but the empty path sits at s3, so of returns null rather than
        // throwing.
        assertNull(ImmutableComposedScopePath.of(ImmutableEStep.of(s1, p, s2), ImmutableEmptyScopePath.of(s3)));
    }

    @Test void aDeclarationPathShowsItsScopePathThenTheDeclaration() {
        ImmutableEStep<Scope, Label, Occurrence> step = ImmutableEStep.of(s1, p, s2);
        Occurrence decl = ImmutableOccurrence.of(ImmutableNamespace.of("Var"), B.newString("x"), ImmutableTermIndex.of("a", 1));
        ImmutableDeclPath<Scope, Label, Occurrence> declPath = ImmutableDeclPath.of(step, decl);
        // A declaration path prints as its scope path, a space, "D", then the declaration.
        assertEquals(step + " D" + decl, declPath.toString());
        // A declaration path passes through exactly the scopes of its scope path.
        assertEquals(step.getScopes(), declPath.getScopes());
    }

    @Test void aDeclarationPathGivesTheResolutionPathsOfItsImports() {
        Occurrence module = ImmutableOccurrence.of(ImmutableNamespace.of("Mod"), B.newString("M"), ImmutableTermIndex.of("a", 1));
        // A resolution path from the module reference, over one edge step, to the same module
        // occurrence.
        ImmutableResolutionPath<Scope, Label, Occurrence> imported = ImmutableResolutionPath.of(module, ImmutableEStep.of(s1, p, s2), module);
        // The second step is a named step that carries the imported resolution path; the
        // declaration path reports only that one import path, and the edge step adds none.
        ImmutableDeclPath<Scope, Label, Occurrence> declPath = ImmutableDeclPath.of(ImmutableComposedScopePath.of(
                ImmutableEStep.of(s1, p, s2), ImmutableNStep.of(s2, i, imported, s3)), module);
        assertEquals(List.of(imported), ImmutableList.copyOf(declPath.getImportPaths()));
    }

    @Test void aLabelNeedsAName() {
        // A null label name is refused, and the exception message names the attribute, "name".
        NullPointerException e = assertThrows(NullPointerException.class, () -> ImmutableLabel.of(null));
        assertEquals("name", e.getMessage());
    }

}
