package com.sun.tools.tuxedo.model.support.utilities;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.macromap.MacroMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;

/**
 * Utility that finds side configuration files of Tuxedo application
 */
public final class SideFilesSupport {

    /** the name of environment variable which lists Tuxedo field table files (FML). */
    public static final String FIELDTBLS = "FIELDTBLS"; //NOI18N
    /** the name of environment variable which lists Tuxedo field table files (FML32). */
    public static final String FIELDTBLS32 = "FIELDTBLS32"; //NOI18N
    /** the name of environment variable which lists directories containing Tuxedo field table files (FML). */
    public static final String FLDTBLDIR = "FLDTBLDIR"; //NOI18N
    /** the name of environment variable which lists directories containing Tuxedo field table files (FML32). */
    public static final String FLDTBLDIR32 = "FLDTBLDIR32"; //NOI18N
    /** the name of environment variable which lists directories containing Tuxedo view files. */
    public static final String VIEWDIR = "VIEWDIR"; //NOI18N
    /** the name of environment variable which lists directories containing Tuxedo view files (32-bit). */
    public static final String VIEWDIR32 = "VIEWDIR32"; //NOI18N
    /** the name of environment variable which lists Tuxedo view files. */
    public static final String VIEWFILES = "VIEWFILES"; //NOI18N
    /** the name of environment variable which lists Tuxedo view files (32-bit). */
    public static final String VIEWFILES32 = "VIEWFILES32"; //NOI18N

    /**
     * Each name is tried first as a path from the root of the file system that holds the source
     * root, so local and remote sources both resolve. Only if that fails is the name tried in
     * every directory. Null or empty names, such as those left by "a,,b", are skipped.
     */
    private static FileObject[] getFields(TuxedoApplication application, String[] names, String[] dirs) {
        ExecutionEnvironment execEnv = FileSystemProvider.getExecutionEnvironment(application.getConfiguration().getSourceRoot());
        FileObject rootFO = FileSystemProvider.getFileSystem(execEnv).getRoot();
        List<FileObject> result = new ArrayList<FileObject>();
        for (String name : names) {
            if (name == null || name.isEmpty()) {
                continue;
            }
            FileObject fieldTable = rootFO.getFileObject(name);
            if (fieldTable != null) {
                result.add(fieldTable);
            } else {
                // No break after a hit: a name present in two directories is added twice, once per
                // directory, in directory order.
                for (String dir : dirs) {
                    FileObject dirFO = rootFO.getFileObject(dir);
                    if (dirFO != null) {
                        fieldTable = dirFO.getFileObject(name);
                        if (fieldTable != null) {
                            result.add(fieldTable);
                        }
                    }
                }
            }
        }
        return result.toArray(new FileObject[0]);
    }

    /**
     * Fixes environment variables. If a list of view or field table files is set
     * but its directory variable is missing, the directory variable is set to ${APPDIR}.
     * @param mmap map with environment variables
     */
    public static void fixEnvironmentVars(MacroMap mmap) {
        // Only presence is checked, so an existing directory variable is kept even if it is empty.
        // "${APPDIR}" is stored unexpanded and relies on a later expansion pass.
        if (mmap.get(VIEWFILES) != null && mmap.get(VIEWDIR) == null) {
            mmap.put(VIEWDIR, "${APPDIR}"); //NOI18N
        }
        if (mmap.get(VIEWFILES32) != null && mmap.get(VIEWDIR32) == null) {
            mmap.put(VIEWDIR32, "${APPDIR}"); //NOI18N
        }
        if (mmap.get(FIELDTBLS) != null && mmap.get(FLDTBLDIR) == null) {
            mmap.put(FLDTBLDIR, "${APPDIR}"); //NOI18N
        }
        if (mmap.get(FIELDTBLS32) != null && mmap.get(FLDTBLDIR32) == null) {
            mmap.put(FLDTBLDIR32, "${APPDIR}"); //NOI18N
        }
    }

    /**
     * Remove substring from environment variable of Tuxedo application.
     * @param application object of Tuxedo application
     * @param envName name of environment variables
     * @param value value for remove
     */
    public static void removeFromEnv(TuxedoApplication application, String envName, String value) {
        TuxedoApplicationConfiguration cfg = application.getConfiguration();
        Map<String, String> env = cfg.getEnvironmentVariables();
        String val = env.get(envName);
        if (val == null) {
            return;
        }
        // Every occurrence is removed, but the separators around it are left, e.g. "a,b,c" minus
        // "b" gives "a,,c". The readers of these lists skip the empty entry.
        val = val.replace(value, "");
        env.put(envName, val);
        // The edited map is written back explicitly rather than relying on the returned map being
        // live.
        cfg.setEnvironmentVariables(env);
    }

