package org.netbeans.modules.editor.java.parser;

/**
 * Thrown by a visitor to abort the walk of the tree.
 */
public class JavaParserVisitorException extends Exception
{
    public JavaParserVisitorException() {
    }
}
