package org.netbeans.modules.editor.java.parser;

/**
 * The parser that builds the tree. Its body comes from the grammar of [p213-parser-all].
 */
public class JavaParser
{
}
