/*
 * Supplies the shared base for the MIF writers: each instance resolves FrameMaker styles from the
 * configured style map, turns javadoc elements into hashed marker text, MIF file names and
 * cross-references, and builds the See Also, Since and Deprecated tag paragraphs plus anchored GIF
 * image frames. Subclasses supply the text flow, anchored frames, tables and list styles. They may
 * also override currentClassDoc and currentPackageDoc, which decide how much qualification
 * cross-reference text carries. The constructor converts the relative output path to MIF form and
 * then reads the text rectangle ID and translation tag from MIFConfiguration, so those static
 * values must be set before any instance is made.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.ExecutableMemberDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MemberDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.javadoc.SeeTag;
import com.sun.javadoc.Tag;
import com.sun.javadoc.Type;
import com.sun.tools.doclets.ClassTree;
import com.sun.tools.doclets.DirectoryManager;
import com.sun.tools.doclets.MessageRetriever;
import com.sun.tools.doclets.SourcePath;
import com.sun.tools.doclets.Util;
import com.sun.tools.doclets.mifoutput.AFrames;
import com.sun.tools.doclets.mifoutput.Frame;
import com.sun.tools.doclets.mifoutput.ImportObject;
import com.sun.tools.doclets.mifoutput.MIFString;
import com.sun.tools.doclets.mifoutput.Marker;
import com.sun.tools.doclets.mifoutput.Para;
import com.sun.tools.doclets.mifoutput.ParaLine;
import com.sun.tools.doclets.mifoutput.Tbls;
import com.sun.tools.doclets.mifoutput.TextFlow;
import com.sun.tools.doclets.mifoutput.XRef;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class MIFObject {

    public HtmlToMIF htmlToMif;
    /**
     * Shared by every instance and read by the static helpers such as isGeneratedDoc and
     * checkCmdLineClasses, so it must be assigned before any cross-reference is built.
     */
    public static MIFConfiguration configuration;
    /**
     * Set through setClassTree, which only stores a tree while this is still null, so the first
     * tree supplied stays in place.
     */
    public static ClassTree classtree = null;

    //Hook to  the current FrameMaker textRect ID. May be over ridden
    //at the command line.

    public int textRectID = 35;
    /**
     * Next frame ID handed out by getUniqueID; setStyleConfiguration resets it from textRectID, so
     * it starts at 37 with the default ID of 35.
     */
    public int uniqueID = 0;

    //Frames translation table tag.
    public String tftag = "$";

    //Fields to handle distinct locations of the generated MIF files.

    public String relativepath = "";
    /**
     * Holds relativepath in MIF path notation, computed once in init; it prefixes split MIF file
     * names built by buildMIFFileName and external file names.
     */
    public String mifrelativepath = "";
    /**
     * Path tokens used by mifSpecificPathString: each file separator becomes miffileseparator, and
     * a separator at the very start is also preceded by mifrootindicator.
     */
    public String miffileseparator = "<c>";
    public String mifrootindicator = "<r>";

    /**
     * Field initializers have already set the separator tokens when init converts the path;
     * setStyleConfiguration then overwrites textRectID, tftag and uniqueID from the configuration.
     */
    public MIFObject(String optinnalpath){
        init(optinnalpath);
        setStyleConfiguration();
    }
    
    private void init(String optionalpath) {
       relativepath = optionalpath;
       mifrelativepath = mifSpecificPathString(relativepath);
       // Each instance gets its own HtmlToMIF bound to it; the see, since and deprecated tag
       // builders below delegate their conversion to it.
       htmlToMif = new HtmlToMIF(this);
    }

    public MIFObject() {
       init("");
       setStyleConfiguration();
    }

    public String kind() {return "MIFObject";}

    public void setClassTree(ClassTree ct) {if(classtree == null) classtree = ct;}

    private void setStyleConfiguration(){
        //Keeps the default textRect ID when userTextRectID is missing or not a number.
        try {textRectID = new Integer(MIFConfiguration.userTextRectID).intValue();} catch(Exception e) {}
        // tftag always takes the configured value, replacing the "$" default.
        tftag = MIFConfiguration.userTFTag;
        // Frame IDs start past the text rectangle ID; with the default 35 the first getUniqueID
        // call returns 37.
        uniqueID = textRectID + 2;
    }

    //Overridden by builders that document a class or package.

    public ClassDoc currentClassDoc() {return null;}
    /**
     * With these null defaults getDocXRef finds no current class, and whenever classes are not
     * split it qualifies names because no package compares equal to the current one.
     */
    public PackageDoc currentPackageDoc() {return null;}

    //Headings.

    public String getHnOpenStyle(){return getStyle("ChapterHead");}
    /**
     * Each heading style is looked up in the style map and falls back to its own key name, such as
     * ChapterSubHead, when no entry exists.
     */
    public String getHnSubOpenStyle(){return getStyle("ChapterSubHead");}
    public String getHnSubSubOpenStyle(){return getStyle("ChapterSubSubHead");}
    public String getHnSubSubSubOpenStyle(){return getStyle("ChapterSubSubSubHead");}

    /**
     * Post-increment: returns the current ID and then advances, so two calls with default settings
     * give 37 and then 38.
     */
    public int getUniqueID(){return uniqueID++;}

    /**
     * Reads the counter without consuming an ID.
     */
    public int getCurrentUniqueID(){return uniqueID;}

    /**
     * Lets a caller carry the counter across objects; the argument is unboxed, so it must not be
     * null.
     */
    public void setUniqueID(Integer value){uniqueID = value.intValue();}

    /**
     * Each builder provides its own output containers; buildGIFImportObject registers its frames
     * through getAFrames.
     */
    public abstract TextFlow getTextFlow();
    public abstract AFrames getAFrames();
    public abstract Tbls getTbls();

    public abstract String getBlockQuoteStyle();
    public abstract String getOlLiStyle1();
    public abstract String getOlLiStyle2();
    public abstract String getUlLiStyle();
    public abstract String getCodeStyle();

    /**
     * Supplied by subclasses; generateTagInfo adds both results with addAll directly, so unlike
     * the author and version hooks they must not return null.
     */
    public abstract List generateSeeTags(final Doc parent);

    public abstract List generateSinceTag(final Doc parent);

    /**
     * Decides whether a reference to doc may point at generated output: program elements are
     * judged through checkCmdLineClasses on their class, and any other doc passes unless
     * nodeprecated is set and the doc carries a deprecated tag.
     */
    static public boolean isGeneratedDoc(final Doc doc) {
        if(doc instanceof ProgramElementDoc) {
            if(doc instanceof ClassDoc) {
                return checkCmdLineClasses((ClassDoc)doc);
            } else {
                // Fields, methods and constructors are checked through their enclosing class.
                return checkCmdLineClasses(((ProgramElementDoc)doc).containingClass());
            }
        }
        if(!configuration.nodeprecated)return true;
        return doc.tags("deprecated").length == 0;
    }

    /**
     * Returns false when cd is one of the configured classes, compared by identity, and true
     * otherwise, including when the array is empty.
     */
    static public boolean checkCmdLineClasses(ClassDoc cd) {
        ClassDoc[] classes = configuration.classes;
        for(int i = 0; i < classes.length; i++)
            if(classes[i] == cd) return false;
        return true;
        }

    /**
     * Builds a readable name for error messages: members as qualified class name, a dot, the name
     * and, for executables, the full signature; types as their kind plus simple name; packages
     * with a prefix; anything else as the localized overview-file text. A method m(int) in class
     * p.C gives "p.C.m(int)".
     */
    static protected String getDocName(Doc doc) {
        if(doc.isField())
            return ((FieldDoc)doc).containingClass().qualifiedName() + "." + doc.name();
        if(doc.isMethod() || doc.isConstructor())
            return ((ExecutableMemberDoc)doc).containingClass().qualifiedName() +
                    "." + doc.name() + ((ExecutableMemberDoc)doc).signature();
        if(doc.isInterface())return "interface " + doc.name();
        if(doc.isClass())return "class " + doc.name();
        if(doc instanceof PackageDoc)
            return "package " + doc.name();
        return message().getText("mifdoclet.RootDoc_Overview_File");
    }

    /**
     * Table entries use flatSignature, which gives unqualified parameter types, so
     * m(java.lang.String) appears as m(String).
     */
    static protected String getTblDocName(Doc doc) {
        if(doc.isMethod() || doc.isConstructor()) {
            ExecutableMemberDoc emd = (ExecutableMemberDoc)doc;
            return emd.name() + emd.flatSignature();
            }
        return doc.name();
        }

    static protected String getCompactTblDocName(ProgramElementDoc pd) {
        if(pd.isMethod() || pd.isConstructor()) {
            ExecutableMemberDoc emd = (ExecutableMemberDoc)pd;
            return emd.name() + emd.flatSignature();
            }
        return pd.name();
        }
    
    /**
     * Yields the type column text: " class " or " interface ", preceded by static when the type is
     * static; the return type name plus array brackets for methods; the field type name for
     * fields; and empty for constructors and anything else. A static nested class gives "static
     * class " and a method returning String[] gives "String[]".
     */
    protected String getTblDocReturnType(ProgramElementDoc pd) {
        String STATIC = "";
        if( pd.isStatic() ) STATIC = "static";
        if( pd.isClass() ) return STATIC + " class ";
        if( pd.isInterface() ) return STATIC + " interface ";
        else if( pd.isMethod() ) {
          Type rt = ((MethodDoc)pd).returnType();
          return (rt.typeName() + rt.dimension());
          }
        else if( pd.isField() ) return ((FieldDoc)pd).type().typeName();
        return "";
        }
    
    //Messaging.

    public static MessageRetriever message() {return MIFConfiguration.message;}

    //Style Sheets/Object Definitions.

    public static Map styleMap(){return MIFConfiguration.varValMap;}

    /**
     * Unmapped keys come back unchanged, so a missing style entry still yields a usable tag name
     * equal to the key.
     */
    public static String getStyle(final String key){
        String rval = (String)MIFConfiguration.varValMap.get(key);
        return rval != null ? rval : key;
    }

    //Interpret and convert partial file path designators.

    public String mifSpecificPathString(final String pathname) {
       // An empty path stays empty, so callers can prepend the result without gaining stray
       // separators.
       if(pathname.length() == 0) return pathname;
       String name = Extern.adjustEndFileSeparator(pathname);
       StringBuffer rval = new StringBuffer();
       // Each separator becomes miffileseparator, and one at index 0 is first preceded by
       // mifrootindicator; with '/' as the separator, an adjusted name "/a/b/" becomes
       // "<r><c>a<c>b<c>".
       for(int i = 0; i < name.length(); i++){
           char ch = name.charAt(i);
           if(ch == File.separatorChar) {
              if(i == 0) rval.append(mifrootindicator);  //Keep leading file separator absolute (r)
              rval.append(miffileseparator);
           }
           else  rval.append(ch);
       }
       return rval.toString();
       }

    //Returns a marker pointing to the location of doc in MIF File.

    public Marker getDocMarker(Doc doc, int markertype) {
        // Members go through getMemberDocMarker; types and packages get the heading style, a colon
        // and the qualified or package name, which is the same text the getDocXRef paths hash, so
        // a link and its target marker agree.
        if(doc instanceof MemberDoc) {
           MemberDoc md = (MemberDoc)doc;
           ClassDoc cd = md.containingClass();
           return getMemberDocMarker(cd,md,markertype);
           }
        if(doc.isInterface())
            return getHashedMarker(markertype,getStyle("InterfaceHead") + ": " + ((ClassDoc)doc).qualifiedName());
        if(doc.isClass())
            return getHashedMarker(markertype,getStyle("ClassHead") + ": " + ((ClassDoc)doc).qualifiedName());
        return getHashedMarker(markertype,getStyle("PackageHead") + ": " + doc.name());
    }

    public Marker getMemberDocMarker(ClassDoc cd, MemberDoc md, int markertype) {
        // Members that are neither fields nor executables keep an empty marker text.
        String markerstring = "";
        if(md.isField())
            markerstring = getStyle("MemberHead") + ": " +  cd.qualifiedName() + "." +  md.name();

        else if(md.isMethod() || md.isConstructor())
            markerstring = getStyle("MemberHead") + ": " + cd.qualifiedName() +
                    "." +  md.name() + ((ExecutableMemberDoc)md).signature();
        return getHashedMarker(markertype,markerstring);
    }

    //Convenience marker for xrefs.

    public Marker getDocXRefMarker(Doc doc){return getDocMarker(doc, 9);}
    public Marker getMemberDocXRefMarker(ClassDoc cd, MemberDoc md) {return getMemberDocMarker(cd,md, 9);}

    /**
     * Index markers use type 2. At indexLevel 0 only the bare name is used; otherwise fields and
     * executables add the qualified class through the localized index_of text, joined by " - "
     * above level 1 and by ":" at level 1. For m(int) at level 2 the text is "m(int) - " followed
     * by that index_of text.
     */
    public Marker getMemberDocIndexMarker(ClassDoc cd, MemberDoc md){
        String name = md.name();
        String index_clause = null;
        int m_type = 2;
        if(configuration.indexLevel == 0) return getHashedMarker(m_type,name);
        if(md.isField() || md.isMethod() || md.isConstructor()) {
            if(!md.isField()) name += ((ExecutableMemberDoc)md).flatSignature();
            index_clause = message().getText("mifdoclet.index_of",cd.qualifiedName());
        }
        return getHashedMarker(m_type,name + (configuration.indexLevel > 1 ? " - " : ":") + index_clause);
        }

    /**
     * After the level check, members are delegated to getMemberDocIndexMarker, classes and
     * interfaces are qualified by their package through index_of, and anything else is labelled
     * with the literal word package.
     */
    public Marker getDocIndexMarker(Doc doc){
        int m_type = 2;
        String name = doc.name();
        if(configuration.indexLevel == 0) return getHashedMarker(m_type,name);
        if(doc instanceof MemberDoc) {
            MemberDoc md = (MemberDoc)doc;
            ClassDoc cd = md.containingClass();
            return getMemberDocIndexMarker(cd,md);
        }
        String index_clause = null;
        if(doc.isClass() || doc.isInterface()){
            index_clause = message().getText("mifdoclet.index_of",((ProgramElementDoc)doc).containingPackage().name());
        }
        else index_clause = "package";
        return getHashedMarker(m_type,name + (configuration.indexLevel > 1 ? " - " : ":") + index_clause);
        }

    /**
     * Doc markers pass through getHashedText, and so do the xref marker names, so long texts are
     * shortened identically on both ends and still match.
     */
    public Marker getHashedMarker(int markertype, final String markertext) {
      return new Marker(markertype,getHashedText(markertext));
      }

    /**
     * Uses the text as given, without the length cap.
     */
    public Marker getMarker(int markertype, final String markertext) {
      return new Marker(markertype,markertext);
    }

    //File Names/XRefs.

    public String getMIFFileName(final ClassDoc cd) {
        // Without class splitting, all classes of a package share one file named after the
        // package; with splitting, each class gets its own file under the package directory. The
        // .fm extension is chosen whenever a book name is configured. For class C in p.q without
        // splitting or a book, the result is "<c>p.q.mif".
        boolean mifsplit = MIFConfiguration.splitclasses;
        boolean fm = MIFConfiguration.bookname.length() > 0;
        PackageDoc pd = cd.containingPackage();
        if(!mifsplit) return miffileseparator + pd.name() + (fm ? ".fm" : ".mif");
        return buildMIFFileName(pd,cd.name() + (fm ? ".fm" : ".mif"));
    }

    public String getMIFFileName(final PackageDoc pd) {
        boolean mifsplit = MIFConfiguration.splitclasses;
        boolean fm = MIFConfiguration.bookname.length() > 0;
        if(!mifsplit) return miffileseparator + pd.name() + (fm ? ".fm" : ".mif");
        // Split output keeps the package's own content in a package-summary file under its
        // directory.
        return buildMIFFileName(pd,"package-summary" + (fm ? ".fm" : ".mif"));
    }

    /**
     * Joins the MIF relative path, the package directory path in MIF notation and the file name,
     * in that order.
     */
    public String buildMIFFileName(final PackageDoc pd, final String filename) {
        StringBuffer filepath = new StringBuffer(mifrelativepath);
        filepath.append(mifSpecificPathString(DirectoryManager.getDirectoryPath(pd)));
        filepath.append(filename);
        return filepath.toString();
    }

    /**
     * Builds the link for a doc in running text. The displayed tail drops the class name for
     * members of the current class, and uses qualified names when classes are not split and the
     * doc lies in another package. Executables add flatSignature to the tail unless
     * briefreferences is set, while the marker reference carries the full signature.
     */
    public XRef getDocXRef(Doc doc) {
        boolean splitflag = MIFConfiguration.splitclasses;
        String tail = "";
        String classtail = "";
        // Returns null for docs with no generated target, so callers must handle a missing link.
        if(!isGeneratedDoc(doc))return null;

        if(doc instanceof PackageDoc) return getXRef((PackageDoc)doc);

        ProgramElementDoc pd = (ProgramElementDoc)doc;
        PackageDoc pkg = pd.containingPackage();
        ClassDoc cd = pd.containingClass();

        if(pd instanceof ClassDoc) {
            String classref = pd.qualifiedName();
            String classname = pd.name();
            // Classes show their simple name, except in one-file-per-package output viewed from
            // another package.
            if(!splitflag && currentPackageDoc() != pkg) classname = pd.qualifiedName();
            return getXRefWithText((ClassDoc)doc, classref, classname);
            }

        String classref =  cd.qualifiedName();
        String memberref = classref + "." + pd.name();
        classtail = cd.name() + ".";
        // Order matters: the cross-package rule below overrides this same-class shortcut. For
        // m(int) of p.C seen from p.C with splitting on, the tail is "m(int)"; seen from another
        // package without splitting, it is "p.C.m(int)".
        if(currentClassDoc() == cd) classtail = "";
        if(!splitflag && currentPackageDoc() != pkg) classtail =
                cd.qualifiedName() + ".";
        tail = classtail + pd.name();
        if(pd.isMethod() || pd.isConstructor()) {
            ExecutableMemberDoc emd = (ExecutableMemberDoc)pd;
            memberref = memberref + emd.signature();
            tail = (configuration.briefreferences) ? pd.name() : tail + emd.flatSignature();
            return getXRefWithText(doc,memberref,tail);
            }

        if(pd.isField()) {
            tail = (configuration.briefreferences) ? pd.name() : tail;
            return getXRefWithText(doc,memberref,tail);
            }

        // Other program elements get no link.
        return null;
        }

    /**
     * The tail is the member name, plus flatSignature for executables, regardless of the current
     * class or package; the marker text matches what getMemberDocMarker produces for the same
     * member.
     */
    public XRef getDocXRef(ClassDoc cd, MemberDoc md) {
        if(!isGeneratedDoc(md))return null;
        String classref = cd.qualifiedName();
        String memberref = classref + "." + md.name();
        String tail = md.name();
        if(md.isMethod() || md.isConstructor()) {
            ExecutableMemberDoc emd = (ExecutableMemberDoc)md;
            memberref = memberref + emd.signature();
            tail = tail + emd.flatSignature();
            }
        return getXRef(cd,memberref,getStyle("MemberHead"),tail);
        }

    public XRef getXRef(Doc d){return getDocXRef(d);}

    /**
     * Dispatches by kind: a class element links to itself, and anything else is treated as a
     * member of cd.
     */
    public XRef getXRef(ClassDoc cd, ProgramElementDoc pd) {
        if(pd instanceof ClassDoc)return getDocXRef(pd);
        return getDocXRef(cd, (MemberDoc)pd);
    }

    //XRef's according to type of doc and filename.

    public XRef getXRef(Doc doc, final String filename) {
        // For classes and members, filename serves both as the displayed text and as the marker
        // suffix, because the three-argument class overload builds its refname from it; packages
        // use their own name as the suffix.
        if(!isGeneratedDoc(doc))return null;
        if(doc.isField())
            return getXRef(((FieldDoc)doc).containingClass(),getStyle("MemberHead"),filename);
        if(doc.isMethod() || doc.isConstructor())
            return getXRef(((ExecutableMemberDoc)doc).containingClass(),getStyle("MemberHead"),filename);
        if(doc.isInterface())return getXRef((ClassDoc)doc,getStyle("InterfaceHead"),filename);
        if(doc.isClass())return getXRef((ClassDoc)doc,getStyle("ClassHead"),filename);
        return getXRef((PackageDoc)doc,getStyle("PackageHead"),filename);
        }

    /**
     * For classes and members, refname names the marker target and filename the displayed text;
     * packages fall back to the package name as the target.
     */
    public XRef getXRefWithText(Doc doc,final String refname, final String filename) {
        if(!isGeneratedDoc(doc))return null;
        if(doc.isField())
            return  getXRef(((FieldDoc)doc).containingClass(),refname,getStyle("MemberHead"),filename);
        if(doc.isMethod() || doc.isConstructor())
            return getXRef(((ExecutableMemberDoc)doc).containingClass(),refname,
                    getStyle("MemberHead"),filename);
        if(doc.isInterface())return getXRef((ClassDoc)doc,refname,getStyle("InterfaceHead"),filename);
        if(doc.isClass())return getXRef((ClassDoc)doc,refname,getStyle("ClassHead"),filename);
        return getXRef((PackageDoc)doc,getStyle("PackageHead"),filename);
        }

    /**
     * Included packages link to their generated file; others are looked up among the external
     * packages, and no link results when none matches. The marker text is reftype, a colon and the
     * package name.
     */
    public XRef getXRef(final PackageDoc pd, final String reftype,final String filename ){
        String externname = "";
        String refname = reftype + ": " + pd.name();
        String mifname = "";
        if(pd.isIncluded())
            mifname = getMIFFileName(pd);
        else {
            externname = getExternFileName(pd);
            if(externname.length() == 0)return null;
            mifname = externname;
        }
        String markername = getHashedText(refname);
        return new XRef(getStyle("LinkXRef"),markername,filename,mifname);
    }

    /**
     * Resolves the package by name alone through the external package table, so only packages with
     * an external entry get a link.
     */
    public XRef getXRef(final String filename, final String reftype,final String extratail) {
        String refname = reftype + ": " + filename;
        String mifname = getExternFileName(filename);
        if(mifname.length() == 0)return null;
        String markername = getHashedText(refname);
        return new XRef(getStyle("LinkXRef"),markername,extratail,mifname);
        }

    /**
     * packagename here is the marker suffix (the shown callers pass qualified class or member
     * names) and filename is the displayed text.
     */
    public XRef getXRef(ClassDoc cd, final String packagename, final String reftype, final String filename) {
        String refname = reftype + ": " +  packagename;
        String mifname = getFileName(cd);
        if(mifname.length() == 0)return null;
        String markername = getHashedText(refname);
        return new XRef(getStyle("LinkXRef"),markername,filename,mifname);
        }

    public XRef getXRef(ClassDoc cd, final String reftype,final String filename) {
        String refname = reftype + ": " + filename;
        String mifname = getFileName(cd);
        if(mifname.length() == 0)return null;
        String markername = getHashedText(refname);
        return new XRef(getStyle("LinkXRef"),markername,filename,mifname);
        }

    //Returns the correct file name for a ClassDoc. Returns "" if external file name does not exist.
    public String getFileName(ClassDoc cd) {
        String mifname = "";
        if(cd.isIncluded())
            mifname = getMIFFileName(cd);
        else
            mifname = getExternFileName(cd);
        return mifname;
    }

    //Defaults to interface or class doc according to Doc itself.

    public XRef getXRef(ClassDoc cd){return getDocXRef(cd);}

    public XRef getXRef(ClassDoc cd, final String filename){
        if(!isGeneratedDoc(cd))return null;
        return getXRef(cd,getStyle(cd.isInterface() ? "InterfaceHead" : "ClassHead"),filename);
    }

    //Xref whose marker uses the fully qualified class name.
    public XRef getLabeledXRef(ClassDoc cd, final String filename){
        // Unlike getXRef(cd, filename), the marker suffix is the qualified name, so it matches
        // getDocMarker while filename serves only as the visible label.
        if(!isGeneratedDoc(cd))return null;
        String reftype = getStyle(cd.isInterface() ? "InterfaceHead" : "ClassHead");
        return getXRef(cd, cd.qualifiedName(), reftype, filename);
    }

   //Package markers.

    public XRef getXRef(PackageDoc pd) {return getXRef(pd,getStyle("PackageHead"),pd.name());}

    /**
     * The package name serves as both marker suffix and display text, and only external packages
     * resolve.
     */
    public XRef getXRef(final String packagename){
        return getXRef(packagename,getStyle("PackageHead"),packagename);
    }

    public XRef getXRef(final String packagename,final String filename){
        return getXRef(packagename,getStyle("PackageHead"),filename);
    }

    //Returns an xref for a documented class type, plain text otherwise.

    public ParaLine.Content getMIFType(Type t) {
        // Primitive and other non-class types render as plain text. Class types link when a target
        // exists, with the array brackets set as the xref tail; otherwise the qualified name and
        // brackets become plain text, so an unlinked String[] shows as java.lang.String[].
        ClassDoc cd = t.asClassDoc();
        if(cd == null) return MIFString.find(t.toString());
        XRef xref = getXRef(cd);
        if(xref == null)
           return MIFString.find(cd.qualifiedName() + t.dimension());
        xref.setTail(t.dimension());
        return xref;
    }

    /**
     * External classes are placed under the external path in MIF notation: split externals use one
     * file per class, others one file per package. Returns empty when the package is not external,
     * which the xref builders treat as no link.
     */
    public String getExternFileName(final ClassDoc cd) {
        boolean fm = MIFConfiguration.bookname.length() > 0;
        String packagename = cd.containingPackage().name();
        Extern ext = Extern.findPackage(packagename);
        if(ext != null) {
            String xrefname = mifrelativepath + mifSpecificPathString(ext.path);
            if(ext.splitclasses) return xrefname + cd.name() + (fm ? ".fm" : ".mif");
            return xrefname + packagename + (fm ? ".fm" : ".mif");
            }
        return "";
    }

    public String getExternFileName(final PackageDoc pd) {
        return getExternFileName(pd.name());
        }

    /**
     * Split external packages point at their package-summary file; unsplit ones at the file named
     * after the package.
     */
    public String getExternFileName(final String packagename) {
        boolean fm = MIFConfiguration.bookname.length() > 0;
        Extern ext = Extern.findPackage(packagename);
        if(ext != null) {
            String xrefname = mifrelativepath + mifSpecificPathString(ext.path);
            if(ext.splitclasses)
                return xrefname + "package-summary" + (fm ? ".fm" : ".mif");
            return xrefname + packagename + (fm ? ".fm" : ".mif");
            }
        return "";
        }


    //Shared tag stuff.

    public List generateTagInfo(Doc doc) {
        // Sections come in this order: executable member tags, since, author, version, see. The
        // three overridable hooks may return null, which addToList skips.
        List rval = new ArrayList();
        List exemtoks = generateExecutableMemberTags(doc);
        List authtoks = generateAuthorTags(doc);
        List verstoks = generateVersionTag(doc);
        addToList(rval,exemtoks);
        rval.addAll(generateSinceTag(doc));
        addToList(rval,authtoks);
        addToList(rval,verstoks);
        rval.addAll(generateSeeTags(doc));
        return rval;
    }

    /**
     * Null sources are ignored; returns the destination so calls can be chained.
     */
    static public List addToList(List rval, List src) {
        if(src != null)rval.addAll(src);
        return rval;
    }

    /**
     * Default hooks return null, so generateTagInfo leaves these sections out unless a subclass
     * supplies them.
     */
    public List generateAuthorTags(Doc doc) {return null;}

    public List generateVersionTag(Doc doc) {return null;}

    public List generateExecutableMemberTags(Doc doc) {return null;}

    /**
     * Gives two paragraphs, heading then tag text, with the text placed as one string without
     * going through htmlToMif.
     */
    public List getTagParas(Tag tag,final String header_style, final String header,final String pstyle) {
        List rval = new ArrayList();
        rval.add(getTagHeadingPara(header_style, header));
        rval.add(getTagTextPara(pstyle,tag.text()));
        return rval;
    }

    public Para getTagHeadingPara(final String style,final String header_phrase) {
        Para headingpara = new Para(style);
        headingpara.addLine(new ParaLine().addContent(MIFString.find(header_phrase)));
        return headingpara;
        }

    public Para getTagTextPara(final String style,final String text_phrase) {
        Para textpara = new Para(style);
        textpara.addLine(new ParaLine().addContent(MIFString.find(text_phrase)));
        return textpara;
        }

    /**
     * Empty when doc has no see tags; otherwise one heading paragraph and one paragraph with all
     * references on a single line separated by a comma and space, so three tags read a, b, c.
     */
    public List generateSeeTags(Doc doc, String getstyle, String pstyle,String bodyfont) {
        List rval = new ArrayList();
        SeeTag seetags[] = doc.seeTags();
        if(seetags.length == 0) return rval;
        rval.add(getTagHeadingPara(getStyle(getstyle),message().getText("mifdoclet.See_Also")));
        ParaLine pl = new ParaLine();
        // The first tag is added before the loop so separators only appear between entries.
        htmlToMif.seeTagToMIF(pl,doc,seetags[0]);
        for(int i = 1; i < seetags.length; i++) {
            pl.add(", ");
            htmlToMif.seeTagToMIF(pl,doc,seetags[i]);
            }
        rval.add(new Para(getStyle(pstyle)).addLine(pl));
        return rval;
        }

    public List generateSinceTag(Doc doc, String getstyle, String pstyle,String bodyfont) {
        // Since tags are read only when the since option is on; otherwise the section is empty.
        // Unlike the see list, the tag text goes through htmlToMif.translate with pstyle passed as
        // given rather than resolved through getStyle.
        Tag[] since = MIFConfiguration.since ? doc.tags("since") : new Tag[0];
        List rval = new ArrayList();
        String pheading = message().getText("mifdoclet.Since");
        if(since.length > 0) {
            rval.add(getTagHeadingPara(getStyle(getstyle),pheading));
            rval.addAll(htmlToMif.translate(doc,since,pstyle,bodyfont));
          }
        return rval;
    }

    /**
     * Only the first deprecated tag is rendered: a localized Deprecated line in the reststyle
     * paragraph, then that tag's inline tags translated by htmlToMif.
     */
    public List generateDeprecatedTag(Doc doc, String reststyle, String pstyle,String bodyfont) {
        List rval = new ArrayList();
        Tag[] depsince = doc.tags("deprecated");
        if(depsince.length == 0) return rval;
        Para deppara = new Para(getStyle(reststyle));
        ParaLine pl = new ParaLine();
        pl.addContent(MIFString.find(message().getText("mifdoclet.Deprecated")));
        deppara.addLine(pl);
        rval.add(deppara);
        rval.addAll(htmlToMif.translate(doc,depsince[0].inlineTags(),pstyle,bodyfont));
        return rval;
    }

    // Builds an anchored frame holding the GIF image and returns its ID,
    // or -1 when the image cannot be used.

    public int buildGIFImportObject(final Doc d, final String src, final int heightpts, final int widthpts){
            // An IOException while building is swallowed and reported as -1, the same result as
            // build's own error returns.
            GIFImportObject imp_obj;
            int key = -1;
            try{
                imp_obj = new GIFImportObject(d,src,heightpts,widthpts);
                key = imp_obj.build();
            }
            catch(IOException e){}
            return key;
    }

    /**
     * Inner class, so it can use the enclosing object's ID counter, anchored frames and current
     * package. Sizes passed in points take precedence; when both are zero, the GIF's own
     * dimensions are read from its header.
     */
    public class GIFImportObject {
        Doc doc;
        String imagesrc;
        String giffilename;
        int width = 0;
        int height = 0;
        double gifwidth = 0;
        double gifheight = 0;
        /**
         * Path written into the import object, as distinct from the source file whose header is
         * read.
         */
        File giffile = null;
        FileInputStream fstream = null;
        DataInputStream dstream = null;

       //set doc and gif dimensions
       public GIFImportObject(Doc doc1, final String src,final int h1, final int w1) {
             doc = doc1; imagesrc = src;
             height = h1; width = w1;
             setGIFFileName();
       }

       //set doc and gif filename
       public GIFImportObject(Doc doc1, final String src) {
            doc = doc1; imagesrc = src;
            setGIFFileName();
       }

       //Expects gif filename
       private void setGIFFileName() {
            // A name without .gif is reported but processing continues. The simple name is taken
            // after the last backslash, or the last slash if there is none, so "a/b.gif" gives
            // "b.gif"; a delimiter at index 0 leaves the name unchanged.
            if(!imagesrc.endsWith(".gif"))
                message().error("mifdoclet.Not_GIF_File",getDocName(doc),imagesrc);
            giffilename = imagesrc;
            int pathdelim = imagesrc.lastIndexOf('\\');
            if(pathdelim == -1)pathdelim = imagesrc.lastIndexOf('/');
            if(pathdelim > 0) giffilename = imagesrc.substring(pathdelim + 1);
       }

       //Looks up the image in the source directory of the current package,
       //or copies it to the user files directory for other packages,
       //then builds the import object.
       public int build() throws IOException{
           // No image is built when no packages are documented.
           if(MIFConfiguration.packages.length == 0) return -1;
           PackageDoc packageDoc = currentPackageDoc();
           File srcfile = null;
           // For a documented current package, the image must exist under the package's source
           // directory; the import path points into doc-files, flat when classes are split and
           // nested by package path otherwise.
           if(validPackage(packageDoc)) {
                String packagepath = DirectoryManager.getDirectoryPath(packageDoc);
                if(MIFConfiguration.splitclasses)
                    giffile = new File("doc-files" + File.separator + giffilename);
                else
                    giffile = new File("doc-files" + File.separator + packagepath + File.separator + giffilename);
                SourcePath srcArg = new SourcePath(configuration.sourcepath);
                String subpkg = packagepath + File.separator;
                File srcfilepath = srcArg.getDirectory(subpkg);
                // A source directory that cannot be found, or an image that is missing or
                // unreadable, is reported and gives -1.
                if(srcfilepath == null) {
                    message().error("mifdoclet.ImageFile_Not_Found",getDocName(doc),subpkg + File.separator + imagesrc);
                    return -1;
                }
                srcfile = new File(srcfilepath,imagesrc);
                if(!srcfile.exists() || !srcfile.canRead()){
                     message().error("mifdoclet.ImageFile_Not_Found",getDocName(doc),srcfile.toString());
                     return -1;
                 }
            }
            else {
               // Otherwise the image is placed in the user files directory under the destination,
               // which is created if needed, and both the header read and the import path use that
               // location.
               String giffilelocation = MIFConfiguration.absoluteDestDirName + MIFConfiguration.USER_FILES_DIR + giffilename;
               File gif_dir = new File(MIFConfiguration.absoluteDestDirName + MIFConfiguration.USER_FILES_DIR);
               if(!gif_dir.exists())gif_dir.mkdirs();
               giffile = new File(giffilelocation);
               srcfile = new File(giffilelocation);
               Util.copyFile(srcfile,new File(imagesrc));
             }
            // Reads the header before building so width and height are known for the frame.
            parseGIFImage(srcfile);
            return buildGIFImportObject();
       }

       /**
        * Reads the 13-byte GIF header; if the first three bytes do not spell GIF, an error is
        * reported. Width and height are little-endian 16-bit values at offsets 6 and 8. The
        * finally block closes the stream whenever it was opened.
        */
       private void parseGIFImage(File srcfile) throws IOException{
            try{
                fstream = new FileInputStream(srcfile);
                dstream = new DataInputStream(fstream);
                byte[] bytetrans = new byte[13];
                readBytes(bytetrans,0,13);
                if(bytetrans[0] != 'G' || bytetrans[1] != 'I' || bytetrans[2] != 'F')
                    message().error("mifdoclet.Not_GIF_File",getDocName(doc),srcfile.toString());
                // A caller-supplied size wins if either dimension is nonzero.
                if(width != 0 ||  height != 0) return;
                width = extractWord(bytetrans,6);
                height = extractWord(bytetrans,8);
            }
            catch(IOException e) {throw e;}
            finally {if(dstream != null) dstream.close();}
       }

       /**
        * Little-endian: bytes 0x40 0x01 give 0x0140, that is 320. Masking with 0xff stops bytes
        * above 127 from sign-extending.
        */
       private int extractWord(byte[] buf, int idx) {
            return (buf[idx] & 0xff) | ((buf[idx+1] & 0xff) << 8);
       }

      //Reads up to len bytes; returns the count that could not be read.

      private int readBytes(byte buf[], int offset, int len) throws IOException {
            // Loops because read may return fewer bytes than asked; stops early at end of stream,
            // leaving the rest of buf unchanged.
            while (len > 0) {
                int ret = dstream.read(buf, offset, len);
                if (ret < 0) {break;}
                offset += ret;
                len -= ret;
            }
            return len;
           }

       /**
        * Takes the next unique ID as the frame key, sizes both the frame and the imported graphic
        * to width by height points at the origin, and registers the frame with the subclass's
        * anchored frames so the key can be referenced later. A 320 by 200 image gives a shape rect
        * of 0 pt, 0 pt, 320 pt, 200 pt.
        */
       private int buildGIFImportObject() {
           int key = getUniqueID();
           Frame frame = new Frame(key);
           frame.setShapeRect("0 pt","0 pt",new String(width + " pt"), new String(height + " pt"));
           frame.setType("Below");
           frame.setAlign("Center");
           frame.setCropped(true);
           ImportObject importobj = new ImportObject(giffile);
           importobj.setShapeRect("0 pt","0 pt", new String(width + " pt"), new String(height + " pt"));
           importobj.setFixedSize(true);
           frame.addContent(importobj);
           getAFrames().addAFrame(frame);
           return key;
       }

   }

   /**
    * Membership uses equals against the configured package array, wrapped as a list without
    * copying.
    */
   public boolean validPackage(PackageDoc pd) {
       List pkgList = Arrays.asList(MIFConfiguration.packages);
       return pkgList.contains(pd);
    }

   //Keeps marker text under 255 characters by truncating it and appending its hash code.

    private String getHashedText(final String refname_orig){
        String refname = refname_orig;
        // A 254-character text passes unchanged; a 300-character text keeps its first 240
        // characters followed by its decimal hashCode, which may carry a minus sign, for at most
        // 251 characters.
        if(refname.length() < 255) return refname;
        refname = new StringBuffer(refname.substring(0,240)).append(refname.hashCode()).toString();
        return refname;
    }

    public void print(String s){System.out.println(s);}

}
