/*
 * Ties a modeling add-in into the NetBeans module lifecycle. restored() sets a per-user config
 * directory property. When the project controller is marked connected, it also seeds that
 * directory from the IDE install, logs in and swaps the IDE's save actions for the module's own;
 * then it queues doRestored() on the Swing thread. doRestored() connects or disconnects the
 * product, installs the Modeling menu and registers file system, project and data-operation
 * listeners. closing(), uninstalled() and close(int) undo these steps in a fixed order: restore
 * menus, save settings and workspace, then quit or disconnect. Static state (the closing and
 * startup flags, the diagram manager, the project root and the cached Class objects) is shared by
 * every caller.
 */
package com.lanronia.netbeans;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.Log;
import com.lanronia.netbeans.actions.NBSaveAction;
import com.lanronia.netbeans.actions.NBSaveAllAction;
import com.lanronia.netbeans.listeners.ClassPropertyChanges;
import com.lanronia.netbeans.listeners.ProjectChangeListener;
import com.lanronia.netbeans.listeners.SourcePropertyChanges;
import com.lanronia.netbeans.options.DescribeProjectSettings;
import com.lanronia.uml.core.metamodel.core.foundation.IConfigManager;
import com.lanronia.uml.ui.support.ProductHelper;
import com.lanronia.uml.ui.support.applicationmanager.IProduct;
import com.lanronia.uml.ui.support.applicationmanager.IProxyUserInterface;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.netbeans.core.NbPlaces;
import org.netbeans.modules.projects.CurrentProjectNode;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataLoaderPool;
import org.openide.loaders.DataObject;
import org.openide.loaders.InstanceDataObject;
import org.openide.modules.ModuleInstall;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * The platform instantiates this ModuleInstall and calls restored(), closing() and uninstalled().
 * Menu edits work on the system file system: they find folders under the menus and toolbars roots,
 * create or delete InstanceDataObject entries, and fix their position with DataFolder.setOrder.
 */
public class DescribeModule extends ModuleInstall
{
    /**
     * Modes for close(int). UNINSTALL also removes the Modeling menu and runs the disconnect.
     * DISCONNECT restores the save actions and runs the disconnect. SHUTDOWN leaves the menus
     * alone and quits the product. LOCAL_DISCONNECT keeps the swapped save actions and skips the
     * disconnect.
     */
    public static final int CLOSE_UNINSTALL         = 0;
    public static final int CLOSE_DISCONNECT        = 1;
    public static final int CLOSE_SHUTDOWN          = 2;
    public static final int CLOSE_LOCAL_DISCONNECT  = 3;

    /**
     * Loaded when the class initializes, so a missing Bundle stops the class from loading at all,
     * not just single lookups.
     */
    static ResourceBundle messages = ResourceBundle.getBundle("com.lanronia.netbeans.Bundle");

    private static boolean startupConnected = false;
    /**
     * True only while closing() is running; its finally block resets it even if close fails.
     */
    private static boolean closing = false;

    /**
     * One listener per module instance; doRestored attaches it to the current project node.
     */
    private ProjectChangeListener mProjListener = new ProjectChangeListener();
    /**
     * Created by the first doRestored only, so later restores reuse the same manager.
     */
    public static NBDiagramManager diagramManager = null;

    /**
     * Set by doRestored to the Workspaces folder under the IDE home; null before that.
     */
    public static File projectRoot = null;

    public static final short VIEW_RELEASE     = 1;
    public static final short VIEW_DOWN        = 2;
    public static final short VIEW_CLOSE       = 3;

    /**
     * Written by the constructor, so getInstance returns null until the platform has created the
     * module.
     */
    private static DescribeModule instance = null;
    
    private static IProxyUserInterface m_ProxyUserInterface = null;
    
    /**
     * Guards the projects-folder listener so a repeated doRestored does not add a second one.
     */
    private boolean firstRestore = true;


    public DescribeModule()
    {
        super();
        // Assigned before getInstance so the call returns this object, and the proxy user
        // interface is registered during construction.
        DescribeModule.instance = this;
        DescribeModule.getInstance();               
    }

    /**
     * Returns a fixed false and ignores uiDockable, so updateWindowsMenu never adds its docking
     * entries.
     */
    public static boolean isUIDockable()
    {
        Log.entry("Entering function DescribeModule::isUIDockable");
        return false;
    }
    
    public static DescribeModule getInstance()
    {
        // On the first call, builds the proxy user interface and hands it to GDProSupport; later
        // calls only return the stored instance.
        if (m_ProxyUserInterface == null)
        {
            m_ProxyUserInterface = (IProxyUserInterface) new NBProxyUserInterface();
            GDProSupport.getGDProSupport().setProxyUserInterface(m_ProxyUserInterface);            
        }        
        
        return instance;
    }
    
    public IProxyUserInterface getProxyUserInterface()
    {
        // Reads the value back from GDProSupport, not from the static field, so it reflects
        // whatever was set there last.
        return GDProSupport.getGDProSupport().getProxyUserInterface();
    }

    public static boolean isClosing()
    {
        return closing;
    }


    public static void setClosing(boolean closing)
    {
        DescribeModule.closing = closing;
    }


    public ProjectChangeListener getProjectChangeListener()
    {
        return mProjListener;
    }


    public static String getString(String message)
    {
        Log.entry("Entering function DescribeModule::getString");

        // When the key is missing, this logs the key between two message strings from the same
        // bundle and returns it wrapped in marks; for example, "Foo" gives "!!Foo!!". Callers
        // always get a non-null string they can show.
        String retVal = null;
        try
        {
            retVal = messages.getString(message);
        }
        catch (MissingResourceException mr)
        {
            Log.out(getString("Errors.PreResourse") + message + getString("Errors.PostResourse"));
            retVal = "!!" + message + "!!";
        }
        return retVal;
    }


