/*
 * Names an analytics session for the UI by display name and session id; ToolsNodeProvider caches
 * tools nodes by it and finds them by id.
 */
package com.sun.tools.analytics.indicators.impl.providers;

import com.sun.tools.analytics.ui.support.UITarget;

/**
 * A simple <code>UITarget</code> implementation representing a session
 */
public class UITargetImpl extends UITarget{
    private final String name;
    private final int session_id;
    public UITargetImpl(String name, int session_id) {
        this.name = name;
        this.session_id = session_id;
    }

    public int getSessionID() {
        return session_id;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String toString() {
        return "UITarget{" + session_id  +":"+ name +'}';
    }

    /**
     * Always true, so ToolsNodeProvider.create accepts every target of this type.
     */
    public boolean isValid() {
        return true;
    }
}
