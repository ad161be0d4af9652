package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

/**
 * Token literal values and constants.
 */
public interface EjbQLParserConstants {

  /** End of File. */
  public static final int EOF = 0;
  /** RegularExpression Id. */
  public static final int EQUALS = 5;
  /** RegularExpression Id. */
  public static final int GREATER_THAN = 6;
  /** RegularExpression Id. */
  public static final int GREATER_THAN_OR_EQ = 7;
  /** RegularExpression Id. */
  public static final int LESS_THAN = 8;
  /** RegularExpression Id. */
  public static final int LESS_THAN_OR_EQ = 9;
  /** RegularExpression Id. */
  public static final int NOT_EQUAL = 10;
  /** RegularExpression Id. */
  public static final int PLUS = 11;
  /** RegularExpression Id. */
  public static final int MINUS = 12;
  /** RegularExpression Id. */
  public static final int TIMES = 13;
  /** RegularExpression Id. */
  public static final int DIVIDE = 14;
  /** RegularExpression Id. */
  public static final int OPEN_PAREN = 15;
  /** RegularExpression Id. */
  public static final int CLOSE_PAREN = 16;
  /** RegularExpression Id. */
  public static final int COMMA = 17;
  /** RegularExpression Id. */
  public static final int NULL = 18;
  /** RegularExpression Id. */
  public static final int TRUE = 19;
  /** RegularExpression Id. */
  public static final int FALSE = 20;
  /** RegularExpression Id. */
  public static final int NOT = 21;
  /** RegularExpression Id. */
  public static final int AND = 22;
  /** RegularExpression Id. */
  public static final int OR = 23;
  /** RegularExpression Id. */
  public static final int BETWEEN = 24;
  /** RegularExpression Id. */
  public static final int LIKE = 25;
  /** RegularExpression Id. */
  public static final int IN = 26;
  /** RegularExpression Id. */
  public static final int AS = 27;
  /** RegularExpression Id. */
  public static final int FROM = 28;
  /** RegularExpression Id. */
  public static final int WHERE = 29;
  /** RegularExpression Id. */
  public static final int UNKNOWN = 30;
  /** RegularExpression Id. */
  public static final int IS = 31;
  /** RegularExpression Id. */
  public static final int ESCAPE = 32;
  /** RegularExpression Id. */
  public static final int EMPTY = 33;
  /** RegularExpression Id. */
  public static final int SELECT = 34;
  /** RegularExpression Id. */
  public static final int CONCAT = 35;
  /** RegularExpression Id. */
  public static final int SUBSTRING = 36;
  /** RegularExpression Id. */
  public static final int LENGTH = 37;
  /** RegularExpression Id. */
  public static final int LOCATE = 38;
  /** RegularExpression Id. */
  public static final int ABS = 39;
  /** RegularExpression Id. */
  public static final int SQRT = 40;
  /** RegularExpression Id. */
  public static final int MEMBER = 41;
  /** RegularExpression Id. */
  public static final int OBJECT = 42;
  /** RegularExpression Id. */
  public static final int OF = 43;
  /** RegularExpression Id. */
  public static final int DISTINCT = 44;
  /** RegularExpression Id. */
  public static final int LOCAL_NAVIGATION_OP = 45;
  /** RegularExpression Id. */
  public static final int CHAR_LITERAL = 46;
  /** RegularExpression Id. */
  public static final int STRING_LITERAL = 47;
  /** RegularExpression Id. */
  public static final int EXPONENT = 48;
  /** RegularExpression Id. */
  public static final int HEX_DIGIT = 49;
  /** RegularExpression Id. */
  public static final int INT_TYPE_SUFFIX = 50;
  /** RegularExpression Id. */
  public static final int OCTAL_DIGIT = 51;
  /** RegularExpression Id. */
  public static final int FLOAT_TYPE_SUFFIX = 52;
  /** RegularExpression Id. */
  public static final int INTEGER_LITERAL = 53;
  /** RegularExpression Id. */
  public static final int DECIMAL_LITERAL = 54;
  /** RegularExpression Id. */
  public static final int OCTAL_LITERAL = 55;
  /** RegularExpression Id. */
  public static final int HEX_LITERAL = 56;
  /** RegularExpression Id. */
  public static final int FP_LITERAL = 57;
  /** RegularExpression Id. */
  public static final int INPUT_PARAM = 58;
  /** RegularExpression Id. */
  public static final int IDENTIFIER = 59;
  /** RegularExpression Id. */
  public static final int LETTER = 60;
  /** RegularExpression Id. */
  public static final int DIGIT = 61;

  /** Lexical state. */
  public static final int DEFAULT = 0;

  /** Literal token values. */
  public static final String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"=\"",
    "\">\"",
    "\">=\"",
    "\"<\"",
    "\"<=\"",
    "\"<>\"",
    "\"+\"",
    "\"-\"",
    "\"*\"",
    "\"/\"",
    "\"(\"",
    "\")\"",
    "\",\"",
    "\"NULL\"",
    "\"TRUE\"",
    "\"FALSE\"",
    "\"NOT\"",
    "\"AND\"",
    "\"OR\"",
    "\"BETWEEN\"",
    "\"LIKE\"",
    "\"IN\"",
    "\"AS\"",
    "\"FROM\"",
    "\"WHERE\"",
    "\"UNKNOWN\"",
    "\"IS\"",
    "\"ESCAPE\"",
    "\"EMPTY\"",
    "\"SELECT\"",
    "\"CONCAT\"",
    "\"SUBSTRING\"",
    "\"LENGTH\"",
    "\"LOCATE\"",
    "\"ABS\"",
    "\"SQRT\"",
    "\"MEMBER\"",
    "\"OBJECT\"",
    "\"OF\"",
    "\"DISTINCT\"",
    "\".\"",
    "<CHAR_LITERAL>",
    "<STRING_LITERAL>",
    "<EXPONENT>",
    "<HEX_DIGIT>",
    "<INT_TYPE_SUFFIX>",
    "<OCTAL_DIGIT>",
    "<FLOAT_TYPE_SUFFIX>",
    "<INTEGER_LITERAL>",
    "<DECIMAL_LITERAL>",
    "<OCTAL_LITERAL>",
    "<HEX_LITERAL>",
    "<FP_LITERAL>",
    "<INPUT_PARAM>",
    "<IDENTIFIER>",
    "<LETTER>",
    "<DIGIT>",
  };

}
