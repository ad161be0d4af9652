/*
 * Swaps the standard UI gesture log handler for one that watches for slowness reports and may
 * advise the user once per session. When UI logging is activated, it waits for the main window,
 * then decides once per JVM whether the advisor applies. It applies when the windist.show.advisor
 * property forces it, or on Unix when there is no advisor lock, no generated desktop distribution,
 * the script is present and DISPLAY is not a local screen. If it applies, it replaces the
 * UIHandler on the "org.netbeans.ui" logger and passes records on to it. A "Slowness detected"
 * record starts a free memory check; below 512 MB a notification offers help and a checkbox that
 * sets or clears the lock.
 */
package com.sun.tools.swdev.sunstudio.server;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.CharConversionException;
import java.io.IOException;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.HostInfo;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;
import org.netbeans.modules.uihandler.api.Activated;
import org.openide.awt.NotificationDisplayer;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.Utilities;
import org.openide.windows.WindowManager;
import org.openide.xml.XMLUtil;

public class WinDistAdvisor extends Handler implements Activated {

    /**
     * Name handed to Locks; the checkbox in the notification sets or clears it, and isActive
     * treats a set lock as a reason to stay inactive.
     */
    private static final String WD_ADVISOR_LOCK = "wd_advisor"; // NOI18N
    /**
     * When true, the advisor is active in any environment, advises on every slowness record and
     * never puts the original handler back.
     */
    private static final boolean SHOW_ALWAYS = Boolean.getBoolean("windist.show.advisor"); // NOI18N
    /**
     * Null until the first isActive call works out the answer under lock; after that the value
     * stays fixed for the JVM's lifetime.
     */
    private static Boolean active = null;
    private static final Object lock = new Object();
    /**
     * The UIHandler found on the UI logger; records this handler does not consume are forwarded to
     * it, and it stays null if no such handler was present.
     */
    Handler delegateHandler;                //original UIGesturesManager
    /**
     * Throughput 1, so activation and memory checks run one at a time in the order they are
     * posted.
     */
    private static final RequestProcessor RP = new RequestProcessor("Desktop Distribution Advisor", 1); // NOI18N
    private Logger uiLogger;
    static final String UI_LOGGER_NAME = "org.netbeans.ui"; // NOI18N
    /**
     * Set just before advise runs; both publish and checkAdviseCondition read it to limit the
     * advice to one showing.
     */
    private boolean shown = false;    // assure only one advise at the session

