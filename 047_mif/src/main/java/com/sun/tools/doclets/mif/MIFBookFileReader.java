package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.tools.doclets.DocletAbortException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class reads in the book file and processes it.
 * It then creates the values for the properties: optionHash, packageNamesList
 * and classNamesHash.  The values of these properties can be retrieved by the 
 * property access methods.
 * 
 * Book file Specification:
 * 
 * Currently, the book file functions are used to enable the customizability 
 * of your book.  This includes things such as having a front/back matter, 
 * intermixing file types for the different parts of your book, etc... 
 * 
 * Of importance is the "location" of your file.  It is important to put the 
 * location in this code because there may be a different treatment depending 
 * on where you are in the book.  Currently, the values for location are as follows:
 * <UL>
 * <li> Regular location is 0
 * <li> Chapter location is 1
 * <li> Back Matter location is 2
 * </UL>
 */
public class MIFBookFileReader {
    
    private Map optionHash;
    
    // Vector containing all the packages specified in book file
    private Vector packageNamesList;
    
    // Hash table containing class names in each package.
    // Package name is key, list of class names is value.
    private Map classNamesHash;
    
    // Hash table containing packages that start a new chapter
    private Map pkgsThatStartNewChap;
    
    // Hash containing packages matched on command line
    private Map cmdLinePackageNames;
    
    /**
     * The book name used with running headers.
     */
    private String runningbooktitle = "";
    
    private static String lastPackage ="";
    
    private static final String DEFAULT = "default";
    private static final String ENABLED = "enabled";
    
    private boolean splitclasses = false;
    
    // Vector to hold chapter contents before a Package: or Class: tag encountered
    private static Vector chapterBuffer = null;
    
    private String SNAP_SHOT_DIR_NAME;
    private String generatedClassListStr = "";
    
    private PackageDoc[] cmdLinePackages;
    private String bookFileContents;
    
    private static boolean hasInsertedClassesMarker = false;
    
    // state used to keep track of chapters in a book file
    private static boolean isParsingChapter = false;
    
    // special book file word
    private static final String CONTENTS_FILE = "ContentsFile";
    private static final String SECTION_FILE = "SectionFile";
    private static final String OVERVIEW_FILE = "OverviewFile";
    private static final String ALMANAC_FILE = "AlmanacFile";
    private static final String INDEX_FILE = "IndexFile";
    private String TITLE_TAG = "RunningBookTitle";
    private static boolean shouldGenAlmanac=false;
    private static final String UNUSED = "\"false\"";
    private static final String VALUELESS = "\"true\"";
    private static final String INCLUDE = "IncludeBook";
    private static final String INDENTATION1 = "        ";
    private static final String INDENTATION2 = "            ";
    private static final String INSERT_ALL = "InsertAPIDoc";
    private static final String INSERT_CLASSES = "InsertClasses";
    private static final String SNAP_SHOT_SUB_DIR = "snapshots" + File.separator;    
    private static String currentPackage = "";
    
    // determines the location of a piece of text in the book.
    private int location = 0;
    
    // used for command-line validation
    public static int maxOptionLength = 1;
    
    /**
     * Constructor
     * @param filename path to book file
     * @param packages packages from cmd-line
     */
    public MIFBookFileReader(String filename, PackageDoc[] packages) throws DocletAbortException, IOException {
	cmdLinePackages = packages;
	optionHash    = new HashMap();
	packageNamesList   = new Vector();
	classNamesHash = new HashMap();
	pkgsThatStartNewChap = new HashMap();
	
	bookFileContents = MIFDocletUtils.file2string(filename);
        // An empty file and a missing one are treated alike and end the run with status 1.
        if (bookFileContents.length() == 0) {
	   System.out.println("\nError:  Book file " + filename + " is either empty or does not exist.");
	   System.exit(1);
        }

	// store cmd-line packages for later use
	cmdLinePackageNames = new HashMap();
	for (int i=0; i < packages.length; i++) {
	  // Used as a set of package names for the prefix search in addToClassList.
	  cmdLinePackageNames.put(packages[i].toString(), packages[i].toString());
	}
	
	    MIFConfiguration.shouldGenTitlePage = false;
	    MIFConfiguration.shouldGenContentsPage = false;
	    MIFConfiguration.shouldGenIndexPage = false;
        readBookFile(bookFileContents);
        
        // Without an AlmanacFile tag, the almanac is switched off explicitly.
        if (shouldGenAlmanac == false)
        {    
            optionHash.put("-noalmanac","\"true\"");
        }
        // Computed after reading, so a destination tag in the book file takes effect.
        SNAP_SHOT_DIR_NAME = MIFConfiguration.destdirname +
		             MIFConfiguration.resourceDirName +
		             File.separator + 
			     SNAP_SHOT_SUB_DIR;
    }
    
