/*
 * Rewrites boxing calls for older VMs. A static valueOf call on a wrapper, taking that wrapper's
 * own primitive, becomes a NEW of the wrapper, some stack shuffling and a constructor call. All
 * other method calls pass through unchanged.
 */
package com.sun.tools.linker.filters;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Replaces the boxing calls that javac writes for autoboxing, such as Integer.valueOf(int), with
 * the wrapper's constructor, which older VMs have.
 */
public class RetroAutobox extends AbstractFilter {

    /**
     * The wrapper of each primitive, indexed by its Type sort.
     */
    private static final String[] WRAPPERS = {
        null,
        "java/lang/Boolean",
        "java/lang/Character",
        "java/lang/Byte",
        "java/lang/Short",
        "java/lang/Integer",
        "java/lang/Float",
        "java/lang/Long",
        "java/lang/Double",
    };

    public String getName() {
        return "RetroAutobox";
    }

    @Override
    public ClassVisitor makeVisitor(ClassVisitor chain) {
        return new ClassAdapter(super.makeVisitor(chain)) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
                return mv == null ? null : new MethodAdapter(mv) {
                    @Override
                    public void visitMethodInsn(int opcode, String owner, String name, String desc) {
                        Type[] args = Type.getArgumentTypes(desc);
                        // The argument's sort must index the table and name the owner, so
                        // Integer.valueOf(String), whose object sort lies past the table's end, is
                        // left alone.
                        if (opcode == Opcodes.INVOKESTATIC && name.equals("valueOf") && args.length == 1
                                && args[0].getSort() < WRAPPERS.length && owner.equals(WRAPPERS[args[0].getSort()])) {
                            // value -> box, box, value: a long or double takes two slots.
                            super.visitTypeInsn(Opcodes.NEW, owner);
                            // For a two-slot v, the stack after NEW is v, box. DUP_X2 gives box,
                            // v, box; DUP_X2 again gives box, box, v, box; POP leaves box, box, v.
                            if (args[0].getSize() == 2) {
                                super.visitInsn(Opcodes.DUP_X2);
                                super.visitInsn(Opcodes.DUP_X2);
                                super.visitInsn(Opcodes.POP);
                            } else {
                                // For a one-slot v: v, box becomes box, v, box after DUP_X1, and
                                // SWAP gives box, box, v.
                                super.visitInsn(Opcodes.DUP_X1);
                                super.visitInsn(Opcodes.SWAP);
                            }
                            // The constructor consumes one box and v, leaving the other box where
                            // valueOf's result would have been.
                            super.visitMethodInsn(Opcodes.INVOKESPECIAL, owner, "<init>",
                                "(" + args[0].getDescriptor() + ")V");
                        } else {
                            super.visitMethodInsn(opcode, owner, name, desc);
                        }
                    }
                };
            }
        };
    }
}
