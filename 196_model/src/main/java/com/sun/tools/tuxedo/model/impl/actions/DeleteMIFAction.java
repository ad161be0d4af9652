/*
 * Context-sensitive delete action for an MIF file. It has the same structure as the FML delete
 * action: a name-only system action, plus per-context instances built from the selected
 * DataObject's primary file. The actual deletion runs as a long task behind a modal message
 * dialog. Unlike the FML and VIEW actions, it only deletes the file and updates no environment
 * setting.
 */
package com.sun.tools.tuxedo.model.impl.actions;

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

public class DeleteMIFAction extends SystemAction implements ContextAwareAction {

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

        private final FileObject mifFile;

        public ContextAction(Lookup lkp) {
            // The name comes from the outer action, which in turn borrows it from the platform
            // delete action.
            super(SystemAction.get(DeleteMIFAction.class).getName()); // fetch name from outer class
            putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("DELETE")); // NOI18N
            DataObject dob = lkp.lookup(DataObject.class);
            mifFile = dob == null ? null : dob.getPrimaryFile();
            boolean isEnabled = mifFile != null;
            // Enablement is set once here: the action is enabled only if the lookup held a
            // DataObject. The setEnabled override below then blocks later changes.
            super.setEnabled(isEnabled);
        }

        @Override
        public void setEnabled(boolean b) {
            assert false : "No modifications to enablement status permitted";
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            String title = NbBundle.getMessage(DeleteFMLAction.class, "DeleteFMLAction.onDelete.dialogTitle.text");
            String msg = NbBundle.getMessage(DeleteFMLAction.class, "DeleteFMLAction.onDelete.dialog.text", mifFile.getNameExt());
            ModalMessageDlg.LongWorker task = new OnDeleteTask();
            // The long task runs with the main window as the dialog owner and no cancel handler.
            ModalMessageDlg.runLongTask(WindowManager.getDefault().getMainWindow(), title, msg, task, null);
        }

        private class OnDeleteTask implements ModalMessageDlg.LongWorker{

            public void doWork() {
                try {
                    // A failed delete is only printed; the user gets no separate error message.
                    mifFile.delete();
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }

            /**
             * No follow-up work on the event thread is needed.
             */
            public void doPostRunInEDT() {
            }
        }

    }
}
