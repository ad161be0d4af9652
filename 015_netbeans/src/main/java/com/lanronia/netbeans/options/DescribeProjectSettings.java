package com.lanronia.netbeans.options;

import com.lanronia.integration.Log;
import com.lanronia.netbeans.DescribeModule;
import com.lanronia.netbeans.NBFileUtils;
import com.lanronia.netbeans.NBUtils;
import com.lanronia.netbeans.ProjectController;
import com.lanronia.netbeans.SystemChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JPopupMenu;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.Repository;
import org.openide.options.ContextSystemOption;
import org.openide.util.HelpCtx;

/**
 * Per-project Describe settings, kept as a <code>ContextSystemOption</code>.<br>
 * This class also provides methods to save and restore the settings of a Describe project.
 */
public class DescribeProjectSettings extends ContextSystemOption {
    
    /**
    * Implement serialVersionUID
    * to help determine whether classes are compatible or not. 
    */
    static final long serialVersionUID = 3286420558321503612L;
    
    /**
     * Property Workspace.
     */
    public static final String PROP_WORKSPACE = "Workspace";
    /**
     * Property AssociatedProject.
     */
    public static final java.lang.String PROP_PROJECT = "AssociatedProject";
    /**
     * Property DefaultXMIID.
     */
    public static final java.lang.String PROP_DEFXMIID = "DefaultXMIID";
    /**
     * Property Connected.
     */
    public static final java.lang.String PROP_CONNECTIONED = "Connected";
    /**
     * Property ProjectBaseDir.
     */
    public static final java.lang.String PROP_PROJ_BASEDIR = "ProjectBaseDir";
    /**
     * Property ProjectVersion.
     */
    public static final java.lang.String PROP_VERSION = "ProjectVersion";
    /**
     * Property PrimaryFileSystemRoot.
     */
    public static final java.lang.String PROP_PRIMARYFS = "PrimaryFileSystemRoot";
    /**
     * Property Upgradable.
     */
    public static final java.lang.String PROP_UPGRADABLE = "Upgradable";
    /**
     * Project version 5.8.
    */
    public static final String VERSION_5_8 = "5.8";
    /**
     * Project version 6.0.
     */
    public static final String VERSION_6 = "6.0";
    
    /**
     * This is filled by getDefault(). getInstance() reads it without locking once it is set.
     */
    private static volatile DescribeProjectSettings instance = null;
    
    /**
     * This flag is transient, so it is never serialized. It is true only while setConnected(...,
     * false) applies its change.
     */
    private transient boolean ignorable = false;
    
    /**
     * Constructor for the DescribeProjectSettings object
     */
    public DescribeProjectSettings() { 
        SystemChangeListener.newInstance(this);
        NBFileUtils.getProjectsDirectory();
        Log.entry("Entering function DescribeProjectSettings::DescribeProjectSettings");
    }

    /**
     * Gets the instance of DescribeProjectSettings 
     * @return The instance of DescribeProjectSettings 
     */
    public static DescribeProjectSettings getInstance() {
        // getDefault() is synchronized, so the first creation takes the lock. Later calls skip it.
        if (instance == null)
            getDefault();
        return instance;
    }
    
    /** Resets the connection, version and upgrade properties to their defaults. */
    private void reset() {
        // Both this and the next call write PROP_VERSION, so the empty string is replaced at once
        // and the version ends as VERSION_6.
        setConnected(true);
        setProjectVersion("");
        setVersion(VERSION_6);
        setUpgradable(false);
    }
    
    /**
     * Initializes the properties with their default values.
     * {@inheritDoc}
     */
    protected void initialize() {
        super.initialize();
        Log.entry("Entering function DescribeProjectSettings::initialize");
        Log.out("Initializing Describe settings!");

        // This runs after super.initialize(), so these defaults are the values in effect once
        // initialization ends.
        reset();
    }
    
    /**
     * Sets whether the current property change may be ignored.
     * @param ignorable true if the change may be ignored
     */
    public void setIgnorable(boolean ignorable) {
        this.ignorable = ignorable;
    }
    
    /**
     * Returns whether the current property change may be ignored.
     * @return true if the change may be ignored
     */
    public boolean isIgnorable() {
        return ignorable;
    }
    
