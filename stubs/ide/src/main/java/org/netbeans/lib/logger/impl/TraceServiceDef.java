// Stand-in of the IDE host's API: the plain trace service, with the names of its module's debug groups and of each
// group's actions.
package org.netbeans.lib.logger.impl;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.TraceService;

public class TraceServiceDef extends TraceService {

    /** The trace logger, for the modules' flag classes. */
    public static TraceLogger lgr = TraceLogger.getTraceLogger();

    protected String[] dbgNames;
    protected String[][] actionSets;
}
