package com.sun.tools.linker.filters;

import java.util.HashMap;
import java.util.Map;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.RemappingClassAdapter;
import org.objectweb.asm.commons.SimpleRemapper;

/**
 * Renames classes after classMap (internal names) and turns the instance calls that are keys of
 * extensionMap into calls of its static values, which take the receiver as their first argument.
 * The maps may be filled until makeVisitor's visitor sees its first class.
 */
public class Renamer extends AbstractFilter {

    Map<String, String> classMap = new HashMap<String, String>();
    Map<MethodDescriptor, MethodDescriptor> extensionMap = new HashMap<MethodDescriptor, MethodDescriptor>();

    public String getName() {
        return "Renamer";
    }

    @Override
    public ClassVisitor makeVisitor(ClassVisitor next) {
        // Calls are matched by their original names, before the remapper below renames them.
        return new ClassAdapter(new RemappingClassAdapter(super.makeVisitor(next), new SimpleRemapper(classMap))) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
                return mv == null ? null : new MethodAdapter(mv) {
                    @Override
                    public void visitMethodInsn(int opcode, String owner, String name, String desc) {
                        MethodDescriptor target = extensionMap.get(
                                new MethodDescriptor(owner, name, desc, opcode == Opcodes.INVOKESTATIC));
                        if (target != null) {
                            super.visitMethodInsn(Opcodes.INVOKESTATIC, target.owner, target.name, target.desc);
                        } else {
                            super.visitMethodInsn(opcode, owner, name, desc);
                        }
                    }
                };
            }
        };
    }
}
