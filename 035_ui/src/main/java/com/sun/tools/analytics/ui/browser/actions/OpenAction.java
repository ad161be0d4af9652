/*
 * Wraps a source tree element in a Swing action whose label comes from the bundle. Running it
 * hands a file element to every registered open listener. A null element produces a beep, and
 * folders produce nothing further.
 */
package com.sun.tools.analytics.ui.browser.actions;

import com.sun.tools.analytics.model.source.SourceFile;
import com.sun.tools.analytics.model.source.SourceTreeElement;
import com.sun.tools.analytics.ui.source.SourceActionListener;
import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.logging.Level;

import javax.swing.AbstractAction;

import org.openide.awt.StatusDisplayer;
import org.openide.util.NbBundle;

/**
 * This action opens the specified source element if possible,
 * otherwise communicates a beep and a status bar message.
 */
public final class OpenAction extends AbstractAction {

    private final SourceTreeElement elementHandle;
    private final String displayName;
    private final Collection<SourceActionListener> openListeners;

    public OpenAction(Collection<SourceActionListener> openListeners, SourceTreeElement elementHandle) {
        this(openListeners,elementHandle,null);
    }

    /**
     * The listener collection is stored by reference, so listeners added to it later still receive
     * opened files.
     */
    public OpenAction(Collection<SourceActionListener> openListeners, SourceTreeElement elementHandle, String displayName) {
        super();
        this.elementHandle = elementHandle;
        this.displayName = displayName;
        this.openListeners = openListeners;
        this.putValue(NAME, NbBundle.getMessage(OpenAction.class,"LBL_Goto")); // NOI18N
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        if (elementHandle == null) {
            Toolkit.getDefaultToolkit().beep();
            // The status text appears only when a display name was given; the two-argument
            // constructor passes null, so that form only beeps.
            if (displayName != null) {
                StatusDisplayer.getDefault().setStatusText(NbBundle. getMessage(OpenAction.class, "MSG_NoSource", displayName)); // NOI18N
            }
        } else {
            SourceUtilities.getLogger().log(Level.INFO,"opening {0} {1}\n",new Object[]{elementHandle,displayName}); // NOI18N
            // Any non-folder element is cast to SourceFile here, so it must be one or a
            // ClassCastException follows.
            if (!elementHandle.isFolder()) {
                SourceFile srcFile = (SourceFile) elementHandle;
                // Each listener gets the same file and the originating event, in the collection's
                // iteration order.
                for (SourceActionListener listener : openListeners) {
                    listener.actionPerformed(srcFile,ev);
                }
            }
        }
    }

    /**
     * Reports enabled whatever the element is, so a null element still reaches the beep branch.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

}
