package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;

import org.openide.util.NbBundle;

/**
 * This only serves to paint information about the contents of the Library Jars.
 * All set/get (via custom editor) is done elsewhere.
 */
public class LibraryJarsEditor extends EJBMPropertyEditorSupport {

    String helpID;
    String componentName;

    /**
     * Appended to every bundle key in getPaintableString, so the Add Library panel needs its own
     * set of MSG_LibJars_*AL messages.
     */
    public static String ADD_JAR_SUFFIX = "AL"; // suffix to indicate Add Library panel
    String suffix = "";

    public LibraryJarsEditor(String componentName, String helpID) {
        this.componentName = componentName;
        this.helpID = helpID;
    }

    // for Add Library editing
    public LibraryJarsEditor(String componentName, String helpID, String sfx) {
        this(componentName, helpID);
	// Only ADD_JAR_SUFFIX is accepted; any other suffix throws IllegalArgumentException before the
	// field is set.
	if ( ! sfx.equals(ADD_JAR_SUFFIX) )
	    throw new IllegalArgumentException("P3 must = \""+ADD_JAR_SUFFIX+" found \""+sfx+"\"");
        suffix = sfx;
    }

    protected String getSuffix() { return suffix; }

    /**
     * Return a component for custom editing of this value.
     * @return the customization component.  This is responsible for displaying the component,
    setting initial values, and registering itself so as to receive and pass back
    property change updates as the user fiddles with its state
     * <P>
     * */
    public java.awt.Component getCustomEditor() {
        return new LibraryJarsPanel(this, componentName, helpID);
    }

    /**
     * Creates a string that is written to the property table.
     * Takes an ArrayList of jar filenames (string form) and creates
     * a delimited list for GUI display.
     * @param arr ArrayList of library jars referenced
     * @return a String containing a delimited list of library jars referenced
     * <P>
     */
    public String convertToString(ArrayList arr) {

        if (arr == null) 
            return new String("");

        // Joins the entries with ";" and adds no trailing separator, e.g. [a.jar, b.jar] gives
        // "a.jar;b.jar". An empty list gives "". convertToArray splits on newlines instead, so
        // this form is only for display.
        String value = new String();
        for (int i = 0; i < arr.size(); i++) {
            value += arr.get(i);
            if (i != arr.size()-1)
                value += ";";
        }

        return value;
    }

    /**
     * Returns the text painted for the value: a message with the number
     * of library jars referenced.
     */
    protected String getPaintableString() {
        String ret = new String();
	ArrayList jarArr = convertToArray((String)getValue());
        try {
	    int numLibJars = jarArr.size();
            if ( numLibJars == 0 ) {
                // With a suffix set, the key becomes e.g. "MSG_LibJars_ZeroAL".
                ret = NbBundle.getMessage(JarContentEditor.class, "MSG_LibJars_Zero" + suffix);
	    } else if ( numLibJars == 1 ) {
                ret = NbBundle.getMessage(JarContentEditor.class, "MSG_LibJars_One" + suffix);
	    } else  {
		ret = MessageFormat.format( 
			    NbBundle.getMessage(JarContentEditor.class, "MSG_LibJars_Some" + suffix),
			    new Integer(numLibJars) );
	    }
        } catch (Exception e) {
            ret = "Exception: "+e.getClass()+":"+e.getMessage();
        }
        return ret;
    }

    /**
     * Return an arraylist of library jar file names specified in the property
     * TODO : There is no GUI check here. The ASP file could have a 
     * malformed string, check for this and report as error.
     *
     * @param value as it appears in the ASPFile containing the
     *                 library jars referenced.
     * @return arraylist object containing zero or more library
     *                 jar file names
     */
    public ArrayList convertToArray(String value) {

        // Splits on '\n'. An empty piece between two newlines is kept as "", but a trailing piece
        // is added only if it is non-empty. E.g. "a.jar\nb.jar\n" gives [a.jar, b.jar], "a\n\nb"
        // gives [a, "", b], and "" gives [].
        ArrayList arr = new ArrayList();
        int lastNL = 0, begin = 0, i = 0;

        // loop though contents of value looking for newlines
        while (lastNL > -1) {
            lastNL = value.indexOf('\n', begin);
            if (lastNL > -1) {
                arr.add(i, new String(value.substring(begin, lastNL)));
                begin = lastNL + 1;
            } else {
                if ((value.length() - begin) > 0)
                    arr.add(i, new String(value.substring(begin)));
            }
            // i always equals arr.size() before each add, so add(i, ...) appends in order.
            i++;
        }    

        return arr;
    }

}
