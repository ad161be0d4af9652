/*
 * Passes every class, field and method on with its generic signature replaced by null, which ASM
 * writes as no Signature attribute. The erased descriptors, superclass and interfaces are kept.
 * Methods are also wrapped so that their local variables lose their signatures.
 */
package com.sun.tools.linker.filters;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;

/**
 * Strips generic signatures: the Signature attributes of the class, its fields and methods, and
 * the local variable type table.
 */
public class StripGenerics extends AbstractFilter {

    public String getName() {
        return "StripGenerics";
    }

    @Override
    public ClassVisitor makeVisitor(ClassVisitor next) {
        return new ClassAdapter(super.makeVisitor(next)) {
            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                super.visit(version, access, name, null, superName, interfaces);
            }

            @Override
            public FieldVisitor visitField(int access, String name, String desc, String signature, Object value) {
                return super.visitField(access, name, desc, null, value);
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                // A null from the next link means the method is dropped, so null is returned
                // unwrapped.
                MethodVisitor mv = super.visitMethod(access, name, desc, null, exceptions);
                return mv == null ? null : new MethodAdapter(mv) {
                    @Override
                    public void visitLocalVariable(String name, String desc, String signature, Label start, Label end, int index) {
                        // With a null signature, ASM records the variable only in the
                        // LocalVariableTable, not in the LocalVariableTypeTable.
                        super.visitLocalVariable(name, desc, null, start, end, index);
                    }
                };
            }
        };
    }
}
