/*
 * Parse-tree node whose jjtAccept selects the visitor's ASTStringLiteral overload at compile time
 * and returns that method's result directly.
 */
package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

public class ASTStringLiteral extends SimpleNode {
  public ASTStringLiteral(int id) {
    super(id);
  }

  public ASTStringLiteral(EjbQLParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(EjbQLParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