    /**
     * The order matters. Host variables form the base, configuration variables override them, and
     * APPDIR overrides both. The directory defaults are added next, and only then is everything
     * expanded, so the "${APPDIR}" added by fixEnvironmentVars is expanded too.
     */
    private static Map<String, String> getExpandedConfigEnvs(TuxedoApplication app) {
        TuxedoApplicationConfiguration cfg = app.getConfiguration();
        MacroMap mmap;
        ExecutionEnvironment env = cfg.getExecutionEnvironment();
        // Host variables are used only when host info is already available. Otherwise expansion
        // sees only the configuration's own variables.
        if (env != null && HostInfoUtils.isHostInfoAvailable(env)) {
            mmap = MacroMap.forExecEnv(env);
        } else {
            mmap = MacroMap.createEmpty();
        }
        mmap.putAll(cfg.getEnvironmentVariables());
        // Set after the configuration variables so the configured appdir wins over any APPDIR
        // variable.
        mmap.put("APPDIR", cfg.getAppdir()); //NOI18N
        SideFilesSupport.fixEnvironmentVars(mmap);
        //expand all environment variables
        mmap.putAll(mmap);
        return mmap.toMap();
    }

    /**
     * Gets field tables (fml) that are used by Tuxedo application.
     * @param app object of Tuxedo application
     * @return array of FileObject objects
     * @see #getFieldTables32(com.sun.tools.tuxedo.model.api.TuxedoApplication)
     */
    public static FileObject[] getFieldTables(TuxedoApplication app) {
        Map<String, String> newEnvs = getExpandedConfigEnvs(app);
        // Without the list variable nothing is returned, even if a directory variable is set.
        if (newEnvs.get(SideFilesSupport.FIELDTBLS) == null) {
            return new FileObject[0];
        }
        // File lists are split on commas and directory lists on colons, e.g.
        // FIELDTBLS="a.fml,b.fml" with FLDTBLDIR="/x:/y".
        String [] fldtbls = newEnvs.get(SideFilesSupport.FIELDTBLS).split(","); //NOI18N
        String [] fldtblDirs;
        if (newEnvs.get(SideFilesSupport.FLDTBLDIR) == null) {
            fldtblDirs = new String[0];
        } else {
            fldtblDirs = newEnvs.get(SideFilesSupport.FLDTBLDIR).split(":"); //NOI18N
        }
        return getFields(app, fldtbls, fldtblDirs);
    }

    /**
     * Gets field tables (fml32) that are used by Tuxedo application.
     * @param app object of Tuxedo application
     * @return array of FileObject objects
     * @see #getFieldTables(com.sun.tools.tuxedo.model.api.TuxedoApplication)
     */
    public static FileObject[] getFieldTables32(TuxedoApplication app) {
        Map<String, String> envs = getExpandedConfigEnvs(app);
        if (envs.get(SideFilesSupport.FIELDTBLS32) == null) {
            return new FileObject[0];
        }
        String[] fldtbls = envs.get(SideFilesSupport.FIELDTBLS32).split(","); //NOI18N
        String[] fldtblDirs;
        if (envs.get(SideFilesSupport.FLDTBLDIR32) == null) {
            fldtblDirs = new String[0];
        } else {
            fldtblDirs = envs.get(SideFilesSupport.FLDTBLDIR32).split(":"); //NOI18N
        }
        return getFields(app, fldtbls, fldtblDirs);
    }

    /**
     * Gets view files (v) that are used by Tuxedo application.
     * @param app object of Tuxedo application
     * @return array of FileObject objects
     */
    public static FileObject[] getViews(TuxedoApplication app) {
        Map<String, String> envs = getExpandedConfigEnvs(app);
        if (envs.get(SideFilesSupport.VIEWFILES) == null) {
            return new FileObject[0];
        }
        String[] views = envs.get(SideFilesSupport.VIEWFILES).split(","); //NOI18N
        String[] viewDirs;
        if (envs.get(SideFilesSupport.VIEWDIR) == null) {
            viewDirs = new String[0];
        } else {
            viewDirs = envs.get(SideFilesSupport.VIEWDIR).split(":"); //NOI18N
        }
        return getViews(app, views, viewDirs);
    }

