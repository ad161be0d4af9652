/*
 * Offers Tuxedo service names as editor completion proposals when the caret is in the first
 * argument of a tpcall or tpconnect call in C/C++ source. createTask hands each request to an
 * asynchronous Query. The Query scans the tokens before the caret, finds the project that owns the
 * document and that project's ATMI application, and collects one service per distinct name across
 * all of its servers. Each proposal carries an ATMITuxedoSubstitutionHandler. When a proposal is
 * applied, the handler replaces the typed prefix with the quoted service name and may also close
 * the call with ");".
 */
package com.sun.tools.tuxedo.completion.atmi;

import com.sun.tools.tuxedo.completion.SubstitutionHandler;
import com.sun.tools.tuxedo.model.api.TuxedoServer;
import com.sun.tools.tuxedo.model.api.TuxedoService;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;

import org.netbeans.api.lexer.Token;
import org.netbeans.api.lexer.TokenId;
import org.netbeans.api.lexer.TokenSequence;
import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.netbeans.cnd.api.lexer.CndLexerUtilities;
import org.netbeans.cnd.api.lexer.CppTokenId;
import org.netbeans.modules.cnd.modelutil.CsmUtilities;
import org.netbeans.spi.editor.completion.CompletionProvider;
import org.netbeans.spi.editor.completion.CompletionResultSet;
import org.netbeans.spi.editor.completion.CompletionTask;
import org.netbeans.spi.editor.completion.support.AsyncCompletionQuery;
import org.netbeans.spi.editor.completion.support.AsyncCompletionTask;
import org.openide.text.NbDocument;

/**
 * Provide code completion for ATMI Tuxedo API
 */
public class ATMITuxedoCompletion implements CompletionProvider {

    public ATMITuxedoCompletion() {
    }

    @Override
    public CompletionTask createTask(int queryType, JTextComponent component) {
        // Each request gets a new Query, and the scan keeps its state in locals, so nothing
        // carries over between invocations.
        return new AsyncCompletionTask(new ATMITuxedoCompletion.Query(), component);
    }

    @Override
    public int getAutoQueryTypes(JTextComponent component, String typedText) {
        // Returning 0 asks for no automatic popup on typed text, so proposals appear only when
        // completion is invoked explicitly.
        return 0;
    }

    /**
     * Lexes the file as C/C++ up to the caret and runs a small state machine over it; the state left after
     * the last token decides what, if anything, is offered.
     */
    private static final class Query extends AsyncCompletionQuery {

        /**
         * States of the token scan in doQuery; only the three LOCATE_SERVICE_PAREN states, left
         * after the last token before the caret, lead to proposals.
         */
        private static final int INIT = 0;
        private static final int LOCATE_SERVICE = 1;
        private static final int LOCATE_SERVICE_PAREN = 2;
        private static final int LOCATE_SERVICE_PAREN_ID = 3;
        private static final int LOCATE_SERVICE_PAREN_STRING = 4;
        private static final int STATEMENT_START = 5;
        private static final int ID = 6;
        private static final int ID_DOT = 7;

        protected void query(CompletionResultSet resultSet, Document document, int caretOffset) {
            doQuery(resultSet, document, caretOffset);

            // finish() runs after doQuery returns normally, including each of its early returns,
            // so the popup learns the query is done even when nothing is offered.
            resultSet.finish();
        }

