/*
 * Checked exception declared by the instrumentation methods, carrying a message and a cause.
 */
package com.sun.tools.profiler.discovery;

public class J2EEIntegrationException extends java.lang.Exception {
   public J2EEIntegrationException(java.lang.String string, java.lang.Throwable throwable) {
      super(string, throwable);
   }
}
