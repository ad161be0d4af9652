/*
 * Renders a source file, named by a path stored in the page session, as HTML for the ShowCode.jsp
 * page. A caller sets the path with setFileName and forwards here. beginFileNameDisplay shows the
 * path, and endCodeDisplay reads the file from the servlet context and converts it with
 * JavaHtmlConverter. The showProtectedCodeLink command flips a page session flag that is passed to
 * the converter and then re-displays the page, so the file name and the flag persist across those
 * requests.
 */
package solsanix.module1;

import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import solsanix.util.JavaHtmlConverter;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.text.MessageFormat;

import javax.servlet.ServletContext;

public class ShowCodePage extends BasicViewBean {
    //--------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------
    public ShowCodePage() {
        registerChildren();
        setDefaultDisplayURL ("/solsanix/module1/ShowCode.jsp");
    }
    //--------------------------------------------------------------------------
    // Private children management
    //--------------------------------------------------------------------------
    public static final String CHILD_FILE_NAME = "FileName";
    public static final String CHILD_STYLESHEET = "stylesheet";
    public static final String CHILD_SHOW_PROTECTED_CODE_LINK = "showProtectedCodeLink";
    public static final int FILETYPE_OTHER = 0;
    public static final int FILETYPE_JAVA = 1;
    public static final int FILETYPE_JSP = 2;
    public static final String STYLESHEET_JAVA_DEFAULT = "sh_java_default.css";
    public static final String STYLESHEET_JSP_DEFAULT = "sh_jsp_default.css";
    public static final String STYLESHEET_NONE = "sh_none.css";
    public static final String FRIENDLY_MISSING_RESOURCE_MSG = 
        "ERROR: File &lt;{0}&gt; could not be found.\n\n"
        + "This error usually means that the file was not deployed with the \n"
        + "application to the servlet container. If you deployed this application \n"
        + "as a WAR file, please ensure that it includes Java source files.\n\n"
        + "Note, if you are running this application from Sun Java Studio Enterprise \n"
        + "using Sun Java System Application Server, there is currently an \n"
        + "issue that prevents source from being deployed with the application \n"
        + "during execution from the Studio. Instead, please view the sample \n"
        + "source in the mounted application or create a WAR file and deploy it \n"
        + "to the application server manually.";
    //--------------------------------------------------------------------------
    static Class basicDisplayFieldClass;
    /**
     * Shared by all instances, each is filled by loadClass on first need and reused afterwards.
     */
    static Class basicCommandFieldClass;
    //--------------------------------------------------------------------------
    private void registerChildren() {
        registerChild(CHILD_FILE_NAME, basicDisplayFieldClass == null 
           ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) 
           : basicDisplayFieldClass);
        // By this point the line above has set basicDisplayFieldClass, so this call reuses it
        // without a second lookup.
        registerChild(CHILD_STYLESHEET, basicDisplayFieldClass == null 
           ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) 
           : basicDisplayFieldClass);
        registerChild(CHILD_SHOW_PROTECTED_CODE_LINK, basicCommandFieldClass == null 
           ? (basicCommandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) 
           : basicCommandFieldClass);
    }
    //--------------------------------------------------------------------------
    protected View createChildReserved(String name) {
        if (name.equals(CHILD_FILE_NAME)) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_FILE_NAME);
            return child;
        }
        if (name.equals(CHILD_STYLESHEET)) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_STYLESHEET);
            // The stylesheet field starts with the Java stylesheet name, and nothing in this class
            // changes it for other file types.
            child.setValue(STYLESHEET_JAVA_DEFAULT); // Show Java stylesheet by default
            return child;
        }
        if (name.equals(CHILD_SHOW_PROTECTED_CODE_LINK)) {
            BasicCommandField child = new BasicCommandField(this, CHILD_SHOW_PROTECTED_CODE_LINK);
            return child;
        }
        return super.createChildReserved(name);
    }
    
    public BasicDisplayField getFileNameChild() {
        return (BasicDisplayField)getChild(CHILD_FILE_NAME);
    }
    public BasicDisplayField getStylesheetChild() {
        return (BasicDisplayField)getChild(CHILD_STYLESHEET);
    }
    public BasicCommandField getShowProtectedCodeLinkChild() {
        return (BasicCommandField)getChild(CHILD_SHOW_PROTECTED_CODE_LINK);
    }
    
    //--------------------------------------------------------------------------
    // Begin/End methods
    //--------------------------------------------------------------------------
    public boolean beginFileNameDisplay(ChildDisplayEvent event) throws Exception {
        // The displayed value comes from the page session, so it survives the caller's forward and
        // later requests to this page.
        setDisplayFieldValue(CHILD_FILE_NAME, getFileName());
        return true;
    }
    
    //--------------------------------------------------------------------------
    // Public interface
    //--------------------------------------------------------------------------
    public String getFileName() {
        // Returns null if setFileName was never called for this page session.
        return (String) getPageSessionAttribute("fileName");
    }

    public void setFileName(String value) {
        setPageSessionAttribute("fileName", value);
    }
    
    public boolean getHideProtectedCode() {
        // Returns the Boolean stored under showProtectedCode, or true when nothing is stored, and
        // that result is what endCodeDisplay passes to the converter.
        Boolean showProtectedCode = (Boolean)getPageSessionAttribute("showProtectedCode");
        if (showProtectedCode != null)
            return showProtectedCode.booleanValue();
        return true;
    }

    //--------------------------------------------------------------------------
    // Commands
    //--------------------------------------------------------------------------
    public void handleShowProtectedCodeLinkRequest (RequestInvocationEvent event) throws Exception {
        // Stores the negation of the current value: with nothing stored, the first request stores
        // false, the next stores true, and so on.
        setPageSessionAttribute("showProtectedCode", new Boolean(!getHideProtectedCode()));
        // Re-renders this page so endCodeDisplay runs again with the new flag.
        forwardTo();
    }
    //--------------------------------------------------------------------------
    // Special display event handler
    //--------------------------------------------------------------------------
    public String endCodeDisplay(ChildContentDisplayEvent event) {
        try {
            String fileName = getFileName();
            // Only a .java suffix selects Java conversion, and a JSP or other file is converted
            // with that flag set to false. A null file name throws here and is reported by the
            // catch below.
            boolean isJavaCode = fileName.endsWith(".java");
            ServletContext servletContext = getRequestContext().getServletContext();
            // The path is resolved against the web application root through the servlet context,
            // so it must begin with a slash and name a deployed resource.
            InputStream is = servletContext.getResourceAsStream(fileName);
            if (is == null) {
                // A missing resource yields the help text with the file name in place of {0},
                // rather than an exception message.
                return MessageFormat.format(FRIENDLY_MISSING_RESOURCE_MSG, fileName);
            }
            try {
                // The reader uses the platform default charset, since no encoding is given.
                InputStreamReader reader = new InputStreamReader(is);
                StringWriter writer = new StringWriter();
                // The converter writes HTML into the StringWriter, and the whole buffer becomes
                // the content shown for the code block.
                JavaHtmlConverter.convert(reader, writer, true, isJavaCode, getHideProtectedCode(), -1, -1);
                return writer.getBuffer().toString();
            }
            finally {
                // The stream is closed whether conversion succeeds or throws.
                is.close();
            }
        }
        catch (Exception e) {
            // Any failure, including a null file name or a read error, is printed to standard
            // error and shown in the page as text instead of propagating.
            e.printStackTrace();
            return "Exception: " + e.toString();
        }
    }
    //--------------------------------------------------------------------------
    // Utility
    //--------------------------------------------------------------------------
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // A missing framework class becomes an Error, so construction fails rather than
            // registering a null class.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }}
