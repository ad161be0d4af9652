/*
 * Shows a one-time, high-priority notification about the remote file cache unless the user has
 * turned it off. A process-wide silent flag gates the popup: showPopup swaps it from false to true
 * and goes on only if that swap succeeds, so later calls stay quiet until setSilentMode clears it.
 * The turned-off choice lives in module preferences, read lazily into a cached field and written
 * back whenever the panel fires an action.
 */
package com.sun.tools.ide.remote.cacheprovider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.awt.NotificationDisplayer;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.util.NbPreferences;

final class FSCacheInfoNotifier {

    private static final AtomicBoolean silentMode = new AtomicBoolean(false);

    private FSCacheInfoNotifier() {
    }
    
    /**
     * Returns the previous flag value so a caller can restore it; passing false re-arms the popup.
     */
    static Boolean setSilentMode(ExecutionEnvironment env, boolean silent) {
        return silentMode.getAndSet(silent);
    }

    static void showPopup() {
        if (!silentMode.compareAndSet(false, true)) {
            return;
        }
        if (isDisabled()) {
            return;
        }
        // The notification is built on the event dispatch thread because it creates Swing panels.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                ActionListener al = new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Any action from the panel updates the setting: the disable command
                        // stores true, every other command stores false.
                        setDisabled(FSCacheInfoNotifierPanel.EVT_DISABLE.equals(e.getActionCommand()));
                    }
                };
                ImageIcon icon = ImageUtilities.loadImageIcon("org/netbeans/modules/cnd/remote/sync/exclamation.gif", false); // NOI18N
                NotificationDisplayer.getDefault().notify(
                        Bundle.CacheHelpNotifierInfo(),
                        icon,
                        new FSCacheInfoNotifierPanel(al),
                        new FSCacheInfoNotifierPanel(al),
                        NotificationDisplayer.Priority.HIGH);
            }
        });
    }
    /**
     * Null means not yet read from preferences; both accessors guard it with the class lock.
     */
    private static Boolean disabled = null;

    private synchronized static boolean isDisabled() {
        if (disabled == null) {
            Preferences prefs = NbPreferences.forModule(FSCacheInfoNotifier.class);
            disabled = prefs.getBoolean("disabled", false); // NOI18N
        }
        return disabled;
    }

    private synchronized static void setDisabled(boolean disabled) {
        FSCacheInfoNotifier.disabled = disabled;
        try {
            Preferences prefs = NbPreferences.forModule(FSCacheInfoNotifier.class);
            prefs.putBoolean("disabled", disabled); // NOI18N
            prefs.flush();
        } catch (BackingStoreException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
