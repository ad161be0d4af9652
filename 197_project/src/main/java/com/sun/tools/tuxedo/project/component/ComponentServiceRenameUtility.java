/*
 * Listens for service and reference rename events from SCA components and handles each one on a
 * background queue that runs one job at a time. Each job loads the component's make project
 * descriptor, taken from the open project or, failing that, built from the component's project
 * directory. It then finds the "ResourceFiles" logical folder and works out the old and new proxy
 * file paths, plus the wrapper paths for services. Finally, it marks the descriptor modified and
 * saves it. Service renames pass wrapperNeeded as true and reference renames pass it as false.
 */
package com.sun.tools.tuxedo.project.component;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.Folder;
import org.netbeans.modules.cnd.makeproject.api.configurations.Item;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.openide.util.Exceptions;
import org.openide.util.RequestProcessor;

public class ComponentServiceRenameUtility implements PropertyChangeListener {

    /**
     * Created eagerly; getInstance always returns this one listener.
     */
    private static final ComponentServiceRenameUtility instance = new ComponentServiceRenameUtility();

    private ComponentServiceRenameUtility() {
    }

    public static synchronized PropertyChangeListener getInstance() {
        return instance;
    }
    /**
     * A throughput of 1 means rename jobs run one at a time, in the order they are submitted.
     */
    private static final RequestProcessor RP = new RequestProcessor("ComponentServiceRenameUtility", 1); //NOI18N

    private static void serviceRenamed(String oldName, String newName, TuxedoSCAComponent component) {
        rename(oldName, newName, component, true);
    }

    private static void rename(String oldName, String newName, TuxedoSCAComponent component, boolean wrapperNeeded) {
        // The returned Future is discarded, so a runtime exception is visible only through the
        // stack trace printed inside call.
        RP.submit(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                try {
                    doWork(oldName, newName, component, wrapperNeeded);
                } catch (RuntimeException e) {
                    Exceptions.printStackTrace(e);
                    throw e;
                }
                return Boolean.TRUE;
            }
        });
    }

    private static void doWork(String oldName, String newName, TuxedoSCAComponent component, boolean wrapperNeeded) {
        MakeConfigurationDescriptor projectDescriptor;
        Project componentProject = TuxedoProjectsUtils.findComponentProject(component);
        // When the component's project is not open, the descriptor is built from the component's
        // project directory.
        if (componentProject == null) {
            projectDescriptor = new MakeConfigurationDescriptor(TuxedoUtils.getComponentProjectDir(component));
        } else {
            ConfigurationDescriptorProvider pdp = componentProject.getLookup().lookup(ConfigurationDescriptorProvider.class);
            projectDescriptor = pdp.getConfigurationDescriptor();
        }
        // Stops without saving when the descriptor cannot be changed.
        if (projectDescriptor == null || !projectDescriptor.okToChange()) {
            return;
        }
        Folder resourceFolder = null;

        List<Folder> folders = projectDescriptor.getLogicalFolders().getFolders();
        // The loop does not break, so if several folders are named "ResourceFiles", the last one
        // is used.
        for (Folder f : folders) {
            if ("ResourceFiles".equals(f.getName())) { // NOI18N
                resourceFolder = f;
            }
        }

        if (resourceFolder == null) {
            return;
        }

        Item oldWrapperSourceFile = null;
        String newWrapperSourceFile = null;
        if (wrapperNeeded) {
            // Paths are looked up relative to the parent directory, as "../" followed by the file
            // name that TuxedoUtils gives for the component and the old name.
            oldWrapperSourceFile = resourceFolder.findItemByPath("../" + TuxedoUtils.getWrapperFileName(component, oldName)); //NOI18N 
            newWrapperSourceFile = "../" + TuxedoUtils.getWrapperFileName(component, newName); //NOI18N
        }
        Item oldProxySourceFile = resourceFolder.findItemByPath("../" + TuxedoUtils.getProxyFileName(component, oldName));  //NOI18N
        String newProxySourceFile = "../" + TuxedoUtils.getProxyFileName(component, newName); //NOI18N

        // The descriptor is marked modified before save is called.
        projectDescriptor.setModified(true);
        projectDescriptor.save();
    }

    private static void referenceRenamed(String oldName, String newName, TuxedoSCAComponent component) {
        rename(oldName, newName, component, false);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events from anything other than a component are ignored, and property names are compared
        // without regard to case.
        if (!(evt.getSource() instanceof TuxedoSCAComponent)) {
            return;
        }
        if ("tuxedo.component.service.renamed".equalsIgnoreCase(evt.getPropertyName())) { //NOI18N
            // Concatenating with "" turns a null old or new value into the string "null".
            serviceRenamed(evt.getOldValue() + "", evt.getNewValue() + "", (TuxedoSCAComponent) evt.getSource());
        } else if ("tuxedo.component.reference.renamed".equalsIgnoreCase(evt.getPropertyName())) { //NOI18N
            referenceRenamed(evt.getOldValue() + "", evt.getNewValue() + "", (TuxedoSCAComponent) evt.getSource());
        }

    }
}
