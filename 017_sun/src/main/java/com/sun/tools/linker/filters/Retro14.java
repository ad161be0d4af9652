package com.sun.tools.linker.filters;

import java.util.Collection;
import java.util.Collections;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;

public class Retro14 extends AbstractFilter {
    /**
     * Upper bound for the class-file major version written out: 48, JDK 1.4.
     */
    static final int RETRO_VERSION = 48;

    public String getName() {
        return "Retro14";
    }

    @Override
    public Collection<String> getRequiredFilters() {
        // An ldc of a class is legal only from version 49 on.
        return Collections.singleton("RetroLdc");
    }

    @Override
    public ClassVisitor makeVisitor(ClassVisitor next) {
        return new ClassAdapter(super.makeVisitor(next)) {
            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                // Only lowers the version. A lower input version is kept as it is.
                super.visit(Math.min(version, RETRO_VERSION), access, name, signature, superName, interfaces);
            }
        };
    }
}
