// Stand-in for the old doclet API: the RootDoc the bridge builds from the JDK's DocletEnvironment.
package javadoc.bridge;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;

import com.sun.source.util.DocTrees;

import jdk.javadoc.doclet.DocletEnvironment;
import jdk.javadoc.doclet.Reporter;

/** Holds one Doc for each element, so the same element always gives the same Doc. */
class Root extends DocImpl implements RootDoc {

    final DocletEnvironment env;
    final DocTrees trees;
    final Elements elements;
    final Types types;
    private final Reporter reporter;
    private final Map<Element, DocImpl> docs = new HashMap<>();

    Root(DocletEnvironment env, Reporter reporter) {
        super(null, null);
        this.env = env;
        this.trees = env.getDocTrees();
        this.elements = env.getElementUtils();
        this.types = env.getTypeUtils();
        this.reporter = reporter;
    }

    DocImpl doc(Element e) {
        if (e == null) {
            return null;
        }
        DocImpl doc = docs.get(e);
        if (doc == null) {
            switch (e.getKind()) {
                case PACKAGE: doc = new PackageDocImpl(this, e); break;
                case FIELD: case ENUM_CONSTANT: doc = new FieldDocImpl(this, (VariableElement) e); break;
                case METHOD: doc = new MethodDocImpl(this, (ExecutableElement) e); break;
                case CONSTRUCTOR: doc = new ConstructorDocImpl(this, (ExecutableElement) e); break;
                default: doc = e instanceof TypeElement ? new ClassDocImpl(this, (TypeElement) e) : null;
            }
            docs.put(e, doc);
        }
        return doc;
    }

    <T> T[] docs(Collection<? extends Element> elements, T[] array) {
        List<Object> list = new ArrayList<>();
        for (Element e : elements) {
            list.add(doc(e));
        }
        return list.toArray(array);
    }

    /** Types reach the doclet erased, as in the old API: a class is its ClassDoc, arrays count their dimensions. */
    Type type(TypeMirror t) {
        int dimensions = 0;
        for (; t.getKind() == TypeKind.ARRAY; dimensions++) {
            t = ((ArrayType) t).getComponentType();
        }
        // Erasure turns a type variable into the erasure of its bound and drops type arguments, so
        // List<String> reaches the doclet as the ClassDoc of List. The old javadoc tool gave such
        // types as ParameterizedType and TypeVariable objects instead.
        t = types.erasure(t);
        if (t.getKind() == TypeKind.DECLARED && dimensions == 0) {
            return (ClassDoc) doc(types.asElement(t));
        }
        return new TypeImpl(this, t, dimensions);
    }

    public String name() {
        return "";
    }

    public ClassDoc[] classes() {
        return docs(ElementFilter.typesIn(env.getIncludedElements()), new ClassDoc[0]);
    }

    public ClassDoc[] specifiedClasses() {
        return docs(ElementFilter.typesIn(env.getSpecifiedElements()), new ClassDoc[0]);
    }

    public PackageDoc[] specifiedPackages() {
        return docs(ElementFilter.packagesIn(env.getSpecifiedElements()), new PackageDoc[0]);
    }

    public PackageDoc packageNamed(String name) {
        return (PackageDoc) doc(elements.getPackageElement(name));
    }

    public void printError(String msg) {
        reporter.print(Diagnostic.Kind.ERROR, msg);
    }

    public void printWarning(String msg) {
        reporter.print(Diagnostic.Kind.WARNING, msg);
    }

    public void printNotice(String msg) {
        reporter.print(Diagnostic.Kind.NOTE, msg);
    }
}
