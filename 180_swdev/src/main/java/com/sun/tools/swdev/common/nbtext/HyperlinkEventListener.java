/*
 * Callback given the target object and link text when a link is activated.
 */
package com.sun.tools.swdev.common.nbtext;

import java.util.EventListener;

public interface HyperlinkEventListener extends EventListener {

    public void linkActivated(Object target, String link);
}
