package com.dornerel.backbox.server.sanitization;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * OutputSanitizationUtils Class
 *  
 */
public class OutputSanitizationUtils {

    private static final Logger logger = Logger.getLogger(OutputSanitizationUtils.class);

    /* script strings */
    private static final Pattern SCRIPT_EXPRESSIONS = Pattern.compile(
            "(<script.*?>(.|\\n|\\r)*?</script.*?>)|"
                    + "(<.*?javascript:.*?>(.|\\n|\\r)*?</.*?>)|"
                    + "(<.*?vbscript:.*?>(.|\\n|\\r)*?</.*?>)|"
                    + "(<.*?livescript:.*?>(.|\\n|\\r)*?</.*?>)|"
                    + "(<.*?\\s+on.*?>(.|\\n|\\r)*?</.*?>)", 
            Pattern.CASE_INSENSITIVE);

    /* xss */
    private static final Pattern AMPERSAND_AND_POUND_SIGN = Pattern.compile("&#",
            Pattern.CASE_INSENSITIVE);

    private static final Pattern SINGLE_QUOTE = Pattern.compile("'",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE_QUOTE = Pattern.compile("\"",
            Pattern.CASE_INSENSITIVE);

    private static final Pattern AMPERSAND = Pattern.compile("&",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern LESS_THAN = Pattern.compile("<",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern GREATER_THAN = Pattern.compile(">",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern OPENING_PARENTHESIS = Pattern.compile("\\(",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern CLOSING_PARENTHESIS = Pattern.compile("\\)",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern FORWARD_SLASH = Pattern.compile("/",
            Pattern.CASE_INSENSITIVE);

    /**
     * Strictly strip input of any possible script or xss attempts.
     *
     * no http response code checking is made here.
     * Use with caution.
     *
     * Also note that the less-than and forward slash should be stripped out in case input is embedded in an HTML tag
     *
     * @param input may container xss attempt
     * @return safe output
     */
    public static String stripXSSStrict(String input) {
        String output = input;
        if(output != null){
            output = AMPERSAND.matcher(output).replaceAll("&amp;");
            output = stripXSS(output);
            output = LESS_THAN.matcher(output).replaceAll("&lt;");
            output = GREATER_THAN.matcher(output).replaceAll("&gt;");
            output = OPENING_PARENTHESIS.matcher(output).replaceAll("&#40;");
            output = CLOSING_PARENTHESIS.matcher(output).replaceAll("&#41;");
            output = FORWARD_SLASH.matcher(output).replaceAll("&#x2F;");
            if(!input.equals(output)) {
                logger.debug("possible xss attempt [xss-strict] | input: " + input + " | output: " + output);
            }
        }
        return output;
    }

    /**
     * strip input of any possible script or xss attempts
     *
     * no http response code checking is made here.
     * Use with caution.
     *
     * @param input may contain xss attempt
     * @return safe output
     */
    public static String stripXSS(String input) {
        String output = input;
        if(output != null) {
            output = stripJS(output);
            output = AMPERSAND_AND_POUND_SIGN.matcher(output).replaceAll("");
            output = SINGLE_QUOTE.matcher(output).replaceAll("&#x27;");
            output = DOUBLE_QUOTE.matcher(output).replaceAll("&quot;");
            if(!input.equals(output)) {
                logger.debug("possible xss attempt [xss-basic] | input: " + input + " | output: " + output);
            }
        }
        return output;
    }

    /**
     * remove script tags from strings
     *
     * @param input may contain js attempt
     * @return safe output
     */
    public static String stripJS(String input) {
        String output = input;
        if(output != null) {
            output = SCRIPT_EXPRESSIONS.matcher(output).replaceAll("");
            if(!input.equals(output)) {
                logger.debug("possible xss attempt [script-tags] | input: " + input + " | output: " + output);
            }
        }
        return output;
    }
}
