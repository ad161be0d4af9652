// Stand-in for the FX SDK's javafxc Ant task, which is not served.
package com.sun.tools.javafx.ant;

import org.apache.tools.ant.taskdefs.Javac;
import org.apache.tools.ant.taskdefs.compilers.JavacExternal;

/**
 * Ant's javac task, forked: the executable it is given compiles the .fx files of the source path
 * into the destination directory with the javac switches (-d, -classpath, -bootclasspath, -source,
 * -target), on the class path it is given alone. A missing executable or a failing compile fails the build.
 */
public class JavaFxAntTask extends Javac {

    public JavaFxAntTask() {
        setFork(true);
        setIncludeantruntime(false);
        add(new JavacExternal() {
            public String[] getSupportedFileExtensions() {
                return new String[] {"fx"};
            }
        });
    }
}
