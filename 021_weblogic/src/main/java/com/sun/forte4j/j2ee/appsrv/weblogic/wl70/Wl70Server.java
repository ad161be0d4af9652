package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.SchemaBeanHelper;
import com.sun.forte4j.j2ee.appsrv.weblogic.ServerData;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServer;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.WeblogicApplication;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEjbJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.CharsetParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.WeblogicWebApp;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbColumnInformation;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.j2ee.server.ejb.EjbTableInformation;
import org.netbeans.modules.j2ee.server.importear.ServerImport;
import org.netbeans.modules.j2ee.server.web.WebCustomData;
import org.openide.options.SystemOption;
import org.openide.util.NbBundle;

public class Wl70Server extends WeblogicServer {
    
    private static String WL7_NETBEANS_DEPLOYMENT_FILENAME = 
    "com/sun/forte4j/j2ee/appsrv/weblogic/resources/netbeans-wl7.xml";

    /** Returns the Server Import object to be used by this implementation.
     */
    public ServerImport getServerImport() {
        if (serverImport == null) {
            serverImport = new Wl70Import();
        }
        return serverImport;
    }
    
    /** Returns the server-wide custom configuration data for all
     *  deployment modules for this implementation.
     */
    public ServerData getServerData() {
        // The options class is loaded by name on first use and cached in a static field. Passing
        // true makes findObject create the option instance if none exists yet.
        return (ServerData)SystemOption.findObject(wl70OptionsClass != null ? wl70OptionsClass :
                (wl70OptionsClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Options")),
                true);
    }
    
    /** Returns the display name of the server represented by this 
     * object.
     * @return The server's display name
     */
    public String getDisplayName() {
        // Uses the same cached Installer class as getShortName and getInstancePrefix. Only the
        // first of these calls performs the lookup.
        return NbBundle.getMessage(installerClass != null ? installerClass :
                (installerClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.Installer")),
                "LBL_ServerRegistryNode70");
    }
    
    /** Returns the short name of the server
     * @return The server's short name
     */
    public String getShortName() {
        return NbBundle.getMessage(installerClass != null ? installerClass :
                (installerClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.Installer")),
                "TTL_TabName70");
    }
    
    /** Returns the full name of the xml file we use
     * to deploy both applications and modules
     * @return The xml file-name (eg. netbeans-wl7.xml)
     */
    public String getNetbeansDeploymentXml() {
        return WL7_NETBEANS_DEPLOYMENT_FILENAME;
    }
    
    /** Returns the class for packaging a j2eeclient application.
     */
    public AppClientConfigSupport getAppClientConfigSupport() {
        if (appClientSupport == null) {
            appClientSupport = new Wl70AppClientSupport(this);
        }
        return appClientSupport;
    }
    
    /** Create and save custom configuration data related to an EJB.
     * @param name The name of the EJB item
     */
    public void createEjbCustomData(String name,
    ConfigOutputStream[] files,
    EjbTableInformation tableInfo)
    throws java.io.IOException {
        
        // Splits the files array into the EJB and CMP output streams.
        Wl70EjbItem.EjbOutputStreams streams = new Wl70EjbItem.EjbOutputStreams(files);
        
        WeblogicEjbJar dd = WeblogicEjbJar.createGraph();
        WeblogicEnterpriseBean ejbDD = new WeblogicEnterpriseBean();
        dd.addWeblogicEnterpriseBean(ejbDD);
        ejbDD.setEjbName(name);
        // The CMP descriptor is written only when table information is given. Otherwise the CMP
        // output stream is left unwritten.
        if (tableInfo != null) {
            WeblogicRdbmsJar rdbmsDD = new WeblogicRdbmsJar();
            WeblogicRdbmsBean cmpDD = new WeblogicRdbmsBean();
            cmpDD.setEjbName(name);
            // The row insert is deferred until ejbPostCreate has run, instead of happening at
            // ejbCreate.
            cmpDD.setDelayDatabaseInsertUntil("ejbPostCreate");
            TableMap tm = new TableMap();
            tm.setTableName(tableInfo.getTableName());
            cmpDD.addTableMap(tm);
            cmpDD.setDbSchema(tableInfo.getSchemaName());
            rdbmsDD.addWeblogicRdbmsBean(cmpDD);
            
            EjbColumnInformation[] columns = tableInfo.getColumnInfoList();
            // Each column adds one field map pairing a CMP field with a database column.
            // getColumnInfoList must return an array, possibly empty. All field maps go into the
            // single table map above.
            for (int i = 0; i < columns.length; i++) {
                EjbColumnInformation column = columns[i];
                FieldMap fieldMap = new FieldMap();
                fieldMap.setCmpField(column.getFieldName());
                fieldMap.setDbmsColumn(column.getColumnName());
                tm.addFieldMap(fieldMap);
            }
            // The CMP descriptor is saved before the EJB descriptor. If this save throws, the EJB
            // descriptor is never written.
            SchemaBeanHelper.saveBeanGraph(rdbmsDD, streams.cmpOut);
        }
        SchemaBeanHelper.saveBeanGraph(dd, streams.ejbOut);
    }
    
    /** Get the EJB object which contains custom data for an EJB.
     */
    public EjbCustomData.Ejb getEjbItem(EjbStandardData.Ejb dataobj, ConfigInputStream[] files)
    throws java.io.IOException {
        return new Wl70EjbItem(dataobj, this, files);
    }
    
    /** Create and save empty EJB and CMP descriptors for an EJB module.
     */
    public void createEjbModuleCustomData(String name, ConfigOutputStream[] files)
    throws java.io.IOException {
        // Unlike createEjbCustomData, this always writes both descriptors, each holding an empty
        // graph.
        WeblogicEjbJar dd = WeblogicEjbJar.createGraph();
        
        Wl70EjbModuleItem.EjbModOutputStreams streams = new Wl70EjbModuleItem.EjbModOutputStreams(files);
        SchemaBeanHelper.saveBeanGraph(dd, streams.ejbOut);
        
        WeblogicRdbmsJar rdbmsJar = WeblogicRdbmsJar.createGraph();
        SchemaBeanHelper.saveBeanGraph(rdbmsJar, streams.cmpOut);
    }
    
    /** Get the EJB module object which contains custom data for the
     * EJB module object.
     */
    public CustomDataRoot getEjbModuleCustomData(EjbModuleStandardData.Module data, ConfigInputStream[] files)
    throws java.io.IOException {
        return new Wl70EjbModuleItem(this, data, files);
    }
    
    /** Create and save the platform-specific configuration data related
     *  to an application.xml ASM data object.
     * @param name  The name of the ASM item
     * @param files [0] is the application.xml package
     */
    public void createAsmCustomData(String name, ConfigOutputStream[] files)
    throws java.io.IOException {
        
        WeblogicApplication dd = WeblogicApplication.createGraph();
        // files must hold at least one stream. Index 0 receives the application descriptor.
        SchemaBeanHelper.saveBeanGraph(dd, files[0].getOutputStream());
    }
    
    /** Get the custom data root object for a given J2EE module root data object.
     * @param data  The ASM data-object which contains the custom data for this
     *              module.
     * @return A root object for custom data related to a module.
     */
    public CustomDataRoot getAsmCustomData(StandardData data, ConfigInputStream[] files)
    throws java.io.IOException {
        // Only files[0] is read.
        return new Wl70AppAsmItem(this, data, files[0].getInputStream());
    }
    
    /** Create and save custom configuration data related to a Web Module.
     * @param name The name of the Web Module item
     */
    public void createWebModuleCustomData(String name, ConfigOutputStream[] files)
    throws java.io.IOException  {
        WeblogicWebApp dd = WeblogicWebApp.createGraph();
        // The new web descriptor starts with empty reference, session, JSP and charset elements,
        // so they exist before any are filled in.
        dd.setReferenceDescriptor(new ReferenceDescriptor());
        dd.setSessionDescriptor(new SessionDescriptor());
        dd.setJspDescriptor(new JspDescriptor());
        dd.setCharsetParams(new CharsetParams());
        SchemaBeanHelper.saveBeanGraph(dd, files[0].getOutputStream());
    }
    
    /** Get the Web item object which contains custom data for an Web Module.
     */
    public WebCustomData.WebConfigurator getWebModuleCustomData(WebStandardData.WebModule webObj, ConfigInputStream[] files)
    throws java.io.IOException {
        return new Wl70WebItem(webObj, this, files);
    }
    
    public String getInstancePrefix() {
        return NbBundle.getMessage(installerClass != null ? installerClass :
                (installerClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.Installer")),
                "WLASI_WL70Instance");
    }
    
    /**
     * Static caches shared by every Wl70Server instance. They stay null until the first lookup.
     */
    static Class wl70OptionsClass;
    static Class installerClass;
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
     * need no throws clause. A missing class then surfaces as a linkage failure.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
