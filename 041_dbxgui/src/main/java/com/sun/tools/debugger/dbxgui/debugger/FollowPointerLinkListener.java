/*
 * Reacts only to links starting with the followPointer: prefix, whose length is computed once into
 * a static offset.
 */
package com.sun.tools.debugger.dbxgui.debugger;

public final class FollowPointerLinkListener implements HyperlinkEventListener {
    static final String prefix = "followPointer:";
    static final int afterFirstColon = prefix.length();

    public void linkActivated(Object source, String url) {
        if (url.startsWith(prefix)) {
            // already at first colon
            url.substring(afterFirstColon);
        }
    }
}
