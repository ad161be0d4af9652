/*
 * Context menu action that removes an FML field table file from its application's field-table
 * environment setting. The shared action only creates per-context instances. Each instance takes
 * its file from the selected data object, is enabled only when such a file exists, and runs the
 * removal inside a modal dialog over the main window. The removal picks the 32-bit or the plain
 * variable name by inspecting the file, then removes the file's full name from that variable.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.support.utilities.SideFilesSupport;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.modules.cnd.utils.ui.ModalMessageDlg;
import org.netbeans.modules.cnd.utils.ui.ModalMessageDlg.LongWorker;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.ContextAwareAction;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;
import org.openide.windows.WindowManager;

public class RemoveFMLAction extends SystemAction implements ContextAwareAction {

    public String getName() {
        return NbBundle.getMessage(RemoveFMLAction.class, "RemoveFMLAction");
    }

    public HelpCtx getHelpCtx() {
        return null;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the context instances created by createContextAwareInstance are meant to run.
        assert false : "Action should never be called without a context"; //NOI18N
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        return new ContextAction(actionContext);
    }

    private static final class ContextAction extends AbstractAction {

        private final FileObject fmlFile;

        public ContextAction(Lookup lkp) {
            super(SystemAction.get(RemoveFMLAction.class).getName());
            final DataObject dob = lkp.lookup(DataObject.class);
            // When the context holds no data object, the file stays null and the action is
            // disabled.
            fmlFile = dob == null ? null : dob.getPrimaryFile();
            final boolean isEnabled = fmlFile != null;
            // Calls the superclass directly because this class's own setEnabled rejects changes.
            super.setEnabled(isEnabled);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            final String title = NbBundle.getMessage(DeleteFMLAction.class, "RemoveFMLAction.onRemove.dialogTitle.text"); // NO I18N
            final String msg = NbBundle.getMessage(
                    DeleteFMLAction.class,
                    "RemoveFMLAction.onRemove.dialog.text", // NO I18N
                    fmlFile.getNameExt()
                    );
            final LongWorker task = new OnRemoveTask();
            // The task is passed to a modal dialog over the main window, which shows the title and
            // the message.
            ModalMessageDlg.runLongTask(WindowManager.getDefault().getMainWindow(), title, msg, task, null);
        }

        public void setEnabled(boolean b) {
            // Enablement is fixed at construction; any later attempt trips the assertion when
            // assertions are enabled.
            assert false : "No modifications to enablement status permitted"; // NO I18N
        }

        private class OnRemoveTask implements LongWorker {

            @Override
            public void doWork() {
                boolean isFML32 = SideFilesSupport.isFML32(fmlFile);

                // FML32 files are listed in FIELDTBLS32 and other files in FIELDTBLS.
                final String env = isFML32 ? "FIELDTBLS32" : "FIELDTBLS";  // NO I18N
                // The entry removed is the file name with its extension, for example bank.flds.
                final String toDelete = fmlFile.getNameExt();
                SideFilesSupport.removeFromEnv(
                        SideFilesSupport.getApplication(fmlFile),
                        env,
                        toDelete
                        );
            }

            @Override
            public void doPostRunInEDT() {
            }
        }
    }
}
