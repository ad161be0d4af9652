/*
 * Parse-tree node whose jjtAccept hands itself and the caller's data to
 * visit(ASTSingleValuedPathExpr, Object) and returns whatever that visitor method produces.
 */
package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

public class ASTSingleValuedPathExpr extends SimpleNode {
  public ASTSingleValuedPathExpr(int id) {
    super(id);
  }

  public ASTSingleValuedPathExpr(EjbQLParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(EjbQLParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
