/*
 * Sets up how a Tuxedo ATMI client appears as a C/C++ make project. It names the Makefile writer,
 * declares the configuration a compiled and linked application, hides some project properties,
 * trims the customizer tree and builds the project's lookup. getLookup ties the project to the
 * Tuxedo ATMI application model in its parent folder and swaps the base native project for one
 * built from that model. The opened hook then creates or disposes that model's native project as
 * the project opens and closes.
 */
package com.sun.tools.tuxedo.project.application.atmi.client;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;

import java.util.ArrayList;
import java.util.Arrays;

import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.makeproject.api.ui.MakeProjectCustomizerAdaptor;
import org.netbeans.modules.cnd.makeproject.api.ui.configurations.CustomizerNode;
import org.netbeans.spi.project.ui.ProjectOpenedHook;
import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class MakeProjectCustomizerATMIClient extends MakeProjectCustomizerAdaptor {

    /**
     * The project creators put this same id on new client projects. It is also the extension of
     * the marker file that TuxedoATMIClientResolverImpl looks for.
     */
    public static final String customizerId = "tuxedo-atmi-client";

    public String getCustomizerId() {
        return customizerId;
    }

    @Override
    public String getIconPath() {
        return "com/sun/tools/tuxedo/project/resources/ATMI_Client_16.png"; // NOI18N
    }

    @Override
    public String getMakefileWriter() {
        // This must stay equal to the fully qualified name of ATMIClientMakefileWriter, since the
        // writer is named here only as a string.
        return "com.sun.tools.tuxedo.project.application.atmi.client.ATMIClientMakefileWriter";
    }

    @Override
    public boolean isArchiverConfiguration() {
        return false;
    }

    @Override
    public boolean isCompileConfiguration() {
        return true;
    }

    @Override
    public boolean isDynamicLibraryConfiguration() {
        return false;
    }

    @Override
    public boolean isLibraryConfiguration() {
        return false;
    }

    @Override
    public boolean isLinkerConfiguration() {
        return true;
    }

    @Override
    public boolean isStandardManagedConfiguration() {
        return false;
    }

    @Override
    public boolean isApplicationConfiguration() {
        return true;
    }

    @Override
    public Object[] getLookup(FileObject projectDir, Object[] base) {
        ArrayList<Object> lookup = new ArrayList<Object>();
        lookup.addAll(Arrays.asList(base));

        TuxedoApplicationProvider<TuxedoATMIApplication> modelProvider =
                TuxedoApplicationFactory.findApplicationProviderFor(projectDir.getParent(), TuxedoATMIApplication.class);
        if (modelProvider != null) {
            lookup.add(modelProvider);
            //replace the base NativeProject with the Tuxedo one
            for (Object object : lookup) {
                if (object instanceof NativeProject) {
                    lookup.remove(object);
                    // Only the first native project is removed. The loop stops right after the
                    // removal, because going on with an ArrayList for-each after remove would
                    // throw ConcurrentModificationException.
                    break;
                }
            }
            NativeProject model = TuxedoNativeProjectProvider.get(modelProvider);
            // If a native project is already held for this provider, it is reused. Otherwise one
            // is built with createWithoutRegistration, and the opened hook calls create later.
            if (model == null) {
                model = TuxedoNativeProjectProvider.createWithoutRegistration(modelProvider);
            }
            lookup.add(model);
            lookup.add(new TuxedoClientMoveOperationImplementationImpl(projectDir));
            lookup.add(new ProjectOpenedHookImpl(modelProvider));
        } else {
            new Exception("Wrong ").printStackTrace();
        }
        // This is added whether or not a provider was found. The other Tuxedo entries are added
        // only when a provider exists.
        lookup.add(new DeleteATMIClientOperationImpl(projectDir));
        return lookup.toArray();
    }

    /**
     * Follows the project's open and close events: it creates the provider's Tuxedo native project
     * on open and disposes it on close.
     */
    private final class ProjectOpenedHookImpl extends ProjectOpenedHook {

        private final TuxedoApplicationProvider<TuxedoATMIApplication> modelProvider;

        private ProjectOpenedHookImpl(TuxedoApplicationProvider<TuxedoATMIApplication> modelProvider) {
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
        // A null sheet is passed back unchanged.
        if (sheet == null) {
            return sheet;
        }
        // In every property set, hides (rather than removes) the development host, source and
        // compiler set properties; all other properties stay visible.
        for (Node.PropertySet set : sheet.toArray()) {
            for (Node.Property property : set.getProperties()) {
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

    @Override
    public CustomizerNode getRootPropertyNode(CustomizerNode rootPopertyNode) {
        // Drops the top-level Debug and Profile nodes, and the Packaging node under each Build
        // node.
        removeChildren(rootPopertyNode, new String[]{"Debug", "Profile"});
        for (CustomizerNode cn : rootPopertyNode.getChildren()) {
            if ("Build".equals(cn.getName())) {
                removeChildren(cn, new String[]{"Packaging"});
            }
        }
        return rootPopertyNode;
    }

    /**
     * Rebuilds node's child array without the children whose name is in names, and keeps the rest
     * in their order. Names that match no child are ignored, and the same node is returned.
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
