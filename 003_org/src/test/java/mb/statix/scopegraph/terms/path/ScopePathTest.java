/*
 * Checks the size, endpoints, scope list, scope set and labels of a single step, of a path
 * composed of two steps, and of an empty path. Composing two paths that do not meet gives null.
 */
package mb.statix.scopegraph.terms.path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ScopePathTest {

    @Test void aStepGoesFromItsSourceOverItsLabelToItsTarget() {
        Step<String, String> step = Step.of("s1", "l", "s2");
        assertEquals(1, step.size());
        // A single step has size 1 and passes two scopes but only one label.
        assertEquals(List.of("s1", "s2"), step.scopes());
        assertEquals(List.of("l"), step.labels());
        assertEquals("s1", step.getSource());
        assertEquals("s2", step.getTarget());
    }

    @Test void aComposedPathPassesTheScopeWhereItsPartsMeetOnce() {
        ComposedScopePath<String, String> path = ComposedScopePath.of(Step.of("s1", "l1", "s2"), Step.of("s2", "l2", "s3"));
        assertEquals(2, path.size());
        // Where the parts meet, s2 is listed once, so the path has three scopes and two labels.
        assertEquals(List.of("s1", "s2", "s3"), path.scopes());
        assertEquals(Set.of("s1", "s2", "s3"), path.scopeSet());
        assertEquals(List.of("l1", "l2"), path.labels());

        // The first step ends at s2 and the second starts at s3, so they do not meet and of
        // returns null.
        assertNull(ComposedScopePath.of(Step.of("s1", "l1", "s2"), Step.of("s3", "l2", "s1")));
    }

    @Test void anEmptyPathStaysInItsScope() {
        EmptyScopePath<String, String> path = EmptyScopePath.of("s");
        // An empty path has size 0, its source and target are the same scope, and that scope is
        // its only one.
        assertEquals(0, path.size());
        assertEquals("s", path.getSource());
        assertEquals("s", path.getTarget());
        assertEquals(List.of("s"), path.scopes());
    }

}
