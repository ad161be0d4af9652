/*
 * Runs project updates (makefile regeneration and project fixes) one at a time on a single
 * background worker, for a project and each direct subproject. queueTask drops any equal pending
 * task, puts the new one at the end, and starts a one-thread RequestProcessor when none is
 * running. QueueProcessor takes tasks in order and skips those whose project directory is marked
 * removed. It runs the rest only when the project's Tuxedo execution environment is connected and
 * has host info, and stops itself once the queue is empty. queueLock guards the queue and RP;
 * currentTaskLock guards currentTask and removedProjects, which stopProjectProcessing and the
 * worker share.
 */
package com.sun.tools.tuxedo.project;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.spi.project.SubprojectProvider;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.util.RequestProcessor;

public final class ProjectsUpdater {

    private static final Logger LOG = Logger.getLogger("ProjectsUpdater"); // NOI18N
    
    /**
     * Pending tasks in FIFO order; filled only by queueTask and drained only by QueueProcessor.
     */
    private static final BlockingQueue<TaskDefinition> queue = new LinkedBlockingQueue<TaskDefinition>();

    /**
     * Guards queue and RP, so the worker's empty check and a new queueTask cannot interleave;
     * processingIsDone is signalled when the worker stops.
     */
    private static final ReentrantLock queueLock = new ReentrantLock();
    private static final Condition processingIsDone = queueLock.newCondition();

    /**
     * Guards currentTask and removedProjects; newTaskTaken is signalled each time the worker takes
     * a task or clears currentTask.
     */
    private static final ReentrantLock currentTaskLock = new ReentrantLock();
    private static final Condition newTaskTaken = currentTaskLock.newCondition();

    /**
     * Project directories whose tasks the worker skips; entries are added by stopProjectProcessing
     * and never removed in this class.
     */
    private static final HashSet<FileObject> removedProjects = new HashSet<FileObject>();

    /**
     * Task the worker holds from taking it until it takes the next one or the queue empties; null
     * when no worker is running.
     */
    private static TaskDefinition currentTask = null;

    /**
     * Non-null exactly while a worker loop is running; created by queueTask and cleared by the
     * worker under queueLock.
     */
    private static RequestProcessor RP = null;


    /**
     * Queues makefile regeneration for every direct subproject of every SubprojectProvider first
     * and the project last, so the parent runs after its subprojects. If queueing is interrupted,
     * the remaining tasks are not queued and the call returns normally.
     */
    public static void writeMakefiles(ProjectsUpdaterImpl impl, Project project) {
        try {
            Collection<? extends SubprojectProvider> subprojectProviders = project.getLookup().lookupAll(SubprojectProvider.class);
            if (subprojectProviders != null) {
                for (SubprojectProvider subprojectProvider : subprojectProviders) {
                    Set<? extends Project> subprojects = subprojectProvider.getSubprojects();
                    for (Project p : subprojects) {
                        queueTask(new TaskDefinition(impl, p, TaskDefinition.TYPE.REGENERATE_MAKEFILE));
                    }
                }
            }
            queueTask(new TaskDefinition(impl, project, TaskDefinition.TYPE.REGENERATE_MAKEFILE));
        } catch (InterruptedException e) {
        }
    }

    /**
     * Same order and interrupt handling as writeMakefiles, with FIX_PROJECT tasks.
     */
    public static void fixProject(ProjectsUpdaterImpl impl, Project project) {
        try {
            Collection<? extends SubprojectProvider> subprojectProviders = project.getLookup().lookupAll(SubprojectProvider.class);
            if (subprojectProviders != null) {
                for (SubprojectProvider subprojectProvider : subprojectProviders) {
                    Set<? extends Project> subprojects = subprojectProvider.getSubprojects();
                    for (Project p : subprojects) {
                        queueTask(new TaskDefinition(impl, p, TaskDefinition.TYPE.FIX_PROJECT));
                    }
                }
            }
            queueTask(new TaskDefinition(impl, project, TaskDefinition.TYPE.FIX_PROJECT));
        } catch (InterruptedException e) {
        }
    }

