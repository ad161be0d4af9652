package org.netbeans.modules.editor.java.parser;

/**
 * Statements that hold other statements and so may span several lines
 */
public interface MultiLineStatement {
}
