// Stand-in of the IDE host's API: the rename action: asks for the new name of what its context holds, runs the
// checks and carries out the rename, telling the user of problems.
package org.netbeans.modules.refactoring.api.ui;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.Action;
import org.netbeans.modules.refactoring.api.Problem;
import org.netbeans.modules.refactoring.api.RefactoringSession;
import org.netbeans.modules.refactoring.api.RenameRefactoring;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;

/**
 * Here the rename action asks for the new name in a plain input line and runs preCheck,
 * checkParameters, prepare and doRefactoring itself, skipping fastCheckParameters. In the IDE, the
 * action instead opens the refactoring dialog from the registered action providers, with its own
 * checks and preview.
 */
public final class RefactoringActionsFactory {

    public static final ActionEvent DEFAULT_EVENT = new ActionEvent(new Object(), ActionEvent.ACTION_PERFORMED, null);

    private RefactoringActionsFactory() {
    }

    public static ContextAwareAction renameAction() {
        return new RenameAction(Lookup.EMPTY);
    }

    private static final class RenameAction extends AbstractAction implements ContextAwareAction {

        private final Lookup context;

        RenameAction(Lookup context) {
            super("Rename...");
            this.context = context;
        }

        public Action createContextAwareInstance(Lookup actionContext) {
            return new RenameAction(actionContext);
        }

        public void actionPerformed(ActionEvent e) {
            Node node = context.lookup(Node.class);
            NotifyDescriptor.InputLine d = new NotifyDescriptor.InputLine("New name:", "Rename");
            d.setInputText(node != null ? node.getName() : "");
            if (DialogDisplayer.getDefault().notify(d) != NotifyDescriptor.OK_OPTION) {
                return;
            }
            RenameRefactoring rename = new RenameRefactoring(context);
            rename.setNewName(d.getInputText());
            Problem p = rename.preCheck();
            if (p == null || !p.isFatal()) {
                p = rename.checkParameters();
            }
            RefactoringSession session = RefactoringSession.create("Rename");
            if (p == null || !p.isFatal()) {
                p = rename.prepare(session);
            }
            if (p == null || !p.isFatal()) {
                session.doRefactoring(true);
            }
            for (; p != null; p = p.getNext()) {
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(p.getMessage(),
                        p.isFatal() ? NotifyDescriptor.ERROR_MESSAGE : NotifyDescriptor.WARNING_MESSAGE));
            }
        }
    }
}
