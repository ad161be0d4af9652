package com.sun.tools.discovery.binary;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;

/**
 * What is known of a log before discovery, and the time a project's model work started.
 */
public class KnownProjectImpl {
    /** Start times of the projects whose parsing is timed, in milliseconds. */
    static final Map<Project, Long> started = new ConcurrentHashMap<Project, Long>();

    /**
     * True when the log is no build output to scan but a record of the compilations: a compile
     * base (a JSON array of commands). Its first character other than white space is '['.
     */
    public static boolean isLookLikeExecLogOrCompileBase(FileObject log) {
        if (log == null) {
            return false;
        }
        try (InputStream in = log.getInputStream()) {
            int c;
            do {
                c = in.read();
            } while (c != -1 && Character.isWhitespace(c));
            return c == '[';
        } catch (IOException ex) {
            return false;
        }
    }

    /** Starts timing the project's parsing; ProjectCreatorByBinary.onProjectParsingFinished reports it. */
    public static void startPerformanceLogger(Project project) {
        started.put(project, System.currentTimeMillis());
    }
}