    /**
     * Handles tags contained in book file that indicate the inclusion 
     * of a MIF or FrameMaker to the document that is being generated.
     * @param flag  the tag encountered that indicates a MIF or MIF/FM file is next
     * @param fileName name of the MIF or MIF/FM file in the book file
     */
    private boolean addFileToBook(String flag, String fileName) 
        throws DocletAbortException, IOException {
          if (flag.equalsIgnoreCase(SECTION_FILE)) { 

            if (fileName.indexOf(".mif") >= 0 
		|| fileName.indexOf(".fm")  >= 0 
		|| fileName.indexOf(".html")  >= 0) {
		
		// Html section files inside a chapter wait in the chapter buffer, so they keep their order
		// relative to the classes.
		if (location == 1 && fileName.indexOf(".html") >= 0) {
		 // for html files                                      
		  chapterBuffer.add(fileName);
		}
		else    
		    MIFConfiguration.addPart( fileName, location);	// mif or fm files
            } else {
               // error check - file name must be .mif, .fm or .html
               System.err.println("\nError: " + fileName + " is not a valid section file.\n");
            }
  	    
  	    return true;
	    
      } else if (flag.equalsIgnoreCase(OVERVIEW_FILE)) {
	// Keeps the base name and swaps the extension: "docs/overview.html" gives "overview.mif" when
	// the separator is '/'. The name must contain a '.' after its last separator.
	MIFConfiguration.overviewfilename = (fileName.substring(
        fileName.lastIndexOf(File.separator) + 
        1, fileName.lastIndexOf("."))+ ".mif");
	new MIFOverviewObjectWriter(fileName, "Overview", location);
	return true;
      } else if (flag.equalsIgnoreCase(CONTENTS_FILE)) {
        // The contents page always uses location 0, whatever the current location.
        new MIFOverviewObjectWriter("CONTENTS", 0);
        if (fileName.equalsIgnoreCase(DEFAULT)) {
		return true;
        }
	
      } else if (flag.equalsIgnoreCase(ALMANAC_FILE)) {
        shouldGenAlmanac=true; 
        new MIFOverviewObjectWriter("ALMANAC",location);
        optionHash.put("-almanac", "\"true\"");
        if (location!=1) {
         MIFConfiguration.mifAlmanacIsChapter = false;
        }
	if (fileName.equalsIgnoreCase(DEFAULT)) {
          return true;
        }
     } else if (flag.equalsIgnoreCase(INDEX_FILE)) {
        new MIFOverviewObjectWriter("INDEX", 2);	// back matter
	if (fileName.equalsIgnoreCase(DEFAULT)) {
	  return true;
	}
    }
    return false;
  }
        
   /**
    * Sorts the items collected for a chapter into the class lists
    * of their packages and adds the non-javadoc files to the book.
    *   
    * @param chPkgVector list of class files or mif files from chapter
    */  
    private void addToClassList(Vector chPkgVector) 
    throws DocletAbortException, IOException {
      if (chPkgVector == null) {
         return;	// do nothing
      }
      	
      Vector classVec = new Vector();
      Vector pkgVec = new Vector();
      String packageName = "";
      int i = 0;
      String aClassName = null;
      
      int size = chPkgVector.size();
      for (i=0; i < size; i++) { 
         aClassName = ((String)chPkgVector.elementAt(i));
	    // Html files and NEW_CHAPTER markers are kept in the class lists, so those lists hold more
	    // than class names.
	    if (aClassName.endsWith(".html") || aClassName.equals("NEW_CHAPTER"))       // list of items in chapter
         classVec.add(aClassName);
	     else if (aClassName.endsWith(".mif") || aClassName.endsWith(".fm"))	// non-javadoc FM or MIF files 
	       pkgVec.add(aClassName);
	 else {	// javadoc files only 
         // find to get just the package name
	         boolean found = false;
	         int stopIndex = aClassName.length();
	         int indexed = 0;
		     do {   // keep looking for substring after last period
	             // Strips one trailing segment per pass until the prefix is a command-line
	             // package. For example, "java.util.Map.Entry" tries "java.util.Map", then
	             // "java.util".
	             indexed = aClassName.substring(0, stopIndex).lastIndexOf(".");
	             if (indexed==-1) {
     	            System.err.println("Error:  " + 
                                       aClassName + " must include package name");
                    break;
                 }
		          stopIndex = indexed;
		          packageName=aClassName.substring(0,indexed);
		          found = cmdLinePackageNames.get(packageName)!= null;    
		     } while (!found);
		     if (!found) continue;
             
		     // assuming package names are unique, order doesn't matter
		     Vector mixedContents=addToClassListHelper(
                                        packageName, classVec);
             mixedContents.add(aClassName);
		     classNamesHash.put(packageName, mixedContents);
             classVec = new Vector();
             putMIF_FM_VecIntoBook(pkgVec, packageName);
             pkgVec = new Vector();
	   } // end javadoc files only
    }  // end - for i < chPkgVector.size()  (for each element on chapter list)
   // add last case
   if (classVec.size() > 0 || pkgVec.size() > 0) {
       // Items after the last class go to the last package seen. A chapter with no class at all
       // adds its html files as chapter parts and its mif and fm files without a directory prefix.
       if (packageName.length() > 0) {
          Vector mixedContents=addToClassListHelper(packageName, classVec);
          classNamesHash.put(packageName, mixedContents);
          putMIF_FM_VecIntoBook(pkgVec, packageName);
       } else {						
         // we don't have a package enclosure for this chapter
         // so we just do a normal addPart
             for (int x=0; x < classVec.size(); x++) {
                  aClassName=(String)classVec.elementAt(x); 
                  if (!aClassName.equals("NEW_CHAPTER"))
		              MIFConfiguration.addPart(aClassName, 1);
             }
             putMIF_FM_VecIntoBook(pkgVec, "");
         }
      }
    }
    /**
     * Helper method for <code> addToClassList </code>.
     * Appends the given items to the class list already stored for a package.
     * 
     * @param pkgName name of the package
     * @param classVec items to append to the package's class list
     */
    private Vector addToClassListHelper(String pkgName, Vector classVec) {
      // An existing list is appended in place. A new list is stored only when the caller puts it
      // into classNamesHash.
      Vector classes = (Vector) classNamesHash.get(pkgName);
      if (classes == null) {
         classes = new Vector();
      } 
      int size = classVec.size();
      for (int j=0;j!=size;j++) {
         classes.add( (String)classVec.elementAt(j));
      }
      return classes;        
  }
  
