/*
 * Plain Node subclass, neither a Statement nor an Expression; jjtAccept sends it to the visitor's
 * ExplicitConstructorInvocation overload and returns that result.
 */
package org.netbeans.modules.editor.java.parser;

public class ExplicitConstructorInvocation extends Node
{
    public ExplicitConstructorInvocation(int id) {
        super(id);
    }

    public ExplicitConstructorInvocation(JavaParser p, int id) {
        super(p, id);
    }


    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
