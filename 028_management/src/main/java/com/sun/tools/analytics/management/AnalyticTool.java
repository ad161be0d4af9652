/*
 * Models one analytics tool with a fixed ID, name and type, and a mutable lifecycle state, all
 * built from strings. Code outside this package creates tools and changes their state through
 * AnalyticToolAccessor, which this class supplies with a private implementation when it
 * initializes. That implementation forwards to the package-private constructor and setState. Type
 * and state strings are matched case-insensitively against the enum constant names. getState
 * passes the current state to StateConverter, which turns it into localized bundle text.
 */
package com.sun.tools.analytics.management;

import com.sun.tools.analytics.management.impl.AnalyticToolAccessor;

import java.util.Locale;

import org.openide.util.NbBundle;

/**
 * Defines an analytics tool
 */
@SuppressWarnings("PublicInnerClass")
public final class AnalyticTool {

    static {
        // Registers the accessor implementation once, at class initialization.
        AnalyticToolAccessor.setDefault(new AnalyticToolAccessorImpl());
    }
    private final int id;
    private final String name;
    private final Type type;
    private State state;

    AnalyticTool(final int id, final String name, final String type) {
        this.id = id;
        this.name = name;
        // Upper-casing with Locale.ENGLISH keeps the match independent of the default locale, so
        // "static" becomes STATIC. A name that matches no Type constant makes valueOf throw
        // IllegalArgumentException, and a null type throws NullPointerException.
        this.type = Type.valueOf(type.toUpperCase(Locale.ENGLISH));
        // Every tool starts in INIT until setState is called.
        this.state = State.INIT;
    }

    /**
     * @return Analytics tool's ID
     */
    public int getId() {
        return id;
    }

    /**
     * @return Analytics tool's name
     */
    public String getName() {
        return name;
    }

    /**
     * @return Analytics tool's type
     */
    public Type getType() {
        return type;
    }

    /**
     * @return Analytics tool's state
     */
    State getToolState() {
        return state;
    }

    /**
     * @return Analytics tool's state
     */
    public String getState() {
        // Returns localized text rather than the enum name; getToolState gives the raw State.
        return StateConverter.getConverter().convert(state);
    }

    synchronized void setState(final String state) {
        // Uses the same case-insensitive mapping as the type, so "running" becomes RUNNING. An
        // unknown name throws IllegalArgumentException before the assignment, which leaves the
        // previous state in place.
        this.state = State.valueOf(state.toUpperCase(Locale.ENGLISH));
    }

    @Override
    public String toString() {
        return "Analytics Tool: " + name + ":" + type + ":" + state;
    }

    /**
     * Analytic tool types
     */
    @SuppressWarnings("PublicInnerClass")
    public enum Type {

        DYNAMIC, STATIC, COVERAGE, ANALYTICS
    };

    /**
     * States of the Analytics tool
     */
    @SuppressWarnings("PublicInnerClass")
    public enum State {

        INIT, VALIDATING, STARTING, RUNNING,
        DONE, FAILED, STOPPED, TERMINATED
    };

    /**
     * Helper class to localize the states of an Analytics tool.
     */
    public static class StateConverter {

        private static final StateConverter converter = new StateConverter();

        public static StateConverter getConverter() {
            return converter;
        }

        public String convert(final State state) {
            // DONE, STOPPED and TERMINATED all map to the same StateDone text, so the displayed
            // state cannot tell them apart. Each other state has its own bundle key.
            switch (state) {
                case TERMINATED:
                case STOPPED:
                case DONE:
                    return NbBundle.getMessage(AnalyticTool.class, "StateDone");
                case FAILED:
                    return NbBundle.getMessage(AnalyticTool.class, "StateFailed");
                case INIT:
                    return NbBundle.getMessage(AnalyticTool.class, "StateInit");
                case RUNNING:
                    return NbBundle.getMessage(AnalyticTool.class, "StateRunning");
                case STARTING:
                    return NbBundle.getMessage(AnalyticTool.class, "StateStarting");
                case VALIDATING:
                    return NbBundle.getMessage(AnalyticTool.class, "StateValidating");
                default:
                    assert false : "unexpected state " + state;
                    return state.toString().toLowerCase();
            }
        }
    }

    private static final class AnalyticToolAccessorImpl extends AnalyticToolAccessor {

        @Override
        public AnalyticTool create(final int id, final String name, final String type) {
            return new AnalyticTool(id, name, type);
        }

        @Override
        public void setState(final AnalyticTool tool, final String state) {
            tool.setState(state);
        }
    }
}
