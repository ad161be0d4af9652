/*
 * An Expect handler that watches remote output for the "findsm: " line pattern and parses the text
 * after it into the NetAddr returned by netAddr(). "nosm" leaves the address unset, "info" lines
 * are only logged, and an unparsable address is recorded as an error. Once the connection is
 * authorized, any other non-blank line is treated as remote junk and recorded as an error.
 */
package com.sun.tools.swdev.glue.remoteaccess;

import com.sun.tools.swdev.glue.NetAddr;
import com.sun.tools.swdev.glue.vjsch.Log;

class FindSMHandler extends Expect.Handler {

    private final Auth auth;

    private final Expect.Pattern findSm;
    private final NetAddr na = new NetAddr();

    public FindSMHandler(Auth auth) {
        this.auth = auth;
        // The true flag makes this a line pattern: Expect queues the match and calls
        // processPattern only when the line ends, so previousLine() then holds the whole line.
        this.findSm = new Expect.Pattern("findsm: ", true);
        addPattern(findSm);
    }

    public NetAddr netAddr() {
        return na;
    }

    /**
     * Expect sets previousLine before calling this, so it equals line here. A findsm line never
     * arrives, because processPattern has already called skipLine.
     */
    protected void processLine(String line) {
        if (auth.isAuthorized()) {
            if (Log.Glue.beachhead)
                Log.printf("\tjunk\n");
            if (previousLine().trim().length() > 0)
                error("remote error '" + line + "'");
        }
    }

    protected void processPattern(Expect.Pattern pattern) {
        if (pattern == findSm) {
            if (Log.Glue.beachhead)
                Log.printf("\tline starts with findsm:\n");

            String line = previousLine();
    
            // Drops the 8-character prefix; for "findsm: nosm", lp is "nosm".
            String lp = line.substring("findsm: ".length());
            if (Log.Glue.beachhead)
                Log.printf("\tlp: '%s':\n", lp);
            if (lp.equals("nosm"))        // simply no SM running
                ;
            else if (lp.startsWith("info"))
                 if (Log.Glue.beachhead)
                     Log.printf("SurrogateSM.rfindsm(): info %s\n", lp.substring(4));
                 else
                 ;
            else {
                if (!na.parse(lp)) {
                    error("bad NetAddr format '" + lp + "'");
                    if (Log.Glue.beachhead) {
                        Log.printf("\tbad parse\n");
                    }
                }
            }
            // Without the skip, the findsm line would also reach processLine and count as a remote
            // error.
            skipLine();
        }
    }
}
