/*
 * A shared base for the test-launcher generators: init stores the project, package and suite name
 * and creates the destination directory if it is absent. Its helpers derive FX class names and
 * write files, turning IO errors into Ant BuildExceptions.
 */
package com.sun.fxme.tools;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

abstract class AbstractGenerator implements Generator {

    protected File destDir;
    protected String pkg;
    protected Project project;
    protected String suiteName;


    public void init(Project project, File destDir, String pkg, String name) {
        this.destDir = destDir;
        if (!this.destDir.exists()) this.destDir.mkdirs();
        this.pkg = pkg;
        this.project = project;
        this.suiteName = name;
    }


    /**
     * Drops the last three characters, e.g. "Foo.fx" gives "Foo"; a name shorter than three
     * characters throws.
     */
    protected String fxClass(String baseName) {
        return baseName.substring(0, baseName.length() - 3);
    }


    public void writeFile(File f, String content) {
        try {
            FileWriter fw = new FileWriter(f);
            fw.write(content);
            fw.close();
        } catch (IOException e) {
            throw new BuildException(e);
        }
    }

}