    /**
     * Returns ProjectSetting's name
     * @return The displayName value
     */
    public String displayName() {
        Log.entry("Entering function DescribeProjectSettings::displayName");
        String name = NBUtils.getProjectName();
        if (name != null) {
            return DescribeModule.getString("Option.DescribeProjectSettings.Title.Named", new Object[]{name});
        }
        else {
            return DescribeModule.getString("Option.DescribeProjectSettings.Title.Default");
        }
    }
    
    /**
     * Returns helpCtx
     * @return The helpCtx value
     */
    public HelpCtx getHelpCtx() {
        Log.entry("Entering function DescribeProjectSettings::getHelpCtx");
        return HelpCtx.DEFAULT_HELP;
    }
    
    /**
     * Returns the default value for DescribeProjectSettings
     * @return The default value
     */
    public static synchronized DescribeProjectSettings getDefault() {
        Log.entry("Entering function DescribeProjectSettings::getDefault");
        if (instance == null) {
            // findObject(..., true) creates the shared instance if none exists yet. The Class is
            // looked up once through loadClass and cached in describeProjectSettingsClass.
            instance = (DescribeProjectSettings) findObject(describeProjectSettingsClass == null ? DescribeProjectSettings.describeProjectSettingsClass =  DescribeProjectSettings.loadClass("com.lanronia.netbeans.options.DescribeProjectSettings") : DescribeProjectSettings.describeProjectSettingsClass, true);
        }
        
        return instance;
    }
    
    /**
     * Returns the default XMIID
     * @return The defaultXMIID value
     */
    public String getDefaultXMIID() {
        Object prop = getProperty(PROP_DEFXMIID);
        Log.out("Default XMIID is " + prop);
        // Returns null only when the property was never set. Any other stored object is returned
        // as its toString().
        return prop != null ? prop.toString() : null;
    }
    
    /**
     * Sets the defaultXMIID for the project.
     * @param id the defaultXMIID to set
     */
    public void setDefaultXMIID(String id)  {
        Log.out("Setting default XMIID to "+id);
        putProperty(PROP_DEFXMIID, id, true);
    }
    
    /**
     * Retrieve the workspace of the project from properties.
     * A non-empty stored path is resolved to an absolute path.
     * @return The absolute path of the workspace, or an empty string if none is set.
     */
    public String getWorkspace() {
        String dbName = (String)getProperty(PROP_WORKSPACE);
        if (dbName == null) dbName = "";
        getAssociatedProject();
        // A null stored value is treated as empty. Only a non-empty path is resolved to absolute.
        dbName = dbName.length() > 0 ? ProjectController.getAbsolutePath(dbName) : dbName;
        
        return dbName;
    }

    /**
     * Retrieve the primary filesystem root name of the project.
     * @return The primary filesystem root
     */
    public String getPrimaryFileSystemRoot() {
        return (String)getProperty(PROP_PRIMARYFS);
    }
    
    /**
     * Sets the primary filesystem root of the project.
     * @param root The primary filesystem root.
     */
    public void setPrimaryFileSystemRoot(String root) {
        putProperty(PROP_PRIMARYFS, root, true);
    }
        
    /**
     * Sets the workspace to be used for a project.
     * The path is stored relative to the project.
     * @param dbName The absolute path of the workspace.
     */
    public void setWorkspace(String dbName) {
        Log.entry("Entering function DescribeProjectSettings::setDBName");
        // The path is stored relative. getWorkspace turns it back into an absolute path, so a set
        // followed by a get returns the absolute form.
        dbName = ProjectController.getRelativePath(dbName);
        Log.out("setDBName: Setting dbName to " + dbName + " for " +
            NBUtils.getProjectName());
        putProperty(PROP_WORKSPACE, dbName, true);
    }
    
    /**
     * Retrieve the project baseDir from properties.
     * @return The ProjectBaseDir value
     */
    public String getProjectBaseDir() {
        Log.entry("Entering function DescribeProjectSettings::getProjectBaseDir");
        String retVal = (String) getProperty(PROP_PROJ_BASEDIR);
        if (retVal == null)
            retVal = "";
        return retVal;
    }

