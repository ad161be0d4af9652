/*
 * Runs an external update-check program from the product install directory, waits for it to exit,
 * and then opens the HTML report it leaves under the user's home directory in the IDE browser.
 * Errors from building the URL or running the program go to the ErrorManager. An interrupt skips
 * the report. The action is enabled only when Env-SUNW_NO_UPDATE_NOTIFY is unset or exactly
 * "false".
 */
package com.sun.tools.swdev.sunstudio.actions;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.openide.ErrorManager;
import org.openide.awt.HtmlBrowser;
import org.openide.execution.NbProcessDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

public class UpdateCheckNowAction extends CallableSystemAction {

    {
        // The "noIconInMenu" flag set here keeps the menu entry text-only.
        putValue("noIconInMenu", Boolean.TRUE); // NOI18N
    }
    
    /** Creates a new instance of UpdateCheckNowAction */
    public UpdateCheckNowAction() {
    }
    
    @Override
    public void performAction() {           
        
        try {                    
            
            String sprohome=System.getProperty("spro.home"); //NOI18N
            // If spro.home is unset, the concatenation produces a path starting with "null", so
            // exec fails and the IOException is reported below.
            String path = sprohome+"/prod/bin/check_update"; //NOI18N            
            
            // run the update check and wait for it before showing its results
            NbProcessDescriptor pd=new NbProcessDescriptor(path, "IDE");//NOI18N 
            // Starts the program with the single argument "IDE".
            Process p = pd.exec();
            try {
                // Blocks the calling thread until the program exits, so the report it writes is
                // complete before it is opened.
                p.waitFor();
            } finally {
                // Closing the three pipes in finally releases them whether the wait finished or
                // was interrupted.
                p.getInputStream().close();
                p.getOutputStream().close();
                p.getErrorStream().close();
            }
            
            URL url = new URL("file://"+System.getProperty("user.home")+"/.sunstudio/user_info/latest_updates.html");  //NOI18N
            HtmlBrowser.URLDisplayer.getDefault().showURL(url);
        } catch (MalformedURLException mfu) {
            ErrorManager.getDefault().notify(mfu);
        } catch (IOException ex) {
            ErrorManager.getDefault().notify(ex);
            
        } catch (InterruptedException ex) {
            // Restores the interrupt flag; the report is not opened in this case.
            Thread.currentThread().interrupt();
            
        }

        
    }
    
    public String getName() {
        return NbBundle.getMessage(UpdateCheckNowAction.class, "CTL_UpdateCheckNowAction");
    }
    
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
   
    public boolean isEnabled() {
        String ev = System.getProperty("Env-SUNW_NO_UPDATE_NOTIFY"); // NOI18N
        // Unset or "false" gives true; values such as "true" or "1" give false.
        return (ev == null || ev.equals("false")); // NOI18N
    }    
    
}
