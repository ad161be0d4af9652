/*
 * Prints a readable trace of each class file named on the command line to standard output, using
 * ASM's ClassReader and TraceClassVisitor.
 */
package com.sun.tools.linker;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.util.TraceClassVisitor;

public class Dumper {

    public static void main(String[] args) throws IOException {
        for (String a : args) {
            try (InputStream in = getInputStream(a)) {
                ClassReader reader = new ClassReader(in);
                reader.accept(new TraceClassVisitor(new PrintWriter(System.out)), 0);
            }
        }
    }

    private static InputStream getInputStream(String arg) throws IOException {
        // Each argument is resolved against a bare "file:" URL, so a relative path names a local
        // file.
        return (new URL(new URL("file:"), arg)).openConnection().getInputStream();
    }
}
