// Stand-in of the IDE host's API: what a fix changed (the parts' fixes change nothing and answer null).
package org.netbeans.spi.editor.hints;

public final class ChangeInfo {
}
