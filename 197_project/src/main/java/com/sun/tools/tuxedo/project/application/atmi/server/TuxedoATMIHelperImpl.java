/*
 * Links ATMI servers and clients in the Tuxedo model to their NetBeans make projects. Listing
 * finds the server's or client's project and returns each project item whose language is C, or an
 * empty array when no project is found. Adding a file finds the project's logical folder named
 * SourceFiles, adds an item for the file, and opens the file in the editor. openService finds the
 * project that owns a file and passes it, with the service name, to TuxedoNativeProjectUtils.
 */
package com.sun.tools.tuxedo.project.application.atmi.server;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectUtils;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIClient;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.atmi.spi.TuxedoATMIHelper;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.Folder;
import org.netbeans.modules.cnd.makeproject.api.configurations.Item;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;

public class TuxedoATMIHelperImpl implements TuxedoATMIHelper {
    public TuxedoATMIHelperImpl() {
    }

    public FileObject[] getCFilesList(TuxedoATMIServer server){
        Project serverProject = TuxedoProjectsUtils.findServerProject(server);
        if (serverProject == null) {
            return new FileObject[0];
        }
        return getSourceFiles(serverProject);
    }

    /**
     * Does nothing when no logical folder is named SourceFiles; only the first folder with that
     * name is used.
     */
    private void addCFile(Project project, FileObject file ){
        ConfigurationDescriptorProvider configurationDescriptorProvider = project.getLookup().lookup(ConfigurationDescriptorProvider.class);
        MakeConfigurationDescriptor projectDescriptor = configurationDescriptorProvider.getConfigurationDescriptor();
        Folder sourceFolder = null;
        List<Folder> folders = projectDescriptor.getLogicalFolders().getFolders();
        for( Folder f : folders ){
            if ("SourceFiles".equals(f.getName())){
                sourceFolder = f;
                break;
            }
        }
        if (sourceFolder == null ) return;
        // The item path is built from the project base directory and the file's bare name with
        // extension, e.g. the base directory plus server.c, whatever folder the file came from.
        sourceFolder.addItem( Item.ItemFactory.getDefault().createInBaseDir(projectDescriptor.getBaseDirFileObject(), file.getNameExt()));
        // open the added file in the editor
        try {
            // If no data object is found, the stack trace is printed and the item added above
            // stays in place.
            DataObject dob = DataObject.find(file);
            
            OpenCookie openCookie = dob.getCookie(OpenCookie.class);
            openCookie.open();
        } catch (DataObjectNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    private FileObject[] getSourceFiles(Project serverProject){
        ConfigurationDescriptorProvider configurationDescriptorProvider = serverProject.getLookup().lookup(ConfigurationDescriptorProvider.class);
        Item[] items = configurationDescriptorProvider.getConfigurationDescriptor().getProjectItems();
        List<FileObject> sources = new ArrayList<FileObject>();
        for ( Item item : items ) {
            // Items of any language other than C are skipped, and the result keeps the order of
            // getProjectItems.
            switch ( item.getLanguage()) {
                case C :
                    sources.add(item.getFileObject());
                    break;
            }
        }
        return sources.toArray(new FileObject[0]);
    }

    /**
     * Servers and clients share the same private add and list logic; only the project lookup
     * differs.
     */
    public void addCFile(TuxedoATMIServer server, FileObject file){
        Project serverProject = TuxedoProjectsUtils.findServerProject(server);
        if (serverProject == null) {
            return ;
        }
        addCFile(serverProject, file);
    }
    
    public void addCFile(TuxedoATMIClient client, FileObject file){
        Project clientProject = TuxedoProjectsUtils.findClientProject(client);
        if (clientProject == null) {
            return ;
        }
        addCFile(clientProject, file);
    }
    
    public FileObject[] getCFilesList(TuxedoATMIClient client){
        Project clientProject = TuxedoProjectsUtils.findClientProject(client);
        if (clientProject == null) {
            return new FileObject[0];
        }
        return getSourceFiles(clientProject);
    }
    public void openService( FileObject fo, String serviceName ) {
        // A file that belongs to no project is ignored.
        Project p = FileOwnerQuery.getOwner( fo );
        if ( p == null ) {
            return;
        }
        TuxedoNativeProjectUtils.openService( p, fo, serviceName);
        
    }

    
}
