package com.sun.tools.linker.filters;

import com.sun.tools.linker.model.ClassModel;
import com.sun.tools.linker.model.FieldModel;
import com.sun.tools.linker.model.MethodModel;
import com.sun.tools.linker.model.PackageModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Builds a model of the classes and packages seen during pre-visit, plus their fields and
 * referenced types when mapping is on. Other filters query it after afterPreVisit. classMap is
 * keyed by the internal name passed to visit.
 */
public class ApplicationMapper extends AbstractFilter {
    final Map<String,ClassModel> classMap = new HashMap<String,ClassModel>();
    final Map<String,PackageModel> packageMap = new HashMap<String,PackageModel>();
    final Collection<String> requiredJdkClasses = new ArrayList<String>();

    private boolean mappingMethods;

    private boolean mappingFields;

    public String getName() { return "ApplicationMapper";}

    @Override
    public Collection<String> getIncompatibleUpstreamFilters() {
        // FilterChain.add refuses this filter if a RetroLdc filter was added before it.
        return Collections.singleton("RetroLdc");
    }


    @Override
    public ClassVisitor makePreVisitor(ClassVisitor chain) {
        // The same adapter serves both passes. Only the project flag differs, and it marks library
        // models.
        return new MappingClassAdapter(super.makePreVisitor(chain), true);
    }

    @Override
    public ClassVisitor makeLibPreVisitor(ClassVisitor chain) {
        return new MappingClassAdapter(super.makeLibPreVisitor(chain), false);
    }


    @Override
    public void afterPreVisit() {
        // Linking waits until every class has been pre-visited, because a superclass or interface
        // may be read after its subclass. Types that never appeared in classMap, such as JDK
        // classes, are left unlinked and stay known by name only.
        super.afterPreVisit();

        //  Fill in the super class information
        for (ClassModel classModel : classMap.values()) {
            ClassModel superClassModel = classMap.get(classModel.superclassName);
            if (superClassModel != null) {
                classModel.setSuperclassModel(superClassModel);
                superClassModel.addSubclass(classModel);
            }
            PackageModel packageModel = packageMap.get(classModel.packageName);
            classModel.setPackageModel(packageModel);
            if (packageModel != null) {
                packageModel.addClass(classModel);
            }

            for (String interfaceName : classModel.interfaceNames) {
                ClassModel iClassModel = classMap.get(interfaceName);
                if (iClassModel != null) {
                    classModel.addInterfaceModel(iClassModel);
                    iClassModel.addImplementedBy(classModel);
                }
            }
        }
    }



    public PackageModel getPackageModel(String packageName) {
        // Accepts either slash or dot form and looks up the dotted form.
        if (packageName.indexOf("/")>=0) {
            packageName = packageName.replaceAll("/",".");
        }
        return packageMap.get(packageName);
    }


    public ClassModel getClassModel(String fullName) {
        return classMap.get(fullName);
    }


    /**
     * The result includes the root, then subclasses and implementors depth first. A class
     * reachable along two paths is listed twice. An unknown root yields an empty list.
     */
    public Collection<String> enumerateSubclasses(String rootClassName) {
        Collection<String> collector = new ArrayList<String>();
        enumerateSubclasses(classMap.get(rootClassName), collector);
        return collector;
    }

    private void enumerateSubclasses(ClassModel rootClassModel, Collection<String> collector) {
        if (rootClassModel != null) {
            collector.add(rootClassModel.fullName);
            for (ClassModel sccm : rootClassModel.getSubclassModels()) {
                enumerateSubclasses(sccm, collector);
            }
            for (ClassModel iCm : rootClassModel.getImplementedBy()) {
                enumerateSubclasses(iCm, collector);
            }
        }
    }


    public void addRequiredJdkClass(String requiredClassName) {
        requiredJdkClasses.add(requiredClassName);
    }

    public void setMapMethods() {
        mappingMethods = true;
    }

    public void setMapFields() {
        mappingFields = true;
    }


    private class MappingClassAdapter extends ClassAdapter {
        ClassModel currentClass;
        /**
         * True for project classes, false for library classes read through makeLibPreVisitor.
         */
        boolean isProject;

