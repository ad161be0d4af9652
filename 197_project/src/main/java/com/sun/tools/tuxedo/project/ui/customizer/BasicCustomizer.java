/*
 * Subclasses supply three steps, and showCustomizer runs them in a fixed order. prepareData runs
 * first and its lookup goes to every category provider, so all tabs share one context. The dialog
 * then blocks until closed; storeProperties runs only on OK, and dialogCleanup runs after every
 * close, including cancel and a failed store.
 */
package com.sun.tools.tuxedo.project.ui.customizer;

import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import java.io.IOException;
import javax.swing.JTabbedPane;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.spi.project.ui.CustomizerProvider;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * A monitor project's properties dialog: one tab per category provider registered in the layer
 * folder "Projects/&lt;project type&gt;/Customizer", over the data that prepareData gives; OK stores it.
 */
abstract class BasicCustomizer implements CustomizerProvider {

    private final Project project;

    BasicCustomizer(Project project) {
        this.project = project;
    }

    Project getProject() {
        return project;
    }

    abstract Lookup prepareData();

    abstract void storeProperties() throws IOException;

    abstract void dialogCleanup();

    @Override
    public void showCustomizer() {
        Lookup context = prepareData();
        JTabbedPane tabs = new JTabbedPane();
        // The customizer folder is derived by swapping the trailing "/Actions" of the project's
        // registration path, so "Projects/<type>/Actions" becomes "Projects/<type>/Customizer".
        String path = TuxedoProjectsUtils.actionsRegistrationPath(project).replaceFirst("/Actions$", "/Customizer"); //NOI18N
        for (ProjectCustomizer.CompositeCategoryProvider provider : Lookups.forPath(path).lookupAll(ProjectCustomizer.CompositeCategoryProvider.class)) {
            ProjectCustomizer.Category category = provider.createCategory(context);
            // Tabs appear in the order the layer folder lists its providers.
            tabs.addTab(category.getDisplayName(), provider.createComponent(category, context));
        }
        DialogDescriptor d = new DialogDescriptor(tabs, ProjectUtils.getInformation(project).getDisplayName());
        try {
            if (DialogDisplayer.getDefault().notify(d) == DialogDescriptor.OK_OPTION) {
                storeProperties();
            }
        } catch (IOException ex) {
            // A failed store is printed and not shown again to the user in the dialog.
            Exceptions.printStackTrace(ex);
        } finally {
            dialogCleanup();
        }
    }
}
