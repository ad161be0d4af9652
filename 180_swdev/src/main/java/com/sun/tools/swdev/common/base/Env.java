/*
 * In-memory table of environment variables keyed by name, with lookups, NAME=VALUE parsing and
 * NAME=VALUE formatting. UnixEnv seeds it from the real process environment, and
 * UnixProcessFactory hands environ() to Runtime.exec.
 */
package com.sun.tools.swdev.common.base;

import java.util.Enumeration;
import java.util.Hashtable;

public class Env {
  public void dump() {
    // Names and values are paired by walking keys() and elements() side by side, which relies on
    // both enumerations visiting entries in the same order.
    Enumeration values = environ.elements();
    Enumeration names = environ.keys();
    while (names.hasMoreElements()) {
      String name = (String)names.nextElement();
      String value = (String)values.nextElement();
      System.out.println(name+"="+value);
    }
  }
  
  public String entryFor(String name) {
    String value = (String)environ.get(name);
    if (value != null) {
      return name+"="+value;
    } else {
      return null;
    }
  }
  
  public String getenv(String name) {
    return (String)environ.get(name);
  }
  
  public String valueOf(String name) {
    return (String)environ.get(name);
  }
  
  public void putenv(String entry) {
    // Splits at the first '=' only, so "A=B=C" stores name "A" with value "B=C"; an entry with no
    // '=' is reported on stdout and ignored.
    int equalx = entry.indexOf('=');
    if (equalx == -1) {
      System.out.println("Env.putenv(): odd entry '"+entry+"'");
      return;
    }
    
    String name = entry.substring(0,equalx);
    String value = entry.substring(equalx+1);
    environ.put(name,value);
  }
  
  public void setValueOf(String name,String value) {
    // Hashtable rejects a null name or value with a NullPointerException.
    environ.put(name,value);
  }
  
  public String[] environ() {
    String[] array = new String[environ.size()];
    Enumeration values = environ.elements();
    Enumeration names = environ.keys();
    int ex = 0;
    while (names.hasMoreElements()) {
      String name = (String)names.nextElement();
      String value = (String)values.nextElement();
      array[ex++] = name+"="+value;
    }
    return array;
  }
  
  private Hashtable environ = new Hashtable();
};