    public static String getString(String key, Object[] params)
    {
        Log.entry("Entering function DescribeModule::getString");

        // MessageFormat fills {n} slots from params, so raw "Cannot open {0}" with {"a.xml"}
        // yields "Cannot open a.xml"; with null params the text comes back unformatted, quotes
        // included.
        String raw = getString(key);

        if (params != null)
            return MessageFormat.format(raw, params);
        else
            return raw;
    }


    public static boolean isStartupConnected()
    {
        return startupConnected;
    }


    public static void setStartupConnected(boolean startupConnected)
    {
        DescribeModule.startupConnected = startupConnected;
    }


    protected static void checkUIDockable()
    {
        Log.entry("Entering function DescribeModule::checkUIDockable");
        // Loads the core bundle through the class loader of TopLogging so the lookup sees the IDE
        // core's resources rather than this module's.
        String ver = NbBundle.getBundle("org.netbeans.core.Bundle",
                                        Locale.getDefault(),
                                        ((topLoggingClass == null) ? (topLoggingClass = loadClass("org.netbeans.core.TopLogging")) : topLoggingClass).getClassLoader())
            .getString("currentVersion");
        // indexOf must be above 0, so the marker has to appear after the first character: "Version
        // 3.0" gives 8 and sets true, while a string that starts with "4" and has no other "4" or
        // "3.0" gives false.
        uiDockable = (ver != null && ((ver.indexOf("3.0") > 0) || (ver.indexOf("4") > 0)));
        Log.out(">>> Set uiDockable to " + uiDockable);
    }


