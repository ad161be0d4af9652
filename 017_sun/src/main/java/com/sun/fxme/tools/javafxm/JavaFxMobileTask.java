/*
 * Ant task that builds a MIDlet suite jar and its descriptor from Java and JavaFX sources.
 * checkSettitngs validates and defaults the attributes, and initProps builds the class paths from
 * the tools directory; every later step reads those fields, so both must run first. The sources
 * are compiled into work.compiled, and a generated starter MIDlet that runs the main class is
 * compiled there as well. The mangler writes work.compiled into work.translated, and user
 * libraries are unpacked into work.translated too. preverify writes everything into
 * work.preverified, where the runtime and resources are added before it is jarred. The WorkDir
 * holds these staging folders and is cleaned in a finally block.
 */
package com.sun.fxme.tools.javafxm;

import com.sun.fxme.tools.Jad;
import com.sun.tools.javafx.ant.JavaFxAntTask;
import com.sun.tools.linker.ant.ManglerTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.ExecTask;
import org.apache.tools.ant.taskdefs.Expand;
import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.taskdefs.Javac;
import org.apache.tools.ant.taskdefs.Manifest;
import org.apache.tools.ant.taskdefs.ManifestException;
import org.apache.tools.ant.taskdefs.PathConvert;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.Reference;

public class JavaFxMobileTask extends Task {

    // -- Configurable properties
    public static String JAVAC_VERSION = "1.5";

    /**
     * These paths begin with a separator and are joined to toolsdir either by string concatenation
     * or as a File child; preverify and javafxc also get the exe suffix appended.
     */
    public static String PREVERIFY_EXE = "/bin/preverify";

    public static String JAVAFXC_EXE = "/bin/javafxc";
    public static String ME_API_JAR = "/lib/mobile/javafxapi-cldc.jar";
    public static String ME_STUB_JAR = "/lib/mobile/javafxrt-stub-cldc.jar";
    public static String ME_RT_JAR = "/lib/mobile/javafxrt-cldc.jar";
    public static String SE_RT_JAR = "/lib/shared/javafxrt.jar";
    public static final String TOOLS_JAR = "/lib/mobile/javafxtools-cldc.jar" ;
  
    public static String MIDLET_CLASS_NAME = "Starter";
    public static String MIDLET_CLASS_PKG = "com.sun.fxme";
    /**
     * Evaluated once when the class loads, so later assignments to the name or package are not
     * reflected here, although midlet() reads those two parts directly.
     */
    public static String MIDLET_CLASS = MIDLET_CLASS_PKG + "." + MIDLET_CLASS_NAME;

    // -- Task attributes
    private File toolsdir;
    private File srcdir;
    private File destdir;
    private File jdk;
    private String mainclass;
    private String appname;
    private String appnamesystem;
    private String appvendor;
    private String appversion;

    private Path userCp;
    private Path userLibs;
    private Path resources;
    /**
     * Staging directories; set from the workdir attribute, or created by checkSettitngs with a
     * null base so that init picks a temporary root.
     */
    private WorkDir work;

    // -- Processed attributes
    private File appjar;
    private Path cldcCp;
    private String cldcCpPreverify;
    private Path fxBootCp;
    private Path fxCompileCp;
    /**
     * File-name suffix for native tools: empty, or ".exe" when the OS name contains "win".
     */
    private String exe = "";

    // -- Task settings
    public void setToolsdir(String toolsdir) {
        this.toolsdir = new File(toolsdir);
    }

    public void setSrcdir(String srcdir) {
        this.srcdir = new File(srcdir);
    }

    public void setDestdir(String destdir) {
        this.destdir = new File(destdir);
    }

    /**
     * Each nested classpath element appends a new child to one accumulating path. A later
     * classpathref replaces the whole path, and nested elements added after a ref go into the
     * referenced Path itself.
     */
    public Path createClasspath() {
        if (userCp == null) {
            userCp = new Path(getProject());
        }
        return userCp.createPath();
    }

    public void setClassPathRef(Reference classpathRef) {
        this.userCp = (Path) classpathRef.getReferencedObject(getProject());
    }

    /**
     * Library jars are unpacked into the translated folder after mangling, so they are preverified
     * but never mangled.
     */
    public Path createLibs() {
        if (userLibs == null) {
            userLibs = new Path(getProject());
        }
        return userLibs.createPath();
    }

    /**
     * Resources are copied into the verified folder after the runtime is unpacked and with
     * overwrite on, so a resource with the same name as a runtime entry replaces it.
     */
    public Path createResources() {
        if (resources == null) {
            resources = new Path(getProject());
        }
        return resources.createPath();
    }

