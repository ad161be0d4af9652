package com.sun.tools.linker.filters;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Replaces class constants (an ldc of a class, allowed from class version 49 on) with
 * Class.forName calls on the class's name. Filters that rename classes must run before it, as the
 * name becomes a string here.
 */
public class RetroLdc extends AbstractFilter {

    public String getName() {
        return "RetroLdc";
    }

    @Override
    public ClassVisitor makeVisitor(ClassVisitor chain) {
        return new ClassAdapter(super.makeVisitor(chain)) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
                return mv == null ? null : new MethodAdapter(mv) {
                    @Override
                    public void visitLdcInsn(Object cst) {
                        if (cst instanceof Type) {
                            Type type = (Type) cst;
                            // Class.forName takes "p.C" for a class and "[Lp.C;" for an array.
                            super.visitLdcInsn(type.getSort() == Type.ARRAY
                                ? type.getDescriptor().replace('/', '.') : type.getClassName());
                            super.visitMethodInsn(Opcodes.INVOKESTATIC, "java/lang/Class", "forName",
                                "(Ljava/lang/String;)Ljava/lang/Class;");
                        } else {
                            super.visitLdcInsn(cst);
                        }
                    }
                };
            }
        };
    }
}
