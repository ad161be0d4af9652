/*
 * Expression-marked node with no state of its own; jjtAccept returns whatever the visitor's False
 * overload returns.
 */
package org.netbeans.modules.editor.java.parser;

public class False extends Node implements Expression {
  public False(int id) {
    super(id);
  }

  public False(JavaParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(JavaParserVisitor visitor, Object data)  throws JavaParserVisitorException {
    return visitor.visit(this, data);
  }
}
