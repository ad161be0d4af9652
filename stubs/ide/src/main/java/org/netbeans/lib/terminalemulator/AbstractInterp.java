// Stand-in of the IDE host's API: an interpreter of the characters written to a terminal, as a machine of states
// whose actions run the terminal's ops.
package org.netbeans.lib.terminalemulator;

import java.util.ArrayDeque;
import java.util.Deque;

public abstract class AbstractInterp {

    public interface Actor {
        /** Runs on a character; a message returned is an error of the input. */
        String action(AbstractInterp ai, char c);
    }

    public static class State {

        private final String name;
        private final State[] next = new State[128];
        private final Actor[] actors = new Actor[128];
        private State regularNext;
        private Actor regular;

        public State(String name) {
            this.name = name;
        }

        public void setAction(char c, State nextState, Actor actor) {
            next[c] = nextState;
            actors[c] = actor;
        }

        public void setRegular(State nextState, Actor actor) {
            regularNext = nextState;
            regular = actor;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public Ops ops;
    public State state;
    private final Deque<State> stack = new ArrayDeque<>();

    protected AbstractInterp(Ops ops) {
        this.ops = ops;
    }

    public abstract String name();

    public void reset() {
        stack.clear();
    }

    public void push_state(State s) {
        stack.push(s);
    }

    public State pop_state() {
        return stack.pop();
    }

    /** Runs the current state's action on c, then moves to its next state (none: the action chose). */
    public void processChar(char c) {
        State s = state;
        boolean own = c < 128 && s.actors[c] != null;
        Actor actor = own ? s.actors[c] : s.regular;
        State nextState = own ? s.next[c] : s.regularNext;
        if (actor != null) {
            String error = actor.action(this, c);
            if (error != null) {
                System.err.println(name() + ": " + error);
            }
        }
        if (nextState != null) {
            state = nextState;
        }
    }
}
