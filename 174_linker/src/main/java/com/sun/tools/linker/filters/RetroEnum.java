/*
 * Remaps every reference to java.lang.Enum onto the runtime Enum class. In classes whose
 * superclass is Enum, it also replaces the body of values() with code that copies the $VALUES
 * array into a new array through System.arraycopy. The adapter records in visit whether the class
 * is an enum, its internal name and its array descriptor, and visitMethod reads those fields. So
 * visit must come before any visitMethod for the same class. It also names RetroLdc as a filter
 * that must not run upstream of it.
 */
package com.sun.tools.linker.filters;

import java.util.Collection;
import java.util.Collections;

import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.EmptyVisitor;
import org.objectweb.asm.commons.RemappingClassAdapter;
import org.objectweb.asm.commons.SimpleRemapper;

/**
 * Change related classes to avoid use of Enum<> in method signatures, and
 * replace values() method with an optimized version of it.
 */
public class RetroEnum extends AbstractFilter {
    private static final String JAVA_LANG_ENUM = "java/lang/Enum";
    
    private static final String RETRO_ENUM_CLASS = 
        "com/sun/tools/linker/runtime/Enum";
    private static final String VALUES_FIELD       = "$VALUES";
    private static final String ENUM_METHOD_NAME   = "name";

    public String getName() {
        return "RetroEnum";
    }
    
    @Override
    public Collection<String> getIncompatibleUpstreamFilters() {
        // RetroLdc must not run upstream of this filter
        return Collections.singleton("RetroLdc");
    }
    
    @Override
    public ClassVisitor makeVisitor(ClassVisitor chain) {
        return new RemappingClassAdapter(chain, new SimpleRemapper(
            JAVA_LANG_ENUM, RETRO_ENUM_CLASS)) {
            boolean                 isEnum;
            String                  currentClass, currentClassArray;

            @Override
            public void visit(int version, int access, String name, 
                    String signature, String superName, String[] interfaces) {
                // This override runs before super.visit applies the remapping, so superName still
                // holds the original java/lang/Enum name here.
                isEnum = superName.equals(JAVA_LANG_ENUM);
                currentClass = name;
                // For a class a/Color this gives [La/Color;, the descriptor of a Color array,
                // which is the return type values() must have to be replaced.
                currentClassArray = "[L"+name+";";
                
                super.visit(version, access, name, signature, superName, 
                    interfaces);
            }
            @Override
            public MethodVisitor visitMethod(int access, String name, 
                    String desc, String signature, String[] exceptions) {
                // The method header goes through the remapper via super, while the replacement
                // body below is written straight into the returned visitor.
                MethodVisitor mv = super.visitMethod(access, name, desc, 
                    signature, exceptions);
                // Only the no-argument values() of an enum is replaced. The new
                // body copies $VALUES into a fresh array of the same length, so 3 constants give a
                // new 3-element array.
                if (isEnum && name.equals("values") 
                        && desc.equals("()" + currentClassArray)) {
                    // Use an optimized version of values()
                    mv.visitCode();
                    // Stack trace: load $VALUES and take its length n, allocate a new array of n
                    // and store it in local 1. Then call System.arraycopy($VALUES, 0, copy, 0, n)
                    // and return the copy.
                    mv.visitFieldInsn(Opcodes.GETSTATIC, currentClass, VALUES_FIELD, 
                        currentClassArray);
                    mv.visitInsn(Opcodes.ARRAYLENGTH);
                    mv.visitTypeInsn(Opcodes.ANEWARRAY, currentClass);
                    mv.visitVarInsn(Opcodes.ASTORE, 1);
                    mv.visitFieldInsn(Opcodes.GETSTATIC, currentClass, VALUES_FIELD, 
                        currentClassArray);
                    mv.visitInsn(Opcodes.ICONST_0);
                    mv.visitVarInsn(Opcodes.ALOAD, 1);
                    mv.visitInsn(Opcodes.ICONST_0);
                    mv.visitFieldInsn(Opcodes.GETSTATIC, currentClass, VALUES_FIELD, 
                        currentClassArray);
                    mv.visitInsn(Opcodes.ARRAYLENGTH);
                    mv.visitMethodInsn(Opcodes.INVOKESTATIC, "java/lang/System", 
                        "arraycopy",
                        "(Ljava/lang/Object;ILjava/lang/Object;II)V");
                    mv.visitVarInsn(Opcodes.ALOAD, 1);
                    mv.visitInsn(Opcodes.ARETURN);
                    mv.visitMaxs(0, 0);
                    mv.visitEnd();
                    // don't visit method contents
                    return new EmptyVisitor();
                }
                
                // All other methods, including a values() with a different descriptor, keep their
                // body with only the Enum remapping applied.
                return mv;
            }
        };
    }
}
