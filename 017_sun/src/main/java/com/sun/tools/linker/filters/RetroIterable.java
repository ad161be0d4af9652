/*
 * Lowers uses of java.lang.Iterable for a 1.4 VM. The outer adapter swaps Iterable in a class's
 * interface list for the runtime Iterable. An inner Renamer then maps every remaining Iterable
 * reference to Object and turns Iterable.iterator() calls into static Iterables.iterator(Object)
 * calls. afterPreVisit fills the renamer's maps, so it must come before makeVisitor's visitor sees
 * a class.
 */
package com.sun.tools.linker.filters;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;

/**
 * Replace uses of java.lang.Iterable, which a for-each loop over an Iterable calls, with JDK
 * 1.4-compatible runtime classes.
 */
public class RetroIterable extends AbstractFilter {

    public final static String ITERABLE_TYPE_NAME = "java/lang/Iterable";
    public final static String OBJECT_TYPE_NAME = "java/lang/Object";

    static private final String RETRO_ITERABLE_CLASS =
        "com/sun/tools/linker/runtime/Iterable";
    static private final String RETRO_ITERABLES_CLASS =
        "com/sun/tools/linker/runtime/Iterables";

    private Renamer renamer = new Renamer();

    public String getName() {
        return "RetroIterable";
    }

    @Override
    public ClassVisitor makeVisitor(ClassVisitor chain) {
        // As in RetroComparable: the interface becomes the runtime Iterable before the renamer
        // turns every other Iterable into Object.
        return new ClassAdapter(renamer.makeVisitor(super.makeVisitor(chain))) {
            @Override
            public void visit(int version, int access, String name, String signature, String superName,
                    String[] interfaces) {
                // interfaces may be null, and the array is edited in place before it goes on to
                // the renamer.
                for (int i = 0; interfaces != null && i < interfaces.length; i++) {
                    if (interfaces[i].equals(ITERABLE_TYPE_NAME)) {
                        interfaces[i] = RETRO_ITERABLE_CLASS;
                    }
                }
                super.visit(version, access, name, signature, superName, interfaces);
            }
        };
    }

    @Override
    public void afterPreVisit() {
        // With these entries, a non-static Iterable.iterator() call becomes a static
        // Iterables.iterator call, and its receiver is now typed Object.
        renamer.classMap.put(ITERABLE_TYPE_NAME, OBJECT_TYPE_NAME);
        renamer.extensionMap.put(
            new MethodDescriptor(ITERABLE_TYPE_NAME, "iterator", "()Ljava/util/Iterator;", false),
            new MethodDescriptor(RETRO_ITERABLES_CLASS, "iterator", "(Ljava/lang/Object;)Ljava/util/Iterator;", true));
    }
}
