package com.meltatra.ias.tools.forte;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.netbeans.modules.editor.java.JCStorage;
import org.netbeans.modules.editor.java.JCStorageElement;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.util.NbBundle;

/**
 * Keeps shadow copies of file objects in a hidden local file system.
 */

public class ShadowFileManager {
    
    /**
     * One hidden file system per session, shared by all callers of this class.
     */
    private static FileSystem hiddenSystem = null;
    /**
     * Gives each source file system its own "pcImplN/" prefix so equal package paths from
     * different file systems don't collide.
     */
    private static HashMap prefixMap = new HashMap();
    private static Map replacementPackages;
    protected ShadowFileManager() {
    }
    
    /*
     * set up the hidden system
     */
    static {
        Repository rep = Repository.getDefault();
        
        String front = null;
        
        LocalFileSystem localSystem = null;
        localSystem = new LocalFileSystem();
        front = System.getProperty("netbeans.user");
        if (null == front) {
            front = System.getProperty("java.io.tmpdir");
        }
        String fs = File.separator;
        // prefixMap is still empty during static init, so this is always ShadowDir0.
        File f = new File(front+
        fs+ "ShadowDir"+prefixMap.size());
        Reporter.info(f);
        //
        // we do want this to be deleted on exit so that if it is not done
        // cleanly the next time we start up it will be empty
        //
        f.mkdirs();
        // deleteOnExit removes only an empty directory, hence the cleanContents calls at startup
        // and release.
        f.deleteOnExit();
        try {
            localSystem.setRootDirectory(f);
        } catch (Throwable t) {
            Reporter.critical(new StackTrace(t));
        }
        
        Reporter.info(hiddenSystem);
        /*
         * get the FileSystem that corresponds to the one we really want,
         * even if it was not instantiated when we first asked.
         */
        FileSystem other = rep.findFileSystem(localSystem.getSystemName());
        if (null != other) {
            hiddenSystem = other;
        } else {
            hiddenSystem = localSystem;
            rep.addFileSystem(hiddenSystem);
        }
        
        // for now, get rid of anything that was there...
        cleanContents(hiddenSystem.getRoot());
        
        hiddenSystem.setHidden(true);
        
        //
        // tell the JCStorage not to automatically update the shadow dir entries
        //
        try {
            JCStorage store = JCStorage.getStorage();
            JCStorageElement[] el = store.getElements();
            for (int j = 0; j < el.length; j++) {
                String s = el[j].getFileSystemName();
                if (null != s && -1 != s .indexOf("ShadowDir")) {
                    el[j].setAutoUpdate(false);
                    store.saveElements();
                }
            }
        } catch (Exception eee) {
        }
        
        // Exposer's toString unhides the file system, which happens only if verbose reporting
        // formats its argument.
        Reporter.verbose(new Exposer(hiddenSystem));
        replacementPackages = new HashMap();
    }
    
    public static FileSystem getHiddenSystem() {
        return hiddenSystem;
    }
    
    /**
     * The shadow path is prefix, optional modulePrefix/, cleansed package path, suffix, then "." +
     * ext. For example, com/x/Foo.java with "m", "Impl" and "java" gives
     * "pcImpl0/m/com/x/FooImpl.java". It is created if missing; returns null on failure.
     */
    public static FileObject getFileObject( String modulePrefix,
    FileObject fo, String suffix, String ext) {
        Reporter.assertIt(fo, "nothing casts no shadow");
        
        FileObject shadow = null;
        
        String hiddenPrefix = null;
        LocalFileSystem localSystem = null;
        FileSystem key = null;
        String nameToShadow = null;
        try {
            key = fo.getFileSystem();
            Reporter.info(key);
            
            hiddenPrefix = (String)prefixMap.get(key);
            Reporter.info(hiddenPrefix);
            
            if (null == hiddenPrefix) {
                // Entries are never removed, so numbering by size stays unique.
                hiddenPrefix = "pcImpl"+prefixMap.size() + "/";
                prefixMap.put(key, hiddenPrefix);
            }
            
            nameToShadow = fo.getPackageName('/');
            // cut it down
            nameToShadow = cleansePackageName(nameToShadow);
            
            if (null != modulePrefix && modulePrefix.trim().length() > 0) {
                hiddenPrefix = hiddenPrefix + modulePrefix + "/";
            }
            
            if (null != suffix) {
                nameToShadow = nameToShadow + suffix;
            }
            
            nameToShadow = hiddenPrefix + nameToShadow;
            nameToShadow = nameToShadow + "." + ext;
            
            shadow = hiddenSystem.findResource(nameToShadow);
            if (null == shadow) {
                shadow = FileUtil.createData(hiddenSystem.getRoot(),
                nameToShadow);
            }
        }catch (Throwable t) {
            Reporter.critical(fo);
            Reporter.critical(fo.getPackageName(File.separatorChar));
            Reporter.critical(suffix);
            Reporter.critical(ext);
            Reporter.critical(nameToShadow);
            Reporter.critical(null == nameToShadow ? null : nameToShadow.replace('/', File.separatorChar));
            Reporter.critical(new StackTrace(t));
        }
        Reporter.info("exit: "+hiddenSystem+"/"+shadow);
        return shadow;
    }
    
