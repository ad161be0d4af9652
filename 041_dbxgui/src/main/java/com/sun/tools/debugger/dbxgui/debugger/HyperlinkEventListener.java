package com.sun.tools.debugger.dbxgui.debugger;

import java.util.EventListener;

/**
 * Receives the whole link text; each listener checks for its own prefix, such as "editor:".
 */
public interface HyperlinkEventListener extends EventListener {
    void linkActivated(Object source, String url);
}