    /**
     * Set a given baseDir for the project.
     * @param baseDir The project baseDir to set
     */
    public void setProjectBaseDir(String baseDir) {
        Log.entry("Entering function DescribeProjectSettings::setProjectBaseDir");
        putProperty(PROP_PROJ_BASEDIR, baseDir, true);
    }
    
    /**
     * Gets the project file associated with the Describe project.
     * @return The AssociatedProject value
     */
    public final File getAssociatedProject() {
            return (File) getProperty(PROP_PROJECT);
    }
    
    /**
     * Sets the project file associated with the Describe project.
     * @param associatedProject The file to set
     */
    public final void setAssociatedProject(File associatedProject) {
        setAssociatedProject(associatedProject, true);
    }
    
    /**
     * Sets the project file associated with the Describe project.
     * @param associatedProject The file to set
     * @param noiseFires Whether to fire property change events, unless they are suppressed by the editor.
     */
    public final void setAssociatedProject(File associatedProject, boolean noiseFires) {
        Log.out("setAssociatedProject: Setting file to " + associatedProject + " for Forte project " +
            NBUtils.getProjectName());
        // Events fire only when noiseFires is true and ProjectFileEditor is not suppressing them.
        putProperty(PROP_PROJECT, associatedProject, noiseFires && !ProjectFileEditor.isEventSuppressed());
    }
    
    /**
     * Retrieve the connection state of the project.
     * @return True or false depending on the connectivity state of the Project.
     */
    public boolean isConnected() {
        Log.entry("Entering function DescribeProjectSettings::isConnected");
        Boolean retVal = (Boolean)getProperty(PROP_CONNECTIONED);
        // initialize() and restore() both store a Boolean under this key before it is read.
        return (boolean)retVal;
    }
    
    /**
     * Sets the connection state of the project.
     * @param describeConnect true or false depending on the connectivity state of the Describe Project.
     */
    public void setConnected(boolean describeConnect) {
        setConnected(describeConnect, true);
    }

    /**
     * Sets the connection state of the project.
     * @param describeConnect True to connect the Describe project, false to disconnect it.
     * @param noiseFires When false, the change is marked as ignorable while it is applied.
     */
    public void setConnected(boolean describeConnect, boolean noiseFires) {
        Log.entry("Entering function DescribeProjectSettings::setConnected");
        // This changes the global JPopupMenu default, so popups created afterwards are
        // heavyweight.
        javax.swing.JPopupMenu.setDefaultLightWeightPopupEnabled(false);
        // While the flag is set, listeners can see this change through isIgnorable(). The event
        // itself still fires.
        setIgnorable(!noiseFires);
        try {
            putProperty(PROP_CONNECTIONED, Boolean.valueOf(describeConnect), true);
        }
        finally {
            // The flag is cleared in finally so that a throwing putProperty cannot leave it set.
            setIgnorable(false);
        }
    }
    
    /**
     * Reads properties from ObjectInput.<br>
     * Missing trailing values are left empty.
     * {@inheritDoc} 
     * @param in The input to read from
     * @exception IOException If the superclass fails to read
     * @exception ClassNotFoundException If a class cannot be resolved
     */
    public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
        // These values are preset to "" so that fields missing from a shorter stream end up empty
        // rather than keeping earlier values. false means no change events fire.
        putProperty(PROP_WORKSPACE, "", false);
        putProperty(PROP_DEFXMIID, "", false);
        putProperty(PROP_PRIMARYFS, "", false);
        putProperty(PROP_VERSION, "", false);
        
        // The superclass data comes first because writeExternal writes it first. The reads below
        // must follow the same order: workspace, XMIID, root, version, upgradable.
        super.readExternal(in);

