package com.sun.tools.tuxedo.project.support;

import com.sun.tools.tuxedo.project.spi.TuxedoProjectGenerator;
import com.sun.tools.tuxedo.project.ui.wizard.TuxedoWizardConstants;
import com.sun.tools.tuxedo.project.ui.wizard.TuxedoWizardPanel;
import com.sun.tools.tuxedo.project.ui.wizard.TuxedoWizardUtils;
import java.io.IOException;
import org.netbeans.api.project.Project;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;

/** The new-project wizard of the monitor's projects, for other modules' project types. */
public final class TuxedoProjectWizardSupport {

    /** What the wizard's panel asks for: an application's host, tool chain and instance, or a project's name in its application. */
    public enum Type {
        APPLICATION, ATMI_APPLICATION, ATMI_CLIENT, ATMI_SERVER, COMPONENT, SERVER
    }

    private TuxedoProjectWizardSupport() {
    }

    /** A wizard that adds a project made by generator to the application project; the name pattern gives the default name. */
    public static NewTuxedoWizardIterator createAddIterator(final Type type, final String namePattern,
            final TuxedoProjectGenerator generator, final Project project) {
        return new NewTuxedoWizardIterator() {

            @Override
            protected FileObject instantiateImpl() throws IOException {
                FileSystem fs = getProjectFileSystem(wiz);
                String path = getProjectFilePath(wiz);
                try {
                    generator.create(fs, path, (String) wiz.getProperty(TuxedoWizardConstants.PROPERTY_NAME));
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    throw new IOException(ex);
                }
                return fs.findResource(path);
            }

            @Override
            protected void initializeImpl(WizardDescriptor wiz) {
                TuxedoWizardUtils.initializeFileSystem(wiz, project);
                wiz.putProperty("dedicatedAppDir", project.getProjectDirectory().getPath()); // NOI18N
                wiz.putProperty(TuxedoWizardConstants.PROPERTY_ENABLED_APP_CB, Boolean.FALSE);
            }

            @Override
            protected WizardDescriptor.Panel<WizardDescriptor> createPanel() {
                return TuxedoProjectWizardSupport.createPanel(type, namePattern);
            }
        };
    }

    public static WizardDescriptor.Panel<WizardDescriptor> createPanel(Type type, String namePattern) {
        return new TuxedoWizardPanel(type, namePattern);
    }

    public static boolean ensureConnected(Project project) {
        return TuxedoWizardUtils.ensureConnected(project);
    }

    /** The path of the new project's folder in the wizard's file system. */
    public static String getProjectFilePath(WizardDescriptor wiz) {
        return (String) wiz.getProperty(TuxedoWizardConstants.PROPERTY_PROJECT_FOLDER);
    }

    public static FileSystem getProjectFileSystem(WizardDescriptor wiz) {
        return TuxedoWizardUtils.getFileSystem(wiz);
    }

    public static Project runProjectWizard(NewTuxedoWizardIterator iterator, String title, boolean openProject) {
        return NewTuxedoWizardIterator.runProjectWizard(iterator, title, openProject);
    }
}
