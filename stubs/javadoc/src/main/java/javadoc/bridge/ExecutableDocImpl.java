// Stand-in for the old doclet API: what methods and constructors share.
package javadoc.bridge;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ExecutableMemberDoc;
import com.sun.javadoc.ParamTag;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.Tag;
import com.sun.javadoc.ThrowsTag;
import com.sun.javadoc.Type;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeMirror;

abstract class ExecutableDocImpl extends ProgramElementDocImpl implements ExecutableMemberDoc {

    final ExecutableElement executable;

    ExecutableDocImpl(Root root, ExecutableElement executable) {
        super(root, executable);
        this.executable = executable;
    }

    public Parameter[] parameters() {
        List<Parameter> parameters = new ArrayList<>();
        for (VariableElement p : executable.getParameters()) {
            parameters.add(new ParameterImpl(p.getSimpleName().toString(), root.type(p.asType())));
        }
        return parameters.toArray(new Parameter[0]);
    }

    public ClassDoc[] thrownExceptions() {
        List<ClassDoc> thrown = new ArrayList<>();
        for (TypeMirror t : executable.getThrownTypes()) {
            thrown.add(root.type(t).asClassDoc());
        }
        return thrown.toArray(new ClassDoc[0]);
    }

    /** The @param tags of the parameters, not those of type parameters. */
    public ParamTag[] paramTags() {
        List<ParamTag> tags = new ArrayList<>();
        for (Tag tag : tags("@param")) {
            if (!((TagImpl.Param) tag).isTypeParameter()) {
                tags.add((ParamTag) tag);
            }
        }
        return tags.toArray(new ParamTag[0]);
    }

    public ThrowsTag[] throwsTags() {
        return List.of(tags("@throws")).toArray(new ThrowsTag[0]);
    }

    /** For example "(int, java.lang.String[])". */
    public String signature() {
        return signature(true);
    }

    /** For example "(int, String[])". */
    public String flatSignature() {
        return signature(false);
    }

    private String signature(boolean qualified) {
        StringJoiner signature = new StringJoiner(", ", "(", ")");
        for (Parameter p : parameters()) {
            Type t = p.type();
            // Nothing here asks executable.isVarArgs(), so a varargs parameter is written from its
            // array type, where the old API wrote "..." after the last type, as in
            // "(java.lang.String, java.lang.Object...)".
            signature.add((qualified ? t.qualifiedTypeName() : t.typeName()) + t.dimension());
        }
        return signature.toString();
    }

    public String toString() {
        return qualifiedName() + signature();
    }
}
