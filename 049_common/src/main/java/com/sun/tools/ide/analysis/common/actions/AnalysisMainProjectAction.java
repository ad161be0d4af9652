/*
 * Keeps an analysis action enabled only while a main project exists and at least one registered
 * analysis provider accepts it. When invoked, the action shows a modal dialog for choosing a
 * provider, then runs that provider. A hidden main-project-sensitive action drives enablement: its
 * performer records the project in a shared field and asks every provider, and this class listens
 * to it and re-evaluates through run() on the event dispatch thread. While the dialog is open, a
 * change listener follows the model's selected provider, updating the Start button, the status
 * text and the provider that Start will run.
 */
package com.sun.tools.ide.analysis.common.actions;

import com.sun.tools.ide.analysis.common.spi.AnalysisProvider;
import com.sun.tools.ide.analysis.common.ui.AnalysisOptionsPanel;
import com.sun.tools.ide.analysis.common.ui.AnalysisProviderModel;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.project.NativeFileItem;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.api.project.NativeProjectItemsListener;
import org.netbeans.spi.project.ui.support.MainProjectSensitiveActions;
import org.netbeans.spi.project.ui.support.ProjectActionPerformer;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public class AnalysisMainProjectAction extends AbstractAction implements PropertyChangeListener, Runnable, NativeProjectItemsListener {
    private Project currentProject = null;
    /**
     * The platform calls ProjectActionPerformerImpl.enable on this action when the main project
     * changes, and its enabled flag is what isEnabled reports for this action.
     */
    private final Action sensorMainAction = MainProjectSensitiveActions.mainProjectSensitiveAction(new ProjectActionPerformerImpl(), null, null);       

    /**
     * Set only by ChangeListenerImpl while the dialog is open; if no selection event arrives it
     * keeps its previous value, possibly null, in which case Start runs nothing.
     */
    private AnalysisProvider currentAnalysisProvider;

    /**
     * A new panel is created on each actionPerformed, and ChangeListenerImpl writes status text
     * into whichever panel is current.
     */
    private AnalysisOptionsPanel optionsPanel;

    public AnalysisMainProjectAction() {
        super(loc("LBL_AnalysisMainProjectAction"),    //NOI18N
              ImageUtilities.loadImageIcon("com/sun/tools/ide/analysis/common/resources/analysis.png", false));
        // Lets propertyChange mirror the sensor's enabled flag and react to main project and
        // configuration changes.
        sensorMainAction.addPropertyChangeListener(this);
        currentAnalysisProvider = null;
        putValue("command", "AnalysisAction"); // NOI18N
        putValue(Action.SHORT_DESCRIPTION, loc("HINT_AnalysisMainProjectAction")); // NOI18N
        putValue("iconBase", "com/sun/tools/ide/analysis/common/resources/analysis.png"); // NOI18N
        putValue(Action.SMALL_ICON, ImageUtilities.loadImageIcon("com/sun/tools/ide/analysis/common/resources/analysis.png", false)); // NOI18N
        // be sure to update on event dispatch thread
        SwingUtilities.invokeLater(this);
    }
    
    /**
     * Get the string <code>key</code> from the bundle for this class.
     *
     * @param key of the string to get.
     * @returns String from the resource bundle or the key if it is missing.
     */
    private static String loc(String key, String... params) {
        try {
            return NbBundle.getMessage(AnalysisMainProjectAction.class, key, params);
        } catch (MissingResourceException e) {
            System.err.print(e);
            return key;
        }
    }
    
    /**
     * Scheduled through invokeLater from the constructor, propertyChange and the file property
     * callbacks, so enablement is always recomputed on the event dispatch thread for the last
     * recorded project.
     */
    public final void run() {
        sensorMainAction.setEnabled(isEnabledFor(currentProject));
        // isEnabled reads the sensor, so this copies that value into the flag stored by
        // AbstractAction, which fires an "enabled" change when it differs.
        setEnabled(isEnabled());        
    }
    
    public @Override boolean isEnabled() {
        return sensorMainAction.isEnabled();
    }

    public @Override void actionPerformed(final ActionEvent e) {
        JButton startB = new JButton(NbBundle.getMessage(AnalysisMainProjectAction.class, "AnalysisMainProjectAction.ConfigureDialog.Start"));
        Object[] options = new Object[] {DialogDescriptor.CANCEL_OPTION, startB };
        
        optionsPanel = new AnalysisOptionsPanel();
        ChangeListenerImpl changeListenerImpl = new ChangeListenerImpl(startB);
        AnalysisProviderModel.getInstance().addChangeListener(changeListenerImpl);
        
        DialogDescriptor dialogDescriptor = new DialogDescriptor(
                optionsPanel,
                NbBundle.getMessage(AnalysisMainProjectAction.class, "AnalysisMainProjectAction.ConfigureDialog.Title"),
                true, // modal 
                options,
                startB, // default
                DialogDescriptor.DEFAULT_ALIGN, // align
                null, // helpCtx
                null); // bottomButtonListener
        
        // Blocks until the modal dialog closes and returns the chosen option, which is startB only
        // when Start was pressed.
        Object ret = DialogDisplayer.getDefault().notify(dialogDescriptor);
        // Detaches the listener from the model and from the provider it was last attached to, so
        // it no longer updates this dialog's button and panel after closing.
        AnalysisProviderModel.getInstance().removeChangeListener(changeListenerImpl);    
        AnalysisProvider attachedProvider = AnalysisProviderModel.getInstance().getCurrentAnalysisProvider();
        if (attachedProvider != null) {
            attachedProvider.getActionProvider().removeChangeListener(changeListenerImpl);
        }
        
        // Cancel, closing the window, or any other result ends here without running analysis.
        if (ret != startB) {
            return;
        }
        if (currentAnalysisProvider != null) {
            currentAnalysisProvider.getActionProvider().actionPerformed(e);    
        }      
    }
    
    public @Override void propertyChange(final PropertyChangeEvent evt) {
        // When the main project is cleared, the action is disabled at once without asking the
        // providers.
        if (evt.getPropertyName().equals("mainProject") && evt.getNewValue() == null) { // NOI18N
            sensorMainAction.setEnabled(false);
            setEnabled(isEnabled());
            return;
        }
        if ("enabled".equals(evt.getPropertyName())) { // NOI18N
            setEnabled(isEnabled());
        }
        // Of the remaining events, only main project and active configuration changes trigger a
        // full re-evaluation.
        if (!evt.getPropertyName().equals("mainProject") && // NOI18N
               !"activeConfiguration".equals(evt.getPropertyName())) { // NOI18N
            return;
        }
        // be sure the update happens on the event dispatch thread
        SwingUtilities.invokeLater(this);
    }
       
    /**
     * Because the |= operator does not short-circuit, enable is called on every provider even when
     * project is null. For example, if provider A returns false and B returns true for project p,
     * the result is true; with a null project the result is false no matter what the providers
     * return.
     */
    private boolean isEnabledFor(Project project) {
        Collection<AnalysisProvider> providers = AnalysisProviderModel.getInstance().getAnalysisProviders();
        boolean hasAnalysisProvider = false;
        for (AnalysisProvider provider : providers) {
            hasAnalysisProvider |= provider.getActionProvider().enable(project);
           
        }
        return project != null && hasAnalysisProvider;
    }
    
    public void filesAdded(List<NativeFileItem> fileItems) {
    }

    public void filesRemoved(List<NativeFileItem> fileItems) {
    }

    /**
     * Property changes on files reschedule run so enablement follows the new settings; the other
     * item callbacks do nothing.
     */
    public void filesPropertiesChanged(NativeProject nativeProject) {
        SwingUtilities.invokeLater(this);
    }

    public void fileRenamed(String oldPath, NativeFileItem newFileIetm) {
    }

    public void projectDeleted(NativeProject nativeProject) {
    }

    public void filesPropertiesChanged(List<NativeFileItem> fileItems) {
        SwingUtilities.invokeLater(this);
    }

    public void fileOperationsStarted(NativeProject nativeProject) {
    }

    public void fileOperationsFinished(NativeProject nativeProject) {
    }

    private final class ProjectActionPerformerImpl implements ProjectActionPerformer {
        /**
         * Stores the project in the field shared with run and the dialog listener before computing
         * enablement.
         */
        public @Override boolean enable(final Project project) {
            currentProject = project;
            return isEnabledFor(currentProject);
        }

        /**
         * Does nothing, because the sensor action is used here only for its enabled state.
         */
        public @Override void perform(final Project project) {
        }
    }
 
    /**
     * Registered on the provider model and then on the selected provider's action provider; the
     * event source decides which branch handles the event.
     */
    private class ChangeListenerImpl implements ChangeListener {
        private final JButton startB;

        public ChangeListenerImpl(JButton startB) {
            this.startB = startB;
        }

        public void stateChanged(ChangeEvent e) {
            currentAnalysisProvider = AnalysisProviderModel.getInstance().getCurrentAnalysisProvider();
            // An event from the selected provider's own validation enables Start only when the
            // state's checking value is null, so both TRUE and FALSE disable it.
            if (e.getSource() == currentAnalysisProvider.getActionProvider()) {
                startB.setEnabled(currentAnalysisProvider.getActionProvider().getCurrentState().checking() == null);
                optionsPanel.setStatusText(currentAnalysisProvider.getActionProvider().getCurrentState().checkError()); // update panel status
            }
            else {
                // A selection change moves the subscription from the previous provider to the new
                // one, so only the selected provider's validation events reach this listener.
                AnalysisProvider previousAnalysisProvider = AnalysisProviderModel.getInstance().getPreviousAnalysisProvider();
                if (previousAnalysisProvider != null) {
                    previousAnalysisProvider.getActionProvider().removeChangeListener(this);    
                }
                currentAnalysisProvider.getActionProvider().addChangeListener(this);
                startB.setEnabled(currentAnalysisProvider.getActionProvider().isSupported(currentProject));
                optionsPanel.setStatusText(currentAnalysisProvider.getActionProvider().getMessage(currentProject));             
            }         
        }                        
    }
}
