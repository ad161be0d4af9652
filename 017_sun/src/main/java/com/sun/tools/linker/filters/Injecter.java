/*
 * Reads "injecter."-prefixed properties into three tables in afterPreVisit, then rewrites matching
 * classes as they pass through its adapter. An interface entry adds interface names to a class's
 * declared list. An extension entry adds a public method to the source class whose body calls a
 * static method on a target class, with the receiver as an extra first argument. afterPreVisit
 * must run before classes reach the adapter, because the adapter reads only interfaceMap,
 * extensionMap and hasMethods.
 */
package com.sun.tools.linker.filters;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class Injecter extends AbstractFilter {
    /*
     * injecter.interface.org.acme.Baz = org.baz.IFoo,org.acme.IBaz
     * injecter.extension.org.acme.Baz.foo(Ljava/lang/String;)Ljava/lang/String; = com.acme.Baz.fooBarBaz
     */

    HashMap<String, Collection<String>> interfaceMap = new HashMap<String, Collection<String>>();
    /**
     * Keys are the source methods, with isStatic false; values are the static targets, whose
     * descriptor has java/lang/Object prepended.
     */
    Map<MethodDescriptor, MethodDescriptor> extensionMap = new HashMap<MethodDescriptor, MethodDescriptor>();
    /**
     * Owner names that have at least one extension entry, checked before the adapter scans all of
     * extensionMap for a class.
     */
    Set<String> hasMethods = new HashSet<String>();

    private static final String KEY_PREFIX = "injecter.";
    private static final String KEY_INTERFACE_PREFIX= KEY_PREFIX + "interface.";
    private static final String KEY_EXTENSION_PREFIX= KEY_PREFIX + "extension.";
    public static final String[] EMPTY_STRING_ARRAY = {};

    public String getName() {
        return "Injecter";
    }

    @Override
    public Collection<String> getIncompatibleUpstreamFilters() {
        return Collections.singleton("RetroLdc");
    }

    @Override
    public void afterPreVisit() {

        for(Map.Entry<String, String> entry : properties.entrySet()) {
            String key = entry.getKey();

            // The prefix tests use the lowercased key, so "Injecter.Interface." also matches, but
            // the substrings taken below keep the key's original case.
            if(!key.toLowerCase().startsWith(KEY_PREFIX)) {
                continue;
            }

            if (key.toLowerCase().startsWith(KEY_INTERFACE_PREFIX)) {
                // inject new interface
                String name = key.substring(KEY_INTERFACE_PREFIX.length()).replace('.', '/');
                // For example "org.baz.IFoo,org.acme.IBaz" gives [org/baz/IFoo, org/acme/IBaz]; a
                // later entry for the same class replaces the earlier list in interfaceMap.
                String[] newInterfaces = entry.getValue().replace('.', '/').split(",");
                debug(String.format("Injecting interfaces %s into %s%n", Arrays.asList(newInterfaces), name));
                interfaceMap.put(name, Arrays.asList(newInterfaces));

            } else if (key.toLowerCase().startsWith(KEY_EXTENSION_PREFIX)) {
                // inject new method
                String oldValue = key.substring(KEY_EXTENSION_PREFIX.length());
                // The descriptor starts at the first '('; an entry without one is warned about and
                // skipped.
                int i = oldValue.indexOf('(');
                if(i == -1) {
                    warning("Malformed injected method descriptor: " + oldValue);
                    continue;
                }
                String oldOwnerAndName = oldValue.substring(0, i).replace('.', '/');
                // Only the owner-and-name part has '.' replaced; the descriptor is kept as
                // written.
                String oldDesc         = oldValue.substring(i);

                String sourceClassName = FilterUtil.getPathPart(oldOwnerAndName, '/');
                String sourceMethodName = FilterUtil.getNamePart(oldOwnerAndName, '/');

                String newValue = entry.getValue().replace('.', '/');
                String targetClassName = FilterUtil.getPathPart(newValue, '/');
                String targetMethodName = FilterUtil.getNamePart(newValue, '/');
                // With the sample key and value above, the source is org/acme/Baz, foo,
                // (Ljava/lang/String;)Ljava/lang/String; and the target is com/acme/Baz,
                // fooBarBaz, (Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/String;.
                String targetMethodDescriptor = FilterUtil.pushArg(oldDesc, "java/lang/Object");

                hasMethods.add(sourceClassName);
                extensionMap.put(new MethodDescriptor(sourceClassName, sourceMethodName, oldDesc, false),
                                 new MethodDescriptor(targetClassName, targetMethodName, targetMethodDescriptor, true));

                debug(String.format("Mapping '%s %s %s' to '%s %s %s'%n",  sourceClassName, sourceMethodName, oldDesc,
                                                                      targetClassName, targetMethodName, targetMethodDescriptor));
            }
        }
    }

    @Override
    public ClassVisitor makeVisitor(ClassVisitor next) {
        return new ClassAdapter(next) {
            @Override
            public void visit(final int version, final int access, final String name, final String signature, final String superName, final String[] interfaces) {
                // change the class based on injection

                Collection<String> newInterfaces = interfaceMap.get(name);
                if(newInterfaces == null) {
                    super.visit(version, access, name, signature, superName, interfaces);
                } else {
                    // The injected interfaces come first, then the original ones; toArray fills
                    // the front of the larger array, and any slot it nulls after them is
                    // overwritten by the copy loop.
                    String[] origInterfaces = interfaces != null? interfaces : EMPTY_STRING_ARRAY;
                    String[] mergedInterfaces = new String[origInterfaces.length + newInterfaces.size()];

                    newInterfaces.toArray(mergedInterfaces);

                    for(int i=0; i < origInterfaces.length; i++) {
                        mergedInterfaces[i + newInterfaces.size()] = origInterfaces[i];
                    }
                    super.visit(version, access, name, signature, superName, mergedInterfaces);
                }

                if(hasMethods.contains(name)) {
                    // add a new method that delegates to the static target, passing 'this' first
                    for(MethodDescriptor descriptor : extensionMap.keySet()) {
                        if(descriptor.owner.equals(name)) {
                            MethodDescriptor target = extensionMap.get(descriptor);
                            // This calls the adapter's own visitMethod, so each generated method
                            // goes downstream right after the class header, before any of the
                            // class's own members; descriptor.desc is passed as both descriptor
                            // and signature.
                            MethodVisitor mv = visitMethod(Opcodes.ACC_PUBLIC, descriptor.name, descriptor.desc, descriptor.desc, EMPTY_STRING_ARRAY);
                            mv.visitCode();
                            // The body loads slot 0 (this) and slot 1, calls the static target,
                            // and returns its reference result, with stack and local sizes passed
                            // as zero.
                            mv.visitVarInsn(Opcodes.ALOAD, 0);
                            mv.visitVarInsn(Opcodes.ALOAD, 1);
                            mv.visitMethodInsn(Opcodes.INVOKESTATIC, target.owner, target.name, target.desc);
                            mv.visitInsn(Opcodes.ARETURN);
                            mv.visitMaxs(0, 0);
                            mv.visitEnd();
                        }
                    }
                }
            }
        };
    }
}
