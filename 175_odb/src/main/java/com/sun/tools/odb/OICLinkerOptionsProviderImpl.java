/*
 * Works out once, at construction, which Oracle Instant Client library names to link against. It
 * does this by probing the OIC folder beside the compiler set directory on the given execution
 * environment. getLibraries then returns that fixed array.
 */
package com.sun.tools.odb;

import com.sun.tools.odb.spi.OICLinkerOptionsProvider;

import java.util.ArrayList;

import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;

public final class OICLinkerOptionsProviderImpl implements OICLinkerOptionsProvider {
    
    private static final String OIC_INSTALLATION_FOLDER = "OIC"; //NOI18N
    
    private final CompilerSet cs;    
    private final String clntsh_library = "clntsh"; //NOI18N
    private final String ons_library = "ons"; //NOI18N
    private final String clntshcore_library = "clntshcore"; //NOI18N
    
    private final String LIBRARY_PREFIX = "lib"; //NOI18N
    private final String LIBRARY_POSTFIX = ".so"; //NOI18N
    
    private final String[] libraries;
    
    /**
     * clntsh is always first. More is added only when the compiler directory is a valid folder:
     * one of nnz11 and nnz12, with nnz12 chosen if OIC holds libnnz12.so, then ons and clntshcore
     * if their lib*.so files exist. For example, OIC with libnnz12.so and libons.so gives clntsh,
     * nnz12, ons, while no OIC folder gives clntsh, nnz11.
     */
    OICLinkerOptionsProviderImpl(CompilerSet set, ExecutionEnvironment execEnv) {
        cs = set;
        ArrayList<String> result = new ArrayList<String>();
        // "clntsh" library is always added
        result.add(clntsh_library);        
        // clntshcore and ons libraries require check
        FileObject sproBinFO = FileSystemProvider.getFileObject(execEnv, cs.getDirectory());
        String lib = "nnz11"; // default value
        if (sproBinFO != null && sproBinFO.isValid() && sproBinFO.isFolder()) {  
            FileObject sproHomeFO = sproBinFO.getParent();
            FileObject oicFO = sproHomeFO.getFileObject(OIC_INSTALLATION_FOLDER);
            if (oicFO != null && oicFO.isValid()) {
                FileObject libnnz12FO = oicFO.getFileObject(LIBRARY_PREFIX+"nnz12"+LIBRARY_POSTFIX); // NOI18N
                if (libnnz12FO != null && libnnz12FO.isValid()) {
                    lib = "nnz12"; // NOI18N                
                }
                result.add(lib);
                FileObject libonsFO= oicFO.getFileObject(LIBRARY_PREFIX+ons_library+LIBRARY_POSTFIX); //NOI18N
                if (libonsFO != null && libonsFO.isValid()) {
                    result.add(ons_library);                
                }
                FileObject lib_clntshcoreFO = oicFO.getFileObject(LIBRARY_PREFIX+clntshcore_library+LIBRARY_POSTFIX);                    
                if (lib_clntshcoreFO != null && lib_clntshcoreFO.isValid()) {
                    result.add(clntshcore_library);                
                }
            }            
            // Covers a missing or invalid OIC folder, where the branch above added no nnz name, so
            // the default nnz11 is still linked.
            if (oicFO == null || !oicFO.isValid()) {
                result.add(lib);
            }
        }
        libraries = result.toArray(new String[0]);
    }
    
    @Override
    public String[] getLibraries() {
        return libraries;
    }    
}
