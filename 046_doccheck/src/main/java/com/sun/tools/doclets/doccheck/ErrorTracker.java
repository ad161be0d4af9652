package com.sun.tools.doclets.doccheck;

import com.sun.tools.doclets.util.HtmlTagWriter;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Keeps the errors of one checked item (a package, type or member) and of the items below it, by
 * level: 0 missing comment of a package or type, 1 missing comment of a member, 2 tag, 3 text or
 * link, 4 warning. Each error is a numbered flag that stays set until its message is printed, so
 * a flag still set after the pages are written is a DocCheck bug. Beside the messages, each level
 * collects a comment template (the form): its text lines first, then its tags in tag order.
 */
public class ErrorTracker {

  // the message of each error number
  static final String[] messages = {
    "Missing comment",                                          // 0
    "Comment has tags but no text",                             // 1
    "Missing @since tag",                                       // 2
    "Self-evident: the comment can be generated from the name", // 3
    "Error in first sentence",                                  // 4
    "HTML error after the first sentence",                      // 5
    "First sentence does not end with a period",                // 6
    "List in first sentence",                                   // 7
    "HTML error:",                                              // 8
    null, null,                                                 // 9, 10: kinds of HTML errors
    "Implicit constructor without comment",                     // 11
    "Comment inherited from an interface",                      // 12
    "Comment inherited from the superclass",                    // 13
    "Missing tag",                                              // 14
    "@param tag without text",                                  // 15
    "Empty @author or @version tag",                            // 16
    "Extraneous or invalid @param tag",                         // 17
    "Duplicate @version tag",                                   // 18
    "Missing @return tag",                                      // 19
    "@return tag without text",                                 // 20
    null,                                                       // 21
    "Extraneous @return tag",                                   // 22
    "Missing @throws tag",                                      // 23
    null,                                                       // 24
    "@throws tag without name or text",                         // 25
    "@throws tag names no exception class",                     // 26
    "Missing @see tag for the paired method",                   // 27
  };

  String name;
  // "Package", "Class"... for a checked item, "" for a total or a group
  String typeName="";
  // the page that the name links to (none if null or "")
  String filepath;

  // error flags by level and number, set until reported
  boolean[][] error=new boolean[5][30];
  // items here and below with an error at each level
  int[] errorCount=new int[5];
  // direct subs with an error of their own at each level
  int[] subErrs=new int[5];
  List sub=new LinkedList();

  // errors of this item itself, and of it and all below it, by level
  int[] own=new int[5];
  int[] total=new int[5];

  List[] htmlLines=new List[5];
  List[] formLines=new List[5];
  List[] formTags=new List[5];
  boolean[] formStarted=new boolean[5];
  boolean[] formEnded=new boolean[5];

  public ErrorTracker(String name, String filepath){
    this.name=name;
    this.filepath=filepath;
  }

  public void addErr(int level, int errNum){
    error[level][errNum]=true;
    if(own[level]++==0) errorCount[level]++;
    total[level]++;
  }

  // adds a finished sub and its counts
  public void addSub(ErrorTracker s){
    sub.add(s);
    for(int l=0; l<5; l++){
      errorCount[l]+=s.errorCount[l];
      total[l]+=s.total[l];
      if(s.own[l]>0) subErrs[l]++;
    }
  }

  public ListIterator subIterator(){ return sub.listIterator(); }

  public boolean hasError(){
    for(int l=0; l<5; l++) if(errorCount[l]>0) return true;
    return false;
  }

  public boolean hasError(int level){ return errorCount[level]>0; }

  public boolean hasMessage(int level){ return own[level]>0; }

  public void addHtmlErrLine(int level, String line){ list(htmlLines,level).add(line); }

  // prints the messages of the errors set at the level and clears them
  public void printErrorMessages(int level, HtmlTagWriter h){
    for(int i=0; i<30; i++){
      if(!error[level][i]) continue;
      error[level][i]=false;
      h.println((messages[i]==null ? "Error #"+i : messages[i])+"<br>");
      if(i==8) for(ListIterator l=list(htmlLines,level).listIterator(); l.hasNext();)
        h.println((String)l.next());
    }
  }

