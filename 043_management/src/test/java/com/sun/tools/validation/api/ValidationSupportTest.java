/*
 * Checks that ValidationSupport shows the problem of the lowest-ordered failing validator. It also
 * checks that a listener is told once per validation round and that only invalidated validators
 * run again.
 */
package com.sun.tools.validation.api;

import static com.sun.tools.devplatform.management.Windows.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class ValidationSupportTest {

    /**
     * Fails while its value is empty, and counts how often it is run.
     */
    private static final class Check extends Validator {
        private final String problem;
        private String value = "";
        private final AtomicInteger runs = new AtomicInteger();

        Check(int order, String problem) {
            // Lower orders win, so host at 50 is reported before name at 100.
            super(order);
            this.problem = problem;
        }

        @Override
        protected Problem validate() {
            runs.incrementAndGet();
            return value.isEmpty() ? new Problem(problem) : null;
        }
    }

    @Test
    void theProblemOfTheLowestOrderIsShownAndOnlyInvalidatedChecksRunAgain() throws Exception {
        ValidationSupport support = new ValidationSupport();
        Check name = new Check(100, "no name");
        Check host = new Check(50, "no host");
        AtomicInteger told = new AtomicInteger();
        support.addValidationListener(e -> told.incrementAndGet());
        support.addValidators(Arrays.asList(name, host));
        // Runs both checks once and notifies the listener once.
        support.invalidateAll();
        assertEquals("no host", edt(() -> support.getProblem().getDescription()));
        assertEquals(1, told.get());

        host.value = "local";
        host.invalidate();
        // Only host ran again, and name's problem is now the lowest-ordered one left.
        assertEquals("no name", edt(() -> support.getProblem().getDescription()));
        name.value = "mine";
        name.invalidate();
        assertNull(edt(support::getProblem));
        // One notification each for invalidateAll and the two invalidate calls: 1 + 1 + 1 = 3.
        assertEquals(3, told.get());
        assertEquals(2, host.runs.get());
        // Each check ran twice, once for invalidateAll and once for its own invalidate.
        assertEquals(2, name.runs.get());
    }
}
