/*
 * Callback that UnixPty invokes on each registered listener when packet-mode activity is seen.
 */
package com.sun.tools.swdev.toolscommon.base;

public
interface                   UnixPtyActivityListener {
    public
void                    ptyActivity(UnixPtyActivityEvent event);
}
