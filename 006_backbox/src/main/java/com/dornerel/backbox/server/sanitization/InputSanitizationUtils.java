package com.dornerel.backbox.server.sanitization;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * InputSanitizationUtils Class
 * 
 */
public class InputSanitizationUtils {

    private static final Logger logger = Logger.getLogger(InputSanitizationUtils.class);

    /* command injection */
    private static final Pattern COMMAND_INJECTION = Pattern.compile("(`)|(\")|(')|(\\|)",
            Pattern.CASE_INSENSITIVE);

    /* path traversal */
    private static final Pattern PATH_TRAVERSAL = Pattern.compile("(\\.\\.)|(\\\\)|(/)",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE_DOT = Pattern.compile("\\.\\.+",
            Pattern.CASE_INSENSITIVE);

    /* sql injection - lite */
    private static final Pattern SQL_INJECTION = Pattern.compile("(')|(\")|(;)",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern SPACE = Pattern.compile(" ",
            Pattern.CASE_INSENSITIVE);

    /**
     * strip input of quotes and other possible command injection
     * no http response code checking is made here.
     * Use with caution.
     *
     * @param input
     * @return safe output
     */
    public static String stripCommandInjection(String input) {
        String output = input;
        if(output != null) {
            output = COMMAND_INJECTION.matcher(output).replaceAll("");
            if(!input.equals(output)) {
                logger.debug("possible command injection attempt | input: " + input + " | output: " + output);
            }
        }
        return output;
    }


    /**
     * strip input of '..' '/' '\\' to prevent against path traversal
     * not http response code checking is made here.
     * Use with caution
     *
     * @param input may contain path traversal attempt
     * @return safe output
     */
    public static String stripPathTraversal(String input) {
        String output = input;
        if(output != null) {
            output = PATH_TRAVERSAL.matcher(output).replaceAll("");
            if(!input.equals(output)) {
                logger.debug("possible path traversal attempt [path-manipulation] | input: " + input + " | output: " + output);
            }
        }
        return output;
    }

    /**
     * Replace ".." with "." to prevent traversing to parent directory.
     * Use with caution
     *
     * @param input may contain path traversal attempt
     * @return safe output
     */
    public static String replaceUpOneLevel(String input) {
        String output = input;
        if(output != null) {
            output = DOUBLE_DOT.matcher(output).replaceAll(".");
            if(!input.equals(output)) {
                logger.debug("possible path traversal attempt [up-level] | input: " + input + " | output: " + output);
            }
        }
        return output;
    }

    /**
     * strip input of quotes and simple sql injection
     *
     * @param input may contain sql injection attempt
     * @return safe output
     */
    public static String stripSQLI(String input) {
        String output = input;
        if(output != null) {
            output = SQL_INJECTION.matcher(output).replaceAll("");
            if(!input.equals(output)) {
                logger.debug("possible SQL injection attempt [sql-basic] | input: " + input + " | output: " + output);
            }
        }
        return output;
    }

    /**
     * strip input of quotes, other simple sql injection, and spaces
     *
     * @param input may contain sql injection attempt
     * @return safe output
     */
    public static String stripSQLIAndSpaces(String input) {
        String output = input;
        if(output != null) {
            output = stripSQLI(output);
            output = SPACE.matcher(output).replaceAll("");
            if(!input.equals(output)) {
                logger.debug("possible SQL injection attempt [sql-spaces] | input: " + input + " | output: " + output);
            }
        }
        return output;
    }
}
