/*
 * Deletes local cache directories of remote hosts, either on a user's request for one environment
 * after confirmation or, through call, for every environment in use whose settings ask for removal
 * on exit. Each removal first disconnects the environment and then deletes the per-host directory
 * under its effective base. doRemove picks how to run the deletion: with a cancellable progress
 * dialog and an error message box on the event dispatch thread, or synchronously with errors
 * written to standard error elsewhere.
 */
package com.sun.tools.ide.remote.cacheprovider;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressRunnable;
import org.netbeans.api.progress.ProgressUtils;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.util.CommonTasksSupport;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Cancellable;

public final class FSCacheRemover implements Callable<Boolean> {
    /**
     * Remove the remote file system cache
     * @param env ExecutionEnvironment
     * @param askConfirmation not used; the user is always asked for confirmation
     */
    public static void removeCache(final ExecutionEnvironment env, boolean askConfirmation) {
        // The path uses the base directory in effect for this session, not a setting changed
        // since.
        final String cacheDir = FSCacheProvider.getCacheDir(env);
        final NotifyDescriptor.Confirmation nd = new NotifyDescriptor.Confirmation(
                Bundle.ConfirmCacheRemovalMessage(cacheDir, env.getDisplayName()),
                Bundle.ConfirmCacheRemovalTitle(),
                NotifyDescriptor.YES_NO_OPTION);
        Object res = DialogDisplayer.getDefault().notify(nd);
        if( DialogDescriptor.YES_OPTION.equals(res)) {
           ConnectionManager.getInstance().disconnect(env);
           doRemove(cacheDir);
        }
    }

    @Override
    public Boolean call() throws Exception {
       final List<FSCacheData> data = FSCachePreferences.getInstance().getAllEffectiveData();
       for( FSCacheData cacheData : data ) {
           // The flag reflects the latest stored choice, since getAllEffectiveData copies it in
           // from the saved settings.
           if( cacheData.isRemoveOnExit() ) {
              ConnectionManager.getInstance().disconnect(cacheData.getEnv());
              doRemove(FSCacheProvider.getCacheDir(cacheData.getEnv()));
           }
       }
       return null;
    }

    private static void doRemove(String dir) {
        final RmCacheTask task = new RmCacheTask(dir);
        if (SwingUtilities.isEventDispatchThread()) {
            StringWriter w = new StringWriter();
            task.setWriter(w);
            ProgressUtils.showProgressDialogAndRun(task, Bundle.RemoveCacheProgressTitle(dir), true);
            // Anything the task wrote, such as an exception from the deletion, is shown to the
            // user; an empty writer means success.
            if (!w.toString().isEmpty()) {
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(w.toString()));
            }

        } else {
            // Off the event thread no dialog is shown; the task runs in this thread and its output
            // is flushed to standard error once it returns.
            PrintWriter pw = new PrintWriter(System.err);
            task.setWriter(pw);
            task.run(null);
            pw.flush();
        }
    }

    /**
     * Runs one recursive deletion; setWriter must be called before run, since run passes the
     * writer to rmDir and prints failures to it.
     */
    private static class RmCacheTask implements ProgressRunnable<Void>, Cancellable {

        private final String dir;
        private final AtomicBoolean interrupted = new AtomicBoolean(false);
        private Writer writer;

        public RmCacheTask(String dir) {
            this.dir = dir;
        }

        @Override
        public Void run(ProgressHandle handle) {
            try {
                // Deletes recursively on the local machine and blocks until it finishes. Any
                // exception is reported to the writer; only the writer receives output.
                CommonTasksSupport.rmDir(
                        ExecutionEnvironmentFactory.getLocal(),
                        dir, true, writer).get();
            } catch (Throwable e) {
                new PrintWriter(writer).println(e);
            }
            return null;
        }

        @Override
        public boolean cancel() {
            interrupted.set(true);
            return true;
        }

        private void setWriter(Writer writer) {
            this.writer = writer;
        }
    }
}