        // An IOException here, such as reaching the end of a stream that holds fewer fields, is
        // swallowed. Fields read before it keep their values and the rest stay as preset above.
        try {
            putProperty(PROP_WORKSPACE, in.readUTF(), false);
            putProperty(PROP_DEFXMIID, in.readUTF(), false);
            putProperty(PROP_PRIMARYFS, in.readUTF(), false);
            putProperty(PROP_VERSION, in.readUTF(), false);
            setUpgradable(in.readBoolean());
        } catch (IOException ignored) {
        }
    }

    /**
     * Writes properties to ObjectOutput.<br>
     * {@inheritDoc}
     * @param out The output to write to
     * @exception IOException If writing fails
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        Log.out("DescribeProjectSettings.writeExternal");
        super.writeExternal(out);

        // This writes the absolute path that getWorkspace returns, or "" if none is set.
        // readExternal stores the string it reads without converting it.
        out.writeUTF(getWorkspace());
        String xmi = getDefaultXMIID();
        // writeUTF throws NullPointerException on null, so missing values are written as "".
        // getWorkspace and getVersion never return null.
        out.writeUTF(xmi == null ? "" : xmi);
        String root = getPrimaryFileSystemRoot();
        out.writeUTF(root == null ? "" : root);
        // getVersion falls back to VERSION_6, so this never writes null.
        out.writeUTF(getVersion());
        out.writeBoolean(isUpgradable());
    }

    /**
     * These settings are kept per project, not globally.
     * {@inheritDoc} 
     * @return The global value
     */
    public boolean isGlobal() {
        // Returning false makes these settings per project rather than global.
        return false;
    }

    /**
     * Get the project version from the properties.
     * @return The ProjectVersion value
     */
    public String getProjectVersion() {
        Log.entry("Entering function DescribeProjectSettings::getProjectVersion");
        return (String) getProperty(PROP_VERSION);
    }
    
    /**
     * Sets the project version.
     * @param version Describe project version
     */
    public void setProjectVersion(String version) {
        Log.entry("Entering function DescribeProjectSettings::setProjectVersion");
        Log.out("Setting project version to  " + version);
        putProperty(PROP_VERSION, version, true);
    }

    /**
     * Return project version as string.
     * @return Project version, or <code>VERSION_6</code> if none is set.
     */
    public String getVersion() {
        String ver = (String) getProperty(PROP_VERSION);
        // A version that was never set reads as VERSION_6. Note that getProjectVersion returns
        // null instead.
        return ver == null ? VERSION_6 : ver;
    }

    /**
     * Set the project version to a string.
     * @param versionStr  The new version string.
     */
    public void setVersion(String versionStr) {
        putProperty(PROP_VERSION, versionStr, true);
    }

    /**
     * Is the project upgradable as part of this project.
     * @return true if the project is upgradable, false otherwise.
     */
    public boolean isUpgradable() {
        Boolean upg = (Boolean) getProperty(PROP_UPGRADABLE);
        // A property that was never set reads as false.
        return (upg != null && upg.booleanValue());
    }

    /**
     * Set whether the project is upgradable.
     * @param upgradable If true, upgrade can be performed if needed.
     */
    public void setUpgradable(boolean upgradable) {
        putProperty(PROP_UPGRADABLE, Boolean.valueOf(upgradable), true);
    }
    
    /**
     * Sets a given property for the properties, skipping null values.
     * @param prop The properties object.
     * @param property The property to set.
     * @param value The value to set for property.
     */
    private void setProperty(Properties prop, String property, Object value) {
        // Properties rejects null values, so a null value is skipped and its key is absent from
        // the saved file.
        if (value != null)
            prop.setProperty(property, value.toString());
    }
    
    /**
     * Save the properties for used in this project.
     */
    public void save() {
        Properties prop = new Properties();
        // If a getter throws, the keys collected before it are still saved by the block below.
        try {
            setProperty(prop, PROP_WORKSPACE, getWorkspace());
            setProperty(prop, PROP_PROJECT, getAssociatedProject());
            setProperty(prop, PROP_DEFXMIID, getDefaultXMIID());
            // The value is stored as the text "true" or "false". restore() parses it back.
            setProperty(prop, PROP_CONNECTIONED, Boolean.toString(isConnected()));
            setProperty(prop, PROP_PROJ_BASEDIR, getProjectBaseDir());
            setProperty(prop, PROP_VERSION, getProjectVersion());
            setProperty(prop, PROP_PRIMARYFS, getPrimaryFileSystemRoot());
            setProperty(prop, PROP_UPGRADABLE, Boolean.toString(isUpgradable()));
        } catch (Exception e) {
            Log.stackTrace(e);
        }

        // The file is <current project directory>/Describe/ProjectSettings.properties. restore()
        // reads the same file name from NBFileUtils.getCurrentDescribeDirectory().
        try {
            File directory = new File(NBFileUtils.getCurrentProjectDirectory(), "Describe");
            if (!directory.exists()) {
                // The result of mkdirs is not checked. If the directory cannot be created,
                // FileOutputStream throws FileNotFoundException, which is ignored below.
                directory.mkdirs();
            }
            File propFile = new File(directory, "ProjectSettings.properties");
            FileOutputStream fos = new FileOutputStream(propFile);
            try {
                prop.store(fos, "Describe Project Settings for " + NBUtils.getProjectName());
                Log.out("Saved properties "+prop+" to "+propFile);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException ignored) {
        } catch (Exception e) {
            Log.stackTrace(e);
        }
    }

    /**
     * Restore the properties for this project.
     */
    public void restore() {
        // If the file is missing, prop stays empty. Every property below is still written:
        // Connected defaults to true, Upgradable to false, and the others to null.
        Properties prop = new Properties();
        try {
            File directory = new File(NBFileUtils.getCurrentDescribeDirectory());
            File propFile = new File(directory, "ProjectSettings.properties");
            FileInputStream fis = new FileInputStream(propFile);
            try {
                Log.out("Loading properties from " + propFile);
                prop.load(fis);
            } finally {
                fis.close();
            }
        } catch (FileNotFoundException ignored) {
        } catch (Exception e) {
            Log.stackTrace(e);
        }

        Log.out("Properties are " + prop);
        try {
            // These writes pass false, so restoring fires no property change events.
            putProperty(PROP_WORKSPACE, prop.getProperty(PROP_WORKSPACE), false);
            Object project = prop.getProperty(PROP_PROJECT);
            // The path is stored as text and rebuilt as a File here. A missing key stores null.
            putProperty(PROP_PROJECT, project != null ? new File(project.toString()) : project, false);
            putProperty(PROP_DEFXMIID, prop.getProperty(PROP_DEFXMIID), false);
            // new Boolean(String) is true only for "true", ignoring case. A missing key falls back
            // to "true".
            putProperty(PROP_CONNECTIONED, new Boolean(prop.getProperty(PROP_CONNECTIONED, "true")), false);
            putProperty(PROP_PROJ_BASEDIR, prop.getProperty(PROP_PROJ_BASEDIR), false);
            putProperty(PROP_VERSION, prop.getProperty(PROP_VERSION), false);
            putProperty(PROP_PRIMARYFS, prop.getProperty(PROP_PRIMARYFS), false);
            // A missing key gives new Boolean(null), which is false.
            putProperty(PROP_UPGRADABLE, new Boolean(prop.getProperty(PROP_UPGRADABLE)), false);
        } catch (Exception e) {
            Log.stackTrace(e);
        }
    }

    /**
     * Method checks whether the given project file is already mounted.
     * The method compares the project file with the file systems loaded so far in the Repository.
     *
     * @param pf The project file
     * @return True in case a matching filesystem is mounted otherwise false.
     * 
     */
    public boolean isProjectMounted(File pf  ) {
        String pfName = pf.getAbsolutePath();
        File rootFile = null;
        Repository repo = Repository.getDefault();
        boolean bFound = false;
        for (Enumeration fsEnum = repo.fileSystems(); fsEnum.hasMoreElements();) {
            FileSystem tfs = (FileSystem)fsEnum.nextElement();
                     
            // FileUtil.toFile returns null for filesystems not backed by local files. Those are
            // skipped.
            rootFile = FileUtil.toFile(tfs.getRoot());
            if (rootFile == null) {
                continue;
            }
            String rootName = rootFile.getAbsolutePath();
            String system_name = tfs.getSystemName();
            // Matching is by suffix, not by equality. For example, pf "/x/work/proj" matches a
            // filesystem rooted at "/work/proj".
            if( pfName.endsWith(rootName) || pfName.endsWith(system_name) ){
                bFound = true;
                break;
            }
        }
        return bFound;
     }

    /** Loads a class by name, failing with NoClassDefFoundError if it is missing. */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // The ClassNotFoundException is kept as the cause of the error.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

	static Class describeProjectSettingsClass = null; 
	
}
