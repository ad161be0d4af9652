package com.sun.tools.tuxedo.source.api;

import com.sun.tools.tuxedo.source.spi.TuxedoSourceRefactoringSupportWorker;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Support for refactoring tasks.
 */
public class TuxedoSourceRefactoringSupport {
    /**
     * Fallback used when no worker is registered. canApply is false, so callers show
     * getErrorMessage instead, and apply does nothing.
     */
    private static class DummyResult implements Result {
        @Override
        public boolean canApply() {
            return false;
        }

        @Override
        public CharSequence getErrorMessage() {
            // The key is resolved from the resource bundle of TuxedoSourceRefactoringSupport's
            // package.
            return NbBundle.getMessage(TuxedoSourceRefactoringSupport.class, "CantFindWorker");
        }

        @Override
        public void apply() throws IOException {
        }        
    }
    /** Result of post processing. */
    public interface Result {

        /**
         * When this is false, apply should not be called, and getErrorMessage explains why.
         */
        boolean canApply();
        
        CharSequence getErrorMessage();
        
        void apply() throws IOException;
        
    }    
    
    /**
     * Post processes sources of a just generated service.
     * 
     * @param interfaceHeaderFileObject interface header
     * @param implementationHeaderFileObject implementation header
     * @param serviceName name of service
     * @param namespace namespace of service
     * @return resulat of post processing
     */
    public static Result postProcessGeneratedService(
            final FileObject interfaceHeaderFileObject,
            final FileObject implementationHeaderFileObject,
            final String serviceName, final String... namespace) {
        // Unlike TuxedoSourceGenerator, this never returns null. A missing worker yields
        // DummyResult.
        TuxedoSourceRefactoringSupportWorker worker = Lookup.getDefault().lookup(TuxedoSourceRefactoringSupportWorker.class);
        if (worker == null) {
            return new DummyResult();
        }
        return worker.postProcessGeneratedService(interfaceHeaderFileObject, implementationHeaderFileObject, serviceName, namespace);
    }

    /**
     * Changes header name of ATMI/SCA source files.
     * 
     * @param sourceFileObject source file to update bound header
     * @param headerFileObject header
     * @param newName new name of header
     * @return result of post processing and a way how to apply all changes 
     */
    public static Result changeHeaderName(final FileObject sourceFileObject,
            final FileObject headerFileObject, final String newName) throws IOException {
        TuxedoSourceRefactoringSupportWorker worker = Lookup.getDefault().lookup(TuxedoSourceRefactoringSupportWorker.class);
        if (worker == null) {
            return new DummyResult();
        }
        return worker.changeHeaderName(sourceFileObject, headerFileObject, newName);        
    }
    
    /**
     * Returns rename action to be registered by module layers under some context.
     * It will perform full rename of interface, namespace and service names in given service.
     *
     * @param context context lookup
     * @return rename action
     */
    public static Action getRenameServiceAction(final Lookup context) {
        TuxedoSourceRefactoringSupportWorker worker = Lookup.getDefault().lookup(TuxedoSourceRefactoringSupportWorker.class);
        if (worker == null) {
            // Placeholder keeps the label so layer registration still gets a non-null action. It
            // is disabled and does nothing.
            Action action = new AbstractAction(NbBundle.getMessage(TuxedoSourceRefactoringSupport.class, "RenameService")) { // NOI18N
                @Override
                public void actionPerformed(ActionEvent e) {
                }            
            };
            action.setEnabled(false);
            return action;
        }
        return worker.getRenameServiceAction(context);
    }
    
    /**
     * Returns rename action to be registered by module layers under some context.
     * It will perform full rename of interface, namespace and component names in given component.
     *
     * @param context context lookup
     * @return rename action
     */
    public static Action getRenameComponentAction(final Lookup context) {
        TuxedoSourceRefactoringSupportWorker worker = Lookup.getDefault().lookup(TuxedoSourceRefactoringSupportWorker.class);
        if (worker == null) {
            // Same placeholder as for service rename, but with the RenameComponent label.
            Action action = new AbstractAction(NbBundle.getMessage(TuxedoSourceRefactoringSupport.class, "RenameComponent")) { // NOI18N
                @Override
                public void actionPerformed(ActionEvent e) {
                }            
            };
            action.setEnabled(false);
            return action;
        }
        return worker.getRenameComponentAction(context);
    }    
}
