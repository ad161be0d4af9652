/*
 * Context-sensitive delete action for a VIEW file. The system action only carries a name taken
 * from the platform delete action. Each context instance holds the primary file of the selected
 * DataObject. When invoked, it runs a long task behind a modal message dialog. The task deletes
 * the file and removes the matching entry from the application's VIEWFILES or VIEWFILES32
 * environment setting.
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

public class DeleteVIEWAction extends SystemAction implements ContextAwareAction {

    @Override
    public String getName() {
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

        private final FileObject viewFile;

        public ContextAction(Lookup lkp) {
            // The name is taken directly from the platform delete action, with no detour through
            // the outer class.
            super(SystemAction.get(DeleteAction.class).getName());
            DataObject dob = lkp.lookup(DataObject.class);
            viewFile = dob == null ? null : dob.getPrimaryFile();
            putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("DELETE")); // NOI18N
            boolean isEnabled = viewFile != null;
            // The action is enabled only when the lookup held a DataObject. The overridden
            // setEnabled prevents any later change, so super is called here.
            super.setEnabled(isEnabled);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            String title = NbBundle.getMessage(DeleteFMLAction.class, "DeleteFMLAction.onDelete.dialogTitle.text");
            String msg = NbBundle.getMessage(DeleteFMLAction.class, "DeleteFMLAction.onDelete.dialog.text", viewFile.getNameExt());
            ModalMessageDlg.LongWorker task = new OnDeleteTask();
            ModalMessageDlg.runLongTask(WindowManager.getDefault().getMainWindow(), title, msg, task, null);
        }

        @Override
        public void setEnabled(boolean b) {
            assert false : "No modifications to enablement status permitted";
        }

        private class OnDeleteTask implements ModalMessageDlg.LongWorker{

            public void doWork() {
                try {
                    // The VIEW32 check must run before deletion, while the file can still be
                    // inspected.
                    boolean isView32 = SideFilesSupport.isView32(viewFile);
                    String env = isView32? "VIEWFILES32" : "VIEWFILES"; //NOI18N
                    // The environment entry is rebuilt from the base name plus ".V" rather than
                    // the real extension. A file whose base name is "cust" therefore removes
                    // "cust.V", whereas the FML action uses the full file name.
                    String toDelete = viewFile.getName()+".V"; //NOI18N
                    viewFile.delete();
                    // If delete throws an IOException, this removal is skipped and the error is
                    // only printed.
                    SideFilesSupport.removeFromEnv(SideFilesSupport.getApplication(viewFile), env, toDelete);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }

            /**
             * No work is needed on the event thread once the task finishes.
             */
            public void doPostRunInEDT() {
            }
        }

    }

}
