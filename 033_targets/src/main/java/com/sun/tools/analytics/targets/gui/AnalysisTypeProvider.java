/*
 * Exposes three analysis kinds (static, dynamic, coverage), each with a selected flag, a setter
 * and an availability flag, plus change-listener registration.
 */
package com.sun.tools.analytics.targets.gui;

import javax.swing.event.ChangeListener;

public interface AnalysisTypeProvider {
    boolean useDynamic();

    boolean useStatic();

    boolean useCoverage();

    boolean isStaticEnabled();

    boolean isDynamicEnabled();

    boolean isCoverageEnabled();

    void useDynamic(boolean useDynamic);

    void useStatic(boolean useStatic);

    void useCoverage(boolean useCoverage);

    void addChangeListener(ChangeListener listener);

}
