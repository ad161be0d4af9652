/*
 * Customizes a NetBeans C/C++ make project that stands for one component in a Tuxedo SCA
 * application, where the project directory sits in a server folder whose parent is the application
 * folder. It builds the project node's context menu by mixing standard project actions with the
 * component's model actions, and it extends the project lookup with the application model
 * provider, a native project derived from it and move, delete and open/close hooks. It also hides
 * property-sheet entries and customizer categories that the component does not use. getActions and
 * getLookup both look up the application provider on the project directory's grandparent, and both
 * print a stack trace when no provider is found.
 */
package com.sun.tools.tuxedo.project.ui.customizer;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.api.actions.TuxedoActionProvider;
import com.sun.tools.tuxedo.model.sca.api.TuxedoActionsProviderFactory;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.spi.TuxedoServiceCreationResult;
import com.sun.tools.tuxedo.project.actions.TuxedoActionWrapper;
import com.sun.tools.tuxedo.project.actions.TuxedoNewServiceActionWrapper;
import com.sun.tools.tuxedo.project.component.ComponentServiceRenameUtility;
import com.sun.tools.tuxedo.source.api.TuxedoSourceRefactoringSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.makeproject.api.ui.MakeProjectCustomizerAdaptor;
import org.netbeans.modules.cnd.makeproject.api.ui.actions.AddExistingItemAction;
import org.netbeans.modules.cnd.makeproject.api.ui.actions.NewFolderAction;
import org.netbeans.modules.cnd.makeproject.api.ui.configurations.CustomizerNode;
import org.netbeans.spi.project.ui.ProjectOpenedHook;
import org.netbeans.spi.project.ui.support.CommonProjectActions;
import org.openide.actions.FindAction;
import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

public final class TuxedoSCAComponentCustomizer extends MakeProjectCustomizerAdaptor {

    /**
     * Also used in getActions to fetch the actions registered for this project type through
     * CommonProjectActions.forType.
     */
    public final static String customizerId = "tuxedo-component";

    @Override
    public String getCustomizerId() {
        return customizerId;
    }

    public String getIconPath() {
        return "com/sun/tools/tuxedo/project/resources/tuxedo-component.png";
    }

    /**
     * The writer is named by a class-name string, so renaming or moving that class is not caught
     * at compile time.
     */
    public String getMakefileWriter() {
        return "com.sun.tools.tuxedo.project.component.ComponentMakefileWriter";
    }

    /**
     * These flags answer the make-project framework's configuration-kind queries: a component
     * reports as compiled, linked and a (dynamic) library, but not as an archive or a standard
     * managed configuration.
     */
    public boolean isArchiverConfiguration() {
        return false;
    }

    public boolean isCompileConfiguration() {
        return true;
    }

    public boolean isDynamicLibraryConfiguration() {
        return true;
    }

    public boolean isLibraryConfiguration() {
        return true;
    }

    public boolean isLinkerConfiguration() {
        return true;
    }

    public boolean isStandardManagedConfiguration() {
        return false;
    }

    //Project-specific actions customization
    public Action[] getActions(Project project, List<Action> actions) {
        NbBundle.getBundle(TuxedoSCAComponentCustomizer.class);

        // The code assistance action is found by class-name substring among the incoming actions,
        // and the last match wins; if none matches it stays null, and the null added to the menu
        // list later acts as a separator.
        Action codeAssistance = null;
        for (Action action : actions) {
            if (action != null) {
                String classname = action.getClass().getName();
                if (classname.contains("CodeAssistanceSubmenuAction")) {
                    codeAssistance = action;
                }

            }
        }
        // The directory name doubles as the component name in the model.
        String projectName = project.getProjectDirectory().getName();

        // The component directory's parent is the server folder and its grandparent is the
        // application folder, which is where the model provider is looked up.
        TuxedoApplicationProvider<TuxedoSCAApplication> modelProvider = TuxedoApplicationFactory
                .findApplicationProviderFor(project.getProjectDirectory().getParent().getParent(),
                        TuxedoSCAApplication.class);
        // Without a provider, or later without a matching component, the node gets an empty action
        // array and so no context menu.
        if (modelProvider == null) {
            new Exception("Wrong ").printStackTrace();
            return new Action[] {};
        }
        // The rename utility singleton is added as a listener each time actions are requested.
        modelProvider.addPropertyChangeListener(ComponentServiceRenameUtility.getInstance());

        TuxedoSCAApplication app = modelProvider.getTuxedoApplication();
        // The server is chosen by the parent folder's full name with extension, and the component
        // by the project directory name.
        TuxedoSCAComponent value = app.getServerByFolderName(project.getProjectDirectory().getParent().getNameExt())
                .getComponentByName(projectName);
        if (value == null) {
            new Exception("Null component").printStackTrace();
            return new Action[] {};
        }
        // Null entries act as menu separators. The order is file actions, model actions, new
        // service, build actions, project actions, rename and delete, code assistance, find,
        // type-registered actions and customize.
        List<Action> res = new ArrayList<Action>();
        res.add(CommonProjectActions.newFileAction());
        res.add(null);
        res.add(SystemAction.get(AddExistingItemAction.class));
        res.add(SystemAction.get(NewFolderAction.class));
        res.add(null);

        if (value != null) {
            TuxedoActionProvider actionsProvider = TuxedoActionsProviderFactory.getComponentActionProvider(value);
            if (actionsProvider != null && actionsProvider.getActions() != null) {
                // Each model action is wrapped together with the project.
                for (Action a : actionsProvider.getActions()) {
                    res.add(new TuxedoActionWrapper(project, a));
                }
                res.add(null);
                // The same result object is passed to both the model's new-service action and its
                // wrapper, which links what the action produces to the wrapper.
                TuxedoServiceCreationResult serviceResult = new TuxedoServiceCreationResult();
                Action addNewAction = new TuxedoNewServiceActionWrapper(project, serviceResult, actionsProvider
                        .newServiceAction(serviceResult));
                res.add(addNewAction);
                res.add(null);
            }
        }
        res.add(ComponentBuildActionWrapper.buildAction());
        res.add(ComponentBuildActionWrapper.rebuildAction());
        res.add(ComponentBuildActionWrapper.cleanAction());
        res.add(null);
        res.add(CommonProjectActions.setAsMainProjectAction());
        res.add(CommonProjectActions.openSubprojectsAction());
        res.add(CommonProjectActions.closeProjectAction());
        res.add(null);

        // The rename action sees only the component through a fixed lookup.
        res.add(TuxedoSourceRefactoringSupport.getRenameComponentAction(Lookups.fixed(value)));
        res.add(new DeleteProjectActionWrapper(project));

        res.add(null);
        res.add(codeAssistance);
        res.add(null);
        res.add(SystemAction.get(FindAction.class));
        res.add(null);
        res.addAll(Arrays.asList(CommonProjectActions.forType(customizerId)));
        res.add(CommonProjectActions.customizeProjectAction());
        return res.toArray(new Action[] {});

    }

