/*
 * Describes one experiment by its file path, the action that owns it, and a display name derived
 * from the path.
 */
package com.sun.tools.swdev.advtools.actions.spi;

import com.sun.tools.swdev.advtools.actions.api.ATAction;
import com.sun.tools.swdev.advtools.actions.api.ATExperiment;

import java.io.File;

public class ATExperimentBase implements ATExperiment {

    private String experimentPath;
    private String experimentName;
    private ATAction action;
    
    public ATExperimentBase(ATAction action, String experimentPath) {
        this.action = action;
        this.experimentPath = experimentPath;
        
        String fileName = new File(experimentPath).getName();
        // Example: "runs/test.1.er" gives the name "test.1". A file name whose only dot comes
        // first, such as ".er", is kept whole because the position is not above zero.
        int extensionDotPos = fileName.lastIndexOf(".");
        
        experimentName = (extensionDotPos > 0) ? fileName.substring(0, extensionDotPos) : fileName;
    }
    
    public String getPath() {
        return experimentPath;
    }

    public String getName() {
        return experimentName;
    }

    public ATAction getAction() {
        return action;
    }
    
}