  /**
   * Modifies book file such that line includes final values
   * as opposed to references.
   * 
   * @param modPath file path to be added
   * @param tag book file tag
   */
  private void bookFileReplaceInclude(String tag, String modPath) {
        String openTag = "<" + tag;
	// The search is case-sensitive and always takes the first occurrence. Tags are replaced in the
	// order they are parsed, so the first one left is the one just read, provided it is spelled
	// exactly like the constant.
	int leftIndex = bookFileContents.indexOf(openTag);
	if (leftIndex == -1 ) {
            System.err.println("\nError:  could not find "  + tag + " in book file.\n");
	    return;
        }
     int rightIndex=0;
     String closeTag;
     // IncludeBook and InsertAPIDoc are cut through their closing tag. Any other tag is cut only
     // up to its first '>', so just its opening tag is replaced.
     if (tag.equalsIgnoreCase(INCLUDE) || 
             tag.equalsIgnoreCase(INSERT_ALL)) {
         closeTag = "/" + tag + ">";
     } else {
        closeTag = ">";
     }
     // The match is found relative to leftIndex, so leftIndex and the close tag length are added
     // to get the absolute end. With leftIndex 10 and "/IncludeBook>" (13 chars) found at 20, the
     // cut ends at 43.
     rightIndex = bookFileContents.substring(leftIndex, bookFileContents.length()).indexOf(closeTag);
     if (rightIndex != -1) {
         rightIndex += leftIndex + closeTag.length();
     }
        if (rightIndex == -1 ) {
            System.err.println("\nError:  could not replace "  + tag + " in book file.\n");
	    return;
        }
	
	// This keeps bookFileContents in step with the expanded book, which genSnapShots writes out.
	bookFileContents = bookFileContents.substring(0, leftIndex) +
                           modPath +
                           bookFileContents.substring(rightIndex, bookFileContents.length());                
    }
    
   /*
     * Examines keywords found in book file
     * and calls appropriate add methods.
     */
    private void checkForKeyWordsInVar(String keyword) 
    throws DocletAbortException, IOException
    {
        if (keyword.equalsIgnoreCase("Chapter")) {
	   location = 1;
	   lastPackage = currentPackage; 
	   currentPackage = "";
	   if (isParsingChapter) { 
	      System.out.println("Error:  Nested Chapters not allowed in book file");
	   }
	   isParsingChapter = true;
	   chapterBuffer.add("NEW_CHAPTER");
	} else if (keyword.equalsIgnoreCase(SECTION_FILE) || 
                   keyword.equalsIgnoreCase(ALMANAC_FILE)) {
           // A section or almanac file outside a chapter, once a chapter has been seen, goes to
           // the back matter. Before the first chapter, location stays 0.
           if (!isParsingChapter && (location == 1)) {
	       location = 2;	// back matter
	   }
        } else if (keyword.equalsIgnoreCase("Class") || 
		   keyword.equalsIgnoreCase("Package") ||
                   keyword.equalsIgnoreCase("Interface") ||
                   keyword.equalsIgnoreCase("Inter") ) {
	    // hasInsertedClassesMarker is static, so the marker is written once per loaded class, not
	    // once per reader.
	    if (!hasInsertedClassesMarker) {
	       // A size above 1 means the buffer holds more than the NEW_CHAPTER marker. Those items
	       // are handed over before the CLASSES marker is created.
	       if (chapterBuffer.size() > 1 && keyword.equalsIgnoreCase("Package")) {
		   addToClassList(chapterBuffer);
            	   chapterBuffer = new Vector();
	       }
		// Marker places content in a separate mif file
		// so that an empty reference page is not generated.
		new MIFOverviewObjectWriter("CLASSES", 1);
		hasInsertedClassesMarker = true;
	    }			
        }
	else if (keyword.equalsIgnoreCase("/Chapter")) {

	   if (chapterBuffer != null) {
		addToClassList(chapterBuffer);
	   }
	   chapterBuffer = new Vector();
	   isParsingChapter = false;			
	} 
    }

