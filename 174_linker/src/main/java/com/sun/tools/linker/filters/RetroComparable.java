/*
 * Rewrites class bytecode so that uses of java.lang.Comparable refer to the runtime Comparable and
 * Comparables classes instead. The visitor from makeVisitor swaps Comparable in a class's
 * interface list for the runtime interface. It turns instanceof Comparable into a static
 * isComparable call, and creates Object arrays where Comparable arrays were created. Other
 * references pass through a Renamer whose maps afterPreVisit fills. Those maps send Comparable to
 * Object and pair compareTo with a static method that takes the receiver as an extra first
 * argument.
 */
package com.sun.tools.linker.filters;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Replace uses of java.lang.Comparable with JDK 1.4-compatible runtime
 * classes.
 */
public class RetroComparable extends AbstractFilter {

    public final static String COMPARABLE_TYPE_NAME = "java/lang/Comparable";
    public final static String OBJECT_TYPE_NAME = "java/lang/Object";

    static private final String RETRO_COMPARABLE_CLASS = 
        "com/sun/tools/linker/runtime/Comparable";
    static private final String RETRO_COMPARABLES_CLASS = 
        "com/sun/tools/linker/runtime/Comparables";

    private Renamer renamer = new Renamer();

    public String getName() {
        return "RetroComparable";
    }

    @Override
    public ClassVisitor makeVisitor(ClassVisitor chain) {
        // Events reach this adapter before the Renamer, so the interface swap and the instanceof
        // rewrite still see the original name Comparable, not the Object it is later mapped to.
        return new ClassAdapter(renamer.makeVisitor(super.makeVisitor(chain))) {
            @Override
            public void visit(int version, int access, 
                    String name, String signature, String superName, 
                    String[] interfaces) {
                // A class with no interfaces may pass null, hence the check. The array is changed
                // in place and handed on, so implements Comparable, Serializable leaves as the
                // runtime Comparable, Serializable.
                if (interfaces != null) {
                    for (int i=0; i<interfaces.length; i++) {
                        if (interfaces[i].equals(COMPARABLE_TYPE_NAME)) {
                            interfaces[i] = RETRO_COMPARABLE_CLASS;
                        }
                    }
                }
                
                super.visit(version, access, name, signature, superName, 
                    interfaces);
            }
            @Override
            public MethodVisitor visitMethod(int access, String name, 
                    String desc, String signature, String[] exceptions) {
                return new MethodAdapter(super.visitMethod(access, name, 
                        desc, signature, exceptions)) {
                    @Override
                    public void visitTypeInsn(int opcode, String type) {
                        // isComparable takes the object reference and returns a boolean, the same
                        // stack effect as instanceof, so the instructions around it stay valid.
                        // The Object case below re-enters this method and falls through to the
                        // else branch.
                        if (opcode == Opcodes.INSTANCEOF && 
                            type.equals(COMPARABLE_TYPE_NAME)) {
                            visitMethodInsn(Opcodes.INVOKESTATIC, 
                                RETRO_COMPARABLES_CLASS, 
                                "isComparable", 
                                "(Ljava/lang/Object;)Z");
                        } else if (opcode == Opcodes.ANEWARRAY &&
                             type.equals(COMPARABLE_TYPE_NAME)) {
                            // Replace with java.lang.Object
                            visitTypeInsn(opcode, OBJECT_TYPE_NAME);
                        } else {
                            super.visitTypeInsn(opcode, type);
                        }
                    }
                };
            }
        };
    }

    @Override
    public void afterPreVisit() {
        renamer.classMap.put(COMPARABLE_TYPE_NAME, OBJECT_TYPE_NAME);
        renamer.extensionMap.put(
            new MethodDescriptor(
                COMPARABLE_TYPE_NAME,
                "compareTo",
                "(Ljava/lang/Object;)I",
                false),
            new MethodDescriptor(
                RETRO_COMPARABLES_CLASS,
                "compareTo",
                "(Ljava/lang/Object;Ljava/lang/Object;)I",
                true
                ));
    }
}
