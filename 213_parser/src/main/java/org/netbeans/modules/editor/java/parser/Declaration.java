/*
 * Abstract base for declaration nodes; both constructors only forward to Node.
 */
package org.netbeans.modules.editor.java.parser;

/**
 * Declarations
 */
public abstract class Declaration extends Node
{
    public Declaration(int id) {
        super(id);
    }

    public Declaration(JavaParser p, int id) {
        super(p, id);
    }
}