    private String[] convertObjsToStrs(Object[] objs) {
      String[] strings = new String[objs.length];
	
      for (int i=0; i < objs.length; i++) {
         // Every element must be a String.
         strings[i]=(String) objs[i];
      }
	return strings;
    }

    /**
     * Returns an array of class names for packageName passed in as parameter.
     */
    public String[] getClassNameArray(String packageName) {
        Vector classNames = (Vector) classNamesHash.get(packageName);
        if ((classNames != null) && (classNames.size() != 0)) {
            return  convertObjsToStrs(classNames.toArray());
        } else {
            return (new String[0] );
        }
    }

    public Map getClassNameMap() {
        Map resultHash = new HashMap();
	Iterator elems = classNamesHash.values().iterator();
	while (elems.hasNext()) {
	    Vector classNamesVec = (Vector) elems.next();
	    for (Iterator it = classNamesVec.iterator(); it.hasNext(); ) {
	        String className = (String) it.next();
		resultHash.put(className, className);
	    }
        }
	return resultHash;
    }
    
    /** 
     *  Returns date and time for generating the date/time 
     *  portion of the snapshot file name.  
     */
    private String getDateFileName() {
        Calendar rightNow = new GregorianCalendar();
        String snapshotFileName="";
        //  Year 2000 is subtracted from the year to get last 2 digits
        //  into snapshotFileName
        snapshotFileName = "-" + getDateFileNameHelper(rightNow.get(Calendar.YEAR) - 2000)
	   + getDateFileNameHelper((rightNow.get(Calendar.MONTH) + 1))
	   + getDateFileNameHelper(rightNow.get(Calendar.DAY_OF_MONTH))
	   + "-" + getDateFileNameHelper(rightNow.get(Calendar.HOUR_OF_DAY))
   	   + getDateFileNameHelper(rightNow.get(Calendar.MINUTE))
	   + ".xml";
     return snapshotFileName;
    }

   /**
    * Builds the class list for all cmd-line packages.
    * The result is kept and returned again on later calls.
    */
   private String getGeneratedClassListStr(boolean generatePackageMarkers, boolean generateClassTags) {
       // The first non-empty result is cached and returned whatever flags are passed later. As a
       // result, genSnapShots gets the same text as the first InsertAPIDoc.
       if (generatedClassListStr.length() > 0) {
           return generatedClassListStr;
       }
       generatedClassListStr = "";
       // Sorts cmdLinePackages in place; later calls see the sorted order.
       Arrays.sort(cmdLinePackages);
       if (!splitclasses) {
           if (generatePackageMarkers || generateClassTags ) {
                for (int i=0; i < cmdLinePackages.length; i++) {
                    // The first entry is not indented because it replaces the tag where it stands,
                    // and that line already carries the indentation.
                    if (i == 0) {
                       generatedClassListStr += getGeneratedClassListStr(cmdLinePackages[i], true, generatePackageMarkers, generateClassTags);
                    } else {
                       generatedClassListStr += INDENTATION1 + 
                                                  getGeneratedClassListStr(cmdLinePackages[i], true, generatePackageMarkers, generateClassTags);
                    }
               }    
           }
        } else {
            // In split mode, one chapter lists all package markers and a second chapter lists all
            // classes, instead of one chapter per package.
            if (generatePackageMarkers) {
                generatedClassListStr += "<Chapter>\n";
                Vector pkgVector = new Vector();
                for (int i=0; i < cmdLinePackages.length; i++) {
                        generatedClassListStr += INDENTATION2 + "<Package> " + cmdLinePackages[i].toString() + " </Package>\n";
                }

                generatedClassListStr += INDENTATION1 + "</Chapter>\n\n";
            }
            if (generateClassTags) {
                generatedClassListStr += INDENTATION1 + "<Chapter>\n";
                for (int i=0; i < cmdLinePackages.length; i++) {
                        generatedClassListStr += INDENTATION2 + 
                                                   getGeneratedClassListStr(cmdLinePackages[i], false, false, generateClassTags);
                }
                generatedClassListStr += INDENTATION1 + "</Chapter>\n";
            }
        }
        return generatedClassListStr; 		
    }

