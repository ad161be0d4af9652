/*
 * Adds two customizer nodes, one for analyzer options and one for thread analysis options, to the
 * shared customizer root when the module starts. It removes them again when the module is
 * uninstalled. Each node is built by its options node provider and kept in a field so the removal
 * step can pass the same instances.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions;

import com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options.AnalyzerOptionsNodeProvider;
import com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options.ThreadAnalysisOptionsNodeProvider;

import org.netbeans.modules.cnd.makeproject.api.configurations.ui.CustomizerNode;
import org.netbeans.modules.cnd.makeproject.api.configurations.ui.CustomizerRootNodeProvider;
import org.openide.modules.ModuleInstall;

/**
 * Registers the analyzer and thread analysis customizer nodes when the module is restored.
 */
public class PerformanceAnalyzerModule extends ModuleInstall {

    /**
     * Holds the node instance registered in `restored`, so `uninstalled` removes exactly that node
     * and not a new one.
     */
    private CustomizerNode analyzerCustomizerNode;
    private CustomizerNode racedetectionCustomizerNode;

    public void restored() {
        analyzerCustomizerNode = new AnalyzerOptionsNodeProvider().createProfileNode();
        CustomizerRootNodeProvider.getInstance().addCustomizerNode(analyzerCustomizerNode);
        racedetectionCustomizerNode = new ThreadAnalysisOptionsNodeProvider().createProfileNode();
        CustomizerRootNodeProvider.getInstance().addCustomizerNode(racedetectionCustomizerNode);
    }

    /**
     * Relies on `restored` having run first; otherwise both fields are still null when passed to
     * `removeCustomizerNode`.
     */
    public void uninstalled() {
        CustomizerRootNodeProvider.getInstance().removeCustomizerNode(analyzerCustomizerNode);
        CustomizerRootNodeProvider.getInstance().removeCustomizerNode(racedetectionCustomizerNode);
    }
    
}
