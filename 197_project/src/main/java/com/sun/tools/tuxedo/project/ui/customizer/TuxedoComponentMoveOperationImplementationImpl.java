/*
 * Reacts to a component project being moved inside a Tuxedo SCA application. After the move, it
 * derives the old component name from the old folder name and finds that component on the server
 * named after the project directory's parent. It then renames the component and rewrites the
 * project's make configuration: the linker output, the implementation source and header items, and
 * the generated resource items. The component sends its rename notification only when the rewrite
 * succeeds, and afterwards the native code model is refreshed through a null property change. No
 * metadata or data files are reported.
 */
package com.sun.tools.tuxedo.project.ui.customizer;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.cpp.TuxedoSCACppComponentImplementation;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.support.MoveOperationImplementationTuxedo;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.Folder;
import org.netbeans.modules.cnd.makeproject.api.configurations.Item;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.utils.CndPathUtilities;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.MacroExpanderFactory;
import org.openide.filesystems.FileObject;

public class TuxedoComponentMoveOperationImplementationImpl implements MoveOperationImplementationTuxedo {
    /**
     * Directory of the moved project; notifyMoved looks the project up from it after the move.
     */
    private final FileObject projectDir;

    TuxedoComponentMoveOperationImplementationImpl(FileObject projectDir) {
        this.projectDir = projectDir;
    }

    @Override
    public void notifyMoving() throws IOException {
        System.err.println("TuxedoServerMoveOperationImplementationImpl: started");
    }