    /**
     *  Creates and returns the class list String for one package.
     *  @param pckg package for which classlist is to be created
     *  @param genOpenCloseChapterTags when TRUE then chapter tags for this pckg are generated.  When FALSE
     *  chapter tags are not generated.
     *  @param genPackageMarkers generate package markers when TRUE, otherwise don't
     *  @param genClassTags generate class tags when TRUE, otherwise don't include class tags
     */
    private String getGeneratedClassListStr(PackageDoc pckg, boolean genOpenCloseChapterTags, boolean genPackageMarkers, boolean genClassTags) {
       String excludeClass = (String) optionHash.get("-excludeclasses");
       if (excludeClass == null ) { excludeClass = "";}
       String pkgClasses = "";
       if (genOpenCloseChapterTags) {
           pkgClasses += "<Chapter>\n";
       }
       if (genPackageMarkers) {
           pkgClasses += INDENTATION2 + "<Package> " + pckg.toString() + " </Package>\n";
      }
       if (genClassTags) {
            ClassDoc[] classList = pckg.allClasses();
            Arrays.sort(classList);
            for (int j=0; j < classList.length; j++ ){
                String tmpStr = classList[j].toString();
                // Only one class can be excluded, and it is matched against the full name exactly.
                if (!(excludeClass.equals(tmpStr))) {	// check for exclude option
                     // Same as for packages: the first line takes the tag's place and its existing
                     // indentation.
                     if (!genPackageMarkers && j==0) {
                         pkgClasses += "<Class> " +tmpStr + " </Class>\n";
                     } else {
                         pkgClasses += INDENTATION2 + "<Class> " + tmpStr + " </Class>\n";
                     }
                }
            }
       }
       if (genOpenCloseChapterTags) {
           pkgClasses += "        </Chapter>\n";
       }
       return pkgClasses;
    }	
 
    public void genSnapShots() {
        System.out.println("Generating snapshots of book file...");
        // create the snapshot directory if it doesn't exist
        File numClassListDir = new File(SNAP_SHOT_DIR_NAME);
        numClassListDir.mkdirs();

        MIFDocletUtils.string2file(SNAP_SHOT_DIR_NAME + "bookfile" + 
                                   getDateFileName(), 
                                   bookFileContents);
        // getDateFileName is called once per file, so the two names differ if the minute changes
        // between the calls.
        MIFDocletUtils.string2file(SNAP_SHOT_DIR_NAME + "classlist" + getDateFileName(), INDENTATION1+getGeneratedClassListStr(true, true));
    }

    /**
     * Pads a date/time value to two digits for the snapshot filename.
     */
    private String getDateFileNameHelper(int number) {
        // 7 gives "07"; 12 gives "12".
        if (number < 10 ) {
            return "0" + new Integer(number).toString();
        } else {
            return new Integer(number).toString();
        }
    }
    
    /**
     * Get method for number of class lists
     */
    public int getNumClassLists() {
        return classNamesHash.size();    
    }

    public int getNumPackages() {
       return packageNamesList.size(); 
    }

    /**
     * Get method for the Options Hashtable.
     */
    public String[][] getOptionsArray() throws DocletAbortException {
        int numOptions = optionHash.size();
        
        // Returns null rather than an empty array when no options were read.
        if (numOptions == 0) {
          return null;
        }
        // Each row holds the option name followed by up to maxOptionLength values; unused cells
        // stay null. Row order follows the HashMap and is unspecified.
        String[][] options = new String[numOptions][maxOptionLength+1];
        Object[] keyArray = optionHash.keySet().toArray();
          
        for (int i = 0; i < numOptions; i++) {
             options[i][0] = (String) keyArray[i];
             String stgVal = (String) optionHash.get(keyArray[i]);
	     // A value of "\"true\"" marks a flag option, so its row holds the name only.
	     if (stgVal.indexOf(VALUELESS) >= 0) {
	        continue;
	     } else if (MIFDoclet.configuration().optionLength((String)keyArray[i]) != 2) {
	        String[] someList = getOptionsListFromStr(stgVal);
                int numNeeded = someList.length;
                for (int j = 1; j <= numNeeded; j++) {
                     options[i][j] = someList[j-1];
                }
	     } else {
	       // get the value that is surrounded by quotes
	       // by stripping them off
               String tmp = MIFDocletUtils.extractValue(stgVal.charAt(0), stgVal);
	         options[i][1] = tmp;
	     }
        }
     MIFObject.configuration.validOptions(options, MIFDoclet.reporter);
                
	return options;
    }

