// Stand-in for the old doclet API: a package.
package javadoc.bridge;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.lang.model.element.Element;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.ElementFilter;

class PackageDocImpl extends DocImpl implements PackageDoc {

    PackageDocImpl(Root root, Element element) {
        super(root, element);
    }

    public String name() {
        return ((PackageElement) element).getQualifiedName().toString();
    }

    /** The included classes and interfaces of the package, nested ones too. */
    public ClassDoc[] allClasses() {
        List<TypeElement> found = new ArrayList<>();
        addIncluded(ElementFilter.typesIn(element.getEnclosedElements()), found);
        return root.docs(found, new ClassDoc[0]);
    }

    private void addIncluded(List<TypeElement> types, List<TypeElement> found) {
        for (TypeElement type : types) {
            if (root.env.isIncluded(type)) {
                found.add(type);
                addIncluded(ElementFilter.typesIn(type.getEnclosedElements()), found);
            }
        }
    }

    private ClassDoc[] allClasses(Predicate<ClassDocImpl> wanted) {
        List<ClassDoc> found = new ArrayList<>();
        for (ClassDoc c : allClasses()) {
            if (wanted.test((ClassDocImpl) c)) {
                found.add(c);
            }
        }
        return found.toArray(new ClassDoc[0]);
    }

    public ClassDoc[] ordinaryClasses() {
        return allClasses(ClassDocImpl::isOrdinaryClass);
    }

    public ClassDoc[] interfaces() {
        return allClasses(ClassDocImpl::isInterface);
    }

    public ClassDoc[] exceptions() {
        return allClasses(c -> c.subclassOf("java.lang.Exception"));
    }

    public ClassDoc[] errors() {
        return allClasses(c -> c.subclassOf("java.lang.Error"));
    }
}