        private void doQuery(CompletionResultSet resultSet, Document document, int caretOffset) {
            // Tokens are taken from the start of the document, so every call scans the whole text
            // up to the caret.
            TokenSequence<TokenId> ts = CndLexerUtilities.getCppTokenSequence(document, 0, false, false);
            ts.moveStart();

            int state = INIT;
            Token token = null;
            int tokenOffset = 0;
            int idOffset = 0;
            boolean pureCall = false;

            // Only tokens that start before the caret are visited. The token containing the caret
            // is included, so a half-typed name arrives whole and is cut down to its prefix later.
            while (ts.moveNext() && ts.offset() < caretOffset) {

                token = ts.token();

                // Whitespace and comments are skipped between the call name, the parenthesis and
                // the argument. Right after the argument they are not skipped: they fall through
                // and reset the state to INIT. As a result, a proposal is offered only while the
                // caret is inside the argument token or at its end.
                if ((token.id().equals(CppTokenId.WHITESPACE) ||
                        token.id().equals(CppTokenId.NEW_LINE) ||
                        token.id().equals(CppTokenId.LINE_COMMENT) ||
                        token.id().equals(CppTokenId.BLOCK_COMMENT) ||
                        token.id().equals(CppTokenId.DOXYGEN_COMMENT))
                        && ((state != LOCATE_SERVICE_PAREN_ID) && (state != LOCATE_SERVICE_PAREN_STRING))) {
                    // skip white spaces
                    continue;
                }

                // After the loop this holds the start of the last significant token: the argument,
                // or the opening parenthesis when nothing was typed yet.
                tokenOffset = ts.offset();

                if (state == INIT) {
                    // The match is on token text, not token id, so any token spelled tpcall or
                    // tpconnect starts a match.
                    if ("tpcall".contentEquals(token.text()) || "tpconnect".contentEquals(token.text())) {
                        state = LOCATE_SERVICE;
                    }
                } else if (state == LOCATE_SERVICE) {
                    if (token.id().equals(CppTokenId.LPAREN)) {
                        state = LOCATE_SERVICE_PAREN;
                    } else {
                        state = INIT;
                    }
                } else if (state == LOCATE_SERVICE_PAREN) {
                    if (token.id().equals(CppTokenId.IDENTIFIER)) {
                        state = LOCATE_SERVICE_PAREN_ID;
                    } else if (token.id().equals(CppTokenId.STRING_LITERAL)) {
                        state = LOCATE_SERVICE_PAREN_STRING;
                    } else {
                        state = INIT;
                    }
                } else if (state == LOCATE_SERVICE_PAREN_ID || state == LOCATE_SERVICE_PAREN_STRING) {
                    // Any token after the argument, such as a comma or the space in the case
                    // above, means the caret has moved past the first argument.
                    state = INIT;
                } else if (state == ID) {
                    if (token.id().equals(CppTokenId.DOT)) {
                        state = ID_DOT;
                    } else {
                        state = INIT;
                    }
                }

                if (state == INIT) {
                    pureCall = false;
                }
            }

            // Example: for tpcall(TO with the caret after O, the tokens tpcall, ( and TO take the
            // state from INIT to LOCATE_SERVICE, then LOCATE_SERVICE_PAREN, then
            // LOCATE_SERVICE_PAREN_ID. Any other final state offers nothing.
            if (state != LOCATE_SERVICE_PAREN && state != LOCATE_SERVICE_PAREN_ID && state != LOCATE_SERVICE_PAREN_STRING) {
                return;
            }

            // A document with no owning project, or a project without an ATMI application, yields
            // no proposals, though query still finishes the result set.
            Project project = FileOwnerQuery.getOwner(CsmUtilities.getFileObject(document));
            if (project == null) {
                return;
            }

            TuxedoATMIApplication application = TuxedoProjectsUtils.getTuxedoATMIApplication(project.getLookup());
            if (application == null) {
                return;
            }

            List<String> names = new ArrayList<String>();
            List<TuxedoService> services = new ArrayList<TuxedoService>();

            // collect services, skipping duplicate names
            for (TuxedoServer tuxedoServer :application.getServers()) {
                for (TuxedoService tuxedoService : tuxedoServer.getServices()) {
                    // names mirrors services, so the first service seen with a given name wins and
                    // later servers offering the same name are dropped.
                    if (!names.contains(tuxedoService.getName())) {
                        names.add(tuxedoService.getName());
                        services.add(tuxedoService);
                    }
                }
            }

            // token and tokenOffset are the last significant token before the caret and its start;
            // createServiceItems cuts the typed prefix out of them.
            createServiceItems(services, resultSet, token, tokenOffset, caretOffset, pureCall, idOffset, state);
        }

        private void createServiceItems(List<TuxedoService> list,
                                        CompletionResultSet resultSet,
                                        Token token,
                                        int tokenOffset,
                                        int caretOffset, boolean pureCall, int idOffset, int state) {
            // The caret is right after the opening parenthesis and nothing has been typed, so
            // every service is offered. The handler starts at the caret and removes nothing.
            if (state == LOCATE_SERVICE_PAREN) {
                // add all service names from application
                for (TuxedoService tuxedoService : list) {
                    // The first argument is the label shown; the second is the text inserted,
                    // which is the name wrapped in double quotes.
                    resultSet.addItem(ATMITuxedoCompletionItem.service(tuxedoService.getName(), "\"" + tuxedoService.getName() + "\"",
                            caretOffset, (pureCall ? new ATMITuxedoSubstitutionHandler(tuxedoService, caretOffset, idOffset) : new ATMITuxedoSubstitutionHandler(tuxedoService, caretOffset))));
                }
            } else if (state == LOCATE_SERVICE_PAREN_ID) {
                // The prefix is the part of the identifier left of the caret. For an identifier
                // starting at 7 with the caret at 9, length is 2 and the prefix is its first two
                // characters. The handler replaces from the identifier start up to the caret, so
                // the bare identifier becomes a string literal.
                int length = caretOffset - tokenOffset;
                String text = token.text().toString();
                text = text.substring(0, length);

                for (TuxedoService tuxedoService : list) {
                    if (tuxedoService.getName().startsWith(text)) {
                        resultSet.addItem(ATMITuxedoCompletionItem.service(tuxedoService.getName(), "\"" + tuxedoService.getName() + "\"",
                                caretOffset, (pureCall ? new ATMITuxedoSubstitutionHandler(tuxedoService, tokenOffset, idOffset) : new ATMITuxedoSubstitutionHandler(tuxedoService, tokenOffset))));
                    }
                }
            } else if (state == LOCATE_SERVICE_PAREN_STRING) {
                int length = caretOffset - tokenOffset;
                String text = token.text().toString();
                // The substring starts at 1 to drop the opening quote. For a literal starting at 7
                // with the caret at 10, length is 3 and the prefix is the two characters after the
                // quote. length is at least 1 because the token starts before the caret.
                String prefix = text.substring(1, length);

                for (TuxedoService tuxedoService : list) {
                    if (tuxedoService.getName().startsWith(prefix)) {
                        // A closing quote is appended only when the literal does not already end
                        // with one. If the closing quote already follows the caret, the inserted
                        // text stops after the name and the document's own quote stays.
                        resultSet.addItem(ATMITuxedoCompletionItem.service(tuxedoService.getName(), "\"" + tuxedoService.getName() + (text.length() > 1 && text.endsWith("\"") ? "" : "\""),
                                caretOffset, (pureCall ? new ATMITuxedoSubstitutionHandler(tuxedoService, tokenOffset, idOffset) : new ATMITuxedoSubstitutionHandler(tuxedoService, tokenOffset))));
                    }
                }
            }
        }

