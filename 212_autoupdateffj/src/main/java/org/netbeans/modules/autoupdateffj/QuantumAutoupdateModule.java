/*
 * Runs a background update check while the module is loaded. restored arms a shared Timer, unless
 * the system property jse.noucping is true, so that check runs 20 seconds later and then about
 * daily; closing cancels that timer. Each check finds the autoupdate type named by AUT_NAME, stops
 * if it is missing or disabled, and otherwise fetches its quick URL. If checkForId finds a null id
 * in the IDE hash property, it clears that property, and the check is retried once, ten seconds
 * later, through a CheckTask on the same timer.
 */
package org.netbeans.modules.autoupdateffj;

import java.io.BufferedInputStream;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.netbeans.modules.autoupdate.AutoupdateType;
import org.openide.modules.ModuleInstall;
import org.openide.util.NbBundle;

public class QuantumAutoupdateModule extends ModuleInstall {
    
    static final long serialVersionUID = 2635483759428448L;
    
    public static final String IDE_HASH_CODE = "netbeans.hash.code";
    
    
    
    /* Computes how many milliseconds there are in a day.*/
    public final long DAY = 24 * 60 * 60 * 1000;
    
    public void installed() {
    }
    
    public void restored () {
        try {
            // Boolean.getBoolean is true only when the property equals "true" ignoring case, so
            // the check is on by default.
            if(!Boolean.getBoolean("jse." + "noucping")) {
                
                TimerTask timerTask = new TimerTask() {
                    public void run() {
                        check();
                    }
                };
                
                // With a period this schedule is fixed-delay: first run after 20,000 ms, then each
                // run 86,400,000 ms (DAY) after the previous one started.
                myTimer.schedule(timerTask, 20 * 1000,  DAY );
            }
        } catch(Exception e) {
            String message = e.getMessage();
        }
    }
    
    public boolean closing () {
        if(myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        return true;
    }
    
    /**
     * Reads the update URL of the enabled autoupdate type; if the IDE id
     * is not known yet, the check is retried a little later.
     **/
    final void check() {
        // Every exception is swallowed because one escaping a TimerTask would end the Timer thread
        // and cancel all later runs.
        try {
            QuantumAutoupdateType aut = (QuantumAutoupdateType)AutoupdateType.find(QuantumAutoupdateModule.AUT_NAME);
            if (null == aut) {
                return ;
            }
            if(!aut.isEnabled()) {
                return ;
            }
            URL url = aut.quickURL();
            if(checkForId(url)) {
                BufferedInputStream bis = new BufferedInputStream(url.openStream());
                try {
                    // The response is read to end of stream and the bytes are discarded.
                    while(bis.read() != -1) {
                    }
                } finally {
                    bis.close();
                }
            }
            else
                myTimer.schedule(new CheckTask(this), 10*1000);
        }
        catch (Exception e)
        {
        }
    }
    
    private boolean checkForId(URL url) {
        String uniqueString = System.getProperty(IDE_HASH_CODE);
        int i = uniqueString.indexOf("=");
        // Example: "x=null1" gives i = 1 and tail "null1", so the property is cleared and false
        // returned; "x=abc", or a value without "=", returns true.
        if(i > 0 && i < uniqueString.length()-1) {
            uniqueString = uniqueString.substring(i+1);
            
            if(uniqueString.startsWith("null")) {
                System.clearProperty(IDE_HASH_CODE);
                return false;
            }
        }
        return true;
    }
    
    private void debug(String msg) {
        System.err.println("QuantumAutoupdateModule " + System.currentTimeMillis() + " " + msg);
    }
    
    /**
     * Set during class initialisation; the cached class field below has no initializer, so the
     * value stored here is not reset later.
     */
    private static final String AUT_NAME=
            NbBundle.getBundle(
            (QuantumAutoupdateModule.quantumAutoupdateTypeClass == null) ?
            (QuantumAutoupdateModule.quantumAutoupdateTypeClass = loadClass("org.netbeans.modules.autoupdateffj.QuantumAutoupdateType")) :
                QuantumAutoupdateModule.quantumAutoupdateTypeClass).getString("CTL_QuantumAutoupdateType_Name");
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be called
     * inside a static field initializer.
     */
    static Class loadClass (String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
     /**
      * new Timer() starts a non-daemon thread, which closing cancels.
      */
     private Timer myTimer = new Timer();
    
     static Class quantumAutoupdateTypeClass;
}
