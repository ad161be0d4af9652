/*
 * Holds the build's four staging folders under one root, which is either the user's workdir or a
 * fresh temporary directory. init must run before the package-visible fields are read. cleanup
 * always deletes the generated-source folder, and deletes the whole root only when it was
 * temporary.
 */
package com.sun.fxme.tools.javafxm;

import java.io.File;
import java.io.IOException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class WorkDir {
    
    private Task task;
    private File userBase;
    private File tmpRoot;
    private boolean isTmpBased = false;
    File compiled;
    File translated;
    File preverified;
    File generated;
 
    public WorkDir(File userBase, Task task) {
        this.userBase = userBase;
        this.task = task;
    }
    
    public void init() {
        if (userBase == null) {
            task.log("Specify the workdir attribute to speed up your build process");
            File tmpWork = null;
            try {
                // createTempFile reserves a unique name such as fxme123.build in the system temp
                // folder, which is then reused as a directory name.
                tmpWork = File.createTempFile("fxme", ".build");
            } catch (IOException e) {
                throw new BuildException("Cannot create temporary file storage.");
            }
            File tmpDir = tmpWork.getParentFile();
            tmpRoot = new File(tmpDir, tmpWork.getName());
            // The placeholder file must be deleted first, or mkdirs below could not create a
            // directory under the same name.
            tmpWork.delete();
            isTmpBased = true;
        } else {
            tmpRoot = userBase;
        }
        if (!tmpRoot.exists()) {
           tmpRoot.mkdirs();
        }
        // Fixed subfolder names, so a reused workdir keeps classes from earlier builds in
        // compiled, optimized and verified.
        compiled = new File(tmpRoot, "compiled");
        translated = new File(tmpRoot, "optimized");
        preverified = new File(tmpRoot, "verified");
        generated = new File(tmpRoot, "tmp");
        compiled.mkdirs();
        translated.mkdirs();
        preverified.mkdirs();
        // A plain mkdir is enough here because the root was created above.
        generated.mkdir();
    }
    
    public void cleanup() {
        Utils.deleteRecursively(generated);
        if (isTmpBased) {
            task.log("Cleaup...");
            Utils.deleteRecursively(tmpRoot);
        }
    }
}
