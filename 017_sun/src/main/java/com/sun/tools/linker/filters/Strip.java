/*
 * Builds a visitor for the filter chain that removes debug data from each class. The source file
 * event is swallowed at class level, and each method is wrapped so its line number and local
 * variable events stop here while its instructions pass on to the visitor built by
 * super.makeVisitor.
 */
package com.sun.tools.linker.filters;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;

/**
 * Strips debug information: the source file name, line numbers and local variable tables.
 */
public class Strip extends AbstractFilter {

    public String getName() {
        return "Strip";
    }

    @Override
    public ClassVisitor makeVisitor(ClassVisitor next) {
        return new ClassAdapter(super.makeVisitor(next)) {
            // An empty body keeps the SourceFile attribute from reaching the next visitor.
            @Override
            public void visitSource(String source, String debug) {
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                return new MethodAdapter(super.visitMethod(access, name, desc, signature, exceptions)) {
                    @Override
                    public void visitLineNumber(int line, Label start) {
                    }

                    @Override
                    public void visitLocalVariable(String name, String desc, String signature, Label start, Label end, int index) {
                    }
                };
            }
        };
    }
}
