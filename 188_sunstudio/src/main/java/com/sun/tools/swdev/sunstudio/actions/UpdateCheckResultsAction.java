/*
 * Opens the update report that an earlier check left in the user's home directory, without running
 * a new check. It shares the enable rule of UpdateCheckNowAction.
 */
package com.sun.tools.swdev.sunstudio.actions;

import java.net.MalformedURLException;
import java.net.URL;

import org.openide.awt.HtmlBrowser;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

public class UpdateCheckResultsAction extends CallableSystemAction {
    
    {
        putValue("noIconInMenu", Boolean.TRUE); // NOI18N
    }    
    
    /** Creates a new instance of UpdateCheckResultsAction */
    public UpdateCheckResultsAction() {
        
    }
    
    @Override
    public void performAction() {           
        
        try {         
            // This is the same file URL UpdateCheckNowAction opens after its check, so it shows
            // whatever the last check wrote.
            URL url = new URL("file://"+System.getProperty("user.home")+"/.sunstudio/user_info/latest_updates.html");//NOI18N           
            HtmlBrowser.URLDisplayer.getDefault().showURL(url);
        } catch (MalformedURLException mfu) {
        }
        
    }
    
    public String getName() {        
        return NbBundle.getMessage(UpdateCheckResultsAction.class, "CTL_UpdateCheckResultsAction");
    }
    
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
    
    public boolean isEnabled() {
        String ev = System.getProperty("Env-SUNW_NO_UPDATE_NOTIFY"); // NOI18N
        // Enabled only when the property is absent or exactly "false"; any other value disables
        // this menu entry.
        return (ev == null || ev.equals("false")); // NOI18N
    }



}
