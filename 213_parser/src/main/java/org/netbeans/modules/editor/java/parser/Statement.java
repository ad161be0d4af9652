/*
 * Abstract base shared by the statement node kinds; it adds nothing to Node.
 */
package org.netbeans.modules.editor.java.parser;

/**
 * Statements
 */
public abstract class Statement extends Node
{
    public Statement(int id) {
        super(id);
    }

    public Statement(JavaParser p, int id) {
        super(p, id);
    }
}
