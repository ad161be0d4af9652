/*
 * Caps the class-file version at RETRO_VERSION, like FxMobile, but requires a shorter list of
 * filters.
 */
package com.sun.tools.linker.filters;

import java.util.Arrays;
import java.util.Collection;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;

class FxTV extends AbstractFilter {
    static final int RETRO_VERSION = 47;

    public String getName() {
        return "FxTv";
    }

    @Override
    public Collection<String> getRequiredFilters() {
        return Arrays.asList(new String[] {
            "Renamer",
            "RetroEnum",
            "RetroStringBuilder",
            "RetroIterable",
            "RetroLdc",
            "RetroAutobox"
        });
    }

    @Override
    public ClassVisitor makeVisitor(ClassVisitor next) {
        return new ClassAdapter(super.makeVisitor(next)) {
            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                // The visitor built by super.makeVisitor still gets this call; only the version
                // argument changes, for example 49 becomes 47.
                super.visit(Math.min(version, RETRO_VERSION), access, name, signature, superName, interfaces);
            }
        };
    }
}
