/*
 * Opens source lines from hyperlinks of the form editor:file:line:rest. The file name and line
 * number are cut out between the first three colons, a line number of zero or less is logged and
 * ignored, and the matching Line, if the debugger finds one, is shown in the editor.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import org.netbeans.modules.debugger.support.util.Utils;
import org.openide.ErrorManager;
import org.openide.text.Line;

public class EditorLinkListener implements HyperlinkEventListener {

    static final int afterFirstColon = 7;

    public void linkActivated(Object source, String url) {
        if (url.startsWith("editor:")) {
            // already at first colon
            int secondColon = url.indexOf(':', afterFirstColon);
            int thirdColon = url.indexOf(':', secondColon+1);
            // For editor:foo.c:12:x, secondColon is 12 and thirdColon is 15, giving fileName foo.c
            // and linenoStr 12.
            String fileName = url.substring(afterFirstColon, secondColon);
            String linenoStr = url.substring(secondColon+1, thirdColon);
            url.substring(thirdColon+1);
            if (fileName.equals("")) {
                ErrorManager.getDefault().log("Sorry, no filename in link...");
                return;
            }
            // Parse the lineno
            int lineNumber = Integer.parseInt(linenoStr);
            if (lineNumber <= 0) {
                ErrorManager.getDefault().log("The line number is invalid... (" + 
                                              lineNumber + " from string " +
                                              linenoStr + ") - the url was " +
                                              url);
                return;
            }
            Line l = DbxDebugger.getLine(fileName, lineNumber);
            if (l != null) {
                Utils.showInEditor(l);
            }
        }
    }
}
