// Stand-in for the old doclet API: what classes and members share.
package javadoc.bridge;

import static java.lang.reflect.Modifier.*;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ProgramElementDoc;

import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;

abstract class ProgramElementDocImpl extends DocImpl implements ProgramElementDoc {

    ProgramElementDocImpl(Root root, Element element) {
        super(root, element);
    }

    public String name() {
        return element.getSimpleName().toString();
    }

    public ClassDoc containingClass() {
        Element outer = element.getEnclosingElement();
        return outer instanceof TypeElement ? (ClassDoc) root.doc(outer) : null;
    }

    public PackageDoc containingPackage() {
        return (PackageDoc) root.doc(root.elements.getPackageOf(element));
    }

    public String qualifiedName() {
        return containingClass().qualifiedName() + "." + name();
    }

    public String toString() {
        return qualifiedName();
    }

    /** The modifiers as java.lang.reflect.Modifier bits. */
    public int modifierSpecifier() {
        int bits = 0;
        // Each modifier the element reports becomes its Modifier bit, so an interface method keeps
        // ABSTRACT whenever the element lists it. The old javadoc tool instead cleared ABSTRACT
        // for methods of interfaces.
        for (Modifier modifier : element.getModifiers()) {
            switch (modifier) {
                case PUBLIC: bits |= PUBLIC; break;
                case PROTECTED: bits |= PROTECTED; break;
                case PRIVATE: bits |= PRIVATE; break;
                case ABSTRACT: bits |= ABSTRACT; break;
                case STATIC: bits |= STATIC; break;
                case FINAL: bits |= FINAL; break;
                case TRANSIENT: bits |= TRANSIENT; break;
                case VOLATILE: bits |= VOLATILE; break;
                case SYNCHRONIZED: bits |= SYNCHRONIZED; break;
                case NATIVE: bits |= NATIVE; break;
                case STRICTFP: bits |= STRICT; break;
                default: break;
            }
        }
        return bits;
    }

    /** For example "public static final". */
    public String modifiers() {
        return java.lang.reflect.Modifier.toString(modifierSpecifier());
    }

    public boolean isStatic() {
        return element.getModifiers().contains(Modifier.STATIC);
    }

    public boolean isSynthetic() {
        return root.elements.getOrigin(element) == Elements.Origin.SYNTHETIC;
    }
}
