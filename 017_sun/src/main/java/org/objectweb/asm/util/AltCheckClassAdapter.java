package org.objectweb.asm.util;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;

/**
 * Passes every event on, after handing field and method names to checkIdentifier and
 * checkMethodIdentifier. These apply ASM's identifier rules and throw IllegalArgumentException on
 * a bad name; a subclass overrides them to accept other names.
 */
public class AltCheckClassAdapter extends ClassAdapter {

    private int version;

    public AltCheckClassAdapter(ClassVisitor cv) {
        super(cv);
    }

    public void checkIdentifier(String name, String msg) {
        CheckMethodAdapter.checkIdentifier(name, msg);
    }

    public void checkMethodIdentifier(String name, String msg) {
        CheckMethodAdapter.checkMethodIdentifier(version, name, msg);
    }

    @Override
    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
        this.version = version;
        super.visit(version, access, name, signature, superName, interfaces);
    }

    @Override
    public FieldVisitor visitField(int access, String name, String desc, String signature, Object value) {
        checkIdentifier(name, "field name");
        return super.visitField(access, name, desc, signature, value);
    }

    @Override
    public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
        if (!"<init>".equals(name) && !"<clinit>".equals(name)) {
            checkMethodIdentifier(name, "method name");
        }
        return super.visitMethod(access, name, desc, signature, exceptions);
    }
}
