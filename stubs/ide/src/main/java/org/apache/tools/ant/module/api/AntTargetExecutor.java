// Stand-in of the IDE's Ant module API: runs targets of a build script on the served Ant, in a
// thread of its own, its log written to the given output stream, which is closed at the end.
package org.apache.tools.ant.module.api;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Properties;
import java.util.Vector;

import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.openide.execution.ExecutorTask;
import org.openide.windows.InputOutput;

public final class AntTargetExecutor {

    private final Env env;

    private AntTargetExecutor(Env env) {
        this.env = env;
    }

    public static AntTargetExecutor createTargetExecutor(Env env) {
        return new AntTargetExecutor(env);
    }

    public ExecutorTask execute(final AntProjectCookie antProject, final String[] targets) {
        final int[] result = {1};
        // With no logger set, the log goes to System.out here, while the IDE's executor writes it
        // to an output window tab.
        final PrintStream out = new PrintStream(env.getLogger() != null ? env.getLogger() : System.out, true);
        Runnable build = new Runnable() {
            public void run() {
                Project project = new Project();
                DefaultLogger logger = new DefaultLogger();
                logger.setOutputPrintStream(out);
                logger.setErrorPrintStream(out);
                logger.setMessageOutputLevel(env.getVerbosity());
                // Messages reach the output as they are, with no [task] prefix.
                logger.setEmacsMode(true);
                project.addBuildListener(logger);
                Throwable error = null;
                try {
                    project.fireBuildStarted();
                    project.init();
                    for (String name : env.getProperties().stringPropertyNames()) {
                        project.setUserProperty(name, env.getProperties().getProperty(name));
                    }
                    ProjectHelper.configureProject(project, antProject.getFile());
                    Vector<String> names = new Vector<String>();
                    for (String target : targets) {
                        names.add(target);
                    }
                    project.executeTargets(names);
                    result[0] = 0;
                } catch (RuntimeException | Error e) {
                    error = e;
                } finally {
                    project.fireBuildFinished(error);
                    if (env.getLogger() != null) {
                        out.close();
                    }
                }
            }
        };
        ExecutorTask task = new ExecutorTask(build) {
            // This does nothing here, so a started build runs to its end; the IDE's executor task
            // stops the running build.
            public void stop() {
            }

            public int result() {
                waitFinished();
                return result[0];
            }

            public InputOutput getInputOutput() {
                return null;
            }
        };
        Thread thread = new Thread(task, "Ant " + antProject.getFile());
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    /** What a build runs with: its properties, its log level and the stream its log goes to. */
    public static final class Env {
        private Properties properties = new Properties();
        private int verbosity = Project.MSG_INFO;
        private OutputStream logger;

        public Env() {
        }

        public Properties getProperties() {
            Properties copy = new Properties();
            copy.putAll(properties);
            return copy;
        }

        public void setProperties(Properties properties) {
            this.properties = new Properties();
            this.properties.putAll(properties);
        }

        public int getVerbosity() {
            return verbosity;
        }

        public void setVerbosity(int verbosity) {
            this.verbosity = verbosity;
        }

        public OutputStream getLogger() {
            return logger;
        }

        public void setLogger(OutputStream logger) {
            this.logger = logger;
        }
    }
}
