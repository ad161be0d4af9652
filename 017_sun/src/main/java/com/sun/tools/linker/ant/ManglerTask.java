/*
 * Ant task that runs the class-file linker over a source and optional extra source and library
 * paths, either inside the build JVM or in a forked JVM. The attribute setters and the nested
 * libraries and sources elements only record settings in fields, and execute reads them all at
 * once. In-process mode passes these settings to a Linker instance through its setters. Fork mode
 * turns the same settings into command-line options for the Linker main class and streams the
 * child's output to standard out. Both modes reject a run in which setFilters was never called.
 */
package com.sun.tools.linker.ant;

import com.sun.tools.linker.Linker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Java;
import org.apache.tools.ant.types.Path;

/**
 * Extends Ant's Java task but overrides execute without calling it, so none of the inherited Java
 * task attributes take part in the run.
 */
public class ManglerTask extends Java {

    private File config;
    private Path userLibs, sources;
    private Properties properties;

    private boolean shouldFork = false;
    private String filters = "";
    private String jdkDir = "";
    private boolean verbose = false;
    private boolean debug = false;
    /**
     * Stream wrappers over the forked process's output, kept as fields so the finally block in
     * executeOutProc can close whichever of them were opened.
     */
    private BufferedReader rdr = null;
    private InputStream mis = null;
    private InputStreamReader isr = null;
    /**
     * JVM options for fork mode; null until setJvmargs is called.
     */
    private List<String> vmOpts = null;
    /**
     * Classpath for the forked JVM; only fork mode reads it, and there it is required.
     */
    private Path classpath = null;

    private String dest = null;
    private String src = null;

    private boolean quiet=false;
    /**
     * Records whether the filters attribute was set at all, so an explicitly empty value still
     * counts as set.
     */
    private boolean filtersSet=false;

    /**
     * Replaces any earlier options; the value is split at each single whitespace character, so
     * "-Xmx512m -ea" becomes two options.
     */
    public void setJvmargs(String in) {
        vmOpts = new ArrayList<String>();
        for (String x : in.split("\\s")) { vmOpts.add(x); }
    }

    public void setProperties(final Properties p) {
        properties = p;
    }

    public void setConfig(final File f) {
        config = f;
    }

    public void setFilters(final String f) {
        filtersSet = true;
        filters = f;
    }

    public void setSource(final String src) {
        this.src = src;
    }

    public void setDest(final String dest) {
        this.log("The dest attribute is deprecated, use destDir instead");
        this.setDestDir(dest);
    }

    public void setDestDir(final String dest) {
        this.dest = dest;
    }

    /**
     * Shares the dest field with setDestDir and setDest, so whichever of them is set last is the
     * one passed to the linker.
     */
    public void setDestFile(final String dest) {
        this.dest = dest;
    }

    /**
     * Each nested libraries element adds a child path to one lazily created Path, so iterating
     * userLibs later yields the entries of all of them.
     */
    public Path createLibraries() {
        if (userLibs == null) {
            userLibs = new Path(getProject());
        }
        return userLibs.createPath();
    }

    /**
     * Same scheme as createLibraries, for the nested sources elements.
     */
    public Path createSources() {
        if (sources == null) {
            sources = new Path(getProject());
        }
        return sources.createPath();
    }

    public void setJdk(final String in) {
        jdkDir = in;
    }

    public void setVerbose(final boolean in) {
        verbose = in;
    }

    public void setDebug(final boolean in) {
        debug = in;
    }

    public void setQuiet(final boolean in) {
        quiet = in;
    }

    public void setFork(final boolean in) {
        shouldFork = in;
    }

    public void setClasspath(final Path in) {
        classpath = in;
    }

    @Override
    public void execute() throws BuildException {
        if (!quiet) {
            log("Mangle files from " + src + " to " + dest);
        }
        // Only fork mode uses the classpath and JVM options; only in-process mode accepts a
        // Properties object.
        if (shouldFork) {
            executeOutProc();
        } else {
            executeInProc();
        }
    }

    /**
     * Settings reach the Linker in a fixed order: filters, the src file, JDK dir, flags,
     * destination, libraries and sources. Then come the filters check, the config file, the
     * properties object and finally the run.
     */
    private void executeInProc() throws BuildException {
        final Linker linker = new Linker();
        linker.addFilters(filters);
        if (src != null) {
            linker.addFile(src);
        }

        // An empty jdk value means it was not set, so setJdkDir is not called.
        if (!jdkDir.equals("")) {
            linker.setJdkDir(jdkDir);
        }

        if (verbose) {
            linker.setVerbose(verbose);
        }

        if (debug) {
            linker.setDebug(debug);
        }
        if (dest != null) {
            linker.setDestDir(dest);
        }

        if (userLibs != null) {
            for (final Object o : userLibs) {
                linker.addLibrary(o.toString());
            }
        }

        if (sources != null) {
            for (final Object o : sources) {
                linker.addFile(o.toString());
            }
        }

        // The check comes after the Linker is populated but before any configuration or filter
        // run, so no filter is run when the attribute is missing.
        if (!filtersSet) {
            throw new BuildException("No mangler filters specified");
        }

        if (config != null) {
            try {
                linker.configureFromFile(config);
            } catch (final IOException e) {
                // An IOException from reading the config file becomes a BuildException, so Ant
                // reports it as a build failure.
                throw new BuildException(e.getMessage(), e);
            }
        }

        // Properties are applied after the config file has been read.
        if (properties != null) {
            linker.configureFromProperties(properties);
        }

        try {
            linker.executeFilters();
        } catch (final IOException e) {
            throw new BuildException(e);
        }
    }