    /*
     * package names may be legal chars, but be illegal tokens (things that appear
     * between the delimeters): e.g.,    override.merge   isolate.override01.001
     *
     * the initial token "override" is legal, but "01" is not, so the file
     * system refuses to create the directory
     *
     */
    private static String cleansePackageName(String candidate) {
        // For example, "isolate/override01/001" becomes
        // "isolate/override01/validPackageComponentID0". A repeated bad token always gets the same
        // replacement.
        StringTokenizer toker = new StringTokenizer(candidate, "/");
        String token = null;
        StringBuffer retVal = new StringBuffer();
        while (toker.hasMoreTokens()) {
            token = toker.nextToken();
            char[] tokenChars = new char[token.length()];
            token.getChars(0, token.length(), tokenChars, 0);
            
            // first char must be javaidentifiier start...
            // other chars after that must be part
            // need not be part AND subpart too, because start is part and they overload
            boolean testResult = true;
            for (int k = 0; testResult && k < tokenChars.length; k++) {
                if (0 == k)
                    testResult = Character.isJavaIdentifierStart(tokenChars[k]);
                else
                    testResult = Character.isJavaIdentifierPart(tokenChars[k]);
            }
            if (! testResult)
                retVal.append(getValidPackageComponent(token));
            else
                retVal.append(token);
            
            retVal.append('/');
        }
        // Drops the trailing '/'.
        retVal.deleteCharAt(retVal.length() - 1);
        return retVal.toString();
    }
    
    private static String getValidPackageComponent(String token) {
        String retVal = (String)replacementPackages.get(token);
        if (null == retVal) {
            retVal = "validPackageComponentID"+replacementPackages.size();
            replacementPackages.put(token, retVal);
        }
        return retVal;
    }
    
    public static void releaseFileSystems() {
        Repository rep = Repository.getDefault();
        rep.removeFileSystem(hiddenSystem);
        
        FileObject fso = hiddenSystem.getRoot();
        try {
            cleanContents(fso);
            
        } catch (Throwable t) {
            Reporter.critical(new StackTrace(t));
        }
    }
    
    private static void cleanContents(FileObject root) {
        FileObject[] files = root.getChildren();
        try {
            for (int i = 0; null != files && i < files.length; i++) {
                // The first IOException ends the loop, leaving the remaining children in place.
                FileLock lock = files[i].lock();
                try {
                    files[i].delete(lock);
                } finally {
                    lock.releaseLock();
                }
            }
        } catch (IOException ioe) {
            Reporter.critical(new StackTrace(ioe));
        }
    }
    
    /*
     * when its toString() is called, e.g. by a Reporter message, this
     * causes the filesystem to be shown in the filesystem explorer.
     */
    static class Exposer {
        private FileSystem fs;
        Exposer(FileSystem fs) {
            this.fs = fs;
        }
        
        public String toString() {
            fs.setHidden(false);
            return NbBundle.getMessage(getClass(), "Msg_exposer", new Object[] {fs});
        }
    }
}
