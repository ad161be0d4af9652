/*
 * Removes java.lang.Number as a type from bytecode by mapping it to Object and pairing the six
 * xxxValue methods with static methods of the runtime Numerics class. instanceof Number becomes a
 * call to Numerics.isNumber. The work is split across two passes joined by methodsToRemove. The
 * pre-visitor finds, in each class, bridge methods whose descriptor a regular method of the same
 * name would take once its Number types become Object, and records them. The visitor then drops
 * those bridges and rewrites the rest through its own adapter and a Renamer filled in
 * afterPreVisit. All pre-visits must finish before visiting, or a clashing bridge may be kept.
 */
package com.sun.tools.linker.filters;

import java.util.HashSet;
import java.util.Set;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Map methods and method call involving Number interfaces and its
 * sub-classes (e.g. Long, Integer, ...) to a utility class in the
 * com.sun.tools.linker.runtime package that implements the logic (using
 * instanceof checks).
 */
public class RetroNumber extends AbstractFilter {

    public final static String NUMBER_TYPE_NAME = "java/lang/Number";
    public final static String NUMBER_TYPE_DESC = "Ljava/lang/Number;";
    public final static String OBJECT_TYPE_NAME = "java/lang/Object";
    public final static String OBJECT_TYPE_DESC = "Ljava/lang/Object;";
    
    /*
     * Runtime class providing the extension methods that replace
     * java.lang.Number methods.
     */
    static private final String RETRO_NUMERICS_CLASS = 
        "com/sun/tools/linker/runtime/Numerics";
    
    private Renamer renamer = new Renamer();
    /**
     * Filled by the pre-visitor for every class and read by the visitor. It is never cleared, so
     * entries from all pre-visited classes stay available during the visit pass.
     */
    private Set<MethodDescriptor> methodsToRemove = new HashSet<MethodDescriptor>();
    
    public String getName() {
        return "RetroNumber";
    }

    @Override
    public ClassVisitor makePreVisitor(ClassVisitor chain) {
        return new ClassAdapter(chain) {

            // Per-class state of the pre-visitor: the current class name and its methods, split by
            // the bridge access flag. Both sets are emptied in visitEnd so the next class starts
            // fresh.
            String className;
            private Set<MethodDescriptor> bridgeMethods = new HashSet<MethodDescriptor>();
            private Set<MethodDescriptor> regularMethods = new HashSet<MethodDescriptor>();

            @Override
            public void visit(int version, int access, String name,
                String signature, String superName, String[] interfaces) {
                className = name;

                super.visit(version, access, name, signature, superName, 
                    interfaces);
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                if (FilterUtil.isBridge(access))
                    bridgeMethods.add(new MethodDescriptor(className, name, desc, FilterUtil.isStatic(access)));
                else
                    regularMethods.add(new MethodDescriptor(className, name, desc, FilterUtil.isStatic(access)));

                return  super.visitMethod(access, name, desc, signature, exceptions);
            }

            @Override
            public void visitEnd() {
                for (MethodDescriptor md : bridgeMethods) {
                    for (MethodDescriptor candidate : regularMethods) {
                        // Reset for each candidate. A candidate without Number keeps its own
                        // descriptor, which a bridge of the same name in the same class cannot
                        // share, so it is skipped.
                        boolean foundNumber = false;

                        if (md.name.equals(candidate.name) &&
                            md.owner.equals(candidate.owner)) {
                            // Type.getArgumentTypes builds a new array, so replacing its elements
                            // leaves candidate.desc untouched.
                            Type[] argTypes = Type.getArgumentTypes(candidate.desc);
                            for (int i=0; i<argTypes.length; i++) {
                                if (argTypes[i].getDescriptor().equals(NUMBER_TYPE_DESC)) {
                                    foundNumber = true;
                                    argTypes[i] = Type.getType(OBJECT_TYPE_DESC);
                                }
                            }

                            Type retType = Type.getReturnType(candidate.desc);
                            if (retType.getDescriptor().equals(NUMBER_TYPE_DESC)) {
                                foundNumber = true;
                                retType = Type.getType(OBJECT_TYPE_DESC);
                            }

                            if (foundNumber) {
                                // Parameters and a Number return type are both rewritten for the
                                // comparison.
                                MethodDescriptor comparisonTarget = 
                                    new MethodDescriptor(candidate.owner, candidate.name,
                                    Type.getMethodDescriptor(retType, argTypes),
                                    candidate.isStatic);

                                // Once Number is mapped to Object, the regular
                                // method gets the bridge's signature, so the
                                // bridge method is removed
                                if (md.equals(comparisonTarget)) {
                                    methodsToRemove.add(md);
                                    // One matching regular method is enough, so the inner loop
                                    // stops and the outer loop goes on with the next bridge.
                                    break;
                                }
                            }
                        }
                    }
                }
                
                bridgeMethods.clear();
                regularMethods.clear();
                
                super.visitEnd();
            }
        };
    }
    
