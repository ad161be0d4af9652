// Stand-in of the IDE host's API: a fix offered by an editor hint.
package org.netbeans.spi.editor.hints;

public interface Fix {

    String getText();

    ChangeInfo implement() throws Exception;
}
