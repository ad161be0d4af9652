package com.sun.tools.doclets.util;

/**
 * A pattern for a file in a path, such as a qualified class name: like a PathSpecifier, but the
 * name must have as many parts as the pattern, so "com.sun.*" matches the classes of com.sun only.
 */
public class FileSpecifier extends PathSpecifier {

  public FileSpecifier(String pattern, String sep){
    super(pattern,sep);
    regex=parts();
  }
}
