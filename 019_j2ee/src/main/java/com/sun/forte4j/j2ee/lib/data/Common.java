package com.sun.forte4j.j2ee.lib.data;

/** contains constants and convenience methods */
public class Common implements Constants {
  
  /** @return structural type as string */
  public static String structTypeToString(int type) {
    // Array positions match the DVTYPE constants; UNKNOWN (-1) gives "unknown", any other
    // out-of-range value gives a message with the number.
    if (type >= 0 && type < structTypes.length) {
      return structTypes[type];
    } else if (type == UNKNOWN) {
      return "unknown";
    }
    return "unknown structural type:" + type;
  }
  
  /** @return structural type as int */
  public static int stringToStructType(String str) {
    if (str != null) {
      // Only the input is lowercased, so entries must stay lowercase to match; "LIST" gives 1.
      String t = str.toLowerCase();
      for (int i = 0; i < structTypes.length; i++) {
        if ((structTypes[i]).equals(t)) {
          return i;
        }
      }
    }
    return UNKNOWN;
  }
  
  /** @return datatype as int */
  public static int stringToDataType(String type) {
    if (type != null) {
      String t = type.toLowerCase();
      for (int i = 0; i < types.length; i++) {
        // Both sides are lowercased here, so data type names match in any case.
        if ((types[i].toLowerCase()).equals(t)) {
          return i;
        }
      }
    }
    return UNKNOWN;
  }
  
  /** @return datatype as string */
  public static String dataTypeToString(int type) {
    if (type >= 0 && type < types.length) {
      return types[type];
    }
    return "unknown data type: " + type;
  }
  
  /** @return true if DV type is a valid simple type */
  public static boolean isValidDataType(int type) {
    // Valid only for the TYPE constants 0 to 2; UNKNOWN is rejected.
    if (type >= 0 && type < types.length) {
      return true;
    }
    return false;
  }
}
