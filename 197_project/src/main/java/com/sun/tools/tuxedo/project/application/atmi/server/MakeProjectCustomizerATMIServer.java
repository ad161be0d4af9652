/*
 * Customizes NetBeans C/C++ make projects that are Tuxedo ATMI servers, declaring them as compiled
 * and linked applications rather than libraries or archives. ATMIServerMakefileWriter is named as
 * the Makefile writer. getLookup builds the project lookup. When the parent directory has an ATMI
 * application provider, the base NativeProject is replaced by the Tuxedo model, and a move
 * operation and an open/close hook are added. A delete operation is added in every case. The
 * customizer also hides some properties in the property sheet and prunes nodes from the customizer
 * tree.
 */
package com.sun.tools.tuxedo.project.application.atmi.server;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.project.server.TuxedoServerMoveOperationImplementationImpl;

import java.util.ArrayList;
import java.util.Arrays;

import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.makeproject.api.ui.MakeProjectCustomizerAdaptor;
import org.netbeans.modules.cnd.makeproject.api.ui.configurations.CustomizerNode;
import org.netbeans.spi.project.ui.ProjectOpenedHook;
import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class MakeProjectCustomizerATMIServer extends MakeProjectCustomizerAdaptor {
    public static final String customizerId = "tuxedo-atmi-server";

    public MakeProjectCustomizerATMIServer() {
    }

    @Override
    public String getCustomizerId() {
        return customizerId;
    }

    public String getIconPath() {
        return "com/sun/tools/tuxedo/project/resources/ATMI_Server_16.png";
    }

    @Override
    public String getMakefileWriter() {
        // Passed as a string, so it must match ATMIServerMakefileWriter's package and class name
        // exactly.
        return "com.sun.tools.tuxedo.project.application.atmi.server.ATMIServerMakefileWriter";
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
        // The provider is searched from the parent of the project directory, not from the
        // directory itself.
        TuxedoApplicationProvider<TuxedoATMIApplication> modelProvider = TuxedoApplicationFactory.findApplicationProviderFor(projectDir.getParent(), TuxedoATMIApplication.class);
        if (modelProvider != null) {
            lookup.add(modelProvider);
            // Only the first NativeProject among the base entries is removed, so the Tuxedo model
            // added below takes its place; the break right after the removal ends the for-each
            // before it can hit a ConcurrentModificationException.
            for (Object object : lookup) {
                if (object instanceof NativeProject) {
                    lookup.remove(object);
                    break;
                }
            }
            NativeProject model = TuxedoNativeProjectProvider.get(modelProvider);
            // With no model yet for this provider, one is made without registration; the hook's
            // projectOpened later calls create for the same provider.
            if (model == null) {
                model = TuxedoNativeProjectProvider.createWithoutRegistration(modelProvider);
            }
            lookup.add(model);
            lookup.add(new TuxedoServerMoveOperationImplementationImpl(projectDir));
            lookup.add(new ProjectOpenedHookImpl(modelProvider));
        }  else {
            // Without a provider the lookup holds only the base entries and the delete operation;
            // a stack trace is printed and the method goes on.
            new Exception("Wrong ").printStackTrace();
        }
        lookup.add(new DeleteATMIServerOperationImpl(projectDir));
        return lookup.toArray();
    }

    /**
     * Ties the Tuxedo native model to the project's open state: create when opened and dispose
     * when closed, both keyed by the same provider.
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
    public Sheet getPropertySheet(Sheet sheet){

       // A null sheet is returned unchanged.
       if (sheet == null) {
           return sheet;
       }
       // get a array of all properties
        Node.PropertySet[] sets = sheet.toArray();
        // DevelopmentHost, Source and CompilerSetCollection are hidden in every property set where
        // they appear; all other properties are left as they are.
        for (Node.PropertySet set : sets) {
            Node.Property[] properties = set.getProperties();
            for ( Node.Property property : properties ) {
                if ( "DevelopmentHost".equals(property.getName())) {
                    property.setHidden( true );
                } else if ( "Source".equals(property.getName())) {
                    property.setHidden( true );
                } else if ( "CompilerSetCollection".equals(property.getName())) {
                    property.setHidden( true );
                }
            }
        }

       return sheet;
    }
    @Override
	public CustomizerNode getRootPropertyNode( CustomizerNode rootPopertyNode){
      
        // Run, Debug and Profile are dropped at the top level first, then Packaging is dropped
        // only under the Build node.
        removeChildren( rootPopertyNode, new String[] { "Run", "Debug", "Profile" });
        CustomizerNode[] children = rootPopertyNode.getChildren();
        for ( CustomizerNode cn : children ) {
            if ("Build".equals(cn.getName())) {
                removeChildren(cn, new String[]{"Packaging"});
            }
        }

       return rootPopertyNode;
    }

    /**
     * Rebuilds the child array in its original order, leaving out each child whose name equals one
     * of names; e.g. children Build, Run, Debug with names Run, Debug leave only Build. The same
     * node is returned.
     */
    private CustomizerNode removeChildren ( CustomizerNode node, String[] names ) {
        CustomizerNode[] children  = node.getChildren();
        ArrayList<CustomizerNode> newChildren = new ArrayList<CustomizerNode> ();
        for ( CustomizerNode cn : children ) {
            boolean remove = false;
            for ( String name : names ) {
                if (name.equals(cn.getName()) ) {
                    remove = true;
                    break;
                }
            }
            if ( !remove ) {
                newChildren.add(cn);
            }
        }
        node.setChildren(newChildren.toArray(new CustomizerNode[newChildren.size()]));
        return node;
    }


}
