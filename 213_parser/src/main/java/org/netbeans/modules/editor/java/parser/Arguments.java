/*
 * Plain Node subclass with no state; jjtAccept hands data to the visitor's Arguments overload,
 * which may throw JavaParserVisitorException to end the walk.
 */
package org.netbeans.modules.editor.java.parser;

public class Arguments extends Node
{
    public Arguments(int id) {
        super(id);
    }

    public Arguments(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
