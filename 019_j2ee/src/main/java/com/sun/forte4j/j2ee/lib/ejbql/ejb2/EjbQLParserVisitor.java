/*
 * Visitor contract with one visit overload per node class, each taking the node and a
 * caller-chosen data object and returning an Object. Each node's jjtAccept calls
 * visitor.visit(this, data), and because Java resolves overloads by the argument's compile-time
 * type, that call lands on the overload for the node's own class. An implementation must supply
 * every overload, so adding a node class means adding its method here and to each implementing
 * visitor.
 */
package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

public interface EjbQLParserVisitor
{
  /**
   * Fallback overload, picked when the argument's static type is SimpleNode itself or a subclass
   * that has no overload of its own below.
   */
  public Object visit(SimpleNode node, Object data);
  /**
   * jjtAccept passes the data argument through untouched, so visitors can carry context down the
   * tree in it and pass results back up through the return value.
   */
  public Object visit(ASTQuery node, Object data);
  public Object visit(ASTSelectClause node, Object data);

  public Object visit(ASTFromClause node, Object data);

  public Object visit(ASTWhereClause node, Object data);

  public Object visit(ASTIdentificationVarDecl node, Object data);

  public Object visit(ASTCollectionMemberDecl node, Object data);

  public Object visit(ASTRangeVarDecl node, Object data);

  public Object visit(ASTCollectionValuedPathExpr node, Object data);

  public Object visit(ASTSingleValuedPathExpr node, Object data);
  public Object visit(ASTSingleValuedNavigation node, Object data);

  public Object visit(ASTConditionalExpr node, Object data);

  public Object visit(ASTConditionalTerm node, Object data);

  public Object visit(ASTConditionalFactor node, Object data);

  public Object visit(ASTConditionalPrimary node, Object data);

  public Object visit(ASTSimpleConditionalExpr node, Object data);

  public Object visit(ASTNullComparisonExpr node, Object data);

  public Object visit(ASTEmptyCollectionComparisonExpr node, Object data);

  public Object visit(ASTBetweenExpr node, Object data);

  public Object visit(ASTInExpr node, Object data);

  public Object visit(ASTLikeExpr node, Object data);

  public Object visit(ASTCollectionMemberExpr node, Object data);

  public Object visit(ASTComparisonExpr node, Object data);

  public Object visit(ASTUntypedExpr node, Object data);

  public Object visit(ASTStringValue node, Object data);

  public Object visit(ASTStringExpr node, Object data);

  public Object visit(ASTEntityValue node, Object data);

  public Object visit(ASTEntityExpr node, Object data);

  public Object visit(ASTStringPrimary node, Object data);

  public Object visit(ASTBooleanValue node, Object data);

  public Object visit(ASTBooleanExpr node, Object data);

  public Object visit(ASTArithmeticValue node, Object data);

  public Object visit(ASTArithmeticExpr node, Object data);

  public Object visit(ASTArithmeticTerm node, Object data);

  public Object visit(ASTArithmeticFactor node, Object data);

  public Object visit(ASTArithmeticPrimary node, Object data);

  public Object visit(ASTNumericFunctions node, Object data);

  public Object visit(ASTStringFunctions node, Object data);

  public Object visit(ASTConcat node, Object data);

  public Object visit(ASTSubstring node, Object data);

  public Object visit(ASTLocate node, Object data);

  public Object visit(ASTLength node, Object data);

  public Object visit(ASTAbs node, Object data);

  public Object visit(ASTSqrt node, Object data);

  public Object visit(ASTSingleValuedCmrField node, Object data);

  public Object visit(ASTCollectionValuedCmrField node, Object data);

  public Object visit(ASTCmpField node, Object data);

  public Object visit(ASTSingleValuedField node, Object data);

  public Object visit(ASTAbstractSchemaName node, Object data);

  public Object visit(ASTNewIdentificationVar node, Object data);

  public Object visit(ASTIdentificationVar node, Object data);

  public Object visit(ASTBooleanLiteral node, Object data);

  public Object visit(ASTInputParam node, Object data);

  public Object visit(ASTNumericLiteral node, Object data);

  public Object visit(ASTExactNumericLiteral node, Object data);

  public Object visit(ASTApproxNumericLiteral node, Object data);

  public Object visit(ASTCharLiteral node, Object data);

  /**
   * Every node class shown in this package, such as ASTStringLiteral here, has a matching
   * overload; without one, that node's jjtAccept would resolve to the SimpleNode fallback instead.
   */
  public Object visit(ASTStringLiteral node, Object data);
}
