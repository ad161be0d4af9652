/*
 * Context menu action that removes a VIEW file from its application's view-file environment
 * setting. The shared action only creates per-context instances. Each instance takes its file from
 * the selected data object, is enabled only when such a file exists, and runs the removal inside a
 * modal dialog over the main window. The removal picks the 32-bit or the plain variable name by
 * inspecting the file, then removes an entry built from the file's base name.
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

public class RemoveVIEWAction extends SystemAction implements ContextAwareAction {

    public String getName() {
        return NbBundle.getMessage(RemoveVIEWAction.class, "RemoveFMLAction");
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

        private final FileObject viewFile;

        public ContextAction(Lookup lkp) {
            super(SystemAction.get(RemoveVIEWAction.class).getName());
            final DataObject dob = lkp.lookup(DataObject.class);
            // When the context holds no data object, the file stays null and the action is
            // disabled.
            viewFile = dob == null ? null : dob.getPrimaryFile();
            final boolean isEnabled = viewFile != null;
            // Calls the superclass directly because this class's own setEnabled rejects changes.
            super.setEnabled(isEnabled);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            final String title = NbBundle.getMessage(DeleteFMLAction.class, "RemoveFMLAction.onRemove.dialogTitle.text"); // NO I18N
            final String msg = NbBundle.getMessage(
                    DeleteFMLAction.class,
                    "RemoveFMLAction.onRemove.dialog.text", // NO I18N
                    viewFile.getNameExt()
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

            public void doWork() {
                boolean isView32 = SideFilesSupport.isView32(viewFile);

                // 32-bit view files are listed in VIEWFILES32 and other files in VIEWFILES.
                final String env = isView32 ? "VIEWFILES32" : "VIEWFILES";  // NO I18N
                // The entry is the base name plus a .V suffix, whatever the file's own extension;
                // for example, cust.v gives cust.V.
                final String toDelete = viewFile.getName() + ".V";
                SideFilesSupport.removeFromEnv(
                        SideFilesSupport.getApplication(viewFile),
                        env,
                        toDelete
                        );
            }

            /**
             * Nothing needs refreshing on the event thread afterwards.
             */
            public void doPostRunInEDT() {
            }
        }
    }
}