        /**
         * Applies a chosen service. It removes the text from the stored start offset up to the
         * caret and inserts the proposal text, closing the call with ");" when the caret is
         * followed by a line end pattern.
         */
        static class ATMITuxedoSubstitutionHandler implements SubstitutionHandler {

            TuxedoService service;
            /**
             * Start of the region to replace: the argument token's start, or the caret itself when
             * nothing was typed.
             */
            int tokenOffset;

            /**
             * Set only by the three-argument constructor, together with varOffset.
             */
            boolean addVar = false;
            int varOffset;

            public ATMITuxedoSubstitutionHandler(TuxedoService service, int tokenOffset, int varOffset) {
                this.service = service;
                this.tokenOffset = tokenOffset;
                addVar = true;
                this.varOffset = varOffset;
            }

            public ATMITuxedoSubstitutionHandler(TuxedoService service, int tokenOffset) {
                this.service = service;
                this.tokenOffset = tokenOffset;
            }

            @Override
            public void substituteText(JTextComponent component, int offset, String text) {
                // The end of any selection is used as the caret, so the removal also covers
                // selected text.
                int caretOffset = component.getSelectionEnd();
                int sourceOffset = tokenOffset;
                final StyledDocument document = (StyledDocument) component.getDocument();
                try {
                    // Removal and insertion run together as one atomic user edit on the document.
                    NbDocument.runAtomicAsUser(document, new Runnable() {

                        @Override
                        public void run() {
                            try {
                                String str;

                                // The replacement always starts at the stored tokenOffset, not at
                                // the offset argument.
                                int offset = sourceOffset;

                                boolean addSemi = false;
                                boolean addSemi2 = false;
                                boolean addCloseParen = false;

                                // get current symbol
                                try {
                                    // Peeks after the caret to decide how to finish the call. A
                                    // newline means the call is still open. ")" then a newline
                                    // means only ";" is missing. A quote then ")" and a newline
                                    // means the argument's closing quote is present as well.
                                    // Reading past the end of the document throws, which leaves
                                    // all three flags false.
                                    str = document.getText(caretOffset, 1);

                                    if (str.equals("\n")) {
                                        addCloseParen = true;
                                    } else if (str.equals(")")) {
                                        str = document.getText(caretOffset + 1, 1);
                                        if (str.equals("\n")) {
                                            addSemi = true;
                                        }
                                    } else if (str.equals("\"")) {
                                        str = document.getText(caretOffset + 1, 2);
                                        if (str.equals(")\n")) {
                                            addSemi2 = true;
                                        }
                                    }
                                } catch (BadLocationException ex) {
                                }

                                // addSemi also removes the ")", and addSemi2 the quote and ")",
                                // because the insertion below writes them back along with ";".
                                // Example: in tpcall(TO) plus a newline, with the token at 7 and
                                // the caret at 9, the three characters TO) are removed. Inserting
                                // "TOUPPER"); then gives tpcall("TOUPPER");.
                                if (addSemi) {
                                    document.remove(offset, (caretOffset - offset +1));
                                } else if (addSemi2) {
                                    document.remove(offset, (caretOffset - offset +2));
                                } else {
                                    document.remove(offset, (caretOffset - offset));
                                }

                                if (addCloseParen || addSemi) {
                                    document.insertString(offset, text + ");", null);
                                } else {
                                    if (addSemi2) {
                                        // The proposal text for a literal that already had its
                                        // closing quote ends right after the name, so the quote is
                                        // restored here along with ");".
                                        document.insertString(offset, text + "\");", null);
                                    } else {
                                        document.insertString(offset, text, null);
                                    }
                                }

                            } catch (BadLocationException ex) {
                            }

                        }
                    });
                } catch (BadLocationException ex) {
                }

            }

