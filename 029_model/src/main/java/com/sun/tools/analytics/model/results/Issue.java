/*
 * Result element that also reports its root causes and can supply a Swing component showing its
 * call stack, guarded by isCallStackAvailable.
 */
package com.sun.tools.analytics.model.results;

import java.util.Collection;

import javax.swing.JComponent;

public interface Issue extends ResultElement {

    Collection<RootCause> getRootCauses();

    boolean isCallStackAvailable();

    JComponent getCallStackComponent();
}
