/*
 * Declaration subtype, not a Statement; jjtAccept dispatches to the visitor's Initializer overload
 * and returns its result.
 */
package org.netbeans.modules.editor.java.parser;

public class Initializer extends Declaration
{
    public Initializer(int id) {
        super(id);
    }

    public Initializer(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
