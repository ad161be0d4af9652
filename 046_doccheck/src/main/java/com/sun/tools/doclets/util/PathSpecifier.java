package com.sun.tools.doclets.util;

import java.util.regex.Pattern;

/**
 * A pattern for a path of names, such as a package name, whose parts are separated by sep. A part
 * may hold '*' (any characters within the part) and '?' (one character). A name matches when its
 * first parts match the pattern's parts, so "com.sun" matches com.sun and every path below it.
 */
public class PathSpecifier {

  protected String pattern;
  protected String sep;
  protected String regex;

  public PathSpecifier(String pattern, String sep){
    this.pattern=pattern;
    this.sep=sep;
    regex=parts()+"("+Pattern.quote(sep)+".*)?";
  }

  // the pattern as a regular expression, with a wildcard never crossing a separator
  protected String parts(){
    StringBuffer r=new StringBuffer();
    String notSep="((?!"+Pattern.quote(sep)+").)";
    for(int i=0; i<pattern.length(); i++){
      char c=pattern.charAt(i);
      if(c=='*') r.append(notSep).append('*');
      else if(c=='?') r.append(notSep);
      else r.append(Pattern.quote(""+c));
    }
    return r.toString();
  }

  // true if the name, whose parts are separated by nameSep, matches
  public boolean match(String name, String nameSep){
    return name.replace(nameSep,sep).matches(regex);
  }
}
