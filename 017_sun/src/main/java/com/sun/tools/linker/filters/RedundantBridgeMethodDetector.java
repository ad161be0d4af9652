/*
 * A pass-through ClassAdapter that sorts each method of the class it sees into bridge or regular
 * sets. At visitEnd it adds to resultContainer the bridges judged redundant with respect to
 * targetClassDesc. A bridge counts as redundant when it equals a descriptor rebuilt from a
 * same-named method by turning each argument of the target type into java/lang/Object. The check
 * runs twice: first against regular methods using their return types, then against bridges that
 * return the target type, using the bridge's own return type.
 */
package com.sun.tools.linker.filters;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Type;

class RedundantBridgeMethodDetector extends ClassAdapter {
    String className;
    private Set<MethodDescriptor> bridgeMethods;
    private Set<MethodDescriptor> regularMethods;
    /**
     * A full type descriptor such as "Lcom/acme/Foo;", compared with argument descriptors and
     * return types.
     */
    private final String targetClassDesc;
    /**
     * Supplied by the caller and only ever added to here, so it gathers results across every class
     * this instance sees.
     */
    private final Collection<MethodDescriptor> resultContainer;

    public final static String OBJECT_TYPE_NAME = "java/lang/Object";
    public final static String OBJECT_TYPE_DESC = "Ljava/lang/Object;";

    public RedundantBridgeMethodDetector(ClassVisitor next, final String targetClassDesc, final Collection<MethodDescriptor> resultContainer) {
        super(next);
        this.resultContainer = resultContainer;
        this.targetClassDesc = targetClassDesc;
        bridgeMethods   = new HashSet<MethodDescriptor>();
        regularMethods  = new HashSet<MethodDescriptor>();
    }

    @Override
    public void visit(
            final int version,
            final int access,
            final String name,
            final String signature,
            final String superName,
            final String[] interfaces)
    {
        // visitMethod reads className, so visit must come before any method, as in ASM's visiting
        // order.
        this.className = name;

        super.visit(version, access, name, signature, superName, interfaces);
    }

    @Override
    public MethodVisitor visitMethod(final int access, final String mName, final String mDesc, final String signature, final String[] exceptions) {
        if(FilterUtil.isBridge(access)) {
            // Both sets hold the full MethodDescriptor, so two methods with the same name and
            // descriptor but different static flags stay distinct.
            bridgeMethods.add(new MethodDescriptor(className, mName, mDesc, FilterUtil.isStatic(access)));
        } else {
            regularMethods.add(new MethodDescriptor(className, mName, mDesc, FilterUtil.isStatic(access)));
        }

        return super.visitMethod(access, mName, mDesc, signature, exceptions);
    }

    @Override
    public void visitEnd() {
        // visitor traversal is complete; do the work and pass along the findings if any

        // first match bridge methods against the regular methods
        removeDuplicates(bridgeMethods, regularMethods, false);

        // then match the remaining bridge methods against the bridge methods returning the target class
        Set<MethodDescriptor> adjustedBridgeMethods = new HashSet<MethodDescriptor>();
        adjustedBridgeMethods.addAll(bridgeMethods);

        Set<MethodDescriptor> adjustedRegularMethods = new HashSet<MethodDescriptor>();

        for(MethodDescriptor bridge : adjustedBridgeMethods) {
            // Bridges that return the target type form the reference set for the second pass and
            // are removed from its candidates, so no bridge is matched against itself.
            if (Type.getReturnType(bridge.desc).equals(Type.getType(targetClassDesc))) {
                adjustedRegularMethods.add(bridge);
            }
        }

        adjustedBridgeMethods.removeAll(adjustedRegularMethods);
        removeDuplicates(adjustedBridgeMethods, adjustedRegularMethods, true);

        // cleanup
        bridgeMethods.clear();
        regularMethods.clear();

        super.visitEnd();
    }

    void removeDuplicates(Set<MethodDescriptor> bridgeCandidates, Set<MethodDescriptor> regularCandidates, boolean okWithStructuralDup) {
        for(MethodDescriptor bridgeMethod : bridgeCandidates) {
            for(MethodDescriptor regularMethod : regularCandidates) {
                boolean toBeRemoved = false;

                if(bridgeMethod.name.equals(regularMethod.name) && bridgeMethod.owner.equals (regularMethod.owner))
                {
                    // same owner and same name; now check the argument types

                    Type[] bridgeArgs = Type.getArgumentTypes(bridgeMethod.desc);
                    Type[] regArgs    = Type.getArgumentTypes(regularMethod.desc);

                    // If either method has arguments, only regular arguments equal to
                    // targetClassDesc mark a removal; if both lists are empty, the method is
                    // marked at once and the descriptor comparison below decides.
                    if(bridgeArgs.length != 0 || regArgs.length != 0) {
                        // compare the argument types
                        for(int i=0; i < regArgs.length; i++) {
                            if(regArgs[i].getDescriptor().equals(targetClassDesc)) {
                                toBeRemoved = true;

                                // every argument of the target class type is assumed to be
                                // erased to java/lang/Object in the bridge method
                                regArgs[i] = Type.getType(OBJECT_TYPE_DESC);
                            }
                        }
                    } else {
                        toBeRemoved = true;
                    }

                    if(toBeRemoved) {
                        // Reconstruct the descriptor the bridge method would have if it were the
                        // erased form of the regular method
                        Type returnType = okWithStructuralDup
                                ? Type.getReturnType(bridgeMethod.desc)
                                : Type.getReturnType(regularMethod.desc);

                        final MethodDescriptor potentialReal = new MethodDescriptor(regularMethod.owner, regularMethod.name,
                                                                                    Type.getMethodDescriptor(returnType, regArgs),
                                                                                    regularMethod.isStatic);

                        if(bridgeMethod.equals(potentialReal)) {
                            // the bridge method is redundant
                            resultContainer.add(bridgeMethod);
                            // Stops comparing this bridge after its first match, so within one
                            // pass it is added at most once.
                            break;
                        }
                    }
                }
            }
        }
    }
}
