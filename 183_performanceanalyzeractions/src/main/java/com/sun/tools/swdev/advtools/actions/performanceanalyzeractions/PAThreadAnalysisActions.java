/*
 * A PACustomAction that takes its options from ThreadAnalysisOptions and adds only race and
 * deadlock detection to the collect command.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions;

import com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options.ThreadAnalysisOptions;
import com.sun.tools.swdev.advtools.actions.spi.ProfilableProject;
import com.sun.tools.swdev.advtools.actions.spi.ProjectSystemFacade;

import java.util.Map;

public class PAThreadAnalysisActions extends PACustomAction {
    
    private ThreadAnalysisOptions tao;
    
    @Override
    protected void initOptionProvider(Map properties) {
        ProfilableProject project = (ProfilableProject)properties.get(ProjectSystemFacade.Properties.Project);
        tao = (ThreadAnalysisOptions)project.getAnalyzerOptions(ThreadAnalysisOptions.getIDString());
        aob = tao;
    }
    
    @Override
    protected String getSpecificOptCmd(Map properties) {
        // Starts empty rather than with a space. Both options on gives " -r race,deadlock ", and
        // neither gives "", so the command goes straight on to the space and binary path that
        // getCollecorCmd appends.
        String theCmd = "";
        if(tao.getDeadlockDetection().getValue() || tao.getDataRaceDetection().getValue()) {
            theCmd += " -r ";
            boolean commaIsRequired = false;
            if(tao.getDataRaceDetection().getValue()) {
                theCmd += "race";
                commaIsRequired = true;
            }
            if(tao.getDeadlockDetection().getValue()) {
                theCmd += ((commaIsRequired?",":"") + "deadlock");
            }
            theCmd += " ";
        }
        return theCmd;
    }
}
