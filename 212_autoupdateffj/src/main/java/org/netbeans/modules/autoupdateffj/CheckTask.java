/*
 * Timer task that runs one update check on the module it was given each time it fires.
 */
package org.netbeans.modules.autoupdateffj;

import java.util.TimerTask;

class CheckTask extends TimerTask {
    
    private final QuantumAutoupdateModule module;
    
    CheckTask(QuantumAutoupdateModule entry)
    {
        module = entry;
    }
    
    public void run()
    {
        module.check();
    }
}
