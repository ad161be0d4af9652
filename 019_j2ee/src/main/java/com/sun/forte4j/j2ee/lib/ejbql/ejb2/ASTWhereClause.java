/*
 * Parse-tree node that forwards jjtAccept to the visitor's ASTWhereClause overload, passing data
 * and returning the visitor's result.
 */
package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

public class ASTWhereClause extends SimpleNode {
  public ASTWhereClause(int id) {
    super(id);
  }

  public ASTWhereClause(EjbQLParser p, int id) {
    super(p, id);
  }


  /** Accept the visitor. **/
  public Object jjtAccept(EjbQLParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
