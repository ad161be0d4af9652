/*
 * Manages the lifecycle of the IDE module that plugs an application server into the IDE. When the
 * module is restored, it finds the server directory and the appserv-ideplugin.jar. It then builds
 * the plugin class loader and creates an AppServer instance through that loader. It registers the
 * server in the ServerRegistry and registers a finder for JSP-generated classes. The static fields
 * AppServerDirectoryLocation, pluginLoader, server and IasClassesFlag are shared by every method,
 * so restored must run before loadClasses can succeed. On closing the module saves settings and
 * releases shadow file systems; uninstalling also removes the registrations and the stored
 * location files.
 */
package com.meltatra.ias.tools.forte;

import com.meltatra.ias.tools.common.deploy.IServerInstanceBean;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.cookies.SourceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.modules.ModuleInstall;
import org.openide.src.ClassElement;
import org.openide.util.NbBundle;

public class Installer extends ModuleInstall {
    
    /**
     * Created through the plugin loader in loadClasses, which removes any previous instance from
     * the registry before adding a new one; uninstalled removes it again.
     */
    static AppServer server;
    
    private static String LOCATIONFILE = "ServerLocation.txt";
    /**
     * An empty string means no usable server directory is known; failures in
     * readIASDirectoryFromFile and loadIasClasses reset it to empty.
     */
    private static String AppServerDirectoryLocation = ""; //NOI18N
    /**
     * Becomes true only after loadIasClasses succeeds and is never reset, so a later successful
     * call can trigger the restart notice.
     */
    private static boolean IasClassesFlag = false;
    private static pluginClassLoader pluginLoader;
    
    static final ResourceBundle bundle =
            NbBundle.getBundle(Installer.class);
    
    public static ClassLoader getIASPluginClassLoader() {
        return pluginLoader();
    }
    
    /**
     * Lazily creates a loader with no URLs whose parent is the module's own loader. restored
     * replaces it with a loader that holds the plugin jar, so a caller that runs earlier gets a
     * loader that can only delegate.
     */
    public static pluginClassLoader pluginLoader() {
        if (pluginLoader == null)
            pluginLoader = new pluginClassLoader(Installer.class.getClassLoader());
        return pluginLoader;
    }
    
    /**
     * With an empty location this yields File(""), a relative path, not a missing directory.
     */
    public static File getIASInstallDirectory() {
        if (AppServerDirectoryLocation != null)
            return new File(AppServerDirectoryLocation);
        return new File("");
    }
    
    public static String getIASHome() {
        return AppServerDirectoryLocation;
    }
    
    /**
     * The directory is read first because lazyRestored passes it to loadClasses. The copy of the
     * plugin jar in the user directory takes precedence over the one under netbeans.home. If
     * neither exists, the dialog lists the user dir, the home dir and home/appserver7, and the
     * method returns without loading classes or registering the JSP finder.
     */
    public void restored() {
        // called when module restored
        readIASDirectoryFromFile();
        File ff = null;
        
        ff = new File(System.getProperty("netbeans.user")+File.separator+"modules"+File.separator+"ext"+File.separator+"appserv-ideplugin.jar");
        if (!ff.exists())  {
            ff = new File(System.getProperty("netbeans.home")+File.separator+"modules"+File.separator+"ext"+File.separator+"appserv-ideplugin.jar");
            if (!ff.exists()) {
                String appDir = System.getProperty("netbeans.home")+File.separator+"appserver7";
                String mess = MessageFormat.format(bundle.getString("Msg_cannotfind")+"\r\n"+bundle.getString("Msg_cannotfindlocations"), System.getProperty("netbeans.user"),System.getProperty("netbeans.home"),appDir);
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(mess));
                return;
            }
        }
        