    /**
     * Locates the launcher of the JVM running Ant. For example, java.home /opt/jre on Linux gives
     * /opt/jre/bin/java, so the child runs on the same installation.
     */
    private String getJavaExe() {
      final boolean isRunningOnWindows = System.getProperty("os.name").startsWith("Windows");
      final String javaHome = System.getProperty("java.home");
      final File binDir = new File(javaHome, "bin");
      final File javaExe = new File(binDir, isRunningOnWindows ? "java.exe" : "java");
      return javaExe.getAbsolutePath();
    }

    /**
     * Builds the command as: launcher, JVM options, -cp classpath, the Linker main class, option
     * flags, --filters, an optional --config, then the positional src and sources last.
     */
    private void executeOutProc() {
        if (classpath == null) {
          throw new BuildException("tools classpath required in fork mode");
        }

        final List<String> cmd = new ArrayList<String>();
        cmd.add(getJavaExe());
        if (vmOpts != null) {
            cmd.addAll(vmOpts);
        }
        cmd.add("-cp");
        cmd.add(classpath.toString());
        cmd.add("com.sun.tools.linker.Linker");

        if (!jdkDir.equals("")) {
            cmd.add("--jdk");
            cmd.add(jdkDir);
        }

        if (verbose) {
            cmd.add("--verbose");
        }

        if (debug) {
            cmd.add("--debug");
        }

        if (dest != null) {
            cmd.add("--dest-dir");
            cmd.add(dest);
        }

        // Each library entry gets its own flag, so two entries give --library a.jar --library
        // b.jar.
        if (userLibs != null) {
            final Iterator it = userLibs.iterator();
            while (it.hasNext()) {
                cmd.add("--library");
                final Object o = it.next();
                cmd.add(o.toString());
            }
        }

        if (!filtersSet) {
            throw new BuildException("No mangler filters specified");
        }

        cmd.add("--filters");
        cmd.add(filters);

        if (config != null) {
            cmd.add("--config");
            cmd.add(config.getAbsolutePath());
        }

        // A Properties object cannot be passed on the command line, so fork mode fails here,
        // before any process has started.
        if (properties != null) {
            throw new BuildException("properties not supported in this mode");
        }

        if (src != null) {
            cmd.add(src);
        }

        if (sources != null) {
            for (final Object o : sources) {
                cmd.add(o.toString());
            }
        }

        // Logs the command joined by spaces, with a trailing space.
        if (!quiet) {
            StringBuffer output = new StringBuffer();
            log("Executing mangler with cmd:");
            for (String x:cmd) {
              output=output.append(x + " ");
            }
            log(output.toString());
        }

        try {

            ProcessBuilder builder=new ProcessBuilder();
            builder.command(cmd);
            // Merging stderr into stdout lets one reader drain all child output; if a pipe is not
            // drained, the child can block on a full buffer.
            builder.redirectErrorStream(true);

            Process p=builder.start();

            mis = p.getInputStream();
            isr = new InputStreamReader(mis);
            rdr = new BufferedReader(isr);

            // Reads until end of stream, that is until the child closes its output, before waiting
            // for the exit code. The lines go to System.out rather than to the Ant log.
            String line = rdr.readLine();
            while (line != null) {
                System.out.println(line);
                line = rdr.readLine();
            }

            try {
                p.waitFor();
                // A non-zero exit code fails the build.
                if (p.exitValue() != 0) {
                    throw new BuildException("mangler did not terminate successfully");
                }
            } catch (final InterruptedException e) {
                // Restores the interrupt flag and kills the child before failing the build.
                Thread.currentThread().interrupt();
                p.destroy();
                throw new BuildException("interrupted while waiting for mangler", e);
            }
        } catch (final IOException e) {
            throw new BuildException(e);
        } finally {
            // Closes the wrappers outermost first; failures while closing are ignored so they
            // cannot replace an exception already in flight.
            try {
                if (rdr != null) {
                    rdr.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (mis != null) {
                    mis.close();
                }
            } catch (final IOException e) {
                // ignore
            }
        }
    }
}
