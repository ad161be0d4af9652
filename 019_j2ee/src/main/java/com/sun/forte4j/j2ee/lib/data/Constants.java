package com.sun.forte4j.j2ee.lib.data;

/** constants related to value objects */
public interface Constants {
  /** empty string */
  static final String EMPTY_STRING = "";
  
  /** indention string */
  static final String INDENT = "  ";
  
  /** -1 */
  static final int UNKNOWN  = -1;
  
  /** string type */
  static final int TYPE_STRING  = 0;
  
  /** int type */
  static final int TYPE_INT = 1;
  
  /** boolean type */
  static final int TYPE_BOOLEAN = 2;
  
  /** string types */
  static final String types[]  = {"string", "int", "boolean"};
  
  /** set aggregate type */
  static final int DVTYPE_SET = 0;
  
  /** list aggregate type */
  static final int DVTYPE_LIST = 1;
  
  /** element aggregate type */
  static final int DVTYPE_ELEMENT = 2;
  
  /** types */
  static final String structTypes[] = {"set", "list", "element"};
  
  /** indicates if a datavalue is unique within its parent datavalue */
  static final int DVPROP_UNIQUE = 1;
  
  /** indicates if a datavalue equality of values is case-sensitive */
  static final int DVPROP_CASESENS = 2;
  
  /** indicates if a datavalue should lazily init itself */
  static final int DVPROP_LAZYINIT = 4;
}
