// Stand-in of the IDE host's API: C/C++ tokens of documents and names.
package org.netbeans.cnd.api.lexer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import org.netbeans.api.lexer.TokenHierarchy;
import org.netbeans.api.lexer.TokenId;
import org.netbeans.api.lexer.TokenSequence;

public final class CndLexerUtilities {

    private CndLexerUtilities() {
    }

    /** The C++ tokens of the document, placed before the token at offset. */
    @SuppressWarnings("unchecked")
    public static <T extends TokenId> TokenSequence<T> getCppTokenSequence(Document doc, int offset, boolean lexPP,
            boolean backwardBias) {
        try {
            // The lexPP argument goes unused in this stub: the text is lexed afresh as plain C++,
            // and a preprocessor line stays one directive token, whereas the IDE's lexer can give
            // that line's inner tokens.
            TokenSequence<T> ts = (TokenSequence<T>) (TokenSequence<?>) TokenHierarchy
                    .create(doc.getText(0, doc.getLength()), CppTokenId.languageCpp()).tokenSequence();
            ts.move(backwardBias && offset > 0 ? offset - 1 : offset);
            return ts;
        } catch (BadLocationException e) {
            return null;
        }
    }

    public static <T extends TokenId> TokenSequence<T> getCppTokenSequence(JTextComponent component, int offset,
            boolean lexPP, boolean backwardBias) {
        return getCppTokenSequence(component.getDocument(), offset, lexPP, backwardBias);
    }

    /** Whether text is a C++ identifier. */
    public static boolean isCppIdentifier(CharSequence text) {
        if (text == null || text.length() == 0 || !Character.isJavaIdentifierStart(text.charAt(0)) || text.charAt(0) == '$') {
            return false;
        }
        for (int i = 1; i < text.length(); i++) {
            if (!Character.isJavaIdentifierPart(text.charAt(i)) || text.charAt(i) == '$') {
                return false;
            }
        }
        return true;
    }
}