    /**
     * A user workdir survives between builds; cleanup deletes only its generated sources.
     */
    public void setWorkdir(File workdir) {
        this.work = new WorkDir(workdir, this);
    }

    public void setJdk(String jdk) {
        this.jdk = new File(jdk);
    }

    public void setMainclass(String mainclass) {
        this.mainclass = mainclass;
    }

    public void setAppName(String appname) {
        this.appname = appname;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setAppvendor(String appvendor) {
        this.appvendor = appvendor;
    }

    public void execute() throws BuildException {
        checkSettitngs();
        try {
            work.init();
            initProps();
            log("Compile java classes...");
            javac(srcdir.getAbsolutePath());

            log("Compile fx classes...");
            javafxc();

            log("Compile midlet...");
            midlet();
            // The starter is compiled after javafxc because it calls the main class, which by then
            // sits in work.compiled; Ant's javac puts its destination directory on the compile
            // classpath.
            javac(work.generated.getAbsolutePath());

            log("Optimize bytecode...");
            // Reads work.compiled and writes work.translated, which preverify later consumes.
            mangle();

            expandLibs();

            log("Verify output...");
            preverify();

            log("Pre-package...");
            expandRt();
            // Must follow expandRt so that the overwriting copy can replace runtime entries.
            resources();

            log("Package...");
            jar();
            jad();
        } finally {
            // Runs even when a step throws, so generated sources, and a temporary root, are
            // removed on failure as well.
            work.cleanup();
        }
        log("Done.");
    }

    // -- Private section

    private void checkSettitngs() {
        if (srcdir == null) {
            throw new BuildException("srcdir is required and not set");
        }
        if (destdir == null) {
            // Relative to the process working directory.
            destdir = new File(".");
        }
        if (toolsdir == null) {
            throw new BuildException("tools is required and not set");
        }
        if (work == null) {
            work = new WorkDir(null, this);
        }
        if (!srcdir.exists() || !srcdir.isDirectory()) {
            throw new BuildException("srcdir does not extist or is not a directory");
        }
        // jdk is optional; when it is given it must be an existing directory.
        if (jdk != null && (!jdk.exists() || !jdk.isDirectory())) {
            throw new BuildException("jdk does not extist or is not a directory");
        }
        if (!toolsdir.exists() || !toolsdir.isDirectory()) {
            throw new BuildException("srcdir does not extist or is not a directory");
        }
        if (mainclass == null) {
            throw new BuildException("mainclass is required and not set");
        }
        if (appname == null) {
            // For example, mainclass "a.b.Main" with no appname gives "Main" for both names.
            appname = mainclass.substring(mainclass.lastIndexOf(".") + 1);
            appnamesystem = appname;
        } else {
            // Only spaces are removed: appname "My Game" gives "MyGame" for the jar file name,
            // while the manifest keeps "My Game".
            appnamesystem = appname.replaceAll(" ", "");
        }
        if (appversion == null) {
            appversion = "1.0";
        }
        if (appvendor == null) {
            appvendor = "Uknown Vendor";
        }
        String os = System.getProperty("os.name").toLowerCase();
        if (os.contains("win")) {
            exe = ".exe";
        }
        // For example, destdir "out" and appnamesystem "MyGame" give out/MyGame.jar, which both
        // jar() and jad() use.
        this.appjar = new File(destdir, appnamesystem + ".jar");
    }

    private void initProps() {
        // Eight CLDC/MIDP API jars in a fixed order; they end up in both the preverify path and
        // the boot class path.
        File midpJars = new File(toolsdir, "lib/mobile");
        cldcCp = new Path(getProject());
        cldcCp.createPathElement().setLocation(
                new File(midpJars, "cldc_1.1.jar"));
        cldcCp.createPathElement().setLocation(
                new File(midpJars, "midp_2.0.jar"));
        cldcCp.createPathElement().setLocation(
                new File(midpJars, "jsr135_1.1.jar"));
        cldcCp.createPathElement().setLocation(
                new File(midpJars, "jsr172_1.0.jar"));
        cldcCp.createPathElement().setLocation(
                new File(midpJars, "jsr177_1.0.jar"));
        cldcCp.createPathElement().setLocation(
                new File(midpJars, "jsr184_1.1.jar"));
        cldcCp.createPathElement().setLocation(
                new File(midpJars, "jsr226_1.0.jar"));
        cldcCp.createPathElement().setLocation(
                new File(midpJars, "jsr75_1.0.jar"));

        // Stub jar first, then the API jars.
        Path pvrCp = new Path(getProject());
        pvrCp.createPathElement().setLocation(new File(toolsdir, ME_STUB_JAR));
        pvrCp.add(cldcCp);

        // PathConvert publishes the path as one platform-specific string in preverify.path. Ant
        // properties cannot be overwritten, so the preverify command line takes the string from
        // the path itself.
        getProject().addReference("preverify.cp", pvrCp);
        PathConvert pc = new PathConvert();
        pc.setProject(getProject());
        pc.setProperty("preverify.path");
        pc.setRefid(new Reference(getProject(), "preverify.cp"));
        pc.execute();

        // Path.toString joins the entries with the platform path separator, and preverify receives
        // the result as one argument.
        cldcCpPreverify = pvrCp.toString();

        // Replaces the JDK boot class path so that sources compile against the mobile API jar plus
        // the CLDC/MIDP jars rather than the desktop runtime.
        fxBootCp = new Path(getProject());
        fxBootCp.createPathElement().setLocation(
                new File(toolsdir, ME_API_JAR));
        fxBootCp.add(cldcCp);

        // SE runtime jar, followed by the user classpath when one was given.
        fxCompileCp = new Path(getProject());
        fxCompileCp.createPathElement().setLocation(
                new File(toolsdir, SE_RT_JAR));
        if (userCp != null) {
            fxCompileCp.add(userCp);
        }
    }

    private void jad() {
        Jad jad = new Jad();
        jad.setProject(getProject());
        jad.setTaskName("jad");
        jad.setJar(appjar);
        // The URL is the bare jar file name, so the descriptor refers to the jar next to itself.
        jad.setUrl(appjar.getName());
        jad.execute();
    }

    private Manifest manifest() throws ManifestException {
        Manifest m = new Manifest();
        m.addConfiguredAttribute(new Manifest.Attribute("MIDlet-Name",appname));
        m.addConfiguredAttribute(new Manifest.Attribute("MIDlet-Version",
                appversion));
        m.addConfiguredAttribute(new Manifest.Attribute("MIDlet-Vendor",
                appvendor));
        m.addConfiguredAttribute(new Manifest.Attribute("MicroEdition-Profile",
                "MIDP-2.0"));
        m.addConfiguredAttribute(new Manifest.Attribute(
                "MicroEdition-Configuration", "CLDC-1.1"));
        // MIDP's MIDlet-1 format is name, icon, class with the icon left empty; for appname "Main"
        // the value is "Main,,com.sun.fxme.Starter".
        m.addConfiguredAttribute(new Manifest.Attribute("MIDlet-1", appname
                + ",," + MIDLET_CLASS));
        return m;
    }

    private void jar() {
        Jar jar = new Jar();
        jar.setProject(getProject());
        jar.setTaskName("jar");
        jar.setDestFile(appjar);
        FileSet fs = new FileSet();
        // The jar holds exactly the contents of the verified folder: preverified classes, the
        // unpacked runtime and the resources.
        fs.setDir(work.preverified);
        jar.add(fs);
        try {
            jar.addConfiguredManifest(manifest());
        } catch (ManifestException ex) {
            throw new BuildException("Unable to generate manifest", ex);
        }
        jar.execute();
    }

    private void resources() {
        if (resources == null) {
            return;
        }
        Copy copy = new Copy();
        copy.setProject(getProject());
        copy.setTaskName("copy-resources");
        copy.setTodir(work.preverified);
        copy.setOverwrite(true);
        copy.add(resources);
        copy.execute();
    }

    private void expandLibs() {
        if (userLibs == null) {
            return;
        }
        // Each entry of the libs path is unpacked in turn into the same folder.
        String[] libs = userLibs.list();
        for (String lib : libs) {
            unjar(new File(lib), work.translated);
        }
    }

    private void expandRt() {
        // Unpacked after preverification, so the runtime classes bypass the preverify step.
        unjar(new File(toolsdir, ME_RT_JAR), work.preverified);
    }

    private void unjar(File jar, File dest) {
        Expand expand = new Expand();
        expand.setProject(getProject());
        expand.setSrc(jar);
        expand.setDest(dest);
        expand.setTaskName("unzip");
        expand.execute();
    }

    private void preverify() {
        ExecTask execTask = new ExecTask();
        execTask.setProject(getProject());
        execTask.setTaskName("preverify");
        execTask.setFailonerror(true);
        // For example, toolsdir "/opt/fx" on Windows gives "/opt/fx/bin/preverify.exe"; a non-zero
        // exit fails the build because of setFailonerror.
        execTask.setExecutable(toolsdir.getAbsolutePath() + PREVERIFY_EXE + exe);
        execTask.createArg().setValue("-classpath");
        execTask.createArg().setValue(cldcCpPreverify);
        execTask.createArg().setValue("-d");
        execTask.createArg().setValue(work.preverified.getAbsolutePath());
        // The input is the whole translated folder, which holds both the mangled classes and the
        // unpacked libraries.
        execTask.createArg().setValue(work.translated.getAbsolutePath());
        execTask.execute();
    }

    private void mangle() {
        ManglerTask task = new ManglerTask();
        task.setProject(getProject());
        task.setQuiet(true);
        task.setSource(work.compiled.getAbsolutePath());
        task.setDestDir(work.translated.getAbsolutePath());
        // The mangler's configuration is not taken from the project; it is read from
        // cldc.properties packed inside the tools jar.
        task.setFilters("Renamer,RetroCldc");
        try {
            ZipFile zip = new ZipFile(new File(toolsdir, TOOLS_JAR));

            ZipEntry e = zip.getEntry("cldc.properties");
            // A missing entry and any zip or IO failure all end in the same "Unable to find
            // configuration." message.
            if (e == null) {
                throw new BuildException("Unable to find configuration.");
            }
            InputStream p = zip.getInputStream(e);
            try {
                Properties fp = new Properties();
                fp.load(p);
                // Properties.load reads the whole stream, so closing the zip afterwards leaves fp
                // usable.
                task.setProperties(fp);
            } finally {
                zip.close();
            }
        } catch (ZipException ex) {
            throw new BuildException("Unable to find configuration.", ex);
        } catch (IOException ex) {
            throw new BuildException("Unable to find configuration.", ex);
        }
        task.execute();
    }

    /**
     * Used for both the user sources and the generated starter. The compiler is forked into its
     * own JVM, and its output always goes to work.compiled with source and target set to
     * JAVAC_VERSION.
     */
    private void javac(String src) {
        Javac javac = new Javac();
        javac.setProject(getProject());
        javac.setTaskName("javac");
        javac.setBootclasspath(fxBootCp);
        javac.setClasspath(fxCompileCp);
        javac.setSrcdir(new Path(getProject(), src));
        javac.setDestdir(work.compiled);
        javac.setSource(JAVAC_VERSION);
        javac.setTarget(JAVAC_VERSION);
        javac.setFork(true);
        javac.execute();
    }

    private void midlet() {
        // The file is written directly into the generated folder, not a package subfolder; javac
        // still places Starter.class under com/sun/fxme in work.compiled.
        File midletFile = new File(work.generated, MIDLET_CLASS_NAME + ".java");
        try {
            PrintWriter out = new PrintWriter(midletFile);
            out.println("package " + MIDLET_CLASS_PKG + ";");
            out.println("import com.sun.javafx.runtime.adapter.FXMIDlet;");
            out.println("import com.sun.javafx.runtime.adapter.AutoWrapper;");
            out.println("public class " + MIDLET_CLASS_NAME + " extends FXMIDlet {");
            out.println("protected void start() throws Throwable {");
            out.println("System.out.println(\"----> FXME.Starer\");");
            // With mainclass "a.b.Main" this emits
            // "com.sun.javafx.runtime.adapter.AutoWrapper.autoWrap(a.b.Main.javafx$run$(null));",
            // so the main class must be fully qualified.
            out.println("com.sun.javafx.runtime.adapter.AutoWrapper.autoWrap(" + mainclass + ".javafx$run$(null));");
            out.println("System.out.println(\"<---- FXME.Starer\");");
            out.println("}}");
            out.flush();
            out.close();
        } catch (IOException ex) {
            // PrintWriter(File) throws when the generated folder cannot be written to.
            throw new BuildException("Unable to generate MIDlet.");
        }
    }

    /**
     * Runs the external compiler from the tools directory with the same class paths as javac. It
     * compiles the whole srcdir into work.compiled, next to the Java classes.
     */
    private void javafxc() {
        JavaFxAntTask javafxc = new JavaFxAntTask();
        javafxc.setProject(getProject());
        javafxc.setTaskName("javafxc");
        javafxc.setExecutable(new File(toolsdir, JAVAFXC_EXE + exe).getAbsolutePath());
        javafxc.setBootclasspath(fxBootCp);
        javafxc.setClasspath(fxCompileCp);
        javafxc.setSrcdir(new Path(getProject(), srcdir.getAbsolutePath()));
        javafxc.setDestdir(work.compiled);
        javafxc.setSource(JAVAC_VERSION);
        javafxc.setTarget(JAVAC_VERSION);
        javafxc.execute();
    }
}
