package com.sun.tools.tuxedo.model.tuxenv;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.model.macromap.MacroMap;
import com.sun.tools.tuxedo.model.support.utilities.SideFilesSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.PredefinedToolKind;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.remote.spi.FileSystemProvider;

/**
 * Static helpers that build and merge the environment variables of a Tuxedo application
 * configuration.
 */
public final class TuxEnv {
    
    /**
     * Variables kept in the result of getRuntimeVariables even when the configuration does not
     * declare them. Any other key that the configuration does not declare is dropped at the end.
     */
    private static final HashSet<String> known_vars = new HashSet<String>(
            Arrays.asList(
                "APPDIR",
                "TUXDIR",
                "LANG",
                "PATH",
                "LD_LIBRARY_PATH",
                "SHLIB_PATH",
                "LIBPATH",
                "CPPFLAGS",
                "CCC",
                "CC",
                "CXX",
                "XSDDIR",
                "TUXCONFIG",
                "SALTCONFIG",                
                "FLDTBLDIR",
                "FLDTBLDIR32",
                "FIELDTBLS",
                "FIELDTBLS32",
                "VIEWDIR",
                "VIEWDIR32",
                "VIEWFILES",
                "VIEWFILES32"
            ));
    
    /**
     * Returns the environment variables that are necessary for a Tuxedo
     * application to operate. If the execution environment for the application
     * is not connected, or no Tuxedo instance is set, the method returns null.
     * Variables that are neither configured nor known are left out of the result.
     * 
     * <p>Steps taken when returning any values:</p>
     * <table width="90%">
     *   <tr><th>Variable</th><th>Description</th></tr>
     *   <tr><td>TUXDIR</td><td>Ensure that this variable points to the currently set Tuxedo instance</td></tr>
     *   <tr><td>PATH</td><td>Ensure $TUXDIR/bin, $APPDIR, compiler bin dir, are in the PATH</td></tr>
     *   <tr><td>*LD_LIBRARY_PATH</td><td>Ensure that $TUXDIR/lib is in LD_LIBRARY_PATH, SHLIB_PATH and LIBPATH</td></tr>
     *   <tr><td>CCC / CXX</td><td>Set to the C++ compiler executable</td></tr>
     *   <tr><td>CPPFLAGS</td><td>Set to -g if not present</td></tr>
     *   <tr><td>TUXCONFIG</td><td>Points to the "tuxconfig" relative to ${APPDIR}</td></tr>
     *   <tr><td>SALTCONFIG</td><td>Points to the "saltconfig" relative to ${APPDIR}</td></tr>
     * </table>
     * 
     * @param cfg TuxedoApplicationConfiguration to check for missing environment settings
     * @return Tuxedo environment required for proper operation
     */
    public static Map<String, String> getRuntimeVariables(TuxedoApplicationConfiguration cfg) {
        
        // Validate state, make sure we are connected and have a valid instance
        // If either is not resolved, we cannot do anything, just return null here.
        ExecutionEnvironment execEnv = cfg.getExecutionEnvironment();
        if (!ConnectionManager.getInstance().isConnectedTo(execEnv)) {
            return null;
        }
        
        TuxedoInstance tux = cfg.getTuxedoInstance();
        if (tux == null) {
            return null;
        }
        
        // Start by getting the existing environmental variable list
        // from the configuration. We will also want a copy in the
        // MacroMap, which we'll use for parsing this list for substitutions.
        Map<String, String> cfgVars = cfg.getEnvironmentVariables();
        MacroMap mmap = MacroMap.forExecEnv(execEnv);
        mmap.putAll(cfgVars);
        
        String tuxPath = tux.getDirectory();
        String fs = ""+FileSystemProvider.getFileSeparatorChar(execEnv);
        // The path-list separator follows the remote file separator: "/" gives ':', any other
        // separator gives ';'.
        char ps = fs.equals("/") ? ':' : ';';
        String tuxLibPath = tuxPath.concat(fs).concat("lib");
        String tuxBinPath = tuxPath.concat(fs).concat("bin");
        String compilersPath = cfg.getCompilerSet() != null ? cfg.getCompilerSet().getDirectory() : null;
        String appDir = cfg.getAppdir();
        
        // Always initialize/reset APPDIR and TUXDIR to the appropriate values
        mmap.put("APPDIR", appDir);
        mmap.put("TUXDIR", tuxPath);
        // TUXCONFIG and SALTCONFIG are written relative to ${APPDIR} rather than as resolved
        // directories, and replace any configured value.
        mmap.put("TUXCONFIG", "${APPDIR}".concat(fs).concat(cfg.getTuxconfig()));
        mmap.put("SALTCONFIG", "${APPDIR}".concat(fs).concat(cfg.getSaltconfig()));
        mmap.put("XSDDIR", "${APPDIR}");
        mmap.put("LANG", "C");
        
        // Ensure path variables always include $(APPDIR), $(TUXDIR)/bin
        // and compilers/[compiler]/bin to the PATH
        // Also ensure that LD_LIBRARY_PATH and its variants always have 
        // $(TUXDIR)/lib.
        
        // We perform all the code using the macro map, because it helps
        // us deal with substitution and dynamic variables easier.
        prependPathIfAbsent(mmap, "PATH", appDir);
        // Each call puts its entry in front, so the last call ends up first. When all three are
        // absent, the compiler directory comes before $TUXDIR/bin, which comes before APPDIR.
        prependPathIfAbsent(mmap, "PATH", tuxBinPath);
        if (compilersPath != null) {
            prependPathIfAbsent(mmap, "PATH", compilersPath);
        }
        prependPathIfAbsent(mmap, "LD_LIBRARY_PATH", tuxLibPath);
        prependPathIfAbsent(mmap, "SHLIB_PATH", tuxLibPath);
        prependPathIfAbsent(mmap, "LIBPATH", tuxLibPath);
        
        // Ensure that compiler variables are defined as well
        CompilerSet cs = cfg.getCompilerSet();
        if (cs != null) {
            // CCC and CXX always overwrite configured values with the C++ compiler name. CPPFLAGS
            // is only set when no value exists.
            mmap.put("CCC", cs.getTool(PredefinedToolKind.CCCompiler).getName());
            mmap.put("CXX", cs.getTool(PredefinedToolKind.CCCompiler).getName());
            if (mmap.get("CPPFLAGS") == null) {
                mmap.put("CPPFLAGS", "-g");
            }
        }        
        
        // Now call fixEnvironmentVars on the resulting map to attempt to fix any
        // possibly broken configurations (ie F/T directories for VIEWS/FTs).
        SideFilesSupport.fixEnvironmentVars(mmap);
        
        // Convert the macro map to the final map and remove duplicates
        // from the path lists
        mmap.putAll(mmap);        
        Map<String, String> result = mmap.toMap();
        
        // The separator is used as a split regex. ':' and ';' are not regex metacharacters, so
        // they split literally.
        optimizePaths(result, ps+"", ps,  "LD_LIBRARY_PATH", "SHLIB_PATH", "LIBPATH", "PATH");
        
        // Remove variables that are neither configured nor known to be needed,
        // to reduce clutter with odd variables that nobody ever declared.
        Iterator<String> it = result.keySet().iterator();
        // A variable survives only if the configuration declares it or it is listed in known_vars.
        while (it.hasNext()) {
            String key = it.next();
            if (!cfgVars.containsKey(key) && !known_vars.contains(key)) {
                it.remove(); // throw it out of the final list
            }
        }
        
        return result;
    }
    
