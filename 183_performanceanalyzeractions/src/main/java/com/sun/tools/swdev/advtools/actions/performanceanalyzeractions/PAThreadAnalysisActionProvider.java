/*
 * Registers the thread-analysis variant of the analyzer actions: it gives localized names for the
 * action, its collect entry and its group, plus a mnemonic, creates PAThreadAnalysisActions
 * instances and names the ThreadAnalysisOptions property page.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions;

import com.sun.tools.swdev.advtools.actions.api.ATAction;
import com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options.ThreadAnalysisOptions;

import org.openide.util.NbBundle;

public class PAThreadAnalysisActionProvider extends PerformanceAnalyzerProviderAdaptor {
    @Override
    protected String doGetName() {
        return NbBundle.getBundle(PAThreadAnalysisActionProvider.class).getString("Data-Race-Detection-Name");
    }
    
    protected String doGetCollectPresentationName() {
        return NbBundle.getBundle(PAThreadAnalysisActionProvider.class).getString("Data-Race-Detection-Collect-Action");
    }
    
    protected ATAction createNewAction() {
        return new PAThreadAnalysisActions();
    }
    
    @Override
    public String getGroupName() {
        // Reads the same key as doGetName, so the group name always matches the action name.
        return NbBundle.getBundle(PAThreadAnalysisActionProvider.class).getString("Data-Race-Detection-Name");
    }
    
    @Override
    protected char doGetGroupNameMnemonic() {
        // Uses the first character of the mnemonic string; an empty value would throw
        // StringIndexOutOfBoundsException.
        return NbBundle.getBundle(PAThreadAnalysisActionProvider.class).getString("Data-Race-Detection-Name-Mnemonic").charAt(0);
    }
    
    protected String doGetPropertyPageId() {
        return ThreadAnalysisOptions.getIDString();
    }
}
