/*
 * Node kind extending Node directly rather than Statement; jjtAccept routes visitors to their
 * SwitchLabel overload, and offsets come from Node.
 */
package org.netbeans.modules.editor.java.parser;

public class SwitchLabel extends Node
{
    public SwitchLabel(int id) {
        super(id);
    }

    public SwitchLabel(JavaParser p, int id) {
        super(p, id);
    }


    /** Accept the visitor. **/
    public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
    }
}