    @Override
    public Object[] getLookup(FileObject projectDir, Object[] base) {
        ArrayList<Object> lookup = new ArrayList<Object>();
        lookup.addAll(Arrays.asList(base));

        TuxedoApplicationProvider<TuxedoSCAApplication> modelProvider = TuxedoApplicationFactory
                .findApplicationProviderFor(projectDir.getParent().getParent(), TuxedoSCAApplication.class);

        if (modelProvider != null) {
            lookup.add(modelProvider);

            // Only the first NativeProject is removed. Breaking right after the removal keeps the
            // for-each iterator from running on over a modified list, which would throw
            // ConcurrentModificationException.
            for (Object object : lookup) {
                if (object instanceof NativeProject) {
                    lookup.remove(object);
                    break;
                }
            }

            // An existing native project for the provider is reused; otherwise one is created
            // without registration. Registration happens through create in projectOpened.
            NativeProject model = TuxedoNativeProjectProvider.get(modelProvider);
            if (model == null) {
                model = TuxedoNativeProjectProvider.createWithoutRegistration(modelProvider);
            }

            lookup.add(model);
            lookup.add(new TuxedoComponentMoveOperationImplementationImpl(projectDir));
            lookup.add(new ProjectOpenedHookImpl(modelProvider));
        } else {
            new Exception("Wrong ").printStackTrace();
        }

        // Added even when no provider was found, so deletion stays possible.
        lookup.add(new DeleteComponentOperationImplementationImpl(projectDir));

        return lookup.toArray();
    }

    /**
     * Ties the registered native project to the project's lifetime: it is created on open and
     * disposed on close.
     */
    private final class ProjectOpenedHookImpl extends ProjectOpenedHook {

        private final TuxedoApplicationProvider<TuxedoSCAApplication> modelProvider;

        private ProjectOpenedHookImpl(TuxedoApplicationProvider<TuxedoSCAApplication> modelProvider) {
            this.modelProvider = modelProvider;
        }

        @Override
        protected void projectOpened() {
            TuxedoNativeProjectProvider.create(modelProvider);

        }

        @Override
        protected void projectClosed() {
            TuxedoNativeProjectProvider.dispose(modelProvider);
        }

    }

    @Override
    public Sheet getPropertySheet(Sheet sheet) {
        if (sheet == null) {
            return sheet;
        }
        Node.PropertySet[] sets = sheet.toArray();
        for (Node.PropertySet set : sets) {
            Node.Property[] properties = set.getProperties();
            for (Node.Property property : properties) {
                if ("DevelopmentHost".equals(property.getName())) {
                    property.setHidden(true);
                } else if ("Source".equals(property.getName())) {
                    property.setHidden(true);
                } else if ("CompilerSetCollection".equals(property.getName())) {
                    property.setHidden(true);
                }
            }
        }
        return sheet;
    }

    /**
     * Customize the root property node: return the root property node (which may be
     * symply the parameter), with it's set of customizer categories, where
     * those categories have the properties named in the project customizer.
     * 
     * Removes the Run, Debug and Profile categories and the Packaging
     * category under Build.
     * 
     * @param rootPopertyNode
     *            the root property node
     */

    @Override
    public CustomizerNode getRootPropertyNode(CustomizerNode rootPopertyNode) {
        removeChildren(rootPopertyNode, new String[] {"Run", "Debug", "Profile"});
        CustomizerNode[] children = rootPopertyNode.getChildren();
        for (CustomizerNode cn : children) {
            if ("Build".equals(cn.getName())) {
                removeChildren(cn, new String[] {"Packaging"});
            }
        }
        return rootPopertyNode;
    }

    /**
     * Rebuilds the child array in its original order, dropping each child whose name equals any of
     * the given names. Names that match no child are ignored, and the same node is returned.
     */
    private CustomizerNode removeChildren(CustomizerNode node, String[] names) {
        CustomizerNode[] children = node.getChildren();
        ArrayList<CustomizerNode> newChildren = new ArrayList<CustomizerNode>();
        for (CustomizerNode cn : children) {
            boolean remove = false;
            for (String name : names) {
                if (name.equals(cn.getName())) {
                    remove = true;
                    break;
                }
            }
            if (!remove) {
                newChildren.add(cn);
            }
        }
        node.setChildren(newChildren.toArray(new CustomizerNode[newChildren.size()]));
        return node;
    }

}
