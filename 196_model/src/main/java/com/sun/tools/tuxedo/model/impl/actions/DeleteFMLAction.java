/*
 * Context-sensitive delete action for an FML field table file. The system action only supplies a
 * display name, borrowed from the platform delete action. The real work is done by the instance
 * built from a Lookup, which holds the primary file of the selected DataObject. When invoked, that
 * instance runs a long task behind a modal message dialog. The task deletes the file and removes
 * its name from the application's FIELDTBLS or FIELDTBLS32 environment entry.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.support.utilities.SideFilesSupport;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import org.netbeans.modules.cnd.utils.ui.ModalMessageDlg;
import org.openide.actions.DeleteAction;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.ContextAwareAction;
import org.openide.util.Exceptions;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;
import org.openide.windows.WindowManager;

public class DeleteFMLAction extends SystemAction implements ContextAwareAction {

    @Override
    public String getName() {
        // fetch name from standard delete action
        return SystemAction.get(DeleteAction.class).getName();
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        assert false : "Action should never be called without a context";
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        return new ContextAction(actionContext);
    }

    private static final class ContextAction extends AbstractAction {

        private final FileObject fmlFile;

        public ContextAction(Lookup lkp) {
            // The action is enabled only when the lookup holds a DataObject. This state is fixed
            // here through super.setEnabled, because the overridden setEnabled below refuses
            // changes.
            super(SystemAction.get(DeleteFMLAction.class).getName()); // fetch name from outer class
            putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("DELETE")); // NOI18N
            DataObject dob = lkp.lookup(DataObject.class);
            fmlFile = dob == null ? null : dob.getPrimaryFile();
            boolean isEnabled = fmlFile != null;
            super.setEnabled(isEnabled);
        }

        @Override
        public void setEnabled(boolean b) {
            // The enabled state is decided once in the constructor, so the action always matches
            // the file captured there.
            assert false : "No modifications to enablement status permitted";
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            String title = NbBundle.getMessage(DeleteFMLAction.class, "DeleteFMLAction.onDelete.dialogTitle.text");
            String msg = NbBundle.getMessage(DeleteFMLAction.class, "DeleteFMLAction.onDelete.dialog.text", fmlFile.getNameExt());
            ModalMessageDlg.LongWorker task = new OnDeleteTask();
            ModalMessageDlg.runLongTask(WindowManager.getDefault().getMainWindow(), title, msg, task, null);
        }

        private class OnDeleteTask implements ModalMessageDlg.LongWorker{

            public void doWork() {
                try {
                    // Both the FML32 check and the file name are read before deletion, while the
                    // file still exists.
                    boolean isFML32 = SideFilesSupport.isFML32(fmlFile);
                    String env = isFML32? "FIELDTBLS32" : "FIELDTBLS"; //NOI18N
                    String toDelete = fmlFile.getNameExt();
                    fmlFile.delete();
                    // If delete throws, this line is skipped and the environment entry stays,
                    // which still matches a file that was not removed. The error is only printed.
                    SideFilesSupport.removeFromEnv(SideFilesSupport.getApplication(fmlFile), env, toDelete);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }

            /**
             * Nothing needs to run on the event thread after the deletion.
             */
            public void doPostRunInEDT() {
            }
        }
    }
}
