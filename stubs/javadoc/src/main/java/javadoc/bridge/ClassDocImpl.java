// Stand-in for the old doclet API: a class or interface, which is also its own Type.
package javadoc.bridge;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;

import java.util.ArrayList;
import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;

import com.sun.source.tree.ImportTree;
import com.sun.source.util.TreePath;

class ClassDocImpl extends ProgramElementDocImpl implements ClassDoc {

    private final TypeElement type;

    ClassDocImpl(Root root, TypeElement type) {
        super(root, type);
        this.type = type;
    }

    /** With the names of the classes it is nested in, for example "Map.Entry". */
    public String name() {
        ClassDoc outer = containingClass();
        return (outer == null ? "" : outer.name() + ".") + type.getSimpleName();
    }

    public String qualifiedName() {
        return type.getQualifiedName().toString();
    }

    public String typeName() {
        return name();
    }

    public String qualifiedTypeName() {
        return qualifiedName();
    }

    public String dimension() {
        return "";
    }

    public ClassDoc asClassDoc() {
        return this;
    }

    /** Interfaces carry the interface bit and not the abstract one. */
    public int modifierSpecifier() {
        int bits = super.modifierSpecifier();
        return isInterface() ? bits & ~java.lang.reflect.Modifier.ABSTRACT | java.lang.reflect.Modifier.INTERFACE : bits;
    }

    /**
     * ElementKind.isInterface is true for annotation types as well, so they count as interfaces
     * here and get the interface bit in modifierSpecifier, while the old API's isInterface
     * answered false for an annotation type.
     */
    public boolean isInterface() {
        return type.getKind().isInterface();
    }

    public boolean isEnum() {
        return type.getKind() == ElementKind.ENUM;
    }

    public boolean isClass() {
        return type.getKind().isClass();
    }

    /** A class that is no enum, exception or error. */
    public boolean isOrdinaryClass() {
        return type.getKind() == ElementKind.CLASS
                && !subclassOf("java.lang.Exception") && !subclassOf("java.lang.Error");
    }

    boolean subclassOf(String name) {
        for (TypeMirror t = type.asType(); t.getKind() == TypeKind.DECLARED; ) {
            TypeElement c = (TypeElement) root.types.asElement(t);
            if (c.getQualifiedName().contentEquals(name)) {
                return true;
            }
            t = c.getSuperclass();
        }
        return false;
    }

    public ClassDoc superclass() {
        TypeMirror superclass = type.getSuperclass();
        return superclass.getKind() == TypeKind.NONE ? null : (ClassDoc) root.type(superclass);
    }

    public ClassDoc[] interfaces() {
        List<ClassDoc> found = new ArrayList<>();
        for (TypeMirror t : type.getInterfaces()) {
            found.add((ClassDoc) root.type(t));
        }
        return found.toArray(new ClassDoc[0]);
    }

    /** The members of one kind that the run documents (by the -public, -protected... choice). */
    private <T> T[] members(ElementKind kind, T[] array) {
        List<Element> found = new ArrayList<>();
        for (Element member : type.getEnclosedElements()) {
            if (member.getKind() == kind && root.env.isSelected(member)) {
                found.add(member);
            }
        }
        return root.docs(found, array);
    }

    public FieldDoc[] fields() {
        return members(ElementKind.FIELD, new FieldDoc[0]);
    }

    public FieldDoc[] enumConstants() {
        return members(ElementKind.ENUM_CONSTANT, new FieldDoc[0]);
    }

    public MethodDoc[] methods() {
        return members(ElementKind.METHOD, new MethodDoc[0]);
    }

    public ConstructorDoc[] constructors() {
        return members(ElementKind.CONSTRUCTOR, new ConstructorDoc[0]);
    }

    public ClassDoc[] innerClasses() {
        List<Element> found = new ArrayList<>();
        for (TypeElement member : ElementFilter.typesIn(type.getEnclosedElements())) {
            if (root.env.isSelected(member)) {
                found.add(member);
            }
        }
        return root.docs(found, new ClassDoc[0]);
    }

    /**
     * A class named as this class's source would name it: by its full name, as a class nested in
     * this one, an outer one or their superclasses, by a single import, in this package, by an
     * import on demand, or in java.lang.
     */
    public ClassDoc findClass(String name) {
        TypeElement found = root.elements.getTypeElement(name);
        for (Element outer = type; found == null && outer instanceof TypeElement; outer = outer.getEnclosingElement()) {
            for (TypeElement nested : ElementFilter.typesIn(root.elements.getAllMembers((TypeElement) outer))) {
                if (nested.getSimpleName().contentEquals(name)) {
                    found = nested;
                }
            }
        }
        TreePath path = root.trees.getPath(type);
        List<? extends ImportTree> imports = path == null ? List.of() : path.getCompilationUnit().getImports();
        List<String> candidates = new ArrayList<>();
        for (ImportTree i : imports) {
            if (!i.isStatic() && i.getQualifiedIdentifier().toString().endsWith("." + name)) {
                candidates.add(i.getQualifiedIdentifier().toString());
            }
        }
        String pkg = containingPackage().name();
        candidates.add(pkg.isEmpty() ? name : pkg + "." + name);
        for (ImportTree i : imports) {
            String imported = i.getQualifiedIdentifier().toString();
            if (!i.isStatic() && imported.endsWith(".*")) {
                candidates.add(imported.substring(0, imported.length() - 1) + name);
            }
        }
        candidates.add("java.lang." + name);
        for (int i = 0; found == null && i < candidates.size(); i++) {
            found = root.elements.getTypeElement(candidates.get(i));
        }
        return (ClassDoc) root.doc(found);
    }
}
