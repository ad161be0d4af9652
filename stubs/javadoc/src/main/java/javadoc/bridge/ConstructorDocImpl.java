// Stand-in for the old doclet API: a constructor, named after its class.
package javadoc.bridge;

import com.sun.javadoc.ConstructorDoc;

import javax.lang.model.element.ExecutableElement;

class ConstructorDocImpl extends ExecutableDocImpl implements ConstructorDoc {

    ConstructorDocImpl(Root root, ExecutableElement constructor) {
        super(root, constructor);
    }

    public boolean isConstructor() {
        return true;
    }

    public String name() {
        return executable.getEnclosingElement().getSimpleName().toString();
    }

    /** The name of its class, for example "java.lang.String". */
    public String qualifiedName() {
        return containingClass().qualifiedName();
    }
}
