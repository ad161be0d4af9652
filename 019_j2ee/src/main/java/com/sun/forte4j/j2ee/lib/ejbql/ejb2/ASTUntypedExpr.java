/*
 * Parse-tree node whose jjtAccept dispatches to visit(ASTUntypedExpr, Object) and returns that
 * result with data passed through.
 */
package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

public class ASTUntypedExpr extends SimpleNode {
  public ASTUntypedExpr(int id) {
    super(id);
  }

  public ASTUntypedExpr(EjbQLParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(EjbQLParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