        public MappingClassAdapter(ClassVisitor cv, boolean isProject) {
            super(cv);
            this.isProject = isProject;
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {

            String packageName = FilterUtil.getPackagePart(name);
            String declaredName = FilterUtil.getClassPart(name);

            PackageModel packageModel = packageMap.get(packageName);
            if (packageModel == null) {
                packageModel = new PackageModel(packageName);
                packageMap.put(packageName, packageModel);
            }

            // The first definition wins. A later class with the same name only logs a warning, and
            // its members are then added to the earlier model.
            currentClass = classMap.get(name);
            if (currentClass == null) {
                currentClass = new ClassModel(declaredName, name, access, packageName, superName, Arrays.asList(interfaces));
                currentClass.setLibraryClass(!isProject);

                // The chain sets its current entry before building pre-visitors, so this records
                // the entry that defined the class.
                currentClass.setDefiningEntry(filterChain.getCurrentEntry());
                classMap.put(name, currentClass);
            } else {
                warning("duplicate class " + name);
            }

            super.visit(version, access, name, signature, superName, interfaces);
        }

        @Override
        public void visitEnd() {
            // Clearing this makes any member visit outside visit/visitEnd trip the asserts below.
            currentClass = null;
            super.visitEnd();
        }

        @Override
        public FieldVisitor visitField(int access, String name, String desc, String signature, Object value) {
            assert(currentClass != null);

            if (ApplicationMapper.this.mappingFields) {
                FieldModel fm = new FieldModel(name, currentClass.fullName, desc, signature, access);
                currentClass.addField(fm);
                fm.setOwnerClassModel(currentClass);
            }

            return super.visitField(access, name, desc, signature, value);
        }


        @Override
        public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
            assert(currentClass != null);

            if (!ApplicationMapper.this.mappingMethods)
                return super.visitMethod(access, name, desc, signature, exceptions);



            final MethodModel mm = new MethodModel(name, currentClass.fullName, desc, signature, access, exceptions);
            currentClass.addMethod(mm);
            mm.setOwnerClassModel(currentClass);

            // Collects every type the signature names: declared exceptions, argument types and
            // return type, each reduced by extractBaseType.
            if (exceptions != null)
                for (String st : exceptions)
                    mm.addReferenceType(FilterUtil.extractBaseType(st));

            for (Type t : Type.getArgumentTypes(desc))
                mm.addReferenceType(FilterUtil.extractBaseType(t));
            mm.addReferenceType(FilterUtil.extractBaseType(Type.getReturnType(desc)));

            // Records each type and method the body references, then forwards every event
            // unchanged to the next visitor.
            return new MethodAdapter(super.visitMethod(access, name, desc, signature, exceptions)) {
                /**
                 * Visits a type instruction. A type instruction is an instruction that takes the
                 * internal name of a class as parameter.
                 *
                 * @param opcode the opcode of the type instruction to be visited. This opcode is
                 *        either NEW, ANEWARRAY, CHECKCAST or INSTANCEOF.
                 * @param desc the operand of the instruction to be visited. This operand must be
                 *        the internal name of an object or array class (see {@link Type#getInternalName() getInternalName}).
                 */
                public void visitTypeInsn(int opcode, String desc) {
                    mm.addReferenceType(FilterUtil.extractBaseType(desc));
                    super.visitTypeInsn(opcode, desc);
                }

                /**
                 * Visits a field instruction. A field instruction is an instruction that loads or
                 * stores the value of a field of an object.
                 *
                 * @param opcode the opcode of the type instruction to be visited. This opcode is
                 *        either GETSTATIC, PUTSTATIC, GETFIELD or PUTFIELD.
                 * @param owner the internal name of the field's owner class (see {@link Type#getInternalName()
                 *        getInternalName}).
                 * @param name the field's name.
                 * @param desc the field's descriptor (see {@link Type Type}).
                 */
                public void visitFieldInsn(int opcode, String owner, String name, String desc) {
                    mm.addReferenceType(owner);
                    mm.addReferenceType(FilterUtil.extractBaseType(Type.getType(desc)));
                    super.visitFieldInsn(opcode, owner, name, desc);
                }

                /**
                 * Visits a method instruction. A method instruction is an instruction that invokes
                 * a method.
                 *
                 * @param opcode the opcode of the type instruction to be visited. This opcode is
                 *        either INVOKEVIRTUAL, INVOKESPECIAL, INVOKESTATIC or INVOKEINTERFACE.
                 * @param owner the internal name of the method's owner class (see {@link Type#getInternalName()
                 *        getInternalName}).
                 * @param name the method's name.
                 * @param desc the method's descriptor (see {@link Type Type}).
                 */
                public void visitMethodInsn(int opcode, String owner, String name, String desc) {
                    mm.addReferenceType(owner);
                    // Static calls are flagged so the reference can be told apart from an instance
                    // call with the same owner, name and descriptor.
                    mm.addReferenceMethod(owner, name, desc, opcode == Opcodes.INVOKESTATIC);
                    super.visitMethodInsn(opcode, owner, name, desc);
                }

                /**
                 * Visits a LDC instruction. Type constants add their base type as a reference.
                 *
                 * @param cst the constant to be loaded on the stack. This parameter must be a non
                 *        null {@link Integer}, a {@link Float}, a {@link Long}, a
                 *        {@link Double}, a {@link String} or a {@link Type Type}.
                 */
                public void visitLdcInsn(Object cst) {
                    if (cst instanceof Type) {
                        mm.addReferenceType(FilterUtil.extractBaseType(((Type)cst).getInternalName()));
                    }
                    super.visitLdcInsn(cst);
                }

                /**
                 * Visits a try catch block.
                 *
                 * @param start beginning of the exception handler's scope (inclusive).
                 * @param end end of the exception handler's scope (exclusive).
                 * @param handler beginning of the exception handler's code.
                 * @param type internal name of the type of exceptions handled by the handler, or
                 *        <tt>null</tt> to catch any exceptions (for "finally" blocks).
                 */
                public void visitTryCatchBlock(Label start, Label end, Label handler, String type) {
                    // type is null for finally handlers and is passed on unchanged.
                    mm.addReferenceType(type);
                    super.visitTryCatchBlock(start, end, handler, type);
                }

                /**
                 * Visits a local variable declaration.
                 *
                 * @param name the name of a local variable.
                 * @param desc the type descriptor of this local variable.
                 * @param signature the type signature of this local variable. May be <tt>null</tt>
                 *        if the local variable type does not use generic types.
                 * @param start the first instruction corresponding to the scope of this local
                 *        variable (inclusive).
                 * @param end the last instruction corresponding to the scope of this local variable
                 *        (exclusive).
                 * @param index the local variable's index.
                 */
                public void visitLocalVariable(String name, String desc, String signature, Label start, Label end, int index) {
                    mm.addReferenceType(FilterUtil.extractBaseType(Type.getType(desc)));
                    super.visitLocalVariable(name, desc, signature, start, end, index);
                }
            };
        }
    }
}
