/*
 * Checks that classes referenced by each visited class are known to the ApplicationMapper filter.
 * It warns for each unresolved reference and lists all missing names once after visiting.
 * beforePreVisit must run before any class reaches the visitor, because ensureClass reads mapper.
 * The references checked here are the superclass, interfaces, declared exceptions, method return
 * types, and the owners of field and method instructions.
 */
package com.sun.tools.linker.filters;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Type;

public class ReferenceChecker extends AbstractFilter {

    private ApplicationMapper mapper;
    /**
     * A TreeSet keeps the names sorted and deduplicated for the final summary, while each failing
     * reference still warns on its own.
     */
    private final Set<String> missingClasses;

    public ReferenceChecker() {
        missingClasses = new TreeSet<String>();
    }

    public String getName() {
        return "ReferenceChecker";
    }

    @Override
    public Collection<String> getRequiredFilters() {
        return Collections.singleton("ApplicationMapper");
    }

    @Override
    public void beforePreVisit() {
        super.beforePreVisit();
        // Found by name in the filter chain; the cast expects the filter registered under that
        // name to be an ApplicationMapper.
        mapper = (ApplicationMapper) filterChain.locateFilterByName("ApplicationMapper");
    }

    @Override
    public ClassVisitor makeVisitor(ClassVisitor next) {

        return new ClassAdapter(super.makeVisitor(next)) {
            @Override
            public void visit(final int version, final int access, final String name, final String signature, final String superName, final String[] interfaces) {
                super.visit(version, access, name, signature, superName, interfaces);

                // superclass
                if(superName != null) {
                    ensureClass(superName, "superclass");
                }

                // interfaces
                if(interfaces != null) {
                    for(String intfc : interfaces) {
                        ensureClass(intfc, "interface");
                    }
                }
            }

            @Override
            public MethodVisitor visitMethod(final int access,
                                             final String mName,
                                             final String mDesc,
                                             final String signature,
                                             final String[] exceptions)
            {
                // exceptions
                if(exceptions != null) {
                    for(String exception : exceptions) {
                        ensureClass(exception, "exception");
                    }
                }


                // return type
                ensureClass(Type.getReturnType(mDesc).getClassName(), "return type");

                // check all the references that we can
                return new MethodAdapter(super.visitMethod(access, mName, mDesc, signature, exceptions)) {
                    @Override
                    public void visitFieldInsn(int opcode, String owner, String name, String desc) {
                        // The instruction is forwarded before checking, so the check never changes
                        // what reaches the next visitor.
                        super.visitFieldInsn(opcode, owner, name, desc);

                        ensureClass(owner, "field reference");
                    }

                    @Override
                    public void visitMethodInsn(int opcode, String owner, String name, String desc) {
                        super.visitMethodInsn(opcode, owner, name, desc);

                        ensureClass(owner, "method invocation");
                    }
                };
            }
        };
    }

    @Override
    public void afterVisit() {
        super.afterVisit();
        StringBuffer buffer = new StringBuffer("Missing classes:");

        String newline = System.getProperty("line.separator");
        for(String missing : missingClasses) {
            buffer.append(newline).append("   ").append(missing);
        }

        // The summary is emitted only when at least one class was missing.
        if (missingClasses.size() > 0) {
            warning(buffer.toString());
        }
    }

    private void ensureClass(String ref, String usedAs) {
        // Normalises to an internal name: "[Ljava/lang/String;" loses '[' and then the L...;
        // wrapper, "java.lang.String[]" loses "[]" and gets slashes, and "void" or "int" matches
        // builtInTypes and is skipped.
        while(ref.startsWith("[")) {
            ref = ref.substring(1);
        }

        if(ref.startsWith("L") && ref.endsWith(";")) {
            ref = ref.substring(1, ref.length() - 1);
        }

        while(ref.endsWith("[]")) {
            ref = ref.substring(0, ref.length() - 2);
        }

        if (ref.indexOf('.') >= 0) {
            ref = ref.replaceAll("\\.", "/");
        }

        // built in types can be ignored
        if(FilterUtil.builtInTypes.contains(ref)) {
            return;
        }

        // A null model means the mapper has no class by that name.
        if(mapper.getClassModel(ref) == null) {
            warning("Cannot find class " + ref + " referenced as " + usedAs);
            missingClasses.add(ref);
        }
    }
}
