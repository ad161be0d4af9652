/*
 * Node subclass with no state of its own; jjtAccept passes it to the visitor's FormalParameter
 * overload, which is separate from the FormalParameters one.
 */
package org.netbeans.modules.editor.java.parser;

public class FormalParameter extends Node {
  public FormalParameter(int id) {
    super(id);
  }

  public FormalParameter(JavaParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
        return visitor.visit(this, data);
  }
}