    /**
     * Marks the project and its direct subprojects as removed so their pending tasks are skipped.
     * It then blocks while the worker's current task has this impl and a removed project. For
     * example, if the worker is fixing subproject A, the call returns only after the worker takes
     * another task or empties the queue.
     */
    public static void stopProjectProcessing(ProjectsUpdaterImpl impl, Project project) {
        Collection<? extends SubprojectProvider> subprojectProviders = project.getLookup().lookupAll(SubprojectProvider.class);

        try {
            currentTaskLock.lock();
            removedProjects.add(project.getProjectDirectory());
            if (subprojectProviders != null) {
                for (SubprojectProvider subprojectProvider : subprojectProviders) {
                    Set<? extends Project> subprojects = subprojectProvider.getSubprojects();
                    for (Project p : subprojects) {
                        removedProjects.add(p.getProjectDirectory());
                    }
                }
            }
            // wait while the project will be processed
            while (currentTask != null &&
                    impl.equals(currentTask.impl) &&
                    removedProjects.contains(currentTask.project.getProjectDirectory())) {
                try {
                    // await releases currentTaskLock so the worker can take its next task and
                    // signal; the 10-second limit rechecks the condition, and interrupts are
                    // swallowed so waiting continues.
                    newTaskTaken.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ex) {
                }
            }
        } finally {
            currentTaskLock.unlock();
        }
    }

    /**
     * Returns once RP is null, or after a single 20-second wait ends without a signal, because
     * await then returns false and ends the loop.
     */
    public static void waitProcessed() throws InterruptedException {
        LOG.log(Level.FINE, "Request to wait while processing is done");
        try {
            queueLock.lock();
            while (RP != null && processingIsDone.await(20, TimeUnit.SECONDS));
        } finally {
            queueLock.unlock();
        }
        LOG.log(Level.FINE, "Processing is done");
    }

    /**
     * queue.remove uses TaskDefinition.equals, so a pending task with the same type, impl and
     * project directory moves to the end instead of running twice. Starting RP under queueLock
     * means a new task is either seen by the running worker before its empty check or starts a new
     * worker.
     */
    private static void queueTask(TaskDefinition taskDefinition) throws InterruptedException {
        try {
            queueLock.lock();
            // drop an equal pending task so that it is queued only once,
            // at the end of the queue
            queue.remove(taskDefinition);
            queue.put(taskDefinition);
            if (RP == null) {
                RP = new RequestProcessor("ProjectsUpdater", 1); // NOI18N
                RP.post(new QueueProcessor());
            }
        } finally {
            queueLock.unlock();
        }
    }

    /**
     * Worker loop: take a task under both locks, run it with no lock held, then stop under
     * queueLock if nothing is left.
     */
    private static class QueueProcessor implements Runnable {

