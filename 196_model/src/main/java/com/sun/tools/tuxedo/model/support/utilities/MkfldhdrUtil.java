/*
 * Runs the field-header generators mkfldhdr or mkfldhdr32 on a field table file and returns or
 * discards the resulting C header. The public static entry points queue the work on a shared pool
 * of up to four threads and return at once. FmlHeadersGeneratorImpl instead finds the owning
 * project's application and calls the same createHeader synchronously, so it can return the
 * header.
 */
package com.sun.tools.tuxedo.model.support.utilities;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.runtime.TuxedoExecution;
import com.sun.tools.tuxedo.sf.atmi.spi.FmlHeadersGenerator;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;
import org.openide.filesystems.FileObject;
import org.openide.util.RequestProcessor;

public class MkfldhdrUtil {
    
    private static final String mkfldhdrCMD = "mkfldhdr";
    private static final String mkfldhdr32CMD = "mkfldhdr32";
    /**
     * Bounds concurrent generator runs to four; extra requests wait in the queue.
     */
    private static final RequestProcessor RP = new RequestProcessor("MkfldhdrUtil", 4);
    
    
    public static void mkfldhdr(FileObject fo, TuxedoApplication tuxedoApplication) {
        doInvoke(mkfldhdrCMD, fo, tuxedoApplication);
    }

    public static void mkfldhdr32(FileObject fo, TuxedoApplication tuxedoApplication) {
        doInvoke(mkfldhdr32CMD, fo, tuxedoApplication);
    }

    private static void doInvoke(final String cmd, final FileObject fo, final TuxedoApplication tuxedoApplication) {
        RP.post(new Runnable() {
            @Override
            public void run() {
                createHeader(cmd, fo, tuxedoApplication);
            }
        });
    }
    
    /**
     * Returns null when no process builder exists for the command, when the process exits
     * unsuccessfully, or when no header appears. The header is written into the source root and
     * named after the input file: emp.fml32 yields emp.h.
     */
    private static FileObject createHeader(String cmd, FileObject fo, TuxedoApplication tuxedoApplication) {
        NativeProcessBuilder npb = TuxedoExecution.newTuxedoUtilProcessBuilder(tuxedoApplication, cmd);
        if (npb == null) {
            return null;
        }
        FileObject sourceRoot = tuxedoApplication.getConfiguration().getSourceRoot();
        npb.setArguments(new String[] { "-d", sourceRoot.getPath(), fo.getPath()});
        npb.setWorkingDirectory(sourceRoot.getPath());
        ProcessUtils.ExitStatus res = ProcessUtils.execute(npb);
        if (res.isOK()) {
            // Refreshing first lets the file system see a header the external process just
            // created, so the lookup below can find it.
            sourceRoot.refresh(true);
            FileObject generatedFO = sourceRoot.getFileObject(fo.getName(), "h");
            if (generatedFO == null) {
                return null;
            }
            generatedFO.refresh(true);
            return generatedFO;
        }
        return null;
    }

    public static class FmlHeadersGeneratorImpl implements FmlHeadersGenerator {

        @Override
        public FileObject createHeader(FileObject fmlFileObject, boolean fml32) {
            Project project = FileOwnerQuery.getOwner(fmlFileObject);
            // Files outside any project, or in a project without an application provider, get null
            // rather than a header.
            if (project != null) {
                TuxedoApplicationProvider tap = project.getLookup().lookup(TuxedoApplicationProvider.class);
                if (tap != null) {
                    return MkfldhdrUtil.createHeader(fml32? mkfldhdr32CMD : mkfldhdrCMD, fmlFileObject, tap.getTuxedoApplication());
                }
            }
            return null;
        }
        
    }

}
