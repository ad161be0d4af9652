package com.sun.tools.doclets.mif;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;

public class MIFDocletUtils
{

    /**
     * Copies the bundled resource "resources/<fileName>", found next to MIFDoclet, to
     * path/fileName. An existing file is kept unless update is set. A missing resource does
     * nothing, and any failure is silently ignored.
     */
    public static void ensureExists(String path, String fileName, boolean update)
    {
	File file = new File(path, fileName);
	if (!update && file.exists())
	    return;

	try
	{
	    InputStream is;
	    is = MIFDoclet.class.getResourceAsStream("resources/" + fileName );
	    if (is == null)
		return;
	    OutputStream out = new FileOutputStream(file);
	    byte[] buf = new byte[2048];
	    int len;

	    while ((len = is.read(buf)) > 0)
		out.write(buf, 0, len);
	    is.close();
	    out.close();
	}
	catch (Throwable t) {}
    }


    /**
     * The first character is taken as the opening quote and skipped. For attrType '"' and
     * attrValue "\"abc\" x" the result is "abc". Without a closing quote the result is "".
     * Unquoted values come back unchanged.
     */
    public static String extractValue(char attrType, String attrValue)
    {
	if(attrType != '\'' && attrType != '"')
	    return(attrValue);

	// collect the characters after the opening quote up to the closing one
	String rawValue = "";
	char [] a = attrValue.toCharArray();
	for(int j = 1; j < a.length; j++)
	{
	    char c =  a[j];
	    if(c == attrType)
	    {
		return(rawValue);
	    }
	    else
		rawValue = rawValue + c;
        }

	return("");
    }


    //-----------------------------------------------
    //
    //		 file2string
    //       Read a text file into a string
    //
    //-----------------------------------------------

    public static String file2string(String filename)
    {
	StringBuffer  filetext = new StringBuffer();
	char[] buf = new char[10000];
	int len;

	try
	{
	    File file = new File(filename);
	    Reader in = new BufferedReader(new FileReader(file));
	    try
	    {
		while ((len = in.read(buf)) > 0)
		    filetext.append(buf, 0, len);
	    }
	    finally
	    {
		in.close();
	    }
	}catch (Exception exc){
	    // Any read failure gives "", so an unreadable file looks the same as an empty one.
	    return("");
	}

	return(filetext.toString());
    }



    //-----------------------------------------------
    //
    //		 replaceSubElement
    //  Replace the targetstr with the replacestr in
    //  instr but start looking for targetstr after
    //  afterstr in instr.
    //
    //-----------------------------------------------
    public static String replaceSubElement(String instr, String afterstr, String targetstr, String replacestr)
    {

	StringBuffer sb = new StringBuffer(instr);

	// Text to replace MUST occur after the strng specified
	// by location
	int startIndex = instr.indexOf(afterstr);
	if (startIndex < 0 ) {
	    System.err.println("Error in MIFUtilities::replacePageType() :  " +
			       "Could not replace " + targetstr +
			       " with " + replacestr);
	    return(instr);
	}
	// The index is found in the tail that starts at afterstr and then shifted back to the whole
	// string. For "a=1;b=1", afterstr "b" and targetstr "1", startIndex is 4, the tail index is 2,
	// and only position 6 is replaced. A miss gives -1 + startIndex, which is caught below.
	int index =  instr.substring(startIndex, instr.length()).indexOf(targetstr);

	index = index + startIndex;

	if (index < startIndex ) {
	    System.err.println("Error in MIFUtilities::replacePageType() :  " +
			       "Could not replace " + targetstr +
			       " with " + replacestr);
	    return(instr);
	}
	sb.replace(index, index + targetstr.length(), replacestr);

	return (sb.toString());
    }


    //-----------------------------------------------
    //
    //		 replace
    //  Replace the targetstr with the replacestr in
    //  instr and so forth for every occurrence
    //
    //-----------------------------------------------
    public static String replace(String instr, String targetstr, String replacestr)
    {
	return(MIFDocletUtils.replace(instr, targetstr, replacestr, true));
    }

    // If replacestr has a backslash with no space after it, append a space
    public static String replace(String instr, String targetstr, String replacestr, boolean first_time)
    {
	// A space is added when no space follows the first backslash, e.g. "a\\b" becomes "a\\b ".
	int bslash = replacestr.indexOf("\\");
	if(bslash != -1) {
	    if(replacestr.lastIndexOf(" ") < bslash)  {
		replacestr = replacestr + " ";
	    }
	}

	// nothing to do when target and replacement are the same
	if(targetstr.equals(replacestr)) return(instr);

	StringBuffer sb = new StringBuffer(instr);

	int index = instr.indexOf(targetstr);

	if (index < 0 ) {
	    if(first_time)
		System.err.println("Error in MIFUtilities::replace() :  " +
				   targetstr + " not found in document.  " +
				   "Could not replace " + targetstr +
				   " with " + replacestr);
	    return(instr);
	}

	while (index >= 0) {
	    sb.replace(index, index + targetstr.length(), replacestr);
	    index = sb.indexOf(targetstr, index + replacestr.length());
	}

	// Every occurrence is replaced, searching on after each inserted replacement.
	// "Not found" is reported only when first_time is set and nothing is found.
	return(sb.toString());
    }



    //-----------------------------------------------
    //
    //		 string2file
    //       Write a string into a text file
    //
    //-----------------------------------------------
    public static void string2file(String filename, String filetext)
    {
	// Uses the platform default encoding. Errors are printed, not thrown.
	try
	{
	    File file = new File(filename);
	    FileOutputStream out = new FileOutputStream(file);
	    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out));
	    bw.write(filetext);
	    bw.close();
	    out.close();
	}catch (Exception exc){
	    exc.printStackTrace();
	}
    }


}
