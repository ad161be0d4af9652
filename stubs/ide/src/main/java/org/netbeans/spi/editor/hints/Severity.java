// Stand-in of the IDE host's API: how grave an editor hint is, the gravest first.
package org.netbeans.spi.editor.hints;

public enum Severity {
    ERROR, WARNING, HINT
}