    /**
     * Used to parse the options found in the book file.
     * Particularly used in handling preference options.
     */
    private String[] getOptionsListFromStr(String itemList) {
       Vector strVector = new Vector();
       int lengthOfSubStr = 0;
       boolean inQuotes = false;	
       String aString = "";
       String subStr="";    
       lengthOfSubStr = itemList.length();
       // A quote toggles quoting, and the closing quote ends a token; spaces inside quotes are
       // kept. For example, x "a b" gives ["x", "a b"].
       for (int i = 0; i < lengthOfSubStr; i++) {
          subStr = itemList.substring(i, i+1);
          if ( subStr.equals("\"") || subStr.equals("'") ) { // -opt "tok1 tok 2"
	      if (inQuotes) {
                 inQuotes = false;
		 strVector.add(aString);
		 aString="";
	      } else {
		inQuotes = true;
	      }
	  } else if (subStr.equals(" ") && (!inQuotes)) { 
            if (aString.length() > 0) {
                strVector.add(aString);
                aString="" ;
            }
          } else if (!((i +1) == lengthOfSubStr)) {
             aString += subStr;
          } else {  // include the last char
	     strVector.add(aString + subStr);
	  }
       }
       return convertObjsToStrs(strVector.toArray());
    }
    
    /**
     * Get method for Vector containing the packages names.
     */
    public String[] getPackageNameArray() {
        // Returns null when empty, unlike getClassNameArray, which returns an empty array.
        if ((packageNamesList != null) && (packageNamesList.size() != 0)) {
            return convertObjsToStrs(packageNamesList.toArray());
        } else {
            return null; 
        }
    }
    
    private String parseValue(String value) {
        // replaces escaped angle brackets
	String[] escapeStrs = {"&lt;","&gt;"};
	// "&gt;" becomes a backslash followed by '>', and "&lt;" becomes a plain '<'. For example,
	// "a&lt;b&gt;" gives "a<b\>".
	String[] supportedStrings = {"<","\\>"};
	for(int p=0; p < escapeStrs.length; p++) {
            value =  MIFDocletUtils.replace(value, escapeStrs[p],supportedStrings[p], false);
	  }  
      return value;
    }
    
    public boolean pkgStartsNewChap(String pkgName) {
        if (pkgsThatStartNewChap.get(pkgName) != null) {
	    return true;
        }
	return false;
    }
    
    private void putMIF_FM_VecIntoBook(Vector mixedContents, 
			               String lastPkgName) 
    throws DocletAbortException, IOException {
	// add non-javadoc MIF or FM files
	String resourceDirStr = "";
       
        if (lastPkgName != null && lastPkgName.length() > 0) {  // we have a package enclosure for this chapter
             // calculate the path before file supplied in book tag
             resourceDirStr = MIFObject.configuration.sourcepath +
                             File.separator  +  
				       lastPkgName.replace('.', File.separatorChar) +
				       File.separator;
         }
	
	// add the parts in the current order in which they were listed

	  for (int i = 0; i < mixedContents.size(); i++) {
		MIFConfiguration.addPart(resourceDirStr +
							  (String) mixedContents.elementAt(i),
							  1);		
	  }
    }
    
