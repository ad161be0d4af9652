package com.sun.tools.tuxedo.project.server;

import java.util.Collection;
import org.netbeans.modules.cnd.api.model.CsmFunction;
import org.netbeans.modules.cnd.api.model.CsmParameter;
import org.netbeans.modules.cnd.api.model.CsmType;

/**
 * Lines of a generated test function: a local variable for each parameter of a service operation
 * (p0, p1, ...) and the call of the operation through the service pointer.
 */
final class TestGenerationUtils {

    private TestGenerationUtils() {
    }

    /** "        T pN;" where T is the parameter's type without const and reference. */
    static String generateParameterDeclaration(CsmParameter param, int index) {
        return "        " + valueType(param.getType()) + " p" + index + ";"; //NOI18N
    }

    /** The call with the declared variables, keeping a non-void result in "result". */
    static String generateFunctionCall(CsmFunction fun, String pointer) {
        StringBuilder call = new StringBuilder("            "); //NOI18N
        String result = valueType(fun.getReturnType());
        if (!result.equals("void")) { //NOI18N
            call.append(result).append(" result = "); //NOI18N
        }
        call.append(pointer).append("->").append(fun.getName()).append('('); //NOI18N
        Collection<CsmParameter> params = fun.getParameters();
        for (int i = 0; i < params.size(); i++) {
            call.append(i == 0 ? "" : ", ").append('p').append(i); //NOI18N
        }
        return call.append(");\n").toString(); //NOI18N
    }

    private static String valueType(CsmType type) {
        String text = type == null || type.getText() == null ? "void" : type.getText().trim(); //NOI18N
        if (text.startsWith("const ")) { //NOI18N
            text = text.substring(6).trim();
        }
        while (text.endsWith("&")) { //NOI18N
            text = text.substring(0, text.length() - 1).trim();
        }
        return text;
    }
}
