/*
 * Parse-tree node that forwards jjtAccept to the visitor's ASTSqrt overload, passing data through
 * and returning the visitor's result.
 */
package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

public class ASTSqrt extends SimpleNode {
  public ASTSqrt(int id) {
    super(id);
  }

  public ASTSqrt(EjbQLParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(EjbQLParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
