package org.netbeans.modules.editor.java.parser;

/**
 * The statements within a selection are not an unbroken run of siblings.
 */
public class NotASequenceOfStatementsException extends JavaParserVisitorException
{
    public NotASequenceOfStatementsException() {
    }
}
