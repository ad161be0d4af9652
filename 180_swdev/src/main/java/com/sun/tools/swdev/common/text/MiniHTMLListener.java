/*
 * Callback that InterpMiniHTML invokes with a clicked link's href and its region.
 */
package com.sun.tools.swdev.common.text;

import org.netbeans.lib.terminalemulator.ActiveRegion;

public interface MiniHTMLListener {

    public void resolve(String address, ActiveRegion region);
}