        @Override
        public void run() {
            while (true) {
                boolean skipTask = true;
                try {

                    queueLock.lock();

                    try {
                        currentTaskLock.lock();
                        ProjectsUpdater.currentTask = queue.take();
                        // A task whose project directory was marked removed is taken but not run.
                        skipTask = ProjectsUpdater.currentTask == null || removedProjects.contains(currentTask.project.getProjectDirectory());
                    } finally {
                        // Signalled in finally so stopProjectProcessing waiters recheck even if
                        // take was interrupted.
                        newTaskTaken.signalAll();
                        currentTaskLock.unlock();
                    }

                    LOG.log(Level.FINE, "New taskDefinition is taken for processing - Project is {0}; task is {1}", new Object[]{getProjectName(currentTask.project), currentTask.taskType.name()});
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                } finally {
                    queueLock.unlock();
                }

                // Runs with no lock held, so callers can queue tasks and stopProjectProcessing can
                // mark projects during the work; currentTask stays set meanwhile, which is what
                // stopProjectProcessing waits on.
                if (!skipTask) {
                    TuxedoApplicationProvider appProvider =
                            currentTask.project.getLookup().lookup(TuxedoApplicationProvider.class);
                    if (appProvider != null) {
                        TuxedoApplication app = appProvider.getTuxedoApplication();
                        if (app != null) {
                            ExecutionEnvironment env =
                                    app.getConfiguration().getExecutionEnvironment();
                            // When the host is not connected or lacks host info, the task is
                            // dropped, not retried.
                            if (ConnectionManager.getInstance().isConnectedTo(env) &&
                                    HostInfoUtils.isHostInfoAvailable(env)) {
                                switch (ProjectsUpdater.currentTask.taskType) {
                                    case FIX_PROJECT:
                                        ProjectsUpdater.currentTask.impl.fixProjectImpl(ProjectsUpdater.currentTask.project);
                                        break;
                                    case REGENERATE_MAKEFILE:
                                        ProjectsUpdater.currentTask.impl.writeMakefilesImpl(ProjectsUpdater.currentTask.project);
                                        break;
                                }
                            }
                        }
                    }
                }

                try {
                    queueLock.lock();
                    // Checked under queueLock: a concurrent queueTask either lands before this
                    // check, so the loop continues, or after RP is cleared, so it starts a new
                    // worker.
                    if (queue.isEmpty()) {
                        try {
                            currentTaskLock.lock();
                            // Clearing currentTask and signalling releases any
                            // stopProjectProcessing waiter.
                            ProjectsUpdater.currentTask = null;
                            ProjectsUpdater.newTaskTaken.signalAll();
                        } finally {
                            currentTaskLock.unlock();
                        }
                        LOG.log(Level.FINE, "Queue is empty! Stopping processor");
                        ProjectsUpdater.RP.shutdown();
                        ProjectsUpdater.RP = null;
                        ProjectsUpdater.processingIsDone.signalAll();
                        break;
                    }
                } finally {
                    queueLock.unlock();
                }
            }
        }
    }

    /**
     * Reads the name from the ProjectInformation in the project's lookup; used only for logging.
     */
    private static String getProjectName(Project p) {
        ProjectInformation info = p.getLookup().lookup(ProjectInformation.class);
        return info.getName();
    }

    /**
     * One queued unit of work. Two tasks are equal when their type and impl match and their
     * projects are the same object or share a project directory.
     */
    private static class TaskDefinition {

        private final Project project;
        private final TYPE taskType;
        private final ProjectsUpdaterImpl impl;

        public TaskDefinition(ProjectsUpdaterImpl impl, Project project, TYPE taskType) {
            this.impl = impl;
            this.project = project;
            this.taskType = taskType;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final TaskDefinition other = (TaskDefinition) obj;
            if (this.project != other.project && (this.project == null || !this.project.getProjectDirectory().equals(other.project.getProjectDirectory()))) {
                return false;
            }
            if (this.taskType != other.taskType) {
                return false;
            }
            if (this.impl != other.impl && (this.impl == null || !this.impl.equals(other.impl))) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 89 * hash + (this.project != null ? this.project.hashCode() : 0);
            hash = 89 * hash + (this.taskType != null ? this.taskType.hashCode() : 0);
            hash = 89 * hash + (this.impl != null ? this.impl.hashCode() : 0);
            return hash;
        }

        /**
         * Chooses which ProjectsUpdaterImpl method the worker calls.
         */
        public static enum TYPE {

            FIX_PROJECT,
            REGENERATE_MAKEFILE;
        }
    }

    /**
     * Does the actual work; both methods are called on the worker thread, one task at a time.
     */
    public interface ProjectsUpdaterImpl {

        public void writeMakefilesImpl(Project project);

        public void fixProjectImpl(Project project);
    }
}