  /////////////////////////////////////
  // the comment template of a level
  /////////////////////////////////////

  public void formStart(int level){ formStarted[level]=true; }
  public void formEnd(int level){ formEnded[level]=true; }
  public void formLine(int level, String line){ list(formLines,level).add(line); }

  // a tag line; order 1 to 4 keeps @author and @version, @param and @return, bad tags, @see
  public void formTag(int level, String line, int order){
    List tags=list(formTags,level);
    int i=0;
    while(i<tags.size() && ((FormTag)tags.get(i)).order<=order) i++;
    tags.add(i,new FormTag(line,order));
  }

  // a line showing a faulty tag, in red
  public void formBadTag(int level, String line, int order){
    formTag(level,"<font color=\"Red\">"+line+"</font>",order);
  }

  public boolean hasForm(int level){
    return formStarted[level] || !list(formLines,level).isEmpty() || !list(formTags,level).isEmpty();
  }

  public void formPrint(int level, HtmlTagWriter h){
    List lines=list(formLines,level), tags=list(formTags,level);
    h.println("<pre>");
    if(formStarted[level]) h.println("/**");
    for(ListIterator l=lines.listIterator(); l.hasNext();) h.println((String)l.next());
    if(!lines.isEmpty() && !tags.isEmpty()) h.println(" *");
    for(ListIterator t=tags.listIterator(); t.hasNext();) h.println(((FormTag)t.next()).line);
    if(formEnded[level]) h.println(" */");
    h.println("</pre>");
  }

  static class FormTag {
    String line;
    int order;
    FormTag(String line, int order){ this.line=line; this.order=order; }
  }

  static List list(List[] lists, int level){
    if(lists[level]==null) lists[level]=new LinkedList();
    return lists[level];
  }

  //////////////////////////////////////
  // counts and table rows
  //////////////////////////////////////

  // the checked items here and below; with lo<=hi, only those with an own error at a level from lo
  // to hi
  int items(int lo, int hi){
    int n=0;
    if(!typeName.equals("")){
      boolean counts= lo>hi;
      for(int l=lo; l<=hi; l++) counts|= own[l]>0;
      if(counts) n=1;
    }
    for(ListIterator s=subIterator(); s.hasNext();) n+=((ErrorTracker)s.next()).items(lo,hi);
    return n;
  }

  // for example 1 of 8 gives "13%"
  public static String percentString0(int n, int total){
    if(total==0) return "--";
    return Math.round(100.0*n/total)+"%";
  }

  // the name, linked to its page where it has one
  void printName(HtmlTagWriter h){
    if(filepath==null || filepath.equals("")) h.print(name);
    else h.link(filepath,name);
  }

  // number and percent of the items with missing comments
  public void printMajorErrsCols(HtmlTagWriter h){
    h.dat(items(0,1));
    h.dat(percentString0(items(0,1),items(0,-1)));
  }

  // number and percent of the items with minor errors only
  public void printMinorErrsCols(HtmlTagWriter h){
    h.dat(items(2,4));
    h.dat(percentString0(items(2,4),items(0,-1)));
  }

  public void printMajorErrsRow(HtmlTagWriter h){
    h.tr(); h.td(); printName(h); h.tdEnd();
    printMajorErrsCols(h);
    h.trEnd();
  }

  public void printMinorErrsRow(HtmlTagWriter h){
    h.tr(); h.td(); printName(h); h.tdEnd();
    printMinorErrsCols(h);
    h.trEnd();
  }

  // a type's row of the package page: items with missing comments, then the number of minor errors
  public void printLinkedRow(String file, HtmlTagWriter h){
    h.tr(); h.td(); h.link(file,name); h.tdEnd();
    h.dat(errorCount[0]);
    h.dat(errorCount[1]);
    h.dat(total[2]);
    h.dat(total[3]);
    h.dat(total[4]);
    h.trEnd();
  }
}