        try {
            // If this constructor throws, for example the RuntimeException raised when the path is
            // not a regular file, pluginLoader keeps its previous value, possibly null, and
            // loadClasses then returns false.
            pluginLoader = new pluginClassLoader(ff.toString(),getClass().getClassLoader());
        } catch (Exception ex) {
            ErrorManager.getDefault().notify(ex);
        }
        
        lazyRestored();
    }
    
    
    public static void lazyRestored() {
        String forteUserDir = System.getProperty("netbeans.user");
        String forteHomeDir = System.getProperty("netbeans.home");
        
        Reporter.verbose("in lazyRestored");
        
        if (!loadClasses(forteHomeDir,forteUserDir,AppServerDirectoryLocation)) {
            Reporter.verbose("in lazyRestored false");
        }
        // register this for Web only
        JspServletFinder.register();
    }
    
    /**
     * Always returns true so closing is never vetoed. Each cleanup step is best effort, and
     * exceptions in the temp-dir sweep are swallowed.
     */
    public boolean closing() {
        
        // try to get rid of the mounted file systems
        ShadowFileManager.releaseFileSystems();
        
        // clean up the status thread so that we go back to non-running state
        // if the ide closed because of IDE exception
        List l = IasGlobalOptionsSettings.getSingleton().getServerInstances();
        for(int i=0;i < l.size();i++) {
            IServerInstanceBean instance = (IServerInstanceBean)l.get(i);
            instance.cleanupPreviousTaskLaunchedByTheIDE();
        }
        
        // try to clean up the temp dirs again...sometimes,the fs are not emptied
        // the first time around
        try {
            Repository r = Repository.getDefault();
            String tempNameRoot = IasGlobalOptionsSettings.getSingleton().getTempDir().getAbsolutePath();
            for (Enumeration e = r.fileSystems(); e.hasMoreElements();) {
                FileSystem fs = (FileSystem)e.nextElement();
                // Only hidden file systems whose display name begins with the configured temp dir
                // path are removed; visible ones are left mounted.
                if (fs.getDisplayName().startsWith(tempNameRoot) && fs.isHidden()) {
                    r.removeFileSystem(fs);
                }
            }
        } catch (Exception e) {
        }
        return true;
    }
    
    public void close() {
        // make sure to save all the settings
        IasGlobalOptionsSettings gops = IasGlobalOptionsSettings.getSingleton();
        gops.writeIasSettings();
    }
    
    public void uninstalled() {
        ShadowFileManager.releaseFileSystems();
        ServerRegistry.getServerRegistry().remove(server);
        
        // delete the files so the server location dialog will popup next time
        File f1 = new File(getLocationFilePath()+ File.separator+LOCATIONFILE);
        File f2 = new File(getLocationFilePath()+ File.separator+"options.ser");
        try {
            f1.delete();
            f2.delete();
        } catch (Exception e) {
        }
        
        // unregister this for Web only
        JspServletFinder.unregister();
    }
    
    /**
     * Adds the jars listed under the bundle's CLASS_PATH key, with each <IAS> token replaced by
     * iasDir. pluginClassLoader throws a RuntimeException for a mapped path that is not a file;
     * that shows the wrong-location dialog and clears the location. The directory is persisted and
     * the flag set only on success.
     */
    public static boolean loadIasClasses(String iasDir) {
        
        try {
            String key = bundle.getString("CLASS_PATH"); //NOI18N
            pluginLoader().addURLs(key, "<IAS>="+iasDir); //NOI18N
            
            URL[] myURLs = pluginLoader().getURLs();
            for(int i=0;i<myURLs.length;i++) {
            }
            
            // The notice appears only when a directory was already set and classes were already
            // loaded, that is, on a change of location at runtime. URLs added earlier stay in the
            // loader.
            if (AppServerDirectoryLocation != null && AppServerDirectoryLocation.trim().length()>0 && isIasClassesLoaded()) {
                NotifyDescriptor d = new NotifyDescriptor.Message(bundle.getString("Msg_RestartNeeded"), NotifyDescriptor.INFORMATION_MESSAGE);
                DialogDisplayer.getDefault().notify(d);
            }
            
            AppServerDirectoryLocation = iasDir;
            setIASDirectory();
            IasClassesFlag = true;
            return true;
        } catch (RuntimeException exe) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(bundle.getString("Msg_wronglocation")+iasDir));
            AppServerDirectoryLocation = "";
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, exe);
        } catch (Exception ex) {
            ErrorManager.getDefault().notify(ex);
        }
        return false;
    }
    
    
    
    /**
     * The third parameter hides the static field of the same name. The method returns false until
     * a plugin loader exists. A failed loadIasClasses does not stop the attempt to instantiate the
     * server class.
     */
    public static boolean loadClasses(String forteDir,String forteUserDir,String AppServerDirectoryLocation) {
        
        if (pluginLoader == null)
            return false;
        
        try {
            if (server != null)
                ServerRegistry.getServerRegistry().remove(server);
            
            if (AppServerDirectoryLocation != null && AppServerDirectoryLocation.trim().length()>0)
                loadIasClasses(AppServerDirectoryLocation);
            
            // Loading through the plugin loader lets the server implementation resolve against the
            // plugin jar and the added server jars rather than the module's own class path.
            server = (AppServer) pluginLoader().loadClass("com.meltatra.ias.tools.forte.ejb.IASServer").newInstance(); //NOI18N
            if (ServerRegistry.getServerRegistry()!=null) {
                ServerRegistry.getServerRegistry().add(server);
                return true;
            }
            return false;
            
        } catch  (RuntimeException exe) {
            
            String appDir = forteDir+File.separator+"appserver7";
            String mess = MessageFormat.format(bundle.getString("Msg_cannotfind")+"\r\n"+bundle.getString("Msg_cannotfindlocations"), forteUserDir,forteDir,appDir);
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(mess));
        } catch (Exception ex) {
            ErrorManager.getDefault().notify(ex);
        }
        return false;
    }
    
    /**
     * Creates the directory as a side effect whenever it is missing, so callers can write into the
     * returned path right away.
     */
    public static String getLocationFilePath() {
        String location = System.getProperty("netbeans.user")+ File.separator+"SunONE"+File.separator+"appsrv";
        File f = new File(location);
        if (!f.exists())
                // create it
            f.mkdirs();
        return location;
    }
    
    public static boolean isIasClassesLoaded() {
        return IasClassesFlag;
    }
    
    /**
     * Tries three sources in turn. First, the first line of the location file, accepted only if
     * lib/appserv-rt.jar exists under it. Next, the appserverHome entry of install.properties.
     * Last, netbeans.home/appserver7, which is tried only when opening or loading
     * install.properties throws. A path found in the last two steps is canonicalized and
     * persisted.
     */
    private static void readIASDirectoryFromFile() {
        try {
            BufferedReader f = new BufferedReader(new FileReader(getLocationFilePath()+ File.separator+LOCATIONFILE));
            if (f != null) {
                AppServerDirectoryLocation=f.readLine();
                f.close();
                
                File testFile = new File(AppServerDirectoryLocation+"/lib/appserv-rt.jar");
                if (testFile.exists())
                    return;
            }
        } catch (Exception ex) {
            // no file probably
        }
        // Reached when the location file is absent or unreadable, or its directory lacks
        // appserv-rt.jar.
        AppServerDirectoryLocation="";
        File ff=null;
        // try the old style
        try {
            FileInputStream fis = new FileInputStream(System.getProperty("netbeans.home")+
                    File.separator+ "system" + File.separator+"install.properties");              //NOI18N
            Properties p = new Properties();
            try {
                p.load(fis);
            } finally {
                fis.close();
            }
            // If the file loads but has no appserverHome entry, or that entry names a path that
            // does not exist, the location stays empty.
            for (Enumeration e = p.propertyNames(); e.hasMoreElements(); ) {
                String v = (String) e.nextElement();
                if (v.equals("appserverHome")) {
                    ff = new File(p.getProperty(v));
                    if (ff.exists()) {
                        AppServerDirectoryLocation = ff.getCanonicalPath();
                        setIASDirectory();
                    }
                }
            }
        } catch (Exception e) {
            try {
                ff = new File(System.getProperty("netbeans.home")+File.separator+"appserver7");
                if (ff.exists()) {
                    AppServerDirectoryLocation = ff.getCanonicalPath();
                    setIASDirectory();
                }
            } catch (Exception ex) {
                AppServerDirectoryLocation="";
            }
        }
    }
    
    private static void setIASDirectory() {
        setIASDirectory(AppServerDirectoryLocation);
    }
    
    /**
     * Writes the bare path with no line terminator; readIASDirectoryFromFile reads it back with
     * readLine. Failures are reported, not thrown.
     */
    public static void setIASDirectory(String iasDir) {
        try {
            // make sure the dirs are created
            File f = new File(getLocationFilePath());
            f.mkdirs();
            
            f = new File(getLocationFilePath()+ File.separator+LOCATIONFILE);
                // create it
            if(!f.exists())
                f.createNewFile();
            // FileWriter truncates, so the file always holds just the latest directory.
            BufferedWriter w = new BufferedWriter(new FileWriter(f));
            w.write(iasDir);
            w.close();
        } catch (Exception ex) {
            ErrorManager.getDefault().notify(ex);
        }
    }
    
    public static AppServer getServer() {
        return server;
    }
    
    /**
     * Finds descriptor for _jasper.org* classes generated from JSP.
     */
    public static class JspServletFinder implements ClassElement.Finder {
        private static final String SUNONEJSP_PREFIX = "_jasper."; //NOI18N
        private static final String SUNONEJSP_SUFFIX = ".java"; //NOI18N
        
        private static JspServletFinder finder;
        
        /**
         * Lookups by Class are not handled; only name lookups can succeed.
         */
        public ClassElement find(Class clazz) {
            return null;
        }
        
        /**
         * Only names starting with "_jasper." are mapped. For example, "_jasper.foo.bar_jsp"
         * becomes "foo/bar_jsp.java" and then "/bar_jsp.java": the part from the last slash is
         * kept, leading slash included. The result is looked up in the default repository, and the
         * first class of that source is returned.
         */
        public ClassElement find(String name) {
            if (name.startsWith(SUNONEJSP_PREFIX)) {
                // transform class to servlet name
                Reporter.verbose("\n\nTrying to FIND ClassELEMENT="+name);
                
                name = name.substring(SUNONEJSP_PREFIX.length());
                name = name.replace('.', '/');
                name += SUNONEJSP_SUFFIX;
                
                Reporter.verbose("name="+name);
                if (name.lastIndexOf("/")>=0) {
                    name = name.substring(name.lastIndexOf("/"),name.length());
                    Reporter.verbose("new NAME="+name);
                }
                
                // find the servlet
                FileObject servlet =
                        Repository.getDefault().findResource(name);
                Reporter.verbose("servlet="+servlet);
                if (servlet != null) {
                    try {
						DataObject dob = DataObject.find(servlet);
                        SourceCookie sc = dob.getCookie(SourceCookie.class);
                        ClassElement[] elements = sc.getSource().getClasses();
                        if (elements.length > 0)
                            return elements[0];
                        
                    } catch (DataObjectNotFoundException ex) {
                        // OK
                    }
                }
                Reporter.verbose("NOTHING to FIND");
            }
            return null;
        }
        
        
        /**
         * Each call creates a new finder and replaces the stored one; unregister removes only the
         * finder stored last.
         */
        public static void register() {
            finder = new JspServletFinder();
            ClassElement.register(finder);
        }
        
        
        public static void unregister() {
            ClassElement.unregister(finder);
            finder = null;
        }
    }
    
}
