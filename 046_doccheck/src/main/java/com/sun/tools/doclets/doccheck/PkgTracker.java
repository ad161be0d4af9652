package com.sun.tools.doclets.doccheck;

import com.sun.tools.doclets.util.HtmlTagWriter;

/** The errors of a package; filepath names its page once that is written. */
public class PkgTracker extends ErrorTracker {

  // packages checked, and those without a comment
  static int typeCount=0;
  static int noCmtErr=0;

  public PkgTracker(String name){
    super(name,null);
    typeName="Package";
    typeCount++;
  }

  public void addErr(int level, int errNum){
    if(level==0 && own[0]==0) noCmtErr++;
    super.addErr(level,errNum);
  }

  public void printColFilename(HtmlTagWriter h){
    h.td(); printName(h); h.tdEnd();
  }

  // a row of the statistics page, in the columns of its summary table
  public void printStatsSummaryRow(HtmlTagWriter h){
    int pkgErr=own[0]>0 ? 1 : 0;
    h.tr();
    printColFilename(h);
    h.dat(pkgErr);
    h.dat(errorCount[0]-pkgErr);
    for(int l=1; l<5; l++) h.dat(errorCount[l]);
    h.trEnd();
  }
}
