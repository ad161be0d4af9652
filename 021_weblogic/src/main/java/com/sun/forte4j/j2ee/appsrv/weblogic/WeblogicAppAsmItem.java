/*
 * Application-assembly data for WebLogic that keeps only the Server it was built with. getServer
 * returns that Server, and forServer compares against it. Every module, client and config hook
 * returns null or does nothing. The property sheet gets a single empty tab, and the packager
 * supplies no archive entries and accepts everything.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.awt.Component;
import java.io.IOException;
import java.util.Collection;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

public class WeblogicAppAsmItem implements AppAssemblyCustomData.App {

    /**
     * The server given here is the value getServer returns and the one forServer tests against.
     */
    WeblogicAppAsmItem(Server server, StandardData dobj, ConfigInputStream[] files) throws IOException {
        this.server = server;
    }
    
    public AppAssemblyCustomData.AppModule addAppModule(J2eeAppStandardData.AppModule dataObject) {
        return null;
    }
    
    public void removeModule(J2eeAppStandardData.AppModule dataObject) {
    }
    
    public AppAssemblyCustomData.AppModule getModuleItem(J2eeAppStandardData.AppModule moduleData) {
        return null;
    }
    
    public ConfigBean getConfigBean(DeploymentStandardData dataObject) {
	return null;
    }
    
    public ConfigBean addClientModule(DeploymentStandardData clientData) {
	return null;
    }
    
    public void removeClientModule(DeploymentStandardData clientData) {
    }
    
    public AppAssemblyCustomData.ClientSupport getClientSupport(J2eeAppStandardData dataObject) {
	return null;
    }
    
    public void exportClientSupport(J2eeAppStandardData dobj) {
    }
    
    public void saved(ConfigOutputStream[] files) throws IOException {
    }

    public void rename(String app_name) {
    }

    /**
     * Each call builds a new local packager instance. The appData argument is final so the local
     * class could capture it.
     */
    public Packager getPackagingData(final J2eeAppStandardData appData) {
	
	class MyPackager implements Packager {

	    private final ResourceBundle bundle = NbBundle.getBundle(WeblogicAppAsmItem.class);

	    public ArchiveEntry[] getJarInput(StandardData dataObject, Collection jarCurrentFiles) {
		// Returning null from both input methods means this packager adds no entries of its own to
		// the archive.
		return null;
	    }
	    
	    public ArchiveEntry[] getFinalJarInput(StandardData dataObject, Collection jarCurrentObjects) {
		return null;
	    }

	    public boolean validate(StandardData dataObject, Collection jarCurrentFiles, MessageReporter reporter) {

		// Validation accepts every input and reports nothing through the reporter.
		return true; 
	    }

	    public void archiveCreated(StandardData dataObject) {
	    }
	}
	return new MyPackager();
    }

    public Node[] getChildren(StandardData dataobj) {return null;}

    static private final String NAME_ATTR = "Name";
	
    static private final String GROUP_PROP = "Group";

    /**
     * The bundle is loaded once at class initialization, so a missing bundle makes the class fail
     * to load.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicAppAsmItem.class);
    
    private String getStringValue(String v) {
	return v == null ? "" : v;
    }
    
    public org.openide.nodes.Sheet.Set[] createSheetSets(StandardData dataItem) {

    	// The set gets a name and a help ID but no properties, so the tab is shown empty.
    	Sheet.Set propSet = new Sheet.Set();
        propSet.setName(bundle.getString("TTL_TabName")); //NOI18N
	// The property sheet reads the helpID value to link this tab to its help topic.
	propSet.setValue("helpID", "propertysheets_j2ee_app_prop_weblogic_html"); //NOI18N
	
	return new Sheet.Set[] { propSet };
    }
    
    public Component createCustomizer(StandardData dataItem) {
	return null;
    }
    
    public Server getServer() {
	return server;
    }
    
    public boolean forServer(Server your_server) {
	// This tests identity, not equals, so a different Server object describing the same
	// installation gives false.
	return your_server == server;
    }

    public void securityRolesModified(J2eeAppStandardData app, J2eeAppStandardData.NameMapping[] mappings) {
    }

    private Server server;
    
}
