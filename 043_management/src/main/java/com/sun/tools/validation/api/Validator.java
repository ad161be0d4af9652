package com.sun.tools.validation.api;

/**
 * One check of a {@link ValidationSupport}. Validators run in the ascending order of their
 * number, and the first problem found is the support's problem.
 */
public abstract class Validator {

    private static final int DEFAULT_ORDER = 100;
    final int order;
    ValidationSupport support;
    volatile boolean stale = true;
    volatile Problem problem;

    public Validator() {
        this(DEFAULT_ORDER);
    }

    public Validator(int order) {
        this.order = order;
    }

    /**
     * Returns the problem found, or null when the input is right.
     */
    protected abstract Problem validate() throws InterruptedException;

    /**
     * Asks for this check to run again; the support validates once the event queue comes to it.
     * A validator not yet added to a support is only marked.
     */
    public void invalidate() {
        stale = true;
        if (support != null) {
            support.schedule();
        }
    }
}
