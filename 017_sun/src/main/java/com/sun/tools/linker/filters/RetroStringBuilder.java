package com.sun.tools.linker.filters;

import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.commons.RemappingClassAdapter;
import org.objectweb.asm.commons.SimpleRemapper;

/**
 * Replaces java.lang.StringBuilder, which javac uses for string concatenation, with
 * java.lang.StringBuffer, which older VMs have with the same constructors and methods.
 */
public class RetroStringBuilder extends AbstractFilter {

    public String getName() {
        return "RetroStringBuilder";
    }

    @Override
    public ClassVisitor makeVisitor(ClassVisitor chain) {
        return new RemappingClassAdapter(super.makeVisitor(chain),
            new SimpleRemapper("java/lang/StringBuilder", "java/lang/StringBuffer"));
    }
}
