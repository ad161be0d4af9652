/*
 * Wraps the visitor from super.makeVisitor so that annotations on the class, its fields, methods
 * and parameters, and annotation default values, are dropped while other events pass through.
 * Fields get a hand-written FieldVisitor that forwards attributes and the end event. Methods get a
 * MethodAdapter that forwards everything except annotation events.
 */
package com.sun.tools.linker.filters;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.Attribute;
import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;

/**
 * Strips annotations from the class, its fields and methods and their parameters, and the default
 * values of annotation elements. A null visitor tells ASM to skip what it would visit.
 */
public class StripAnnotations extends AbstractFilter {

    public String getName() {
        return "StripAnnotations";
    }

    @Override
    public ClassVisitor makeVisitor(ClassVisitor next) {
        return new ClassAdapter(super.makeVisitor(next)) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                return null;
            }

            @Override
            public FieldVisitor visitField(int access, String name, String desc, String signature, Object value) {
                // If the next link returns null for this field, null is passed back, so the field
                // is skipped rather than wrapped.
                final FieldVisitor fv = super.visitField(access, name, desc, signature, value);
                // Only the three interface methods are defined here; attributes and visitEnd go on
                // to fv, so the field itself is still written.
                return fv == null ? null : new FieldVisitor() {
                    public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                        return null;
                    }

                    public void visitAttribute(Attribute attr) {
                        fv.visitAttribute(attr);
                    }

                    public void visitEnd() {
                        fv.visitEnd();
                    }
                };
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
                return mv == null ? null : new MethodAdapter(mv) {
                    // Returning null here drops the default value that an annotation interface's
                    // method declares.
                    @Override
                    public AnnotationVisitor visitAnnotationDefault() {
                        return null;
                    }

                    @Override
                    public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                        return null;
                    }

                    // Annotations on every parameter are dropped the same way.
                    @Override
                    public AnnotationVisitor visitParameterAnnotation(int parameter, String desc, boolean visible) {
                        return null;
                    }
                };
            }
        };
    }
}
