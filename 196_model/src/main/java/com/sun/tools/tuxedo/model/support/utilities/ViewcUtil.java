/*
 * Runs the viewc or viewc32 tool on a view file to produce a C header in the application's source
 * root. The public viewc and viewc32 methods queue the work on a shared request processor and
 * return at once. ViewHeadersGeneratorImpl finds the owning project's Tuxedo application and runs
 * the same createHeader synchronously, returning the header.
 */
package com.sun.tools.tuxedo.model.support.utilities;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.runtime.TuxedoExecution;
import com.sun.tools.tuxedo.sf.atmi.spi.ViewHeadersGenerator;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;
import org.openide.filesystems.FileObject;
import org.openide.util.RequestProcessor;

public class ViewcUtil {

    private static final String viewcCMD = "viewc"; // NOI18N
    private static final String viewc32CMD = "viewc32"; // NOI18N
    /**
     * Runs at most four header generations at the same time.
     */
    private static final RequestProcessor RP = new RequestProcessor ("ViewcUtil", 4);


    public static void viewc (final FileObject fo,final TuxedoApplication application) {
        doInvoke(viewcCMD, fo, application);
    }

    public static void viewc32 (final FileObject fo,final TuxedoApplication application) {
        doInvoke(viewc32CMD, fo, application);
    }

    /**
     * The result of createHeader is discarded on this asynchronous path.
     */
    private static void doInvoke (final String cmd, final FileObject fo,final TuxedoApplication application) {
        RP.post(new Runnable() {

            public void run() {
                createHeader(cmd, fo, application);
            }
        });
    }


    /**
     * Passes "-n", then the source root after "-d", then the view file, and runs in the source
     * root. The header is looked up as <view name>.h there, so bank.v gives bank.h. Returns null
     * when no process builder is available, the exit status fails, or no such file exists.
     */
    private static FileObject createHeader(String cmd, FileObject fo,TuxedoApplication application) {
        NativeProcessBuilder npb = TuxedoExecution.newTuxedoUtilProcessBuilder(application, cmd);
        if (npb == null) {
            return null;
        }
        FileObject sourceRoot = application.getConfiguration().getSourceRoot();
        npb.setArguments(new String[]{"-n", "-d", sourceRoot.getPath(), fo.getPath()});
        npb.setWorkingDirectory(sourceRoot.getPath());
        
        ProcessUtils.ExitStatus res = ProcessUtils.execute(npb);
        if (res.isOK()) {
            sourceRoot.refresh(true);
            FileObject generatedFO = sourceRoot.getFileObject(fo.getName(), "h");
            if (generatedFO != null) {
                generatedFO.refresh(true);
            }
            return generatedFO;
        }
        return null;
    }


    public static class ViewHeadersGeneratorImpl implements ViewHeadersGenerator {

        @Override
        public FileObject createHeader(FileObject viewFileObject, boolean view32) {
            // Returns null when the file has no owning project or that project has no
            // TuxedoApplicationProvider.
            Project project = FileOwnerQuery.getOwner(viewFileObject);
            if (project != null) {
                TuxedoApplicationProvider tap = project.getLookup().lookup(TuxedoApplicationProvider.class);
                if (tap != null) {
                    return ViewcUtil.createHeader(view32 ? viewc32CMD : viewcCMD, viewFileObject, tap.getTuxedoApplication());
                }
            }
            return null;
        }
    }
}
