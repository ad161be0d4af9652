/*
 * Declares the callback that receives an activated hyperlink's source and URL.
 */
package com.sun.tools.debugger.dbxgui.debugger;

public interface HyperlinkEventListener extends com.sun.tools.swdev.common.nbtext.HyperlinkEventListener {
    void linkActivated(Object source, String url);
}
