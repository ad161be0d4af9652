package com.sun.tools.linker.filters;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.RemappingClassAdapter;
import org.objectweb.asm.commons.SimpleRemapper;

/**
 * Rewrites assert statements for VMs without Class.desiredAssertionStatus() and AssertionError:
 * assertions are off, as they are by default, and an AssertionError becomes an Error whose message
 * is the assert's detail value.
 */
public class RetroAssert extends AbstractFilter {
    private static final String ASSERTION_ERROR = "java/lang/AssertionError";

    public String getName() {
        return "RetroAssert";
    }

    @Override
    public ClassVisitor makeVisitor(ClassVisitor chain) {
        // The remapper runs after this adapter and turns every AssertionError left into Error.
        return new ClassAdapter(new RemappingClassAdapter(super.makeVisitor(chain),
                new SimpleRemapper(ASSERTION_ERROR, "java/lang/Error"))) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
                return mv == null ? null : new MethodAdapter(mv) {
                    @Override
                    public void visitMethodInsn(int opcode, String owner, String name, String desc) {
                        Type[] args = Type.getArgumentTypes(desc);
                        if (owner.equals("java/lang/Class") && name.equals("desiredAssertionStatus")) {
                            // The class on the stack gives way to false.
                            super.visitInsn(Opcodes.POP);
                            super.visitInsn(Opcodes.ICONST_0);
                        } else if (owner.equals(ASSERTION_ERROR) && name.equals("<init>") && args.length == 1) {
                            // AssertionError(Object), (int), (char)... become Error(String).
                            super.visitMethodInsn(Opcodes.INVOKESTATIC, "java/lang/String", "valueOf",
                                "(" + args[0].getDescriptor() + ")Ljava/lang/String;");
                            super.visitMethodInsn(opcode, owner, name, "(Ljava/lang/String;)V");
                        } else {
                            super.visitMethodInsn(opcode, owner, name, desc);
                        }
                    }
                };
            }
        };
    }
}
