/*
 * Collects the tests' browser and project type. The Browser records each URL it is asked to show
 * in the shared SHOWN list instead of opening it. The Projects factory treats a folder as a
 * project when it has an nbproject child, and loads it as a project made of just that folder and
 * an empty lookup.
 */
package com.sun.tools.swdev.sunstudio;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectFactory;
import org.netbeans.spi.project.ProjectState;
import org.openide.awt.HtmlBrowser;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

/** The browser and the project type of the tests: pages shown are kept; a folder with "nbproject" is a project. */
public class Recorder {

    /**
     * Static and shared by every test in the JVM, and nothing here clears it, so a test clears it
     * before it checks the list.
     */
    public static final List<URL> SHOWN = new ArrayList<>();

    public static class Browser extends HtmlBrowser.URLDisplayer {
        @Override
        public void showURL(URL u) {
            SHOWN.add(u);
        }
    }

    public static class Projects implements ProjectFactory {
        public boolean isProject(FileObject dir) {
            // Only the presence of the child matters, whether it is a file or a folder.
            return dir.getFileObject("nbproject") != null;
        }

        public Project loadProject(final FileObject dir, ProjectState state) throws IOException {
            return new Project() {
                public FileObject getProjectDirectory() {
                    return dir;
                }

                public Lookup getLookup() {
                    return Lookup.EMPTY;
                }
            };
        }

        /**
         * These projects keep no state, so there is nothing to save.
         */
        public void saveProject(Project project) {
        }
    }
}
