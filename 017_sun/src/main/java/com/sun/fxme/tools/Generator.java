/*
 * Generator lifecycle: init once, add per module, then done to finish.
 */
package com.sun.fxme.tools;

import java.io.File;

import org.apache.tools.ant.Project;

interface Generator {

    void init(Project project, File destDir, String pkg, String name);

    void add(String module);

    void done();

}
