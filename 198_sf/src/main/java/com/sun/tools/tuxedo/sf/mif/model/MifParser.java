/*
 * Turns MIF text into MifFile services in a single pass over lines of tokens. Blank and comment
 * lines build up a pending comment buffer. key=value lines create services, parameters or
 * properties, and lines holding a lone parenthesis open or close a level of nested parameters. A
 * stack holds the chain of open parameters and a counter tracks the parenthesis depth. The pending
 * comments go to the next node created and are then reset, and getServices returns the collected
 * list after parse.
 */
package com.sun.tools.tuxedo.sf.mif.model;

import com.sun.tools.tuxedo.sf.common.ModelBase;
import com.sun.tools.tuxedo.sf.common.ParserBase;
import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.mif.lexer.MifTokenId;
import com.sun.tools.tuxedo.sf.mif.model.MifFile.MifParameter;
import com.sun.tools.tuxedo.sf.mif.model.MifFile.MifProperty;
import com.sun.tools.tuxedo.sf.mif.model.MifFile.MifService;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.netbeans.api.lexer.Token;
import org.netbeans.api.lexer.TokenHierarchy;

public class MifParser extends ParserBase<MifTokenId> {

    private final List<MifService> services = new ArrayList<MifService>();

    private final MifFile mifFile;

    public MifParser(CharSequence text, String path, MifFile mifFile) {
        super(text, path);
        this.mifFile = mifFile;
    }

    public void parse() {
        TokenHierarchy<CharSequence> tokenHierarchy = TokenHierarchy.create(text, MifTokenId.language());
        tokenSequence = tokenHierarchy.tokenSequence(MifTokenId.language());
        // If the lexer yields no token sequence, parse stops and the service list stays empty.
        if (tokenSequence == null) {
            return;
        }

        MifService currService = null;
        // The top of this stack is the parameter that receives the following properties.
        // firstNested marks a "(" just seen, so the next PARAM becomes a child of the top instead
        // of replacing it.
        Stack<MifParameter> currParameter = new Stack<MifParameter>();
        int nesting = 0;
        boolean firstNested = false;
        StringBuilder comments = new StringBuilder();

        int lineNo = 0;
        Token<MifTokenId>[] line;
        while ((line = nextLine()) != null) {
            lineNo++;
            // A blank line adds a newline to the pending comments, so blank lines survive a
            // rewrite.
            if (line.length == 0) {
                comments.append('\n');
                continue;
            }
            if (line[0].id() == MifTokenId.COMMENT) {
                // Comment lines are joined with a newline between them, so "#a" and then "#b" give
                // "#a\n#b"; writeCommentsBefore adds the final newline.
                if (comments.length() > 0) {
                    comments.append('\n');
                }
                for (int i = 0; i < line.length; i++) {
                    comments.append(line[i].text());
                }
                continue;
            }

            // A key=value line has at least three tokens with EQUAL second. Only the third token
            // is taken as the value, and any tokens after it are ignored.
            if (line.length >= 3 && line[1].id() == MifTokenId.EQUAL) {
                if (line[0].id() == MifTokenId.SERVICE) {
                    // A new SERVICE line pops the top parameter and, if a service was open, adds
                    // that finished service to the list.
                    if (!currParameter.empty()) {
                        currParameter.pop();
                    }
                    if (currService != null) {
                        services.add(currService);
                    }
                    currService = mifFile.createService(line[2].text());
                    // The node keeps this very builder; the loop makes a new one at its end so the
                    // next node's comments stay separate.
                    currService.setComentsBeforeImpl(comments);
                } else if (line[0].id() == MifTokenId.PARAM) {
                    // Without a preceding "(", a new PARAM replaces the top as a sibling. Right
                    // after "(" the top stays on the stack and becomes the parent.
                    if (!firstNested && !currParameter.empty()) {
                        currParameter.pop();
                    }
                    firstNested = false;
                    if (currService == null) {
                        reportError("param should be preceded by service", line);
                    } else if (nesting == 0) {
                        final MifParameter param = mifFile.addParameter(currService, line[2].text().toString());
                        param.setComentsBeforeImpl(comments);
                        currParameter.push(param);
                    } else {
                        SfLogger.assertTrue(nesting > 0);
                        if (currParameter.empty()) {
                            reportError("no parent parameter");
                        } else {
                            final MifParameter parentParam = currParameter.peek();
                            final MifParameter param = mifFile.addParameter(parentParam, line[2].text().toString());
                            param.setComentsBeforeImpl(comments);
                            currParameter.push(param);
                        }
                    }
                } else {
                    // Any other key becomes a property of the top parameter when one is open, or
                    // else of the current service.
                    if (currParameter.empty()) {
                        if (currService == null) {
                            reportError("neither parameter not service for key=value pair %s", line);
                        } else {
                            final MifProperty prop = mifFile.createProperty(currService, line[0].id(), line[2].text().toString());
                            prop.setComentsBeforeImpl(comments);
                        }
                    } else {
                        MifParameter param = currParameter.peek();
                        final MifProperty prop = mifFile.createProperty(param, line[0].id(), line[2].text().toString());
                        prop.setComentsBeforeImpl(comments);
                    }
                }
            } else if (line.length == 1 && line[0].id() == MifTokenId.LPAREN) {
                // "(" is accepted only while a parameter is open. It raises the depth and sets
                // firstNested.
                if (currParameter.empty()) {
                    reportError("left '(' with no parameter");
                } else {
                    nesting++;
                    firstNested = true;
                }
            } else if (line.length == 1 && line[0].id() == MifTokenId.RPAREN) {
                // ")" lowers the depth and pops the last child, leaving its parent on top.
                // Example: PARAM=A, "(", PARAM=B, ")" leaves [A]; a following PARAM=C then pops A
                // and pushes C at the service level.
                if (nesting > 0) {
                    --nesting;
                } else {
                    reportError("unbalanced parentthesis");
                }
                if (currParameter.empty()) {
                    reportError("right parentthesis with no parent parameter");
                } else {
                    currParameter.pop();
                }
                // An empty stack after the pop is reported, and parsing continues.
                if (currParameter.empty()) {
                    reportError("right parentthesis with no grand-parent parameter");
                }
            }
            // Every line that is neither blank nor a comment gets a fresh buffer. Comments
            // therefore attach only to a node on the very next such line, and a line that creates
            // no node, such as a parenthesis, drops them.
            comments = new StringBuilder();
        }
        // The last service is added here, since no later SERVICE line closes it.
        if (currService != null) {
            services.add(currService);
        }
    }

    public List<MifService> getServices() {
        return services;
    }

    @Override
    protected boolean isDash(MifTokenId tokenID) {
        // No token id counts as a dash for this parser.
        return false;
    }

    @Override
    protected boolean isLiteralNumber(MifTokenId tokenID) {
        return tokenID == MifTokenId.LITERAL_NUMBER;
    }

    @Override
    protected boolean isNewLine(MifTokenId tokenID) {
        return tokenID == MifTokenId.NEW_LINE;
    }

    @Override
    protected boolean isWhitespace(MifTokenId tokenID) {
        return tokenID == MifTokenId.WHITESPACE;
    }

    @Override
    protected boolean isType(MifTokenId tokenID) {
        // Type tokens are those whose primary category is "type"; types() lists the MifType values
        // as the known types.
        return tokenID.primaryCategory().equals("type");
    }

    @Override
    protected ModelBase.Type[] types() {
        return MifFile.MifType.values();
    }

}
