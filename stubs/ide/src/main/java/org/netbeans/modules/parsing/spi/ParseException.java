// Stand-in of the IDE host's API: a parser failed.
package org.netbeans.modules.parsing.spi;

public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