    @Override
    public ClassVisitor makeVisitor(ClassVisitor chain) {
        // Events reach this adapter before the Renamer, so the descriptor checked against
        // methodsToRemove is still the original one, as recorded in the pre-visit.
        return new ClassAdapter(renamer.makeVisitor(super.makeVisitor(chain))) {
            String className;
            
            @Override
            public void visit(int version, int access, String name,
                String signature, String superName, String[] interfaces) {
                className = name;
                
                super.visit(version, access, name, signature, superName, 
                    interfaces);
            }

            @Override
            public MethodVisitor visitMethod(int access, String name,
                String desc, String signature, String[] exceptions) {
                MethodDescriptor md = new MethodDescriptor(className, name, 
                    desc, FilterUtil.isStatic(access));
                
                // Returning null without calling super.visitMethod means the method is never
                // passed to later visitors, so it is left out of the output, and ASM's ClassReader
                // skips its body.
                if (methodsToRemove.contains(md)) {
                    if (isDebug) {
                        System.out.printf("RetroNumber: "+
                            "removing method "+md);
                    }
                    return null;
                } else {
                    return new MethodAdapter(super.visitMethod(access, name, 
                        desc, signature, exceptions)) {
                        @Override
                        public void visitTypeInsn(int opcode, String type) {
                            // Numerics.isNumber consumes the reference and pushes a boolean,
                            // matching the stack effect of instanceof, so the following branch is
                            // unchanged.
                            if (opcode == Opcodes.INSTANCEOF && 
                                type.equals(NUMBER_TYPE_NAME)) {
                                visitMethodInsn(Opcodes.INVOKESTATIC, 
                                    RETRO_NUMERICS_CLASS, 
                                    "isNumber", 
                                    "(Ljava/lang/Object;)Z");
                            } else {
                                super.visitTypeInsn(opcode, type);
                            }
                        }
                    };
                }
            }
        };
    }

    @Override
    public void afterPreVisit() {
        renamer.classMap.put(NUMBER_TYPE_NAME, OBJECT_TYPE_NAME);
        renamer.extensionMap.put(
            new MethodDescriptor(
                NUMBER_TYPE_NAME,
                "byteValue",
                "()B",
                false),
            new MethodDescriptor(
                RETRO_NUMERICS_CLASS,
                "byteValue",
                "(Ljava/lang/Object;)B",
                true
                ));
        renamer.extensionMap.put(
            new MethodDescriptor(
                NUMBER_TYPE_NAME,
                "shortValue",
                "()S",
                false),
            new MethodDescriptor(
                RETRO_NUMERICS_CLASS,
                "shortValue",
                "(Ljava/lang/Object;)S",
                true
                ));
        renamer.extensionMap.put(
            new MethodDescriptor(
                NUMBER_TYPE_NAME,
                "intValue",
                "()I",
                false),
            new MethodDescriptor(
                RETRO_NUMERICS_CLASS,
                "intValue",
                "(Ljava/lang/Object;)I",
                true
                ));
        renamer.extensionMap.put(
            new MethodDescriptor(
                NUMBER_TYPE_NAME,
                "longValue",
                "()J",
                false),
            new MethodDescriptor(
                RETRO_NUMERICS_CLASS,
                "longValue",
                "(Ljava/lang/Object;)J",
                true
                ));
        renamer.extensionMap.put(
            new MethodDescriptor(
                NUMBER_TYPE_NAME,
                "floatValue",
                "()F",
                false),
            new MethodDescriptor(
                RETRO_NUMERICS_CLASS,
                "floatValue",
                "(Ljava/lang/Object;)F",
                true
                ));
        // doubleValue is the last of the six Number accessors; any other Number method gets no
        // entry here.
        renamer.extensionMap.put(
            new MethodDescriptor(
                NUMBER_TYPE_NAME,
                "doubleValue",
                "()D",
                false),
            new MethodDescriptor(
                RETRO_NUMERICS_CLASS,
                "doubleValue",
                "(Ljava/lang/Object;)D",
                true
                ));
    }
}
