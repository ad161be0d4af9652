/*
 * Ant task that turns a directory of JavaFX test scripts into runner code for one target model. It
 * looks up the generator registered under the model key and calls init on it with the destination
 * package directory. It then passes the name of each qualifying .fx file in the source package
 * directory to add, and finishes with done.
 */
package com.sun.fxme.tools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class RunnerGenerator extends Task {

    /**
     * Shared by every task instance and filled once by the static block, so each run with the same
     * model reuses the same generator object.
     */
    final static Map<String, Generator> MODELS = new HashMap<String, Generator>();

    private File src;
    private File dest;
    private String pkg = "test";
    private String model = "midp";
    private String suiteName = "test";

    static {
        MODELS.put("midp", new MidletGenerator());
        MODELS.put("droid", new DroidGenerator());
        MODELS.put("j2d", new Java2DGenerator());
    }

    public void setSuiteName(String suiteName) {
        this.suiteName = suiteName;
    }

    public void setPackage(String pkg) {
        this.pkg = pkg;
    }

    public void setDest(File dest) {
        this.dest = dest;
    }

    public void setSrc(File src) {
        this.src = src;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void execute() throws BuildException {
        // A path that does not exist passes this check; a missing source package directory is
        // caught further down.
        if (src.isFile() || dest.isFile()) {
            throw new BuildException("src and dest both have to be directories.");
        }
        Generator runner = MODELS.get(model);
        if (runner == null) {
            throw new BuildException("Usupported model '" + model + "' selected");
        }
        // The package is used as one path segment, so src "tests" with package "test" gives
        // "tests/test", while "a.b" becomes a folder literally named "a.b".
        File srcDir = new File(src, pkg);
        File destDir = new File(dest, pkg);
        // The generator is initialised before the source directory is checked, so it has already
        // seen init when that check fails.
        runner.init(getProject(), destDir, pkg, suiteName);
        if (!srcDir.exists() || !srcDir.isDirectory()) {
            throw new BuildException("Source directory does not exist " + srcDir.getAbsolutePath() + ".");
        }
        // Only direct children are scanned, in whatever order the file system lists them.
        for (String file : srcDir.list()) {
            File f = new File(srcDir, file);
            if (f.isDirectory()) {
                continue;
            }
            // For example, "FooTest.fx" is added, while "FooTestCase.fx" and "Foo.java" are
            // skipped.
            if (file.endsWith(".fx") && !file.endsWith("TestCase.fx")) {
                System.out.println(file);
                runner.add(file);
            }
        }
        runner.done();
    }
}