    @Override
    public void notifyMoved(Project original, String originalPath, String nueName) throws IOException {
        // With a null original nothing is changed; all the renaming happens in the branch that has
        // the original project.
        if (original == null) {
            System.err.println("I am the one which will be MOVEd now");
        } else {
            System.err.println("I am the One WHO was just moved  was ");

            String oldProjectFolder = CndPathUtilities.getBaseName(originalPath);
            // The old component name is the old folder's base name up to its first dot, e.g.
            // "Calc.proj" gives "Calc", while "Calc" stays "Calc".
            String oldComponentName = (oldProjectFolder.indexOf('.') == -1) ? oldProjectFolder : oldProjectFolder.substring(0, oldProjectFolder.indexOf('.'));

            Project project = ProjectManager.getDefault().findProject(projectDir);
            TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup());
            assert (application != null) : "TuxedoSCAApplication is not found in project lookup";

            // The server is found by the name of the folder that contains the project directory.
            TuxedoSCAServer server = application.getServerByName(project.getProjectDirectory().getParent().getName());
            TuxedoSCAComponent component = server.getComponentByName(oldComponentName);
            // The component is notified of the rename only when the model rename and the whole
            // configuration rewrite both succeed.
            if (rename(project, component, oldComponentName, nueName)) {
                component.notifyRenamed(oldComponentName, nueName);
            }

            // The native project model is refreshed with propertyChange(null) only when it
            // implements PropertyChangeListener.
            NativeProject model = TuxedoNativeProjectProvider.get(project.getLookup().lookup(TuxedoApplicationProvider.class));
            if (model instanceof PropertyChangeListener) {
                ((PropertyChangeListener) model).propertyChange(null);
            }
        }
    }

    /**
     * Returns false if the component rename fails, no configuration descriptor exists, the
     * descriptor refuses changes, or the resource, source or header folder is missing. The descriptor is
     * saved only on the true path.
     */
    private static boolean rename(final Project newProject, TuxedoSCAComponent oldComponent, String oldName, String newName) {
        // The old component must have a C++ implementation; this is checked only when assertions
        // are enabled.
        assert oldComponent.componentImplementation() instanceof TuxedoSCACppComponentImplementation;
        // The model rename comes first, and on failure nothing in the configuration is touched. A
        // later false return leaves the model renamed and the descriptor unsaved.
        final boolean renamed = oldComponent.rename(newName);
        if (!renamed) {
            return false;
        }
        // The component is read again from the moved project, and its C++ implementation supplies
        // the names of the new implementation files.
        TuxedoSCAComponent component = TuxedoProjectsUtils.getComponent(newProject);
        assert component.componentImplementation() instanceof TuxedoSCACppComponentImplementation;
        TuxedoSCACppComponentImplementation componentImpl = (TuxedoSCACppComponentImplementation) component.componentImplementation();

        componentImpl.getImplementationHeaderFile();

        final ConfigurationDescriptorProvider pdp = newProject.getLookup().lookup(ConfigurationDescriptorProvider.class);
        final MakeConfigurationDescriptor projectDescriptor = pdp.getConfigurationDescriptor();
        // Nothing is changed when the descriptor is absent or refuses changes.
        if (projectDescriptor == null) {
            return false;
        } else if (!projectDescriptor.okToChange()) {
            return false;
        }
        // 1: Rename output file name
        final ExecutionEnvironment executionEnvironment = component.composite().tuxedoApplication().getConfiguration().getExecutionEnvironment();
        final MacroExpanderFactory.MacroExpander macroExpander = MacroExpanderFactory.getExpander(executionEnvironment);
        // The library is named lib plus the new name, with the extension that the $soext macro
        // gives for the host. If expansion fails the name keeps .so, e.g. newName Calc gives
        // libCalc.so.
        final String dynamicLibraryNameNoExt = "lib" + newName;
        String dynamicLibraryName = dynamicLibraryNameNoExt + ".so";
        try {
            dynamicLibraryName = macroExpander.expandPredefinedMacros(dynamicLibraryNameNoExt + ".$soext");
        } catch (ParseException e) {
            // keep the default .so name
        }

        // The output path is one level above the project base directory, e.g. ../libCalc.so.
        final String dynamicLibraryPath = "../" + dynamicLibraryName;
        projectDescriptor.getActiveConfiguration().getLinkerConfiguration().getOutput().setValue(dynamicLibraryPath);

        // 2: Rename source files
        final List<Folder> folders = projectDescriptor.getLogicalFolders().getFolders();
        Folder headerFolder = null;
        Folder resourceFolder = null;
        Folder sourceFolder = null;
        // Folders are matched by exact logical name; if several share a name, the last one wins.
        for (Folder f : folders) {
            if ("ResourceFiles".equals(f.getName())) {
                resourceFolder = f;
            }
            if ("HeaderFiles".equals(f.getName())) {
                headerFolder = f;
            }
            if ("SourceFiles".equals(f.getName())) {
                sourceFolder = f;
            }
        }
        // A missing folder ends the rename before any items change, but the linker output set
        // above stays in the in-memory descriptor.
        if (resourceFolder == null) {
            return false;
        }
        if (sourceFolder == null) {
            System.err.println("Can not find source folder");
            return false;
        }
        if (headerFolder == null) {
            return false;
        }
        // remove the old implementation items from the resource folder
        final Item allResourceItems[] = resourceFolder.getAllItemsAsArray();
        final List<Item> toRemoveList = new ArrayList<Item>();
        for (Item i : allResourceItems) {
            if (i.getName().startsWith(oldName + "Impl_")) {
                toRemoveList.add(i);
            }
        }
        for (Item toRemove : toRemoveList) {
            resourceFolder.removeItem(toRemove);
        }
        // The new .cpp and .h items both take their base name from the implementation header's
        // name, and both paths are relative to the parent of the base directory.
        final String implementationName = componentImpl.getImplementationHeaderFile().getName();

        //replace Impl.cpp
        Item implementationCppOld = sourceFolder.findItemByName(oldName + "Impl.cpp");
        // The old item is removed only when it is found; the new item is added either way. The
        // header folder below follows the same rule.
        if (implementationCppOld != null) {
            sourceFolder.removeItem(implementationCppOld);
        }
        sourceFolder.addItem(Item.ItemFactory.getDefault().createInBaseDir(projectDescriptor.getBaseDirFileObject(), "../" + implementationName + ".cpp"));

        //replace Impl.h
        Item implementationHeaderOld = headerFolder.findItemByName(oldName + "Impl.h");
        if (implementationHeaderOld != null) {
            headerFolder.removeItem(implementationHeaderOld);
        }
        headerFolder.addItem(Item.ItemFactory.getDefault().createInBaseDir(projectDescriptor.getBaseDirFileObject(), "../" + implementationName + ".h"));

        final Collection<? extends TuxedoSCAService> services = component.getServices();
        for (TuxedoSCAService service : services) {
            String name = service.getName();
            final String wrapperSourceFile = "../" + TuxedoUtils.getWrapperFileName(component, name);
            final String s = "../" + TuxedoUtils.getProxyFileName(component, name);
        }
        // The descriptor is saved only after every earlier step has succeeded.
        projectDescriptor.save();
        return true;
    }

    @Override
    public List<FileObject> getMetadataFiles() {
        return Collections.<FileObject>emptyList();
    }

    @Override
    public List<FileObject> getDataFiles() {
        return Collections.<FileObject>emptyList();
    }
}