    @Override
    public void activated(final Logger l) {
        // Deferred until the main window is ready, then posted to RP, so the host checks in
        // isActive never run on the caller's thread.
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {

            @Override
            public void run() {
                activatedImpl(l);
            }
        });
    }

    private void activatedImpl(Logger l) {
        RP.post(new Runnable() {

            @Override
            public void run() {
                if (isActive()) {
                    uiLogger = Logger.getLogger(UI_LOGGER_NAME);
                    // Only the first handler whose class name matches is replaced; if none
                    // matches, delegateHandler stays null and this handler is never attached.
                    for (Handler h : uiLogger.getHandlers()) {
                        if (h.getClass().getName().equals("org.netbeans.modules.uihandler.UIHandler")) { // NOI18N
                            delegateHandler = h;
                            uiLogger.removeHandler(delegateHandler);
                            uiLogger.addHandler(WinDistAdvisor.this);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Conditions are joined with short-circuit &&, so a non-Unix host or a set lock skips the
     * script lookup and the DISPLAY check, which may query the host name.
     */
    private static boolean isActive() {
        synchronized (lock) {
            if (active == null) {
                if (SHOW_ALWAYS) {
                    active = true;
                } else if (Utilities.isUnix() &&
                        !Locks.locked(WD_ADVISOR_LOCK) &&
                        !CreateDesktopDistributionAction.isWinDistGenerated() &&
                        scriptExists() &&
                        isVncOrXForwarded()) {
                    active = true;
                } else {
                    active = false;
                }
            }
        }
        return active;
    }

    @Override
    public void publish(final LogRecord r) {
        // Once advice has been shown, the original handler goes back on the logger and this one
        // detaches; the current record is still processed below.
        if (shown && !SHOW_ALWAYS) {
            if (delegateHandler != null) {
                uiLogger.addHandler(delegateHandler);
            }
            uiLogger.removeHandler(this);
        }
        // Only an exact CONFIG level and exact message start the check; every other record goes
        // straight to the delegate.
        if (r.getLevel().equals(Level.CONFIG) && r.getMessage().equals("Slowness detected")) { // NOI18N
            RP.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (checkAdviseCondition()) {
                            shown = true;
                            advise();
                            // Returning here keeps the triggering record from the delegate; on an
                            // IOException, a cancellation or a false condition, the record is
                            // forwarded instead.
                            return;
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace(System.err);
                    } catch (ConnectionManager.CancellationException ex) {
                    }
                    if (delegateHandler != null) {
                        delegateHandler.publish(r);
                    }
                }
            });
        } else {
            if (delegateHandler != null) {
                delegateHandler.publish(r);
            }
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() throws SecurityException {
    }

    /**
     * Falls back to "localhost" after printing the exception if host info cannot be read or the
     * lookup is cancelled.
     */
    private static String getLocalHostName() {
        try {
            return HostInfoUtils.getHostInfo(
                    ExecutionEnvironmentFactory.getLocal()).
                    getHostname().toLowerCase();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ConnectionManager.CancellationException ex) {
            Exceptions.printStackTrace(ex);
        }
        return "localhost"; // NOI18N
    }

    /**
     * DISPLAY is lowercased and trimmed first; an unset value, one containing ":0.0", or exactly
     * ":0", "localhost:0" or "<hostname>:0" counts as the local console. For example ":1" or
     * "localhost:10.0" yields true, while "localhost:0.0" yields false.
     */
    private static boolean isVncOrXForwarded() {
        //check if there is proper host and screen number defined
        String display = (System.getenv("DISPLAY") == null) ? // NOI18N
                null : System.getenv("DISPLAY").toLowerCase().trim(); // NOI18N
        if (display == null || display.contains(":0.0") || display.equals(":0") || display.equals("localhost:0") || display.equals(getLocalHostName() + ":0")) { // NOI18N
            return false;
        }
        return true;
    }

    private static boolean scriptExists() {
        return CreateDesktopDistributionAction.doesScriptExist();
    }

    /**
     * Returns true at once when forced, false once advice has been shown and false for OS families
     * other than Linux and SunOS; otherwise it runs a shell script and reports whether free memory
     * is below 512 MB.
     */
    private boolean checkAdviseCondition() throws IOException, ConnectionManager.CancellationException {
        if (SHOW_ALWAYS) {
            return true;
        }
        if (shown) {
            //show only once per session
            return false;
        }
        //detect memory consumption on the system
        ExecutionEnvironment localEnv = ExecutionEnvironmentFactory.getLocal();
        HostInfo hostInfo = org.netbeans.modules.nativeexecution.api.util.HostInfoUtils.getHostInfo(localEnv);
        StringBuilder script = new StringBuilder();
        // Column of vmstat's free memory field; the default fits the SunOS layout, and Linux
        // overrides it below.
        String freeColumn = "$5"; // NOI18N
        switch (hostInfo.getOSFamily()) {

            case LINUX:
                //parse the output of #cat /proc/meminfo
                script.append("total_mem=`/bin/cat /proc/meminfo | /bin/grep MemTotal | tr -d [:space:][:alpha:]:`;");
                freeColumn = "$4"; // NOI18N
                break;
            // Keeps only the digits of prtconf's Memory line, which gives the total in MB.
            case SUNOS:
                //parse the output of #prtconf and tr removes the non numbers
                script.append("total_mem=`/usr/sbin/prtconf | /bin/grep Memory | /usr/bin/tr -dc '[0-9]'`;");
                break;
            default:
                return false;
        }
        //parse the last output of 'vmstat 1 2' -- first line is global average after reboot, second is the interesting
        script.append("free_mem=`/usr/bin/vmstat 1 2  | /usr/bin/tail -1 | /bin/awk '{print " + freeColumn + "}'`;");
        //return both values
        script.append("echo ${total_mem} ${free_mem};");
        // The script prints "total free" on one line; a failed exit status or any stderr output
        // makes the method return false.
        ProcessUtils.ExitStatus res = ProcessUtils.execute(localEnv, "/bin/sh", new String[]{"-c", script.toString()});  // NOI18N

        /*format returned is "totalKBmemory freeKBmemory" for linux freeKB now must be converted to Mbyte and totalKB to  Mb*/
        if (!res.isOK() || (res.getErrorString().length() != 0)) {
            //something is wrong
            System.err.printf("Error in slowness detector script: %s, RC=%d \n", res.getErrorString(), res.exitCode);
            return false;
        }
        // If one variable came out empty, the shell drops the unquoted word and only one part
        // remains, which the length check rejects.
        String[] parts = res.getOutputString().split(" +"); // NOI18N

        if (parts.length != 2) {
            System.err.printf("Unexpected result of slowness detector script: %s\n", res.getOutputString());
            return false;
        }
        try {
            // Values that are not integers or that overflow int raise NumberFormatException, which
            // makes the method return false.
            int totalMem = Integer.parseInt(parts[0]);
            int freeMem = Integer.parseInt(parts[1]);
            //convert both values to MB
            freeMem = freeMem / 1024;
            // /proc/meminfo reports the total in KB, but prtconf already gives MB, so only the
            // Linux total is divided.
            if (hostInfo.getOSFamily() == HostInfo.OSFamily.LINUX) {
                //sunos reports in MB
                totalMem = totalMem / 1024;
            }
            if (freeMem < 512) { 
                return true;
            }
        } catch (NumberFormatException nfe) {
            System.err.printf("Unexpected result of slowness detector script: %s\n", res.getOutputString());
        }
        return false;
    }

    /**
     * Runs once the UI is ready and shows a normal priority notification with an info icon and a
     * title from the bundle.
     */
    private void advise() {
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {

            @Override
            public void run() {
                // Two separate instances are built because a Swing component can sit in only one
                // container, and the balloon and the popup each need their own.
                JComponent baloonD = createDetails();
                JComponent popupD = createDetails();
                Icon icon = ImageUtilities.loadImageIcon("org/netbeans/modules/autoupdate/ui/resources/info_icon.png", false); // NOI18N
                String title = NbBundle.getMessage(WinDistInstall.class, "wd.baloon.title"); // NOI18N
                NotificationDisplayer.getDefault().notify(title, icon, baloonD, popupD, NotificationDisplayer.Priority.NORMAL);
            }
        });
    }

    private JComponent createDetails() {
        String showHelpButtonText = NbBundle.getMessage(WinDistInstall.class, "wd.baloon.link");  // NOI18N
        try {
            // Bundle text is escaped for XML so that markup characters show literally in the HTML
            // label; the underline makes the button look like a link, and a conversion failure is
            // rethrown unchecked.
            showHelpButtonText = "<html><u>" + XMLUtil.toElementContent(showHelpButtonText); // NOI18N
        } catch (CharConversionException ex) {
            throw new IllegalArgumentException(ex);
        }
        JButton showHelpButton = new JButton(showHelpButtonText);
        showHelpButton.setFocusable(false);
        showHelpButton.setBorder(BorderFactory.createEmptyBorder());
        showHelpButton.setBorderPainted(false);
        showHelpButton.setFocusPainted(false);
        showHelpButton.setOpaque(false);
        showHelpButton.setContentAreaFilled(false);
        showHelpButton.addActionListener(new ShowDesktopDistributionHelpAction());
        showHelpButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        showHelpButton.setForeground(Color.blue);
        showHelpButton.setAlignmentX(JButton.LEFT_ALIGNMENT);
        final JCheckBox dontShowCheckBox = new JCheckBox(NbBundle.getMessage(WinDistInstall.class, "wd.baloon.dontshow"));
        dontShowCheckBox.setOpaque(false);
        dontShowCheckBox.setSelected(false);
        dontShowCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Because isActive caches its answer, setting the lock only changes the decision
                // the next time it is computed, in a new JVM.
                if (dontShowCheckBox.isSelected()) {
                    Locks.lock(WD_ADVISOR_LOCK);
                } else {
                    Locks.unlock(WD_ADVISOR_LOCK);
                }
            }
        });
        JComponent panel = new JPanel(new BorderLayout());
        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;
        c.gridy = 0;
        panel.add(showHelpButton, c);
        c.gridy = 1;
        // Adds a 6 pixel gap above the checkbox; both rows are anchored to the west edge in column
        // 0.
        c.insets = new Insets(6, 0, 0, 0);
        panel.add(dontShowCheckBox, c);
        panel.setOpaque(false);
        return panel;
    }

    /**
     * Has no body, so calling it does nothing beyond loading and initialising the class.
     */
    public static void init() {
    }
}
