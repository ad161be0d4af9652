/*
 * Builds the wizard iterator for creating a new Java ATMI server on its own. Its panel is the
 * shared ATMI server panel with the same name pattern as the add-server action. Finishing the
 * wizard hands the chosen file system, path and name to TuxedoProjectGeneratorImpl.create.
 */
package com.sun.tools.ide.tuxedo.java.impl.support;

import com.sun.tools.ide.tuxedo.java.impl.TuxedoProjectGeneratorImpl;
import com.sun.tools.tuxedo.project.support.NewTuxedoWizardIterator;
import com.sun.tools.tuxedo.project.support.TuxedoProjectWizardSupport;

import java.io.IOException;

import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.util.Exceptions;

public final class ATMIJavaServerWizardIterator {
    
    public static WizardDescriptor.ProgressInstantiatingIterator<WizardDescriptor> createTuxedoATMIServerIterator() {
        return new NewTuxedoATMIServerWizardIterator();
    }
    
    private static class NewTuxedoATMIServerWizardIterator extends NewTuxedoWizardIterator {
        
        /**
         * Reads the target file system, the project path and the "tux-name" property from the
         * wizard, then creates the project. It returns the project folder, found again by its
         * path.
         */
        public FileObject instantiateImpl() throws IOException {
            TuxedoProjectGeneratorImpl g = new TuxedoProjectGeneratorImpl();
            FileSystem fs = TuxedoProjectWizardSupport.getProjectFileSystem(wiz);
            String fp = TuxedoProjectWizardSupport.getProjectFilePath(wiz);
            try {
                g.create(fs,fp,(String)wiz.getProperty("tux-name")); // NOI18N
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            }

            return fs.findResource(fp);
        }
        
        /**
         * No extra state is set up when the wizard starts.
         */
        protected void initializeImpl(WizardDescriptor wiz) {
        }
        
        protected WizardDescriptor.Panel<WizardDescriptor> createPanel() {
            return TuxedoProjectWizardSupport.createPanel(TuxedoProjectWizardSupport.Type.ATMI_SERVER,"JavaServer{0}"); // NOI18N
        }
        
    }
    
}
