// Stand-in of the IDE host's API: a project's code run when it is opened and closed.
package org.netbeans.spi.project.ui;

public abstract class ProjectOpenedHook {

    protected ProjectOpenedHook() {
    }

    protected abstract void projectOpened();

    protected abstract void projectClosed();

    /** OpenProjects' way to the hook. */
    public static void opened(ProjectOpenedHook hook) {
        hook.projectOpened();
    }

    public static void closed(ProjectOpenedHook hook) {
        hook.projectClosed();
    }
}
