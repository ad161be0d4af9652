package com.sun.tools.doclets.doccheck;

/**
 * The packages of one group of the executive summary, such as all "java.awt" packages. Its name
 * links to its anchor, linkName, on the page given.
 */
public class PkgGroupTracker extends ErrorTracker {

  String linkName;

  public PkgGroupTracker(String name, String file){
    super(name,file+"#"+name);
    linkName=name;
  }

  public void addSub(PkgTracker p){ super.addSub(p); }

  // true for the group's own package and those below it
  public boolean match(String pkgName){
    return pkgName.equals(name) || pkgName.startsWith(name+".");
  }

  public int missingCommentErrors(){ return items(0,1); }

  public int minorErrors(){ return items(2,4); }
}