    /**
     * Makes sure that the supplied variable's value holds the provided path
     * as one of its entries. If it does not, prepend the path to the PATH-like
     * variable in the map.
     * 
     * @param mmap MacroMap to modify
     * @param var Name of the variable to inspect for presence of the path
     * @param path Value to prepend in case it is missing
     */
    private static void prependPathIfAbsent(MacroMap mmap, String var, String path) {
        String val = mmap.get(var);
        // This is an entry match: "/opt/app" does not count as present when the value only
        // holds "/opt/app2". Both ':' and ';' are treated as entry boundaries.
        if (val == null || !(";" + val.replace(':', ';') + ";").contains(";" + path.replace(':', ';') + ";")) {
            mmap.prependPathVariable(var, path);
        }
    }

    /**
     * Optimizes the paths in the listed variables to remove duplicate entries.
     * 
     * @param map Environment variables map
     * @param regExpr Regular expression to use to split the individual chunks
     * @param sep Character to use to join the values in the final string
     * @param names Variable names to process
     */
    private static void optimizePaths(Map<String, String> map, String regExpr, char sep, String... names) {
        
        // Both buffers are shared across the listed variables and are cleared after each one is
        // written. Duplicates are removed within one variable only, and the first occurrence keeps
        // its place: "a:b:a" gives "a:b".
        ArrayList<String> list = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
                                             
        for (String var : names) {
            
            // If there is a variable of given name and it is non-null...
            String val = map.get(var);
            if (val != null) {
                
                // Get all the components and remove duplicates
                String[] chuncks = val.split(regExpr);
                for (String chunck : chuncks) {
                    // If we have not yet registered this chunck, add it to the
                    // list.
                    if (!list.contains(chunck)) {
                        list.add(chunck);
                        sb.append(chunck).append(sep);
                    }
                }
                
                if (sb.length() > 0) {                
                    // Drops the trailing separator that follows the last entry.
                    map.put(var, sb.substring(0, sb.length()-1));
                    sb.setLength(0);
                    list.clear();
                }
            }
        }
    }
    