    /**
     * Gets 32-bit view files (v) that are used by Tuxedo application.
     * @param app object of Tuxedo application
     * @return array of FileObject objects
     */
    public static FileObject[] getViews32(TuxedoApplication app) {
        Map<String, String> envs = getExpandedConfigEnvs(app);
        if (envs.get(SideFilesSupport.VIEWFILES32) == null) {
            return new FileObject[0];
        }
        String[] views = envs.get(SideFilesSupport.VIEWFILES32).split(","); //NOI18N
        String[] viewDirs;
        if (envs.get(SideFilesSupport.VIEWDIR32) == null) {
            viewDirs = new String[0];
        } else {
            viewDirs = envs.get(SideFilesSupport.VIEWDIR32).split(":"); //NOI18N
        }
        return getViews(app, views, viewDirs);
    }

    /**
     * Strips only the last extension: "emp.v" becomes "emp", "a.b.v" becomes "a.b", and "emp"
     * stays as is. ".v" becomes "" and is then skipped.
     */
    private static String getName(String fileName) {
        int index = fileName.lastIndexOf("."); //NOI18N
        if (index == -1) {
            return fileName;
        } else {
            return fileName.substring(0, index);
        }
    }

    /**
     * The listed extension is discarded. At each location the bare name is tried, then name +
     * ".v", so a list entry "x_info.V" matches a file "x_info.v". The first match within a
     * directory ends that directory's search, but every directory is still searched.
     */
    private static FileObject[] getViews(TuxedoApplication application, String[] names, String[] dirs) {
        ExecutionEnvironment execEnv = FileSystemProvider.getExecutionEnvironment(application.getConfiguration().getSourceRoot());
        FileObject rootFO = FileSystemProvider.getFileSystem(execEnv).getRoot();
        List<FileObject> result = new ArrayList<FileObject>();
        for (String name : names) {
            name = getName(name);
            if (name == null || name.isEmpty()) {
                continue;
            }
            FileObject fieldTable = rootFO.getFileObject(name, null);
            if (fieldTable != null) {
                result.add(fieldTable);
            } else {
                fieldTable = rootFO.getFileObject(name, "v"); //NOI18N
                if (fieldTable != null) {
                    result.add(fieldTable);
                } else {
                    for (String dir : dirs) {
                        FileObject dirFO = rootFO.getFileObject(dir);
                        if (dirFO != null) {
                            fieldTable = dirFO.getFileObject(name, null);
                            if (fieldTable != null) {
                                result.add(fieldTable);
                            } else {
                               fieldTable = dirFO.getFileObject(name, "v"); //NOI18N
                               if (fieldTable != null) {
                                    result.add(fieldTable);
                               }
                            }
                        }
                    }
                }
            }
        }
        return result.toArray(new FileObject[0]);
    }

    /**
     * Gets type of file. Currently always returns null.
     */
    public static String getType(FileObject fo) {
        return null;
    }

    /**
     * Checks if file is a FML32
     */
    public static boolean isFML32(FileObject fo) {
        // The whole FML32 list is resolved again on every call. A file listed only under FIELDTBLS
        // is not counted.
        TuxedoApplication app = getApplication(fo);
        if (app == null) {
            return false;
        }
        FileObject[] result = SideFilesSupport.getFieldTables32(app);
        for (FileObject fml32 : result) {
            if (fml32.equals(fo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if file is a View32
     */
    public static boolean isView32(FileObject fo) {
        TuxedoApplication app = getApplication(fo);
        if (app == null) {
            return false;
        }
        FileObject[] result = SideFilesSupport.getViews32(app);
        for (FileObject viewFile : result) {
            if (viewFile.equals(fo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return TuxedoApplication which contains file.
     */
    public static TuxedoApplication getApplication(FileObject fo) {
        // Returns null when the file has no owning project or the project offers no
        // TuxedoApplicationProvider.
        Project project = FileOwnerQuery.getOwner(fo);
        if(project != null) {
            TuxedoApplicationProvider tap = project.getLookup().lookup(TuxedoApplicationProvider.class);
            if(tap != null) {
                return tap.getTuxedoApplication();
            }
        }
        return null;
    }
}
