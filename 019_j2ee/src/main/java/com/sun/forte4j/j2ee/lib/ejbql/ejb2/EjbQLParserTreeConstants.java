/*
 * Numeric ids for each parse-tree node kind, running from 0 to 56 without gaps, plus a matching
 * name table. Each id is also an index into jjtNodeName, so JJTWHERECLAUSE = 3 selects
 * "WhereClause", which means the two lists must stay in the same order. Interface fields are
 * implicitly public, static and final, so these act as shared constants for any class that
 * implements or references the interface.
 */
package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

public interface EjbQLParserTreeConstants
{
  /**
   * Ids start at zero because they double as array indexes into jjtNodeName.
   */
  public int JJTQUERY = 0;
  public int JJTSELECTCLAUSE = 1;
  public int JJTFROMCLAUSE = 2;
  public int JJTWHERECLAUSE = 3;
  public int JJTIDENTIFICATIONVARDECL = 4;
  public int JJTCOLLECTIONMEMBERDECL = 5;
  public int JJTRANGEVARDECL = 6;
  public int JJTCOLLECTIONVALUEDPATHEXPR = 7;
  public int JJTSINGLEVALUEDPATHEXPR = 8;
  public int JJTSINGLEVALUEDNAVIGATION = 9;
  public int JJTCONDITIONALEXPR = 10;
  public int JJTCONDITIONALTERM = 11;
  public int JJTCONDITIONALFACTOR = 12;
  public int JJTCONDITIONALPRIMARY = 13;
  public int JJTSIMPLECONDITIONALEXPR = 14;
  public int JJTNULLCOMPARISONEXPR = 15;
  public int JJTEMPTYCOLLECTIONCOMPARISONEXPR = 16;
  public int JJTBETWEENEXPR = 17;
  public int JJTINEXPR = 18;
  public int JJTLIKEEXPR = 19;
  public int JJTCOLLECTIONMEMBEREXPR = 20;
  public int JJTCOMPARISONEXPR = 21;
  public int JJTUNTYPEDEXPR = 22;
  public int JJTSTRINGVALUE = 23;
  public int JJTSTRINGEXPR = 24;
  public int JJTENTITYVALUE = 25;
  public int JJTENTITYEXPR = 26;
  public int JJTSTRINGPRIMARY = 27;
  public int JJTBOOLEANVALUE = 28;
  public int JJTBOOLEANEXPR = 29;
  public int JJTARITHMETICVALUE = 30;
  public int JJTARITHMETICEXPR = 31;
  public int JJTARITHMETICTERM = 32;
  public int JJTARITHMETICFACTOR = 33;
  public int JJTARITHMETICPRIMARY = 34;
  public int JJTNUMERICFUNCTIONS = 35;
  public int JJTSTRINGFUNCTIONS = 36;
  public int JJTCONCAT = 37;
  public int JJTSUBSTRING = 38;
  public int JJTLOCATE = 39;
  public int JJTLENGTH = 40;
  public int JJTABS = 41;
  public int JJTSQRT = 42;
  public int JJTSINGLEVALUEDCMRFIELD = 43;
  public int JJTCOLLECTIONVALUEDCMRFIELD = 44;
  public int JJTCMPFIELD = 45;
  public int JJTSINGLEVALUEDFIELD = 46;
  public int JJTABSTRACTSCHEMANAME = 47;
  public int JJTNEWIDENTIFICATIONVAR = 48;
  public int JJTIDENTIFICATIONVAR = 49;
  public int JJTBOOLEANLITERAL = 50;
  public int JJTINPUTPARAM = 51;
  public int JJTNUMERICLITERAL = 52;
  public int JJTEXACTNUMERICLITERAL = 53;
  public int JJTAPPROXNUMERICLITERAL = 54;
  public int JJTCHARLITERAL = 55;
  /**
   * The highest id, 56, must equal jjtNodeName.length - 1; a new node kind needs its id appended
   * here and its name appended to the table at the same position.
   */
  public int JJTSTRINGLITERAL = 56;


  /**
   * Names indexed by node id: jjtNodeName[JJTSQRT], that is index 42, gives "Sqrt", and inserting
   * or removing an entry shifts every later name away from its id.
   */
  public String[] jjtNodeName = {
    "Query",
    "SelectClause",
    "FromClause",
    "WhereClause",
    "IdentificationVarDecl",
    "CollectionMemberDecl",
    "RangeVarDecl",
    "CollectionValuedPathExpr",
    "SingleValuedPathExpr",
    "SingleValuedNavigation",
    "ConditionalExpr",
    "ConditionalTerm",
    "ConditionalFactor",
    "ConditionalPrimary",
    "SimpleConditionalExpr",
    "NullComparisonExpr",
    "EmptyCollectionComparisonExpr",
    "BetweenExpr",
    "InExpr",
    "LikeExpr",
    "CollectionMemberExpr",
    "ComparisonExpr",
    "UntypedExpr",
    "StringValue",
    "StringExpr",
    "EntityValue",
    "EntityExpr",
    "StringPrimary",
    "BooleanValue",
    "BooleanExpr",
    "ArithmeticValue",
    "ArithmeticExpr",
    "ArithmeticTerm",
    "ArithmeticFactor",
    "ArithmeticPrimary",
    "NumericFunctions",
    "StringFunctions",
    "Concat",
    "Substring",
    "Locate",
    "Length",
    "Abs",
    "Sqrt",
    "SingleValuedCmrField",
    "CollectionValuedCmrField",
    "CmpField",
    "SingleValuedField",
    "AbstractSchemaName",
    "NewIdentificationVar",
    "IdentificationVar",
    "BooleanLiteral",
    "InputParam",
    "NumericLiteral",
    "ExactNumericLiteral",
    "ApproxNumericLiteral",
    "CharLiteral",
    "StringLiteral",
  };
}
