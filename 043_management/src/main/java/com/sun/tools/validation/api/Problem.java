package com.sun.tools.validation.api;

import javax.swing.Action;

/**
 * What a validator found wrong: a text for the user and, where one mends it, an action.
 */
public final class Problem {

    private final String description;
    private final Action action;

    public Problem(String description) {
        this(description, null);
    }

    public Problem(String description, Action action) {
        this.description = description;
        this.action = action;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The action that mends the problem, or null.
     */
    public Action getAction() {
        return action;
    }
}