            /**
             * Walks every preprocessor directive token in the component's C/C++ tokens and reports
             * whether one equals the given include after normalization. Returns false when none
             * matches or there are no directives.
             */
            private boolean isAlreadyIncluded(JTextComponent component, String include) {
                TokenSequence<TokenId> ts = CndLexerUtilities.getCppTokenSequence(component, 0, false, false);
                ts.moveStart();
                while (ts.moveNext()) {
                    if (ts.token().id().equals(CppTokenId.PREPROCESSOR_DIRECTIVE)) {
                        StringBuilder buf = new StringBuilder(ts.token().text());
                        if (isIncludesEqual(include, buf.toString())) {
                            return true;
                        }
                    }
                }
                return false;
            }

            private boolean isIncludesEqual(String inc1, String inc2) {
                inc1 = normalizeInclude(inc1);
                inc2 = normalizeInclude(inc2);
                return inc1.equals(inc2);
            }

            private String normalizeInclude(String inc) {
                // Normalizes both sides for comparison. It lower-cases, collapses each whitespace
                // run to one space, turns every <, > and " into ", and trims. So #include <ATMI.h>
                // and #include  "atmi.h" with two spaces both become #include "atmi.h".
                inc = inc.toLowerCase();
                inc = inc.replaceAll("[\\s\n]+", " ");
                inc = inc.replaceAll("[<>\"]", "\"");
                inc = inc.trim();
                return inc;
            }

            /**
             * Picks an offset where a new include line could go and returns 0 for an empty
             * sequence. When the first token is at 0, the result is 0 unless a leading block
             * comment is followed by a blank line. Otherwise the result lies past up to two
             * leading directives. The sequence is advanced before its first token is read, so it
             * must be passed positioned before that token.
             */
            private int getIncludeOffsetFromTokenSequence(TokenSequence<TokenId> ts) {
                int offset;

                if (!ts.moveNext()) {
                    return 0;
                }

                offset = ts.offset();

                // no tokens before include
                if (offset == 0) {
                    // skip while white-space tokens
                    do {
                        // In a do-while, continue jumps to the moveNext condition, so leading
                        // whitespace is passed over while offset stays 0.
                        if (ts.token().id().equals(CppTokenId.WHITESPACE) || ts.token().id().equals(CppTokenId.NEW_LINE)) {
                            continue;
                        }

                        // comment
                        if (ts.token().id().equals(CppTokenId.BLOCK_COMMENT) || ts.token().id().equals(CppTokenId.DOXYGEN_COMMENT)) {
                            if (!ts.moveNext()) {
                                // A block comment that ends the token stream gives 0.
                                return offset;
                            }

                            int firstCommentEndOffset = ts.offset();

                            // skip while white-space tokens
                            int newLineNumber = 0;
                            // Example: a 12-character block comment, two newlines, then code.
                            // firstCommentEndOffset is 12, both newlines are counted, and the code
                            // token returns 12. With a single newline it returns 0, and a second
                            // block comment returns 12 at once.
                            do {
                                if (ts.token().id().equals(CppTokenId.WHITESPACE)) {
                                    continue;
                                } else if (ts.token().id().equals(CppTokenId.NEW_LINE)) {
                                    newLineNumber++;
                                } else if (ts.token().id().equals(CppTokenId.BLOCK_COMMENT) || ts.token().id().equals(CppTokenId.DOXYGEN_COMMENT)) {
                                    return firstCommentEndOffset;
                                } else {
                                    if (newLineNumber > 1) {
                                        return firstCommentEndOffset;
                                    } else {
                                        return offset;
                                    }
                                }
                            } while (ts.moveNext());
                        } else {
                            // Any other first significant token, such as a line comment, a
                            // directive or code, keeps the insertion point at 0.
                            return offset;
                        }
                    } while (ts.moveNext());

                } else {
                    // check include is first line
                    if (ts.token().id().equals(CppTokenId.PREPROCESSOR_DIRECTIVE)) {
                        // Skips at most two consecutive leading directives. The result is the
                        // start of the token after them, or 0 if the sequence ends first.
                        if (!ts.moveNext()) {
                            return 0;
                        }

                        offset = ts.offset();

                        if (ts.token().id().equals(CppTokenId.PREPROCESSOR_DIRECTIVE)) {
                            if (!ts.moveNext()) {
                                return 0;
                            }

                            offset = ts.offset();
                        }
                    }
                }

                return offset;
            }
        }
    }
}
