/*
 * Builds a WebLogic application client from a generic client JAR: it writes a runtime descriptor,
 * packages a temporary EAR, and runs a deploy command on that EAR. Subclasses supply writeGraph,
 * which turns the configuration stream into the descriptor, and getWeblogicServer, which builds
 * the command; doExportClient calls them in that order. All work happens in the output file's
 * directory. The two temporary files are deleted afterwards, while the runtime descriptor stays.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.appclient;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicAppServerInstance;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServer;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.ErrorManager;
import org.openide.util.NbBundle;
import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;

/**
 *  Common WebLogic logic related to production and deloyment of 
 *  application client JARs.
 */
public abstract class AppClientSupport {

    /**
     * Holds the messages for the output tab title and the error annotation, looked up from the
     * WebLogic server's bundle.
     */
    private static ResourceBundle bundle = NbBundle.getBundle(WeblogicServer.class);

    /**
     * Suffix added to the client's base name to name the runtime descriptor, e.g. myclient.jar
     * gives myclient.runtime.xml.
     */
    private static String CLIENT_APP_XML = ".runtime.xml";

    /**
     * Prefix for the temporary EAR and application.xml names; createTempFile adds generated
     * characters after it.
     */
    private static String TEMP_PREFIX = "temp_";

    public void exportClient(FileArchiveResource genericJar, InputStream config, 
                             AppAssemblyCustomData.ClientSupport data, File outFile) {
    }
    
    /**
     * Catches any failure, including IO errors and a failed command, and reports it through
     * ErrorManager instead of throwing, so callers get no other signal of failure.
     */
    public void doExportClient(FileArchiveResource genericJar,
                               InputStream config, AppAssemblyCustomData.ClientSupport data, 
                               File outFile) {
        // Declared outside the try so the finally block can delete whichever temporary files were
        // actually created.
        File tempEarFile = null;
        File appXml = null;
        try {
            File genericJarFile = genericJar.getFile();
            String appName = outFile.getName();
            // Strips the extension: for an output file myclient.jar, appName becomes myclient. A
            // name with no dot makes substring throw, and the catch below reports it.
            appName = appName.substring(0, outFile.getName().lastIndexOf('.'));
            File appClientJar = outFile;
            File dir = outFile.getParentFile();

            // generate the app-client xml
            String appClientName = outFile.getName();
            appClientName = appClientName.substring(0, outFile.getName().lastIndexOf('.'));
            File runtimeXmlFile = new File(dir,  appClientName + CLIENT_APP_XML);
            // The descriptor is written before the EAR is built and is not among the files removed
            // in finally.
            writeGraph(config, new BufferedOutputStream(new FileOutputStream(runtimeXmlFile)));
            // build the ear

            // create a temporaray app ear
            tempEarFile = File.createTempFile(TEMP_PREFIX + appName, ".ear", dir);

            // create a temporary application.xml
            appXml = File.createTempFile(TEMP_PREFIX + "application", ".xml", dir);
            // The generated application.xml names the client module by the output file's name,
            // which matches the archive entry name used below.
            WeblogicUtil.createAppXmlFile(appXml, appName, appClientJar.getName());

            // Stores the generic JAR in the EAR under the output file's name, so the entry agrees
            // with the module named in application.xml.
            ArchiveEntry[] entries = new ArchiveEntry[] { 
                WeblogicUtil.newArchiveEntry("META-INF/application.xml", appXml), 
                WeblogicUtil.newArchiveEntry(appClientJar.getName(), genericJarFile)
            };
            WeblogicUtil.addFilesToJar(null, tempEarFile, entries);

            // Run the deploy tool
            InputOutput io = IOProvider.getDefault().getIO(
                                     MessageFormat.format(bundle.getString("WLASI_ExportingClient"),
                                     new Object[] { appClientName }), false);

            String command = getWeblogicServer().buildClientDeployCommand(tempEarFile.getPath(), appClientName);
            // Runs in the output directory and sends output to a tab titled with the client name;
            // passing false to getIO lets an existing tab with that title be reused.
            WeblogicAppServerInstance.executeCommand(command, command, dir, io, null);
        } 
        catch (Throwable e) {
            // Attaches a localized message to the exception before it is shown.
            e = ErrorManager.getDefault().annotate(e,bundle.getString("MSG_ErrorCreatingWeblogicClientJar"));
            ErrorManager.getDefault().notify(e);
        } 
        finally {
            // Runs on success and failure alike; a null here means the exception came before that
            // file was created.
            if (tempEarFile != null)  
                tempEarFile.delete();
            if (appXml != null) 
                appXml.delete();
        }
    }

    /**
     * Must read the configuration and write the runtime descriptor to out; doExportClient passes a
     * buffered stream over the runtime XML file.
     */
    public abstract void writeGraph (InputStream config, OutputStream out) throws IOException;

    /**
     * Supplies the server whose buildClientDeployCommand produces the command run on the temporary
     * EAR.
     */
    public abstract WeblogicServer getWeblogicServer();
}
