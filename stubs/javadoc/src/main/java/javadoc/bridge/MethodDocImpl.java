// Stand-in for the old doclet API: a method.
package javadoc.bridge;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Type;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;

class MethodDocImpl extends ExecutableDocImpl implements MethodDoc {

    MethodDocImpl(Root root, ExecutableElement method) {
        super(root, method);
    }

    public boolean isMethod() {
        return true;
    }

    public boolean isAbstract() {
        return executable.getModifiers().contains(Modifier.ABSTRACT);
    }

    public Type returnType() {
        return root.type(executable.getReturnType());
    }

    /** The method of a superclass that this one overrides; interfaces are not searched. */
    public MethodDoc overriddenMethod() {
        TypeElement owner = (TypeElement) executable.getEnclosingElement();
        for (TypeMirror t = owner.getSuperclass(); t.getKind() == TypeKind.DECLARED; ) {
            TypeElement superclass = (TypeElement) root.types.asElement(t);
            for (ExecutableElement m : ElementFilter.methodsIn(superclass.getEnclosedElements())) {
                if (root.elements.overrides(executable, m, owner)) {
                    return (MethodDoc) root.doc(m);
                }
            }
            t = superclass.getSuperclass();
        }
        return null;
    }

    public ClassDoc overriddenClass() {
        MethodDoc overridden = overriddenMethod();
        return overridden == null ? null : overridden.containingClass();
    }
}
