/*
 * Renders an HTML diagnostic report of one servlet request into a caller-supplied
 * NonSyncStringBuffer. dumpDiagnostics calls four section writers in a fixed order: parameters,
 * attributes, headers, then miscellaneous request properties. Each writer appends an h3 heading
 * and a UL list to the same buffer, so the final text is those sections joined in that order. The
 * parameter, attribute and header loops also print each name and raw value to standard output.
 * Request-derived strings pass through escapeHtml before they enter the buffer, but the console
 * copies are not escaped.
 */
package solsanix.util;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.util.NonSyncStringBuffer;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds no state of its own; every method is static and works only on the buffer passed in.
 */
public class Diagnostics {
    public Diagnostics() {
    }

    // Dump diagnostics
    public static void dumpDiagnostics(RequestContext rc, NonSyncStringBuffer diagnostics) {
        // Only dumpRequestHeaders declares IOException. If it throws, the calls after it are
        // skipped and the buffer keeps whatever was already appended, which may be a partly
        // written headers section.
        try {
            dumpRequestParameters(rc.getRequest(), diagnostics);
            dumpRequestAttributes(rc.getRequest(), diagnostics);
            dumpRequestHeaders(rc.getRequest(), diagnostics);
            dumpMiscRequestItems(rc.getRequest(), diagnostics);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
 
    /** 
     * Dump all the HttpServletRequest parameters to our NonSyncStringBuffer
     */
    public static void dumpRequestParameters(HttpServletRequest req,
            NonSyncStringBuffer diagnostics) {

        Enumeration e = req.getParameterNames();

        diagnostics.append("<h3>HttpServletRequest Parameters</h3>");

        diagnostics.append("<UL>");
        // The empty-case message goes inside the UL, so an empty request still yields a heading, a
        // one-line list and a closing tag.
        if(!e.hasMoreElements())
            diagnostics.append("There are no request parameters<p>");

        while(e.hasMoreElements()) {
            // For a parameter with several values, getParameter returns only the first one, so the
            // others are not shown.
            String nextParam = (String)e.nextElement();
            System.out.println("Parameter \"" + nextParam + "\" = \"" +
                req.getParameter(nextParam) + "\"");
            diagnostics.append("<LI>Parameter \"<code>" + escapeHtml(nextParam) +
                "</code>\" = \"<code>" + escapeHtml(req.getParameter(nextParam)) +
                "</code>\"");
        }
        diagnostics.append("</UL>");
    }

    /** 
     * Dump all the HttpServletRequest attributes to our NonSyncStringBuffer
     */
    public static void dumpRequestAttributes(HttpServletRequest req,
            NonSyncStringBuffer diagnostics) {

        Enumeration e = req.getAttributeNames();

        diagnostics.append("<h3>HttpServletRequest Attributes</h3>");

        diagnostics.append("<UL>");
        if(!e.hasMoreElements())
            diagnostics.append("There are no request attributes<p>");

        while(e.hasMoreElements()) {
            // Attribute values are arbitrary Objects, and escapeHtml renders them through
            // String.valueOf, which means through their toString.
            String nextParam = (String)e.nextElement();
            System.out.println("Attribute \"" + nextParam + "\" = \"" +
                req.getAttribute(nextParam) + "\"");
            diagnostics.append("<LI>Attribute \"<code>" + escapeHtml(nextParam) +
                "</code>\" = \"<code>" + escapeHtml(req.getAttribute(nextParam)) +
                "</code>\"");
        }
        diagnostics.append("</UL>");
    }
   
    public static void dumpRequestHeaders(HttpServletRequest req,
            NonSyncStringBuffer diagnostics) throws IOException {

        Enumeration e = req.getHeaderNames();

        diagnostics.append("<h3>HttpServletRequest Headers</h3>");

        diagnostics.append("<UL>");

        if(!e.hasMoreElements())
            diagnostics.append("There are no request headers<p>");

        while(e.hasMoreElements()) {
            String nextParam = (String)e.nextElement();
            System.out.println("Header \"" + nextParam + "\" = \"" +
                req.getHeader(nextParam) + "\"");
            // When a header is repeated, getHeader gives only the first value.
            diagnostics.append("<LI>Header \"<code>" + escapeHtml(nextParam) +
                    "</code>\" = \"<code>" + escapeHtml(req.getHeader(nextParam)) +
                    "</code>\"");
        }

        diagnostics.append("</UL>");
    }
   
    public static void dumpMiscRequestItems(HttpServletRequest req,
            NonSyncStringBuffer diagnostics) {
        diagnostics.append("<h3>HttpServletRequest Miscellaneous</h3>");

        diagnostics.append("<UL>");
        diagnostics.append("<LI><B>Auth-Type</B>: " + escapeHtml(req.getAuthType())); 
        diagnostics.append("<LI><B>CharacterEncoding:</B> "
            + escapeHtml(req.getCharacterEncoding()));
        diagnostics.append("<LI><B>Content-Type</B>: " + escapeHtml(req.getContentType()));
        diagnostics.append("<LI><B>Context-Path</B>: " + escapeHtml(req.getContextPath()));
        // Numbers and booleans are appended without escaping because they cannot carry markup;
        // getContentLength is -1 when the length is unknown.
        diagnostics.append("<LI><B>Content-Length</B>: " + req.getContentLength());
        // Reads the same getCharacterEncoding value as the CharacterEncoding line, so both entries
        // always match.
        diagnostics.append("<LI><B>Encoding</B>: " + escapeHtml(req.getCharacterEncoding()));
        diagnostics.append("<LI><B>isRequestedSessionIdFromCookie</B>: " + 
            req.isRequestedSessionIdFromCookie());
        diagnostics.append("<LI><B>isRequestedSessionIdFromURL</B>: " + 
            req.isRequestedSessionIdFromURL());
        diagnostics.append("<LI><B>isRequestedSessionIdValid</B>: " + 
            req.isRequestedSessionIdValid());
        // The Locale object is rendered through its toString, for example en_US.
        diagnostics.append("<LI><B>Locale</B>: " + escapeHtml(req.getLocale()));
        diagnostics.append("<LI><B>Method</B>: " + escapeHtml(req.getMethod()));
        // Getters that return null, such as PathInfo when the request has none, show up as the
        // text null through escapeHtml.
        diagnostics.append("<LI><B>PathInfo</B>: " + escapeHtml(req.getPathInfo()));
        diagnostics.append("<LI><B>PathTranslated</B>: "
            + escapeHtml(req.getPathTranslated()));
        diagnostics.append("<LI><B>Protocol</B>: " + escapeHtml(req.getProtocol()));
        diagnostics.append("<LI><B>QueryString</B>: " + escapeHtml(req.getQueryString()));
        diagnostics.append("<LI><B>RequestedSessionId</B>: " +
            escapeHtml(req.getRequestedSessionId()));
        diagnostics.append("<LI><B>RequestURI</B>: " + escapeHtml(req.getRequestURI()));
        diagnostics.append("</UL>");
    }

    // Escapes client-supplied text before it is written into the HTML output
    private static String escapeHtml(Object value) {
        // String.valueOf turns a null argument into the four-character text "null" rather than
        // throwing.
        String text = String.valueOf(value);
        // The initial capacity equals the input length; each entity adds characters, so the buffer
        // grows when anything is escaped.
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each character is mapped on its own, so the order of the cases does not matter and
            // an existing "&amp;" becomes "&amp;amp;". For example, a<"b" becomes
            // a&lt;&quot;b&quot;.
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
