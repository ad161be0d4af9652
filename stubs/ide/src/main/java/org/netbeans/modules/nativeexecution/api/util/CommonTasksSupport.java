// Stand-in of the IDE host's API (native tools): file tasks on a host, done on this machine's file system;
// on a remote host they fail, as the host can't be reached.
package org.netbeans.modules.nativeexecution.api.util;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.stream.Stream;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

/**
 * Every task here runs at once on the calling thread, and its future is already done when it is
 * returned, whereas the NetBeans platform runs these tasks in the background on the host itself.
 */
public class CommonTasksSupport {

    public static final class UploadStatus {

        private final int exitCode;
        private final String error;

        UploadStatus(int exitCode, String error) {
            this.exitCode = exitCode;
            this.error = error;
        }

        public boolean isOK() {
            return exitCode == 0;
        }

        public int getExitCode() {
            return exitCode;
        }

        public String getError() {
            return error;
        }
    }

    private interface Task {
        void run() throws IOException;
    }

    /** Runs the task at once: 0 when it succeeds, else 1 with the reason written to error. */
    private static int run(ExecutionEnvironment env, Writer error, Task task) {
        try {
            if (env.isRemote()) {
                throw new IOException("Cannot connect to " + env.getDisplayName()); // NOI18N
            }
            task.run();
            return 0;
        } catch (IOException ex) {
            try {
                if (error != null) {
                    error.write(String.valueOf(ex.getMessage()));
                }
            } catch (IOException ignored) {
                // the error writer failed too: the exit code alone tells
            }
            return 1;
        }
    }

    public static Future<Integer> mkDir(ExecutionEnvironment env, final String dir, Writer error) {
        return CompletableFuture.completedFuture(run(env, error, new Task() {
            public void run() throws IOException {
                Files.createDirectories(new File(dir).toPath());
            }
        }));
    }

    public static Future<Integer> rmDir(ExecutionEnvironment env, final String dir, final boolean recursive, Writer error) {
        return CompletableFuture.completedFuture(run(env, error, new Task() {
            public void run() throws IOException {
                Path path = new File(dir).toPath();
                if (!recursive) {
                    Files.delete(path);
                    return;
                }
                try (Stream<Path> all = Files.walk(path)) {
                    for (Path p : (Iterable<Path>) all.sorted(Comparator.reverseOrder())::iterator) {
                        Files.delete(p);
                    }
                }
            }
        }));
    }

    public static Future<UploadStatus> uploadFile(File source, ExecutionEnvironment env, String target, int mask) {
        return uploadFile(source.getPath(), env, target, mask);
    }

    /**
     * The mask is ignored in this stub, while the NetBeans platform sets the uploaded file's
     * permissions from it.
     */
    public static Future<UploadStatus> uploadFile(final String source, ExecutionEnvironment env, final String target, int mask) {
        final StringBuilder error = new StringBuilder();
        Writer writer = new java.io.StringWriter() {
            @Override
            public void write(String s) {
                error.append(s);
            }
        };
        int rc = run(env, writer, new Task() {
            public void run() throws IOException {
                Files.copy(new File(source).toPath(), new File(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        });
        return CompletableFuture.completedFuture(new UploadStatus(rc, error.toString()));
    }

    public static Future<Integer> downloadFile(final String source, ExecutionEnvironment env, final File target, Writer error) {
        return CompletableFuture.completedFuture(run(env, error, new Task() {
            public void run() throws IOException {
                Files.copy(new File(source).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }));
    }
}
