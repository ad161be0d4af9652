// Stand-in of the IDE host's API: a class path of a file; the execute class path of no file is the IDE's own.
package org.netbeans.api.java.classpath;

import org.openide.filesystems.FileObject;

public final class ClassPath {

    public static final String EXECUTE = "classpath/execute";

    private final ClassLoader loader;

    private ClassPath(ClassLoader loader) {
        this.loader = loader;
    }

    /** The IDE's class path for (no file, EXECUTE); null for what the stand-in does not know. */
    public static ClassPath getClassPath(FileObject file, String type) {
        if (file == null && EXECUTE.equals(type)) {
            ClassLoader l = Thread.currentThread().getContextClassLoader();
            return new ClassPath(l != null ? l : ClassPath.class.getClassLoader());
        }
        return null;
    }

    public ClassLoader getClassLoader(boolean cache) {
        return loader;
    }
}
