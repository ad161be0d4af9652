/*
 * Parse-tree node whose jjtAccept passes itself and data to the visitor's ASTSingleValuedField
 * overload and returns that result unchanged.
 */
package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

public class ASTSingleValuedField extends SimpleNode {
  public ASTSingleValuedField(int id) {
    super(id);
  }

  public ASTSingleValuedField(EjbQLParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(EjbQLParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
