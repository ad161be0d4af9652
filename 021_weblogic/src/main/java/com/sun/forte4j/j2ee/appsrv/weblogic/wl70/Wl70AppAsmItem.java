package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.SchemaBeanHelper;
import com.sun.forte4j.j2ee.appsrv.weblogic.UTF8ArchiveEntry;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.xmldesc.WeblogicXmlDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.Security;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.WeblogicApplication;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.ErrorManager;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
 * Weblogic 7.0's application assembly room
 */
public class Wl70AppAsmItem
implements AppAssemblyCustomData.App, WeblogicConstants {
    /**
     * Strings come from the Installer package's bundle, not from this class's package.
     */
    private static final ResourceBundle bundle =
	NbBundle.getBundle(Installer.class);
    static final String WEBLOGIC_APP_XML_DESC = "com/sun/forte4j/j2ee/appsrv/weblogic/resources/App70Desc.xml";
    private Server server;
    private J2eeAppStandardData j2eeApp;
    WeblogicApplication wlApp;
    /**
     * Loaded on the first getXmlDesc call and then shared by every instance.
     */
    static WeblogicXmlDescriptor _xmlDesc = null;
    
    
    Wl70AppAsmItem(Server server, StandardData data, InputStream inConfig)
	throws IOException {
	this.server = server;
	this.j2eeApp = (J2eeAppStandardData) data;
	// A null stream, or one that reports no available bytes, gives a fresh empty graph instead of
	// being parsed.
	if (inConfig == null || inConfig.available() == 0) {
	    wlApp = new WeblogicApplication();
	} else {
	    wlApp = WeblogicApplication.createGraph(inConfig);
	}
	// Any property change in the graph marks the J2EE application as modified.
	addListeners();
    }
    
    private void addListeners() {
	wlApp.addPropertyChangeListener(new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent evt) {
		j2eeApp.itemModified();
	    }
	    });
    }
    
    public AppAssemblyCustomData.AppModule addAppModule(J2eeAppStandardData.AppModule moduleData) {
	return null;
    }
    
    public void removeModule(J2eeAppStandardData.AppModule moduleData) {
    }
    
    public AppAssemblyCustomData.AppModule getModuleItem(J2eeAppStandardData.AppModule moduleData) {
	return null;
    }
    
    public ConfigBean getConfigBean(DeploymentStandardData data) {
	return null;
    }
    
    public ConfigBean addClientModule(DeploymentStandardData data) {
	return null;
    }
    
    
    public void removeClientModule(DeploymentStandardData data) {
    }
    
    public AppAssemblyCustomData.ClientSupport getClientSupport(J2eeAppStandardData data ) {
	return null;
    }
    
    public void exportClientSupport(J2eeAppStandardData data ) {
    }
    
    
    /** Called when this item is saved.
    * Writes the Weblogic application bean graph to the first stream.
    * @param files these streams need to be closed on the error
    */
    public void saved (ConfigOutputStream[] files)
    throws IOException {
	
	// Only the first stream is written, so files must hold at least one element.
	SchemaBeanHelper.saveBeanGraph(wlApp, files[0].getOutputStream());
    }
    
    /**
    * Called when this configuration item is renamed; nothing to do here.
    */
    public void rename(String newName) {
    }
    
    
    
    static WeblogicXmlDescriptor getXmlDesc() {
	if (_xmlDesc != null) return _xmlDesc;
	_xmlDesc = WeblogicUtil.getWeblogicXmlDescriptor(WEBLOGIC_APP_XML_DESC);
	return _xmlDesc;
    }
    
    
    static String getConfigFileName() {
	return getXmlDesc().getFileName();
    }
    
    
    public Packager getPackagingData(J2eeAppStandardData appData) {
	return new Packager() {
	    
	    /** Called before a new archive will be added to an enterprise archive.
	    * This method may provide some InputStreams for files that
	    * should be added to the archive.
	    * @param currentFiles currently available files in the collection
	    */
	    public ArchiveEntry[] getJarInput 
		(StandardData dataObject, Collection currentFiles) {
		return null;
	    }
	    
	    
	    /** Called when creating the archive file during deployment.
	    * Returns an entry holding a copy of the Weblogic application
	    * descriptor with its doctype set.
	    * @param currentFiles files that are currently set to be added to the archive
	    */
	    public ArchiveEntry[] getFinalJarInput
		(StandardData dataObject, Collection currentFiles) {
		// Works on a clone so that setting the doctype for the archive leaves the edited graph
		// untouched.
		WeblogicApplication info =
		(WeblogicApplication) wlApp.clone();
		info.graphManager().
		setDoctype(getXmlDesc().getDoctypePublicId(),
		getXmlDesc().getDoctypeSystemId());
		return createArchiveEntries(info);
		
	    }
	    
	    
	    /** Called to check correctness of this component related to its
	    * content:
	    *   - when creating archive
	    */
	    public boolean validate (StandardData dataObject,
	    Collection jarCurrentObjects, MessageReporter reporter) {
		// valid
		return true;
	    }
	    
	    /** Called after the general archive has been successfully created.
	    */
	    public void archiveCreated(StandardData dataObject) {
	    }
	    
	    private ArchiveEntry[] createArchiveEntries(WeblogicApplication info) {
		// Always returns a one-element array. If writing fails, the error is notified and the
		// element stays null.
		UTF8ArchiveEntry[] entry = new UTF8ArchiveEntry[1];
		try {
		    ByteArrayOutputStream out = new ByteArrayOutputStream();
		    info.write(out);
		    // Stored under META-INF using the descriptor's configured file name. The graph is
		    // serialized to bytes and decoded as UTF8.
		    entry[0] = new UTF8ArchiveEntry("META-INF/" + getConfigFileName(),
		    out.toString("UTF8"));
		} catch (IOException e) {
		    ErrorManager.getDefault().notify(1, e);
		}
		return entry;
	    }
	};
    }

    private String getStringValue(String value) {
	if (value == null) return "";
	else return value;
    }
    
    
    /**
    * Called to create top node structure when creating configuration support
    * for this item.
    * @return nodes to be shown at root configuration node
    * or null if no own child structure exists
    */
    
    public Node [] getChildren (StandardData dataobj) {
	return null;
    }
    
    /**
    * Called to create property sheets corresponding to this item.
    * Used for providing advanced editing capabilities (incl. structures).
    * In general creates sheet sets that should
    * be editable through property sheet in explorer.
    * @return an array of sheets or null if no property sets are used.
    */
    public Sheet.Set [] createSheetSets (StandardData data) {
	Sheet.Set set = new Sheet.Set();
        set.setName(bundle.getString("TTL_TabName70"));
        // The helpID value ties this sheet set to its help topic.
        set.setValue("helpID", "weblogic7plgn_j2ee_app_properties");
        createSecurityRealmProperty(set);
	Sheet.Set [] setArray = {set};
	return setArray;
    }
    
    /**
    * Called to create a customizer dialog for this item.
    * @return the initialized panel to be shown in a dialog or null
    */
    public java.awt.Component createCustomizer(StandardData dataobj) {
	return null;
    }
    
    public Server getServer() {
	return server;
    }
    
    /**
     * Compares by identity, not with equals.
     */
    public boolean forServer(Server server) {
	return server == this.server;
    }
    
    public void securityRolesModified(J2eeAppStandardData appData,
    J2eeAppStandardData.NameMapping [] rolemapping) {
	
    }
    
    private void createSecurityRealmProperty(Sheet.Set set) {
        Node.Property prop = new PropertySupport.ReadWrite("SecurityRealm",
							   String.class,
							   bundle.getString("TTL_SecurityRealm"),
							   bundle.getString("TTL_SecurityRealm_Tip")) {

            public Object getValue() {
		Security sec = wlApp.getSecurity();
		if (sec == null) {
		    // A missing Security element is shown as "". An existing one with no realm name yields
		    // null.
		    return "";
		} else {
		    return sec.getRealmName();
		}
            }
	    
            public void setValue(Object val) {
		Security sec = wlApp.getSecurity();
		if (sec == null) {
		    sec = new Security();
		} else {
		    // The update is made on a copy (or a new Security) and set back through
		    // wlApp.setSecurity, instead of editing the existing element in place.
		    sec = (Security) sec.clone();
		}
		// The cast relies on the property being declared as String.class.
		sec.setRealmName((String) val);
		wlApp.setSecurity(sec);
            }
        };
        
        set.put(prop);
    }
    
    
}