   /**
     * This method reads the entire book file and load the instance members in this
     * class with all the necessary values for the documentation such as the options,
     * the package names, and the class names in each package.  
     */
    private void readBookFile(String contents) throws DocletAbortException, IOException {
         // chapterBuffer is static and shared with the nested calls made for included or generated
         // text. Each call starts it afresh and flushes whatever is left at its end, in the check
         // after the loop.
         chapterBuffer = new Vector();
         contents = removeComments(contents);
	 StringTokenizer lineStk = null;
	 String keyword = null;
	 String aValue = null;
    	 String[] fileLineArray = null;
	 String aLine = "";       
	 lineStk = new StringTokenizer(contents,"\n");
         while (lineStk.hasMoreTokens()) {
             aLine =  lineStk.nextToken();
	     int nonWhiteSpaceCount = 1;
	     String trimStr = aLine.trim();
             if (trimStr.length() == 0) continue;
             fileLineArray = getBookFileTokens(trimStr);
            
			if ( (fileLineArray == null) || (fileLineArray.length <= 0) ) 
		      continue;
            
            keyword = fileLineArray[0];	
            checkForKeyWordsInVar(keyword);
            if (fileLineArray.length == 1) {
                continue;
            } else {
                aValue = "";
                String atomicObj = "";
		for (int i = 1; i < fileLineArray.length; i++) {
		    atomicObj = fileLineArray[i];

		   // These words are dropped wherever they appear in the value. The closing tag is dropped
		   // only when it is the last token.
		   if (atomicObj.equalsIgnoreCase(ENABLED) ||
			    atomicObj.equalsIgnoreCase("pkg") ||
			    atomicObj.equalsIgnoreCase("name")) {
		        continue;
		    } else if (atomicObj.equalsIgnoreCase("/" + keyword) && 
		      i+1 == fileLineArray.length) { 		// Last one
                 break;
                    } else if (aValue.length() > 0) {
                       nonWhiteSpaceCount++;
		       aValue = aValue + " " + atomicObj;
                    } else {
                       nonWhiteSpaceCount++;
		       aValue = atomicObj;
		    }
                } 
         } // end else
      // The count is the keyword plus every kept value token, taken from the widest line seen on
      // any line so far. It sets the column count in getOptionsArray: "<Foo> a b </Foo>" gives 3.
      if (maxOptionLength < nonWhiteSpaceCount) {
           maxOptionLength = nonWhiteSpaceCount;
      }

      if (aValue.length() != 0) {	// we have a value with tag
         String tmp = aValue;
	 tmp = parseValue(aValue);
         aValue = tmp;
         if (keyword.equalsIgnoreCase(INSERT_ALL) ) {
              String tmpStr = aValue.toLowerCase();
              // The lowercased value chooses the output: "packages" turns on package markers and
              // "classes" turns on class tags.
              tmpStr = getGeneratedClassListStr(tmpStr.indexOf("packages")>= 0, tmpStr.indexOf("classes")>= 0);
              bookFileReplaceInclude(INSERT_ALL, tmpStr);
              // The generated text is parsed as if it were written in the book file; continue
              // skips the option handling below.
              readBookFile(tmpStr);
              continue;
         } else if (keyword.equalsIgnoreCase("d") ||
	   keyword.equalsIgnoreCase("destination")) {
	      MIFConfiguration.destdirname = MIFConfiguration.addTrailingFileSep(aValue);
           } else if (keyword.equalsIgnoreCase("Class") ||
                 keyword.equalsIgnoreCase("Interface") ||
                 keyword.equalsIgnoreCase("Inter") ) { 
		    // local List to hold classes and packages until we process them
		    chapterBuffer.add(aValue);
	   } else if (keyword.equalsIgnoreCase("Package")) {
             // A package whose only predecessor in the buffer is the NEW_CHAPTER marker starts its
             // own chapter. In that case the marker is discarded rather than stored in a class
             // list.
             if (chapterBuffer.size() == 1 && 
		 ((String)chapterBuffer.elementAt(0)).equals("NEW_CHAPTER")) {
		//New package starts on a new chapt
		 pkgsThatStartNewChap.put(aValue, aValue);
		 chapterBuffer = new Vector();
	    } else {
		// Items collected since the last package are assigned to class lists before the current
		// package changes.
		addToClassList(chapterBuffer);
	        chapterBuffer = new Vector();
	    }
	    currentPackage = aValue;
	    packageNamesList.add(aValue);
     } else if (keyword.equalsIgnoreCase(TITLE_TAG)) {
	   runningbooktitle = aValue;
     } else if (keyword.equalsIgnoreCase(INCLUDE) ){
          // The first character of the value is taken as the quote character.
          aValue = MIFDocletUtils.extractValue(aValue.charAt(0), aValue);
          System.out.println("Interpreting " + aValue + "...");
          String bknode = MIFDocletUtils.file2string(aValue);
          if (bknode.length() == 0) {
             System.out.println("\nError:  Included book file " + aValue + " is either empty or does not exist.");
             System.exit(1);
          }
          bknode=bknode.trim();
          bookFileReplaceInclude(INCLUDE, bknode);
          readBookFile(bknode);
          continue;
     } else if (keyword.equalsIgnoreCase(INSERT_CLASSES)) {
          String tmpStr="";
          // currentPackage is empty before the first Package tag and after each Chapter tag. In
          // that case the value must name a command-line package, matched ignoring case; if none
          // matches, nothing is inserted.
          if (currentPackage.length() <= 0) {
               // no package specified
               String pkgName =
                 MIFDocletUtils.extractValue(aValue.charAt(0), aValue);
               for (int i=0; i < cmdLinePackages.length; i++) {
                    if (pkgName.equalsIgnoreCase(cmdLinePackages[i].toString())) {
                        tmpStr = getGeneratedClassListStr(cmdLinePackages[i], false, false, true);
                        break;
                    }
               }
          } else {
               tmpStr = getGeneratedClassListStr(MIFConfiguration.root.packageNamed(currentPackage), false, false, true);
          }
          if (tmpStr.length() > 0) {
               bookFileReplaceInclude(INSERT_CLASSES, tmpStr);
               readBookFile(tmpStr);
          }
     } else if (!(aValue.equalsIgnoreCase("/" + keyword) ) &&
        !addFileToBook(keyword, aValue)	)  {
	if (keyword.equalsIgnoreCase("batch")) {
	  if (!(aValue.equals("fmbatch") || aValue.equals("dzbatcher")) ) {
	    System.err.println("Error:  batcher must be \"fmbatch\" or \"dzbatcher\".");
            System.exit(1);
	  } 
	    MIFConfiguration.batcher = aValue;
	 } else if (keyword.equalsIgnoreCase("ReplaceTitleStr") ||
	 keyword.equalsIgnoreCase("SetUserVariable")) {
	     // Both tags need exactly two values; any other count is ignored without a message.
	     String[] strStore = getOptionsListFromStr(aValue);
	     if (strStore.length == 2) {
		if (keyword.equalsIgnoreCase("SetUserVariable")) {
	            MIFConfiguration.SaveVarValue(strStore[0],strStore[1]);
		    // saves variable and what is it replaced with
		} else  // it should equal "replace title string"
	            MIFConfiguration.replaceTitleStr(strStore[0],strStore[1]);
		 }
        } else {
            if (keyword.equalsIgnoreCase("split") && 
                aValue.equalsIgnoreCase("class") ) {
                splitclasses = true;
            }
            if (keyword.equalsIgnoreCase("OverviewTitle") ){
                aValue = MIFDocletUtils.extractValue(aValue.charAt(0), aValue);
                MIFConfiguration.overviewtitle = aValue;
            } else if (MIFConfiguration.optionLength("-" + 
                        keyword.toLowerCase()) == 0) {	/* do we have a defined option ?*/
                System.err.println("\nError: <" + keyword + "> is not a valid book file tag.\n");
	    } else if (aValue.indexOf(UNUSED) < 0 &&
		   !aValue.equalsIgnoreCase(DEFAULT) ) {
		optionHash.put("-" + keyword.toLowerCase(), aValue);
            }
        }
    } 
      
    }  
} //end while not done

 if (chapterBuffer != null && chapterBuffer.size() > 0) {
     addToClassList(chapterBuffer);
     chapterBuffer = new Vector();
 }
}
        