    public void restored()
    {
        String curLocation = System.getProperty("lanronia.home-dir");
        // An empty property counts as unset and is replaced by a .uml directory under
        // netbeans.user, or under user.home when that is unset.
        if (curLocation == null || curLocation.length() == 0)
        {
            curLocation = System.getProperty("netbeans.user", System.getProperty("user.home"));
            // curLocation keeps the directory above .uml; installConfiguration appends ".uml" to
            // it when no product is available.
            String configLoc = curLocation + File.separatorChar + ".uml";
            System.setProperty("lanronia.home-dir", configLoc);
        }
        
        try
        {
            // Config copy, login and menu swaps run on the calling thread, before doRestored, and
            // only for a connected start.
            if (ProjectController.isMarkedConnected())
            {
                installConfiguration(curLocation);
                GDProSupport.getGDProSupport().logIn();
                
                installMenus();
            }
            
            // The thread only posts doRestored to the Swing event queue, so restored returns at
            // once. Exceptions thrown later inside doRestored are not caught by the catch below.
            Thread t = new Thread()
            {
                public void run()
                {
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            doRestored();
                        }
                    });
                }
            };
            t.start();
        }
        catch (Exception e)
        {
            Log.stackTrace(e);
        }
    }
    

    protected void installConfiguration(String location)
    {
        // Picks the copy target. Without a product it uses location/.uml. With a product it uses
        // the nearest ancestor named .uml of the config manager's default location, or that
        // location itself. Nothing is copied when the config manager or its location is missing or
        // empty.
        IProduct product = ProductHelper.getProduct();
        if (product != null)
        {
            IConfigManager conMan = product.getConfigManager();
            if (conMan != null)
            {
                String homeLoc = conMan.getDefaultConfigLocation();
                if (homeLoc != null && homeLoc.length() > 0)
                {
                    File configDirectory = new File(homeLoc);
                    
                    File parent = configDirectory.getParentFile();
                    // Walks up from the parent; for "/home/u/.uml/config" the first parent
                    // "/home/u/.uml" matches, so the whole .uml tree is the target.
                    while (parent != null && (!parent.getName().equals(".uml")))
                    {
                        parent = parent.getParentFile();
                    }
                    
                    if (parent != null)
                        copyBackupDirectories(parent);
                    else
                        copyBackupDirectories(configDirectory);
                }
            }
        }
        else        
        {
            copyBackupDirectories(new File(location, ".uml"));            
        }
    }
    
    
    protected void copyBackupDirectories(File location)
    {
        // Makes sure the target exists, then seeds it from <netbeans.home>/.uml only when
        // checkIfNeedToCopy reports that no build.num is present, so each directory is filled
        // once.
        if (location == null)
            return;
                    
        if (!location.exists())
            location.mkdirs();
        
        String ideHome = System.getProperty("netbeans.home");
        if (ideHome != null && ideHome.length() > 0)
        {
            File copyFrom = new File(ideHome + File.separatorChar + ".uml");                        
            if (checkIfNeedToCopy(copyFrom, location))
            {
                // Wipes a target named .uml before copying so stale files do not survive;
                // copyFiles then recreates it, because the source directory has the same name.
                if (location.exists() && location.getName().equals(".uml"))
                    recursiveDelete(location);
                
                copyFiles(location, copyFrom);
                // Writing build.num last marks the directory as seeded, so later starts skip the
                // copy.
                updateVersionInfo(location);                
            }
        }
    }
    
    
    protected void recursiveDelete(File target)
    {
        // Depth-first: children are deleted before their directory, because File.delete fails on a
        // non-empty directory. Failed deletes return false and are not reported.
        if (!target.exists())
            return;
    
        if (target.isDirectory())
        {
            File[] children = target.listFiles();
            if (children != null)
            {
                for (int index = 0; index < children.length; index++)
                {
                    recursiveDelete(children[index]);
                }
            }
        }
        
        target.delete();
    }
    
    
    protected void copyFiles(File location, File copyFrom)
    {
        // When the names match, the source directory is merged into location; otherwise a
        // subdirectory with the source's name is made. For location "/u/.uml" and source
        // "/ide/.uml", files land in "/u/.uml" and "/ide/.uml/config" becomes "/u/.uml/config".
        if (copyFrom.isDirectory())
        {
            File newDir = null;
            if (location == null || !location.getName().equals(copyFrom.getName()))
                newDir = new File(location, copyFrom.getName());
            else
                newDir = location;
            
            if (newDir != null)
            {
                // mkdir creates one level only, so location must already exist; the recursion
                // guarantees that for every level below the first.
                if (!newDir.exists())
                    newDir.mkdir();
                
                File[] children = copyFrom.listFiles();
                if (children != null)
                {
                    for (int index = 0; index < children.length; index++)
                    {
                        copyFiles(newDir, children[index]);
                    }
                }
            }            
        }
        else
        {
            try
            {
                copyFile(copyFrom, new File(location, copyFrom.getName()));                
            }
            catch (Exception e)
            {
                // A file that fails to copy is logged and skipped, and the rest of the tree is
                // still copied.
                Log.stackTrace(e);
            }
        }
    }    
    
    
    protected void updateVersionInfo(File targetVersionInfoFile)
    {
        boolean updateVersionInfo = true;
        File buildNum = new File(targetVersionInfoFile, "build.num");
        String buildNumber = System.getProperty("netbeans.buildnumber");
        // The currentVersion message is formatted with the build number as its {0} argument, so
        // productVersion changes whenever either the text or the build changes.
        String productVersion = NbBundle.getMessage(((topLoggingClass == null) ? (topLoggingClass = loadClass("org.netbeans.core.TopLogging")) : topLoggingClass), "currentVersion", buildNumber);
        Properties targetBuildProps = new Properties();
        // The file is rewritten when it is missing or unreadable, or when either stored value
        // differs from the running IDE's. All I/O failures are swallowed here.
        if (buildNum.exists())
        {
            try
            {
                FileInputStream buildIn = new FileInputStream(buildNum);
                try
                {
                    targetBuildProps.load(buildIn);
                }
                finally
                {
                    buildIn.close();
                }
                // The defaults "0" make a file that lacks a key compare unequal unless the running
                // value is also "0".
                String targetBuildNumber = targetBuildProps.getProperty("build.number", "0");
                String targetProductVersion = targetBuildProps.getProperty("product.version", "0");                

                if ((targetBuildNumber != null && targetBuildNumber.equals(buildNumber)) && 
                    (targetProductVersion != null && targetProductVersion.equals(productVersion)))
                        updateVersionInfo = false;
            }
            catch (Exception e)
            {
            }
        }
        
        if (updateVersionInfo)
        {
            try
            {
                // The loaded properties object is reused, so any other keys already in build.num
                // survive the rewrite.
                targetBuildProps.setProperty("product.version", productVersion);
                targetBuildProps.setProperty("build.number", buildNumber);
                FileOutputStream buildOut = new FileOutputStream(buildNum);
                try
                {
                    targetBuildProps.store(buildOut, "VersionInfo");
                }
                finally
                {
                    buildOut.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }
    
    
    protected boolean checkIfNeedToCopy(File source, File target)
    {
        // Returns true when the target is missing (it is created here) or has no build.num; once
        // build.num exists the copy is skipped on every later start.
        boolean retVal = true;
        boolean updateVersionInfo = true;
        
        if (target.exists())
        {
            File buildNum = new File(target, "build.num");
            if (buildNum.exists())
                retVal = false;
        }
        else
        {
            target.mkdirs();
        }
        
        return retVal;
    }
    

    /**
     * This function copies a specified source file to a target file.
     * Creates the parent directory if necessary.
     *
     * @param sourceFile the source file
     * @param targetFile the target file
     * @exception IOException
     * @exception NullPointerException
     */
    public void copyFile(File sourceFile, File targetFile) throws IOException
    {
        if ((sourceFile == null) || (targetFile == null))
        {
            throw new NullPointerException("sourceFile and targetFile must not be null");
        }

        // create parent directories
        File directory = targetFile.getParentFile();
        if ((! directory.exists()) && (! directory.mkdirs()))
        {
            throw new IOException("Could not create directory '" + directory + "'");
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try
        {
            inputStream = new BufferedInputStream(new FileInputStream(sourceFile));
            // The second argument false truncates any existing target rather than appending to it.
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile, false));

            byte[] buffer = new byte[32768];

            // Copies in 32 KB chunks until read returns -1 at end of file; write uses readBytes so
            // the last partial chunk is not padded.
            for (int readBytes = inputStream.read(buffer); readBytes > 0; readBytes = inputStream.read(buffer))
            {
                outputStream.write(buffer, 0, readBytes);
            }
            // Flushing inside the try lets a write error propagate as IOException; the close in
            // finally would swallow it.
            outputStream.flush();
        }
        finally
        {
            // Each close has its own try so a failing input close still lets the output stream
            // close.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException ex)
                {
                }
            }

            if (outputStream != null)
            {
                try
                {
                    outputStream.close();
                }
                catch (IOException ex)
                {
                }
            }
        }
    }
    

    public void doRestored()
    {
        Log.entry("Entering function DescribeModule::restored");                

        String root;

        Log.out("Inside restored() ............... ");
        addListeners();

        // Runs on the Swing thread. Steps that fail inside the connected branch are logged, and
        // the menu and listener setup below still runs.
        if (diagramManager == null)
            diagramManager = new NBDiagramManager();

        root = System.getProperties().getProperty("netbeans.home");
        // For netbeans.home "/opt/ide" this gives "/opt/ide/DescribeModeling/Workspaces"; with the
        // property unset, File treats the null parent as absent and the path becomes relative.
        DescribeModule.projectRoot = new File(root, "DescribeModeling" + "/" + "Workspaces");
        Log.out("Project root is " + DescribeModule.projectRoot);

        ProjectController controller = new ProjectController();
        // The same marker that restored checked decides whether to connect and start project setup
        // or to disconnect without the flag that close passes for uninstall.
        if (ProjectController.isMarkedConnected())
        {
            try
            {
                controller.connectToDescribe();
                firstTimeSetup();
            }
            catch (Exception e)
            {
                Log.stackTrace(e);
            }
        }
        else
            controller.disconnectFromDescribe(false);

        installDescribeMenu();
        

        FileSystemListener.getInstance().addTo(org.openide.filesystems.Repository.getDefault());


        // Looks up the shared DataLoaderPool so the operation listener can watch data-object
        // operations performed through it.
        DataLoaderPool pool = (DataLoaderPool) Lookup.getDefault().lookup(((dataLoaderPoolClass == null) ? (dataLoaderPoolClass = loadClass("org.openide.loaders.DataLoaderPool")) : dataLoaderPoolClass));


        mProjListener.addTo(CurrentProjectNode.getDefault());
        pool.addOperationListener(new NBOperationListener(pool));

        if (firstRestore == true)
        {
            // A folder created under the projects folder sets the project-switching flag on
            // ProjectChangeListener. The listener is added only on the first restore.
            DataFolder df = NbPlaces.getDefault().projects();
            FileObject fo = df.getPrimaryFile();
            if (fo != null)
            {
                fo.addFileChangeListener(new FileChangeAdapter()
                {
                    public void fileFolderCreated(FileEvent fe)
                    {
                        ProjectChangeListener.setSwitchingProjects(true);
                    }
                });
            }
            firstRestore = false;
        }
    }


    /**
     * Folder name under the menus root; install and remove both look it up by this name.
     */
    private final static String MENU_NAME = "Modeling";

    private void installDescribeMenu()
    {
        try
        {
            // Retrieve the root of the menu folders
            DataFolder menuRoot = NbPlaces.getDefault().menus();
            
            // Reuses an existing Modeling folder and creates it only when absent. The inner catch
            // keeps a failed instance creation from hiding the folder result in the log.
            DataFolder describeMenu = getFolder(menuRoot, MENU_NAME);
            if (describeMenu == null)
                describeMenu = DataFolder.create(menuRoot, MENU_NAME);

            if (describeMenu != null)
            {
                try
                {
                    InstanceDataObject.create(describeMenu, "GDAddin Menus", ((gdAddinMenusClass == null) ? (gdAddinMenusClass = loadClass("com.lanronia.netbeans.actions.GDAddinMenus")) : gdAddinMenusClass));
                }
                catch (Exception gdAddix)
                {
                    Log.stackTrace(gdAddix);
                }
            }
        }
        catch (Exception sfsE)
        {
            Log.stackTrace(sfsE);
        }
        catch (NoClassDefFoundError e)
        {
            Log.stackTrace(e);
        }
    }


    public void close()
    {
    }


    public boolean closing()
    {
        // The platform exits only if this returns true, so a failed workspace save or any
        // exception in close vetoes the shutdown.
        boolean success = true;

        DescribeModule.setClosing(true);

        try
        {
            success = close(CLOSE_SHUTDOWN);
        }
        catch (Exception e)
        {
            success = false;
        }
        finally
        {
            DescribeModule.setClosing(false);
        }

        return success;
    }


    /**
     * Synchronized, so a disconnect and a shutdown cannot interleave their save and teardown
     * steps.
     */
    public synchronized boolean close(int mode)
    {
        Log.entry("Entering function DescribeModule::close");

        // Menus are restored before saving. LOCAL_DISCONNECT keeps the swapped save actions, and
        // only UNINSTALL removes the Modeling menu entries.
        if (mode != CLOSE_SHUTDOWN)
        {
            if (mode != CLOSE_LOCAL_DISCONNECT)
                removeMenus();

            if (mode == CLOSE_UNINSTALL)
                removeDescribeMenu();
        }

        // Save project state
        DescribeProjectSettings.getInstance().save();

        // A failed workspace save returns false before any diagram closing, quitting or
        // disconnecting.
        if (!ProjectController.saveCurrentWorkspace())
            return false;

        closeAllDiagrams(mode == DescribeModule.CLOSE_SHUTDOWN ? 1 : 3);

        // SHUTDOWN and LOCAL_DISCONNECT end with a garbage collection and finalization hint; only
        // SHUTDOWN asks the product to quit, and only when ProductHelper has one.
        if ((mode == DescribeModule.CLOSE_LOCAL_DISCONNECT) ||
            (mode == DescribeModule.CLOSE_SHUTDOWN))
        {
            if (mode == DescribeModule.CLOSE_SHUTDOWN)
            {
                            IProduct product = ProductHelper.getProduct();
                            if (product != null)
                                product.quit();
            }            
            
            System.gc();
            System.runFinalization();
        }
        else
        {
            final ProjectController pc = new ProjectController();

            // UNINSTALL and DISCONNECT land here. The runnable closes the current workspace, then
            // disconnects, passing true for UNINSTALL and false for DISCONNECT.
            Runnable r = new Runnable()
            {
                public void run()
                {
                    Log.out("Forcing garbage collection, finalization");
                    System.gc();
                    System.runFinalization();
                    Log.out("Disconnecting now");

                    // Inform GD Addin that it has to prepare to close.
                    GDProSupport support = GDProSupport.getGDProSupport();

                    support.closeCurrentWorkspace();

                    pc.disconnectFromDescribe(mode != DescribeModule.CLOSE_DISCONNECT);

                    Log.out("Done!");
                }
            };

          // run() is called directly, on the caller's thread, so the disconnect has finished
          // before close returns true.
          r.run();
        }

        return true;
    }


    public void closeAllDiagrams(int closeMode)
    {
    }


    public void uninstalled()
    {
        uninstalled(CLOSE_UNINSTALL);
    }


    public void uninstalled(int mode)
    {
        Log.entry("Entering function DescribeModule::uninstalled");

        // Clears the startup flag and detaches listener sets before menus and workspace are torn
        // down.
        setStartupConnected(false);

        ClassPropertyChanges.removeListeners();
        SourcePropertyChanges.removeListeners();

        NBOperationListener.removeListeners();

        NbBundle.getBundle((describeModuleClass == null) ? (describeModuleClass = loadClass("com.lanronia.netbeans.DescribeModule")) : describeModuleClass);
        // close(UNINSTALL) calls removeMenus again; by then swapAction finds none of the module's
        // action ids and leaves the folders unchanged.
        removeMenus();
        close(mode);
    }
    
    
    protected void removeToolbar(DataFolder toolbar)
    {
        // Deleting the toolbar folder is best-effort; a null folder or a failed delete changes
        // nothing.
        if (toolbar != null)
        {
            try
            {
                toolbar.delete();
            }
            catch (Exception e)
            {
            }
        }
    }    


    protected void firstTimeSetup()
    {
        Log.entry("Entering function DescribeModule::firstTimeSetup");

        // Posted to the event queue, so when called from doRestored the file system initializer
        // runs after doRestored returns.
        SwingUtilities.invokeLater(FileSystemInitializer.getFileSystemInitializer());

        connectOpenProject();
    }
    
    
    protected void connectOpenProject()
    {
        // Restoring settings and selecting the current project run on their own thread; their
        // order relative to the file system initializer is not fixed.
        Thread projectConnector = new Thread("ProjectConnector")
        {
            public void run()
            {
                // Restore project state
                DescribeProjectSettings.getInstance().restore();

                Log.out("connectOpenProject: Triggering startup connect");
                ProjectChangeListener.setCurrentProject();
            }
        };

        projectConnector.start();
    }


    protected boolean swapAction(DataFolder folder, String oldId, String newId, Class newClass)
    {
        // Replaces the first child named oldId with a new instance file for newClass and puts it
        // in the same slot. For example, [New, SaveAction, SaveAllAction] swapping SaveAction
        // gives [New, NBSaveAction, SaveAllAction].
        DataObject[] children = folder.getChildren();
        boolean rep = false;
        Log.out("swapAction: Looking to swap " + oldId + " with " + newId + " in folder "  + folder.getName());
        for (int i = 0; i < children.length; i++)
        {
            Log.out("swapAction: Examining child name " + children[i].getName());
            if (children[i].getName().equals(oldId))
            {
                Log.out("swapAction: Replacing " + children[i].getName() + " with " + newId);
                // The cast assumes a child with this name is an InstanceDataObject; it runs
                // outside the try blocks.
                InstanceDataObject kid = (InstanceDataObject)children[i];
                try
                {
                    InstanceDataObject ido = InstanceDataObject.create(folder, newId, newClass);
                     // A failed delete is only logged, so both the old and new entries may remain
                     // in the folder.
                     try
                    {
                        kid.delete();
                    }
                    catch(Exception e)
                    {
                        Log.stackTrace(e);
                    }
                    children[i] = ido;
                    rep = true;
                }
                catch (Exception aE)
                {
                    Log.stackTrace(aE);
                    return false;
                }
                break;
            }
        }
        if (rep)
        {
            try
            {
                // setOrder keeps the new entry where the old one was, instead of wherever creation
                // placed it. A failure here returns false even though the new entry was already
                // created.
                folder.setOrder(children);
            }
            catch (Exception oE)
            {
                Log.stackTrace(oE);
                return false;
            }
        }
        // False when oldId is absent, so repeated swaps in the same direction do nothing.
        return rep;
    }


    protected InstanceDataObject getIDO(DataFolder folder, String id)
    {
        // Matches by data object name and returns the first hit, cast to InstanceDataObject, or
        // null when absent.
        DataObject[] children = folder.getChildren();

        for (int i = 0; i < children.length; i++)
        {
            if (children[i].getName().equals(id))
                return (InstanceDataObject)children[i];
        }

        return null;
    }


    protected void installMenus()
    {
        // Order matters: updateFileMenu records the IDE's original save classes before swapping,
        // which removeMenus later needs to swap back. The reorder then runs on the already-swapped
        // File menu.
        Log.entry("Entering function DescribeModule::installMenus");

        try
        {
            // Retrieve the root of the menu folders
            DataFolder menuRoot = NbPlaces.getDefault().menus();
            DataFolder toolBarRoot = NbPlaces.getDefault().toolbars();

            getFolder(menuRoot, "View");
            DataFolder fileMenu = getFolder(menuRoot, "File");
            DataFolder windowMenu = getFolder(menuRoot, "Window");
            DataFolder editMenu = getFolder(menuRoot, "Edit");
            DataFolder systemActions = getFolder(toolBarRoot, "System");

            updateFileMenu(fileMenu);

            // The toolbar swaps use the module's classes directly. The originals for the reverse
            // swap come only from the File menu entries found in updateFileMenu.
            if (systemActions != null)
                swapAction(systemActions, "org-openide-actions-SaveAllAction", "com-lanronia-netbeans-actions-NBSaveAllAction", (nbSaveAllActionClass == null) ? (nbSaveAllActionClass = loadClass("com.lanronia.netbeans.actions.NBSaveAllAction")) : nbSaveAllActionClass);
            if (systemActions != null)
                swapAction(systemActions, "org-openide-actions-SaveAction", "com-lanronia-netbeans-actions-NBSaveAction", (nbSaveActionClass == null) ? (nbSaveActionClass = loadClass("com.lanronia.netbeans.actions.NBSaveAction")) : nbSaveActionClass);

            updateWindowsMenu(windowMenu);
            
            reorderFileMenu(fileMenu);
            
            updateEditMenu(editMenu);
        }
        catch (Exception e)
        {
            // Problems installing the menus.  Report to log and continue.
            Log.stackTrace(e);
            
        }
    }


    protected void removeMenus()
    {
        Log.entry("Entering function DescribeModule::removeMenus");

        // Reverses the save-action swaps in the File menu and the System toolbar. Each swap runs
        // only if an original class was recorded, and errors are dropped, so a partial restore is
        // possible.
        try
        {
            DataFolder menuRoot = NbPlaces.getDefault().menus();
            DataFolder toolbarRoot = NbPlaces.getDefault().toolbars();
            DataFolder fileMenu = getFolder(menuRoot, "File");
            DataFolder actions = getFolder(toolbarRoot, "System");

            if (fileMenu != null)
            {
                if (NBSaveAllAction.getDefaultSaveAllAction() != null)
                    swapAction(fileMenu, "com-lanronia-netbeans-actions-NBSaveAllAction", "org-openide-actions-SaveAllAction", NBSaveAllAction.getDefaultSaveAllAction());
                if (NBSaveAction.getDefaultSaveAction() != null)
                    swapAction(fileMenu, "com-lanronia-netbeans-actions-NBSaveAction", "org-openide-actions-SaveAction", NBSaveAction.getDefaultSaveAction());
            }

            if (actions != null && NBSaveAllAction.getDefaultSaveAllAction() != null)
                swapAction(actions, "com-lanronia-netbeans-actions-NBSaveAllAction", "org-openide-actions-SaveAllAction", NBSaveAllAction.getDefaultSaveAllAction());
            if (actions != null && NBSaveAction.getDefaultSaveAction() != null)
                swapAction(actions, "com-lanronia-netbeans-actions-NBSaveAction", "org-openide-actions-SaveAction", NBSaveAction.getDefaultSaveAction());
        }
        catch (Exception ioE)
        {
            // Ignored
        }
    }


    protected void removeDescribeMenu()
    {
        Log.entry("Entering function DescribeModule::removeDescribeMenu");

        try
        {
            // Retrieve the root of the menu folders
            DataFolder menuRoot = NbPlaces.getDefault().menus();

            // Removes the GDAddinMenus entries and their separators but leaves the Modeling folder
            // itself.
            DataFolder describeMenu = getFolder(menuRoot, MENU_NAME);
            if (describeMenu != null)
            {
                removeAction((gdAddinMenusClass == null) ? (gdAddinMenusClass = loadClass("com.lanronia.netbeans.actions.GDAddinMenus")) : gdAddinMenusClass, describeMenu);
            }
        }
        catch (Exception sfsE)
        {
            Log.stackTrace(sfsE);
        }
        catch (NoClassDefFoundError e)
        {
            Log.stackTrace(e);
        }
    }


        protected void addListeners()
        {
                Log.entry("Entering function DescribeModule::addListeners");
        }


    protected DataFolder getFolder(DataFolder root, String name)
    {
        Log.entry("Entering function DescribeModule::getFolder");

        DataFolder retVal = null;

        // The loop does not stop at a match, so with duplicate names the last folder wins; objects
        // of the same name that are not folders are skipped.
        DataObject[] children = root.getChildren();

        for (int i = 0; i < children.length; i++)
        {
            if (name.equals(children[i].getName()) && children[i] instanceof DataFolder)
                retVal = (DataFolder)children[i];
        }

        return retVal;
    }


    public static void removeAction(Class actionClass, DataFolder folder) throws IOException
    {
        // Compares class names, not Class objects, so an instance whose class came from another
        // loader still matches. Entries whose class cannot be resolved are skipped.
        DataObject[] children = folder.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            if (children[i] instanceof InstanceDataObject)
            {
                InstanceCookie inst = (InstanceCookie)children[i].getCookie(((instanceCookieClass == null) ? (instanceCookieClass = loadClass("org.openide.cookies.InstanceCookie")) : instanceCookieClass));
                if (inst != null)
                {
                    Class instanceClass;
                    try
                    {
                        instanceClass = inst.instanceClass();
                    }
                    catch(Exception e)
                    {
                        continue;
                    }
                    if (instanceClass.getName().equals(actionClass.getName()))
                    {
                        children[i].delete();
                    }
                }
            }
        }
        String name = actionClass.getName();
        // Strips the package: "a.b.GDAddinMenus" gives "GDAddinMenus", so the separators are
        // "SepBeforeGDAddinMenus" and "SepAfterGDAddinMenus". A name without a dot is used whole,
        // since lastIndexOf returns -1.
        String shorterName = name.substring(name.lastIndexOf(".")+1, name.length());
        InstanceDataObject.remove(folder, "SepBefore" + shorterName, "javax.swing.JSeparator");
        InstanceDataObject.remove(folder, "SepAfter" + shorterName, "javax.swing.JSeparator");
    }
    
    
    public static InstanceDataObject findInstanceDataObject(Class actionClass, DataFolder folder) throws IOException
    {
        InstanceDataObject retVal = null;
        DataObject[] children = folder.getChildren();
        
        // Same name comparison as removeAction, but the loop stops at the first match and nothing
        // is deleted.
        for (int i = 0; i < children.length && retVal == null; i++)
        {
            if (children[i] instanceof InstanceDataObject)
            {
                InstanceCookie inst = (InstanceCookie)children[i].getCookie(((instanceCookieClass == null) ? (instanceCookieClass = loadClass("org.openide.cookies.InstanceCookie")) : instanceCookieClass));
                if (inst != null)
                {
                    try
                    {
                        Class instanceClass = inst.instanceClass();
                        if (instanceClass.getName().equals(actionClass.getName()))
                            retVal = (InstanceDataObject)children[i];                    
                    }
                    catch(Exception e)
                    {
                        continue;
                    }
                }
            }
        }
        
        return retVal;
    }


    public static void showErrCode(String errCode, Object[] args)
    {
        Log.entry("Entering function DescribeModule::showErrCode");

        // Builds the text the same way as getString(key, params); a missing key yields the marked
        // key text.
        String errorMesg = DescribeModule.getString(errCode);
        if (args != null)
            errorMesg = MessageFormat.format(errorMesg, args);

        final NotifyDescriptor desc = new NotifyDescriptor.Message(errorMesg, NotifyDescriptor.ERROR_MESSAGE);
        // The dialog is posted to the event queue, so this may be called from any thread and
        // returns before the dialog appears.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                DialogDisplayer.getDefault().notify(desc);
            }
        });
    }
    

    private void updateFileMenu(DataFolder fileMenu) throws IOException
    {
        if (fileMenu == null) return;
        // Get the save and save all actions and replace them.
        InstanceDataObject saveAll = getIDO(fileMenu, "org-openide-actions-SaveAllAction");
        InstanceDataObject save = getIDO(fileMenu, "org-openide-actions-SaveAction");
        Log.out("installMenus: Found saveAll action: " + saveAll);
        Log.out("installMenus: Found save action: " + save);
        // The original action class is stored before the swap so removeMenus can put it back. If
        // instanceClass fails, the swap still happens but no reverse swap will be possible.
        if (saveAll != null)
        {
            try
            {
                NBSaveAllAction.setDefaultSaveAllAction(saveAll.instanceClass());
            }
            catch(Exception lsE)
            {
                Log.stackTrace(lsE);
            }
            Log.out("installMenus: Swapping save all action with NBSaveAllAction");
            swapAction(fileMenu, "org-openide-actions-SaveAllAction", "com-lanronia-netbeans-actions-NBSaveAllAction", (nbSaveAllActionClass == null) ? (nbSaveAllActionClass = loadClass("com.lanronia.netbeans.actions.NBSaveAllAction")) : nbSaveAllActionClass);
        }
        if (save != null)
        {
            try
            {
                NBSaveAction.setDefaultSaveAction(save.instanceClass());
            }
            catch(Exception lsE)
            {
                Log.stackTrace(lsE);
            }
            Log.out("installMenus: Swapping save all action with NBSaveAction");
            swapAction(fileMenu, "org-openide-actions-SaveAction", "com-lanronia-netbeans-actions-NBSaveAction", (nbSaveActionClass == null) ? (nbSaveActionClass = loadClass("com.lanronia.netbeans.actions.NBSaveAction")) : nbSaveActionClass);
        }        
    }

    
    private void reorderFileMenu(DataFolder fileMenu) throws IOException
    {
        if (fileMenu == null) return;
        
        // Labels come from the bundle tied to NBDiagramManager; a missing PRINT_MENU key throws
        // out to installMenus.
        ResourceBundle bundle = NbBundle.getBundle((nbDiagramManagerClass == null) ? (nbDiagramManagerClass = loadClass("com.lanronia.netbeans.NBDiagramManager")) : nbDiagramManagerClass);
        Vector menuItems = new Vector();
        DataObject[] children = fileMenu.getChildren();

        // Rebuilds the order from the instance entries only and inserts new actions right after
        // matching items. For example, "org-openide-actions-OpenAction" has "Open" at index 20, so
        // Open Diagram follows it; a name starting with "Open" is skipped because the index must
        // be above 0.
        for (int i = 0; i < children.length; i++)
        {
            if (children[i] instanceof InstanceDataObject)
            {
                menuItems.add(children[i]);
                if (children[i].getName().indexOf("Open") > 0)
                {
                    menuItems.add(InstanceDataObject.create(fileMenu, "Open Diagram", (nbOpenDiagramActionClass == null) ? (nbOpenDiagramActionClass = loadClass("com.lanronia.netbeans.actions.NBOpenDiagramAction")) : nbOpenDiagramActionClass));
                }
                // A Print match inserts three entries in a fixed order: print, preview, then
                // setup.
                if (children[i].getName().indexOf("Print") > 0)
                {
                    menuItems.add(InstanceDataObject.create(fileMenu, bundle.getString("PRINT_MENU"), (nbPrintDiagramActionClass == null) ? (nbPrintDiagramActionClass = loadClass("com.lanronia.netbeans.actions.NBPrintDiagramAction")) : nbPrintDiagramActionClass));
                    menuItems.add(InstanceDataObject.create(fileMenu, "Print Diagram Preview", (nbPrintDiagramPreviewActionClass == null) ? (nbPrintDiagramPreviewActionClass = loadClass("com.lanronia.netbeans.actions.NBPrintDiagramPreviewAction")) : nbPrintDiagramPreviewActionClass));
                    menuItems.add(InstanceDataObject.create(fileMenu, "Print Diagram Setup", (nbPrintDiagramSetupActionClass == null) ? (nbPrintDiagramSetupActionClass = loadClass("com.lanronia.netbeans.actions.NBPrintDiagramSetupAction")) : nbPrintDiagramSetupActionClass));
                }
            }
        }
        
        if (menuItems.size() > 0)
        {
            DataObject[] items = new DataObject[menuItems.size()];
            for (int j = 0; j < menuItems.size(); j++)
            {
                items[j] = (DataObject) menuItems.elementAt(j);
            }
            // setOrder receives only the instance entries collected above, with the inserted
            // actions in place.
            fileMenu.setOrder(items);
        }
    }
        
    
    private void updateWindowsMenu(DataFolder windowMenu) throws IOException
    {
        // Runs only when isUIDockable is true. Both docking entries depend on whether the
        // system-tree action is already present in the Window menu.
        if (windowMenu != null && isUIDockable())
        {
            ResourceBundle bundle = NbBundle.getBundle((nbDiagramManagerClass == null) ? (nbDiagramManagerClass = loadClass("com.lanronia.netbeans.NBDiagramManager")) : nbDiagramManagerClass);
            InstanceDataObject systemTree = findInstanceDataObject(((dockSystemTreeActionClass == null) ? (dockSystemTreeActionClass = loadClass("com.lanronia.netbeans.actions.v3.DockSystemTreeAction")) : dockSystemTreeActionClass), windowMenu);
            if (systemTree == null)
            {
                InstanceDataObject.create(windowMenu, bundle.getString("WINDOW_MENU_WORKSPACE"), ((dockSystemTreeActionClass == null) ? (dockSystemTreeActionClass = loadClass("com.lanronia.netbeans.actions.v3.DockSystemTreeAction")) : dockSystemTreeActionClass));
            }
            
            if (systemTree == null)
            {
                InstanceDataObject.create(windowMenu, bundle.getString("WINDOW_MENU_DIAGRAM"), ((dockDiagramViewActionClass == null) ? (dockDiagramViewActionClass = loadClass("com.lanronia.netbeans.actions.v3.DockDiagramViewAction")) : dockDiagramViewActionClass));
            }            
        }
    }
    
    
    private void updateEditMenu(DataFolder editMenu) throws IOException
    {
        if (editMenu == null) return;

        Vector editItems = new Vector();
        DataObject[] editChildren = editMenu.getChildren();

        // Same scheme as reorderFileMenu: after an item with "Replace" past its first character,
        // such as "org-openide-actions-ReplaceAction", Find In Model and Replace In Model are
        // inserted in that order.
        for (int j = 0; j < editChildren.length; j++)
        {
            if (editChildren[j] instanceof InstanceDataObject)
            {
                editItems.add(editChildren[j]);

                if (editChildren[j].getName().indexOf("Replace") > 0)
                {
                    editItems.add(InstanceDataObject.create(editMenu, "Find In Model", (nbFindInModelActionClass == null) ? (nbFindInModelActionClass = loadClass("com.lanronia.netbeans.actions.NBFindInModelAction")) : nbFindInModelActionClass));                
                    editItems.add(InstanceDataObject.create(editMenu, "Replace In Model", (nbReplaceInModelActionClass == null) ? (nbReplaceInModelActionClass = loadClass("com.lanronia.netbeans.actions.NBReplaceInModelAction")) : nbReplaceInModelActionClass));                
                }
            }
        }

        if (editItems.size() > 0)
        {
            DataObject[] items = new DataObject[editItems.size()];
            for (int k = 0; k < editItems.size(); k++)
                items[k] = (DataObject) editItems.elementAt(k);

            editMenu.setOrder(items);
        }
    }    
    
    static Class loadClass(String className)
    {
        try
        {
            // Uses the loader of this class. A missing class becomes NoClassDefFoundError with the
            // ClassNotFoundException as its cause, so callers see an unchecked Error.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError ().initCause (e);
        }
    }

    //-----------------------------------------------------------------------------------------------------------
    // Classes
    //-----------------------------------------------------------------------------------------------------------

    static Class topLoggingClass;
    /**
     * Lazily filled caches: each use site assigns the result of loadClass on first access and
     * reuses it afterwards.
     */
    static Class dataLoaderPoolClass;
    static Class gdAddinMenusClass;
    static Class describeModuleClass;
    static Class nbSaveAllActionClass;
    static Class nbSaveActionClass;
    static Class instanceCookieClass;
    static Class nbDiagramManagerClass;
    static Class nbOpenDiagramActionClass;
    static Class nbPrintDiagramActionClass;
    static Class nbPrintDiagramPreviewActionClass;
    static Class nbPrintDiagramSetupActionClass;
    static Class dockSystemTreeActionClass;
    static Class dockDiagramViewActionClass;
    static Class nbFindInModelActionClass;
    static Class nbReplaceInModelActionClass;

    /**
     * Written only by checkUIDockable.
     */
    static private boolean uiDockable = false;

    // ------------------------------------------------------------------------

    static
    {
        // Turns off lightweight tooltips on the shared ToolTipManager for the whole application,
        // so tooltips open in heavyweight windows and can appear above heavyweight components.
        javax.swing.ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
    }

    /**
     * The same ids appear as string literals in the swap calls above.
     */
    private static final String SAVE_ALL_ID = "org-openide-actions-SaveAllAction";
    private static final String SAVE_ID = "org-openide-actions-SaveAction";
    
}
