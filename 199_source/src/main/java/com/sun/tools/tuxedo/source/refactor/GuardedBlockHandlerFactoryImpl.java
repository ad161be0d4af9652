/*
 * Lets a refactoring go ahead in guarded blocks of C and C++ sources and headers: each such
 * proposed change is marked normal, enabled and added to the replacements, while changes to other
 * files are left untouched.
 */
package com.sun.tools.tuxedo.source.refactor;

import java.util.Collection;

import org.netbeans.modules.cnd.utils.MIMENames;
import org.netbeans.modules.refactoring.api.AbstractRefactoring;
import org.netbeans.modules.refactoring.api.Problem;
import org.netbeans.modules.refactoring.spi.GuardedBlockHandler;
import org.netbeans.modules.refactoring.spi.GuardedBlockHandlerFactory;
import org.netbeans.modules.refactoring.spi.RefactoringElementImplementation;
import org.netbeans.modules.refactoring.spi.Transaction;
import org.openide.filesystems.FileObject;

/**
 * Accepts proposed changes in C/C++ sources and headers as enabled replacements.
 */
public class GuardedBlockHandlerFactoryImpl implements GuardedBlockHandlerFactory {

    @Override
    public GuardedBlockHandler createInstance(AbstractRefactoring refactoring) {
        return new HandlerImpl(refactoring);
    }

    private static class HandlerImpl implements GuardedBlockHandler {

        private final AbstractRefactoring refactoring;

        public HandlerImpl(AbstractRefactoring refactoring) {
            this.refactoring = refactoring;
        }

        @Override
        public Problem handleChange(final RefactoringElementImplementation proposedChange, Collection<RefactoringElementImplementation> replacements, Collection<Transaction> transaction) {
            final FileObject changedFile = proposedChange.getParentFile();
            // A change with no parent file, or one whose MIME type is not a header or C/C++
            // source, is not added.
            if (changedFile != null && MIMENames.isHeaderOrCppOrC(changedFile.getMIMEType())) {
                proposedChange.setStatus(RefactoringElementImplementation.NORMAL);
                proposedChange.setEnabled(true);
                replacements.add(proposedChange);
            }
            // Null tells the refactoring framework there is no problem to report, for any file.
            return null;
        }

    }
}
