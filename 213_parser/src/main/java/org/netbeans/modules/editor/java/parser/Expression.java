package org.netbeans.modules.editor.java.parser;

/**
 * Expressions
 */
public interface Expression {
}
