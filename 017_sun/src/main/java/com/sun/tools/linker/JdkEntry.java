package com.sun.tools.linker;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A class of the running JDK, such as "java/lang/Object.class", read through the system class
 * loader.
 */
public class JdkEntry extends Entry {

    public JdkEntry(String classPath) {
        super(classPath.endsWith(".class"), classPath);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        InputStream in = ClassLoader.getSystemResourceAsStream(relativePath);
        if (in == null) {
            throw new FileNotFoundException(relativePath);
        }
        return in;
    }
}
