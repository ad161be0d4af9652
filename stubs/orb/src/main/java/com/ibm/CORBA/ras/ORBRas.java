/*
 * Stand-in for the IBM Java ORB's trace switch and trace logger, which are not served. The
 * logger writes through java.util.logging under the name "com.ibm.CORBA".
 */
package com.ibm.CORBA.ras;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ORBRas {

    public static boolean isTrcLogging = false;

    public static final TraceLogger orbTrcLogger = new TraceLogger(Logger.getLogger("com.ibm.CORBA"));

    public static class TraceLogger {

        private final Logger logger;

        TraceLogger(Logger logger) {
            this.logger = logger;
        }

        public void trace(long type, String className, String methodName, String text) {
            logger.logp(Level.FINE, className, methodName, text);
        }

        public void exception(long type, String className, String methodName, Exception e) {
            logger.logp(Level.WARNING, className, methodName, e.toString(), e);
        }
    }
}
