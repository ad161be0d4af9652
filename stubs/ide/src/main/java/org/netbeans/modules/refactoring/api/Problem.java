// Stand-in of the IDE host's API: a problem a refactoring found; a fatal one stops it. Problems chain.
package org.netbeans.modules.refactoring.api;

public final class Problem {

    private final boolean fatal;
    private final String message;
    private Problem next;

    public Problem(boolean fatal, String message) {
        this.fatal = fatal;
        this.message = message;
    }

    public boolean isFatal() {
        return fatal;
    }

    public String getMessage() {
        return message;
    }

    public Problem getNext() {
        return next;
    }

    public void setNext(Problem next) {
        this.next = next;
    }

    /** Chains p after the last of first; either may be null. */
    static Problem chain(Problem first, Problem p) {
        if (first == null) {
            return p;
        }
        Problem last = first;
        while (last.next != null) {
            last = last.next;
        }
        last.next = p;
        return first;
    }
}