    /**
     * Merges varsToAdd into the configuration's variables and stores them back. A missing or empty
     * current value is simply set. File lists are merged with ',' and directory lists with ':'.
     * Any other variable is overwritten.
     */
    public static void addMissingEnvironment(TuxedoApplicationConfiguration cfg, Map<String, String> varsToAdd) {
        
        Map<String, String> cfgEnv = cfg.getEnvironmentVariables();
        
        for (Map.Entry<String, String> entry : varsToAdd.entrySet()) {
            String var = entry.getKey();
            String val = entry.getValue();
            String current_val = cfgEnv.get(var);
            
            if (current_val == null || current_val.isEmpty()) {
                cfgEnv.put(var, val);
            } else {
                // Some variables define lists of files or sub-folders.
                // For those cases, we need to merge the resulting list.
                // Note that for now we only do that for commonly used variables in
                // view files and FTs.
                if ("VIEWFILES32".equals(var) || "VIEWFILES".equals(var) ||
                    "FIELDTBLS".equals(var) || "FIELDTBLS32".equals(var) ||
                    "XSDFILES".equals(var)) {
                    cfgEnv.put(var, mergeLists(current_val, val, ','));
                } else if ("FLDTBLDIR".equals(var) || "FLDTBLDIR32".equals(var) ||
                           "VIEWDIR".equals(var) || "VIEWDIR32".equals(var) || 
                           "XSDDIR".equals(var)) {
                    cfgEnv.put(var, mergeLists(current_val, val, ':'));
                } else {
                    // Otherwise overwrite the current value
                    cfgEnv.put(var, val);
                }
            }
        }
        
        cfg.setEnvironmentVariables(cfgEnv);
    }
    
    /**
     * Order-preserving union of two delimited lists: first-list entries come first, and duplicates
     * from either list are dropped. For example, "a,b,a" and "b,c" give "a,b,c". When list1 is
     * null or empty, list2 is returned, or "" if list2 is null.
     */
    public static String mergeLists(String list1, String list2, char delim) {
        // If either list is missing, return the other one
        if (list1 == null || list1.isEmpty()) {
            return list2 == null ? "" : list2;
        } else if (list2 == null || list2.isEmpty()) {
            return list1;
        }
        
        String[] split1 = list1.split(Character.toString(delim));
        String[] split2 = list2.split(Character.toString(delim));
        LinkedHashSet<String> result = new LinkedHashSet<String>();
        
        result.addAll(Arrays.asList(split1));
        result.addAll(Arrays.asList(split2));
        
        StringBuilder sb = new StringBuilder();
        for (String elem : result) {
            sb.append(delim).append(elem);
        }
        
        // Always remove the first delimiter from the result
        return sb.substring(1);
    }
    
}