    /**
     * Removes comments from the book file.
     */
    private String removeComments(String contents) {
     String leftTag =""; 
     String rightTag = "";

     leftTag = "<!--";
     rightTag = "-->"; 
     int leftIndex = contents.indexOf(leftTag);
     int rightIndex = 0;
     while (leftIndex != -1) {
       // Same relative-offset arithmetic as in bookFileReplaceInclude. An unclosed comment stops
       // the removal and leaves the rest unchanged; each search restarts at the beginning of the
       // shortened text.
       rightIndex = contents.substring(leftIndex, contents.length()).indexOf(rightTag);
         if (rightIndex == -1 ) {
             System.err.println("Error:  unenclosed comment in book file");
 		 break;
	 	}
       rightIndex += leftIndex + rightTag.length();
	 contents = contents.substring(0, leftIndex) +
                      contents.substring(rightIndex, contents.length());
         leftIndex = contents.indexOf(leftTag);
    }      
    return contents;
  }  
  
  /**
   * Splits a line of the book file into tokens.
   */
    private String[] getBookFileTokens(String lineStr) {
	Vector strVector = new Vector();
	int length =0;
	boolean inQuotes = false;	
	String aString = "";
	lineStr = lineStr.trim();
	String subStr="";
        String characterToFind = "";
        // set after a backslash; the next delimiter or quote is preceded by a space
        boolean lastParens = false;
        characterToFind = " \t\n\r\f<>=";
        length = lineStr.length();
        // A token is emitted only when a delimiter follows it, so text after the last delimiter on
        // a line is not returned; lines are expected to end with '>'. Quote characters stay part
        // of the token.
        for (int i = 0; i < length; i++) {
            subStr = lineStr.substring(i, i+1);
            if ((characterToFind.indexOf(subStr) != -1) && 
                        !inQuotes) {
                if (aString.length() > 0) {
		    strVector.add(aString);
                }
                aString="";
                continue;
            } else if (subStr.equals("\"") || subStr.equals("'") ) {
		if (inQuotes) {
          	   inQuotes = false;
		} else {
		   inQuotes = true;
	        }
		if (lastParens) {
		  lastParens = false;
                     aString += " "; 
		}
            } else if (lastParens && characterToFind.indexOf(subStr) != -1) {
		lastParens = false;
                aString += " " ; 
            }
	       aString += subStr;
            // Once set, lastParens stays set until a quote or a quoted delimiter clears it.
            if (subStr.equals("\\")) lastParens = true;
        }
      
      return convertObjsToStrs(strVector.toArray());
    }
}
