/*
 * Offers code completion of Tuxedo SCA service names inside C++ calls to locateService, getService
 * and getServices, and edits the source when a proposal is chosen. Each query lexes the document
 * from its start up to the caret with a small state machine (RunnableImpl). Candidates are
 * gathered from the project's SCA application model only when the caret sits right after the
 * call's opening parenthesis or inside a first identifier or string-literal argument. Services are
 * put into three lists, deduplicated by name, and each becomes an item. Its substitution handler
 * replaces the typed prefix with the quoted name, may close the call, may prepend a typed pointer
 * declaration, adds an include for the service class's header and records a reference in the
 * composite or component model.
 */
package com.sun.tools.tuxedo.completion;

import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.sca.api.ServiceBinding;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComposite;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.ATMIServiceBindingType;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.util.ArrayList;
import java.util.Collection;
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
import org.netbeans.editor.BaseDocument;
import org.netbeans.modules.cnd.api.model.CsmClass;
import org.netbeans.modules.cnd.api.model.CsmDeclaration;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmInclude;
import org.netbeans.modules.cnd.api.model.CsmModelAccessor;
import org.netbeans.modules.cnd.api.model.CsmNamespaceDefinition;
import org.netbeans.modules.cnd.api.model.CsmOffsetable;
import org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration;
import org.netbeans.modules.cnd.api.model.services.CsmFileInfoQuery;
import org.netbeans.modules.cnd.api.model.services.CsmIncludeResolver;
import org.netbeans.modules.cnd.api.model.util.CsmKindUtilities;
import org.netbeans.modules.cnd.modelutil.CsmUtilities;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.spi.editor.completion.CompletionProvider;
import org.netbeans.spi.editor.completion.CompletionResultSet;
import org.netbeans.spi.editor.completion.CompletionTask;
import org.netbeans.spi.editor.completion.support.AsyncCompletionQuery;
import org.netbeans.spi.editor.completion.support.AsyncCompletionTask;
import org.openide.filesystems.FileObject;
import org.openide.text.NbDocument;

/**
 * Each completion request gets a fresh Query, and each query builds its own RunnableImpl, so no
 * parser state survives from one request to the next.
 */
public class TuxedoCompletion implements CompletionProvider {
    /**
     * queryType is ignored: every kind of completion request runs the same asynchronous Query over
     * the component's document.
     */
    public CompletionTask createTask(int queryType, JTextComponent component) {
        return new AsyncCompletionTask(new Query(), component);
    }

    /**
     * Returning 0 means typing never opens the popup by itself; proposals appear only when
     * completion is invoked explicitly.
     */
    public int getAutoQueryTypes(JTextComponent component, String typedText) {
        return 0;
    }
    
    /**
     * Runs off the event thread as an asynchronous query. The constants below are the states of
     * the token-driven parser in RunnableImpl, and only the nine PAREN, PAREN_ID and PAREN_STRING
     * states lead to proposals.
     */
    private static final class Query extends AsyncCompletionQuery {
        // parser states
        private static final int INIT = 0;
        
        /**
         * Reached when a locateService token is seen, either anywhere from INIT or as a
         * statement's first identifier or after a context chain ending in a dot; the next kept
         * token must be "(" or parsing falls back to INIT.
         */
        private static final int LOCATE_SERVICE = 1;
        /**
         * The caret follows "(" with nothing typed yet; every service is proposed.
         */
        private static final int LOCATE_SERVICE_PAREN = 2;
        /**
         * An identifier argument is being typed; its text before the caret is the filter prefix.
         */
        private static final int LOCATE_SERVICE_PAREN_ID = 3;
        /**
         * A string-literal argument is being typed; its text after the opening quote and before
         * the caret is the filter prefix.
         */
        private static final int LOCATE_SERVICE_PAREN_STRING = 4;
        
        /**
         * Entered after ";" or "{". It is the only state that records a statement's first
         * identifier in idOffset, which is where a pointer declaration may later be inserted.
         */
        private static final int STATEMENT_START = 5;
        /**
         * The statement began with an ordinary identifier, such as a context variable; only a
         * following "." keeps the chain alive.
         */
        private static final int ID = 6;
        /**
         * After "identifier." or "getCurrent()."; a locateService, getService or getServices name
         * here continues to the matching call state.
         */
        private static final int ID_DOT = 7;
        
        /**
         * CompositeContext at statement start; the chain CompositeContext::getCurrent(). ends in
         * ID_DOT, so calls on the current context are treated like calls on a variable.
         */
        private static final int COMPOSITE_CONTEXT = 8;
        private static final int COMPOSITE_CONTEXT_SCOPE = 9;
        private static final int COMPOSITE_CONTEXT_SCOPE_GET_CURRENT = 10;
        private static final int COMPOSITE_CONTEXT_SCOPE_GET_CURRENT_LP = 11;
        /**
         * LB_RP means "()" has been seen after getCurrent; only a "." continues.
         */
        private static final int COMPOSITE_CONTEXT_SCOPE_GET_CURRENT_LB_RP = 12;
                
        /**
         * getService states mirror the locateService states one for one.
         */
        private static final int GET_SERVICE = 13;
        private static final int GET_SERVICE_PAREN = 14;
        private static final int GET_SERVICE_PAREN_ID = 15;
        private static final int GET_SERVICE_PAREN_STRING = 16;

        /**
         * ComponentContext chain, handled exactly like the CompositeContext chain and also ending
         * in ID_DOT.
         */
        private static final int COMPONENT_CONTEXT = 17;
        private static final int COMPONENT_CONTEXT_SCOPE = 18;
        private static final int COMPONENT_CONTEXT_SCOPE_GET_CURRENT = 19;
        private static final int COMPONENT_CONTEXT_SCOPE_GET_CURRENT_LP = 20;
        private static final int COMPONENT_CONTEXT_SCOPE_GET_CURRENT_LB_RP = 21;
        
        /**
         * getServices states; unlike the other calls, a comma after an argument returns to
         * GET_SERVICES_PAREN so each argument of the list can be completed.
         */
        private static final int GET_SERVICES = 22;
        private static final int GET_SERVICES_PAREN = 23;
        private static final int GET_SERVICES_PAREN_ID = 24;
        private static final int GET_SERVICES_PAREN_STRING = 25;
        
        /**
         * finish is called after doQuery whether or not it returned early, so the result set is
         * always closed and the popup does not wait forever.
         */
        protected void query(CompletionResultSet resultSet, Document document, int caretOffset) {
            doQuery(resultSet, document, caretOffset);
            resultSet.finish();
        }        
        
        private void doQuery(CompletionResultSet resultSet, Document document, int caretOffset) {            
            // Document.render holds the document's read lock while the state machine walks the
            // tokens, so the text cannot change under it; the run fields are read only after
            // render returns.
            RunnableImpl run = new RunnableImpl(document, caretOffset);
            document.render(run);
            
            // not interested in
            if ((run.state != Query.LOCATE_SERVICE_PAREN) 
                    && (run.state != Query.LOCATE_SERVICE_PAREN_ID)
                    && (run.state != Query.LOCATE_SERVICE_PAREN_STRING)
                    && (run.state != Query.GET_SERVICE_PAREN)
                    && (run.state != Query.GET_SERVICE_PAREN_ID)
                    && (run.state != Query.GET_SERVICE_PAREN_STRING)
                    && (run.state != Query.GET_SERVICES_PAREN)
                    && (run.state != Query.GET_SERVICES_PAREN_ID)
                    && (run.state != Query.GET_SERVICES_PAREN_STRING)
                    ) {
                return;
            }
            
            // Proposals need the owning project; a file outside any project gets none.
            Project project = FileOwnerQuery.getOwner(CsmUtilities.getFileObject(document));
            if (project == null) {
                return;
            }
            
            // No SCA application in the project's lookup means no model to draw service names
            // from, so no proposals.
            TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup());
            if (application == null) {
                return;
            }
            // names holds every service name already placed in any list, so a name appears at most
            // once across all three lists. The first list a name lands in decides its Type: local
            // references, then the component's own services, then other components of the
            // composite, then promoted services.
            List<String> names = new ArrayList<String>();
            // When the file belongs to a component, only getService and getServices calls get
            // proposals. When it does not, only locateService calls do.
            TuxedoSCAComponent component = TuxedoProjectsUtils.getComponent(project);
            List<TuxedoSCAService> localReferncedServices = new ArrayList<TuxedoSCAService>();
            List<TuxedoSCAService> promotedServices = new ArrayList<TuxedoSCAService>();
            List<TuxedoSCAService> serverLocalServices = new ArrayList<TuxedoSCAService>();
            
            if (component != null) {
                // services called from the component
                if (   (run.state == Query.GET_SERVICE_PAREN)
                    || (run.state == Query.GET_SERVICE_PAREN_ID)
                    || (run.state == Query.GET_SERVICE_PAREN_STRING)
                    || (run.state == Query.GET_SERVICES_PAREN)
                    || (run.state == Query.GET_SERVICES_PAREN_ID)
                    || (run.state == Query.GET_SERVICES_PAREN_STRING) 
                    ) {
                    // Each reference of the component is resolved to the service it targets, and
                    // the result is used without a null check.
                    for (TuxedoSCAReference tuxedoSCAReference : component.getReferences()) {
                        TuxedoSCAService tuxedoSCAService = TuxedoUtils.findService(tuxedoSCAReference);
                        if (!names.contains(tuxedoSCAService.getName())) {
                            localReferncedServices.add(tuxedoSCAService);
                            names.add(tuxedoSCAService.getName());
                        }
                    }
                    // The component's own services join the same local list after its references.
                    for (TuxedoSCAService tuxedoSCAService : component.getServices()) {
                        if (!names.contains(tuxedoSCAService.getName())) {
                            localReferncedServices.add(tuxedoSCAService);
                            names.add(tuxedoSCAService.getName());
                        }
                    }
                    // services callable within the server
                    TuxedoSCAComposite composite = component.composite();
                    // Every component of the enclosing composite is walked, including this one,
                    // but its services are already in names and are skipped.
                    for (TuxedoSCAComponent c : composite.getComponents()) {
                        for (TuxedoSCAService tuxedoSCAService : c.getServices()) {
                            if (!names.contains(tuxedoSCAService.getName())) {
                                serverLocalServices.add(tuxedoSCAService);
                                names.add(tuxedoSCAService.getName());
                            }
                        }
                    }
                    // Promoted services of every server in the application, keeping only names not
                    // yet seen.
                    for (TuxedoSCAServer tuxedoServer : application.getServers()) {
                        for (TuxedoSCAPromotedService tuxedoSCAPromotedService : tuxedoServer.getServices()) {
                            TuxedoSCAService tuxedoSCAService = tuxedoSCAPromotedService.getService();
                            if (!names.contains(tuxedoSCAService.getName())) {
                                promotedServices.add(tuxedoSCAService);
                                names.add(tuxedoSCAService.getName());
                            }
                        }
                    }
                }
            } else {
                // Without a component, a locateService call is offered only the services promoted
                // by the application's servers.
                if ((run.state == Query.LOCATE_SERVICE_PAREN) 
                        || (run.state == Query.LOCATE_SERVICE_PAREN_ID)
                        || (run.state == Query.LOCATE_SERVICE_PAREN_STRING)) {
                    for (TuxedoSCAServer tuxedoServer : application.getServers()) {
                        for (TuxedoSCAPromotedService tuxedoSCAPromotedService : tuxedoServer.getServices()) {
                            TuxedoSCAService tuxedoSCAService = tuxedoSCAPromotedService.getService();
                            if (!names.contains(tuxedoSCAService.getName())) {
                                promotedServices.add(tuxedoSCAService);
                                names.add(tuxedoSCAService.getName());
                            }
                        }
                    }
                }
            }
            // These three calls fix the order of proposals: local, then server-local, then
            // promoted. Each item carries its list's Type, which later decides whether
            // addReference also updates the composite.
            createServiceItems(localReferncedServices, resultSet, run.tokentext, run.tokenOffset, caretOffset, run.pureCall, run.idOffset, Type.LOCAL_REFERENCE, run.state);
            createServiceItems(serverLocalServices, resultSet, run.tokentext, run.tokenOffset, caretOffset, run.pureCall, run.idOffset, Type.SERVER_LOCAL_SERVICE, run.state);
            createServiceItems(promotedServices, resultSet, run.tokentext, run.tokenOffset, caretOffset, run.pureCall, run.idOffset, Type.PROMOTED_SERVICE, run.state);
        }
        
        /**
         * The parser state chooses how the typed prefix is derived and where replacement begins.
         * pureCall picks the handler constructor that also inserts a pointer declaration at
         * idOffset. Every item's insert text starts with a double quote and the service name.
         */
        private void createServiceItems(List<TuxedoSCAService> services, CompletionResultSet resultSet, String tokenText, int tokenOffset, int caretOffset, boolean pureCall, int idOffset, Type type, int state) {
            switch (state) {
                // Nothing typed yet: every service in the list is offered. The handler gets
                // caretOffset as its start, so the replaced span is empty and text is only
                // inserted.
                case LOCATE_SERVICE_PAREN:
                case GET_SERVICE_PAREN:
                case GET_SERVICES_PAREN:
                    for (TuxedoSCAService tuxedoSCAService : services) {
                        resultSet.addItem(
                                TuxedoCompletionItem.service(tuxedoSCAService.getName(),
                                                             "\"" + tuxedoSCAService.getName() + "\"", 
                                                             caretOffset, 
                                                             pureCall ? new TuxedoSubstitutionHandler(tuxedoSCAService, caretOffset, idOffset, type) : new TuxedoSubstitutionHandler(tuxedoSCAService, caretOffset, type)));
                    }
                    break;
                case LOCATE_SERVICE_PAREN_ID:
                case GET_SERVICE_PAREN_ID:
                case GET_SERVICES_PAREN_ID:
                    // tokenText and tokenOffset describe the identifier before the caret, which
                    // may sit inside it, so only the part before the caret filters. For example,
                    // identifier acct at 100 with the caret at 102 gives prefixLength 2 and prefix
                    // "ac"; a chosen item replaces offsets 100 to 102.
                    int prefixLength = caretOffset - tokenOffset;
                    String prefix = tokenText.substring(0, prefixLength);
                    for (TuxedoSCAService tuxedoSCAService : services) {
                        // startsWith is case-sensitive, so a prefix typed in another letter case
                        // matches nothing.
                        if (tuxedoSCAService.getName().startsWith(prefix)) {
                            resultSet.addItem(
                                TuxedoCompletionItem.service(tuxedoSCAService.getName(), 
                                                            "\"" + tuxedoSCAService.getName() + "\"", 
                                                             caretOffset, 
                                                             pureCall ? new TuxedoSubstitutionHandler(tuxedoSCAService, tokenOffset, idOffset, type) : new TuxedoSubstitutionHandler(tuxedoSCAService, tokenOffset, type)));
                        }
                    }
                    break;
                case LOCATE_SERVICE_PAREN_STRING:
                case GET_SERVICE_PAREN_STRING:
                case GET_SERVICES_PAREN_STRING:
                    // Index 0 of a string literal is its opening quote, so the prefix starts at 1.
                    // For example, token "Ac at 50 with the caret at 53 gives substring(1, 3) =
                    // Ac; with the caret right after the quote, the prefix is empty and matches
                    // every service.
                    prefixLength = caretOffset - tokenOffset;
                    String text = tokenText;
                    prefix = text.substring(1, prefixLength);
                    for (TuxedoSCAService tuxedoSCAService : services) {
                        if (tuxedoSCAService.getName().startsWith(prefix)) {
                            resultSet.addItem(
                                TuxedoCompletionItem.service(tuxedoSCAService.getName(), 
                                                            "\"" + tuxedoSCAService.getName() + (text.length() > 1 && text.endsWith("\"") ? "" : "\""), 
                                                             caretOffset, 
                                                             pureCall ? new TuxedoSubstitutionHandler(tuxedoSCAService, tokenOffset, idOffset, type) : new TuxedoSubstitutionHandler(tuxedoSCAService, tokenOffset, type)));
                        }
                    }
                    break;
            }
        }
        
        /**
         * Records which list a proposal came from; addReference adds a composite-level reference
         * only for PROMOTED_SERVICE.
         */
        enum Type {
            LOCAL_REFERENCE, SERVER_LOCAL_SERVICE, PROMOTED_SERVICE
        }    
        
        /**
         * Applies a chosen proposal: replaces text from tokenOffset to the caret, then may insert
         * a pointer declaration and an include and update the SCA model. Its offsets are fixed
         * when the query runs, so they assume the document has not changed in between.
         */
        static class TuxedoSubstitutionHandler implements SubstitutionHandler {
            TuxedoSCAService service;
            TuxedoSCAReference reference;
            /**
             * Start of the replaced span: the caret itself when nothing was typed, else the start
             * of the identifier or string token.
             */
            int tokenOffset;
            /**
             * True only through the four-argument constructor, which createServiceItems uses when
             * the call begins a statement.
             */
            boolean addVar = false;
            /**
             * Offset of the statement's first identifier, where the pointer declaration is
             * inserted.
             */
            int varOffset;
            Type type;
            
            /**
             * Used when the call begins a statement; also inserts a typed pointer declaration at
             * variableOffset.
             */
            public TuxedoSubstitutionHandler(final TuxedoSCAService service, final int tokenOffset, final int variableOffset, final Type type) {
                this.service = service;
                this.tokenOffset = tokenOffset;
                this.addVar = true;
                this.varOffset = variableOffset;
                this.type = type;
            }
            
            /**
             * Used for calls embedded in a larger expression; only the replacement, include and
             * model update happen.
             */
            public TuxedoSubstitutionHandler(final TuxedoSCAService service, final int tokenOffset, final Type type) {
                this.service = service;
                this.tokenOffset = tokenOffset;
                this.type = type;
            }

            public void substituteText(final JTextComponent component, final int offset, final String text) {
                // The selection end is taken as the caret, so a selected span up to that point is
                // also replaced.
                final int caretOffset = component.getSelectionEnd();
                final int sourceOffset = tokenOffset;                
                final StyledDocument document = (StyledDocument)component.getDocument();                
                try {
                    // All reads and edits of the replacement run as one atomic user edit, so the
                    // change undoes as a unit.
                    NbDocument.runAtomicAsUser(document, new Runnable() {
                        public void run() {
                            try {
                                int documentOffset = sourceOffset;
                                boolean addParenAndSemicolon = false;
                                boolean addSemicolon = false;
                                boolean addQuoteParenSemicolon = false;
                                try {
                                    // The characters after the caret decide how the call is
                                    // closed. A newline gets ");" appended. A ")" followed by a
                                    // newline is removed and ");" is appended instead. A quote
                                    // followed by ")" and a newline has both removed and a quote,
                                    // ")" and ";" appended. For example, getService( with the
                                    // caret before ")" and a line end becomes getService("Acct");
                                    // after choosing Acct.
                                    String nextSymbol = document.getText(caretOffset, 1);
                                    if (nextSymbol.equals("\n")) {
                                        addParenAndSemicolon = true;
                                    } else if (nextSymbol.equals(")")) {
                                        nextSymbol = document.getText(caretOffset+1, 1);
                                        if (nextSymbol.equals("\n")) {
                                            addSemicolon = true;
                                        }
                                    } else if (nextSymbol.equals("\"")) {
                                        nextSymbol = document.getText(caretOffset+1, 2);
                                        if (nextSymbol.equals(")\n")) {
                                            addQuoteParenSemicolon = true;
                                        }
                                    }
                                } catch (BadLocationException e) {
                                }
                                // The removed length is widened by one for the consumed ")" or by
                                // two for the consumed quote and ")", so those characters are not
                                // duplicated by the inserted suffix.
                                if (addSemicolon) {
                                    document.remove(documentOffset, caretOffset-documentOffset+1);
                                } else if (addQuoteParenSemicolon) {
                                    document.remove(documentOffset, caretOffset-documentOffset+2);
                                } else {
                                    document.remove(documentOffset, caretOffset-documentOffset);
                                }
                                if (addParenAndSemicolon || addSemicolon) {
                                    document.insertString(documentOffset, text + ");", null);
                                } else if (addQuoteParenSemicolon) {
                                    // The closing quote removed above is put back before ");".
                                    document.insertString(documentOffset, text + "\");", null);
                                } else {
                                    document.insertString(documentOffset, text, null);                                    
                                }
                            } catch (BadLocationException e) {
                            }
                        }
                    });
                } catch (BadLocationException e) {
                    
                }     
                
                // add header file
                FileObject header = ((CppInterface)service.getInterface()).interfaceHeaderFile();
                // The service interface is cast to CppInterface, so only C++ interfaces are
                // expected here. Its header is looked up in the code model to find the class used
                // for the cast and the include.
                CsmFile headerFile = CsmModelAccessor.getModel().findFile(FSPath.toFSPath(header), true, false);
                // The implementation component's name serves as the middle namespace in the search
                // for the service class.
                final CsmClass cls = findServiceClass(headerFile, service.implementationComponent().getName(), service.getName());
                // Without a class, no declaration, include or model reference is added; only the
                // text replacement stays.
                if (cls != null) {
                if (addVar) {                
                    // This second edit runs after the replacement, and varOffset lies at or before
                    // tokenOffset, so the first edit does not shift it. For example,
                    // ctx.getService( with class ns::Acct becomes ns::Acct* pAcct =
                    // (ns::Acct*)ctx.getService("Acct");.
                    final int declOffset = varOffset;
                    try {
                        NbDocument.runAtomicAsUser(document, new Runnable() {
                            public void run() {
                                try {
                                    int documentOffset = declOffset;
                                    String declString = cls.getQualifiedName() + "* p" + cls.getName() + " = ("+cls.getQualifiedName()+"*)";
                                    document.insertString(documentOffset, declString, null);
                                } catch (BadLocationException e) {
                                }
                            }
                        });
                    } catch (BadLocationException e) {
                    }
                }
                // The code-model file for this document, used to test whether the class is already
                // visible.
                CsmFile currentFile = CsmUtilities.getCsmFile(document, false, false);
                CsmIncludeResolver inclResolver = CsmIncludeResolver.getDefault();
                // Nothing more happens when the class is already visible, so no model reference is
                // added in that case either.
                if (!inclResolver.isObjectVisible(currentFile, cls)) {
                    String include = inclResolver.getIncludeDirective(currentFile, cls);
                    // The directive is inserted only if it is non-empty and the document has no
                    // textually matching directive after normalization; a system include is
                    // detected by its closing '>'.
                    if ((include.length() != 0) && !isAlreadyIncluded(component, include)) {
                        insertInclude(component, currentFile, include, include.charAt(include.length()-1) == '>', cls);
                        addReference(currentFile.getFileObject(), service, type);
                    } else {
                        // Reached when the resolver gave no directive or the directive already
                        // appears. A quoted include of the header file name is tried only when the
                        // file's grandparent folder is the application's source root;
                        // insertInclude may still return without editing if an existing include
                        // already declares the class.
                        Project project = FileOwnerQuery.getOwner(CsmUtilities.getFileObject(document));
                        TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup());
                        if (application != null && (currentFile.getFileObject().getParent().getParent().equals(application.getConfiguration().getSourceRoot()))) {
                            include = "#include \"" + headerFile.getName().toString() + "\"";
                            insertInclude(component, currentFile, include, false, cls);                            
                            addReference(currentFile.getFileObject(), service, type);
                        }
                    }
                }  
                }
            }  
            
            /**
             * Adds model references for the file that now uses the service. The file's composite
             * gets an ATMI-bound reference only for promoted services, and the file's component,
             * if found, gets an internal composite reference for every type. The composite step
             * runs first.
             */
            static void addReference(FileObject currentFile, TuxedoSCAService service, Type type) {
                Project project = FileOwnerQuery.getOwner(currentFile);
                TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup());
                if (application == null) {
                     return;
                }
                // add reference for composite
                if (type == Type.PROMOTED_SERVICE) {
                    TuxedoSCAComposite composite = TuxedoProjectsUtils.findComposite(application, currentFile);
                    if (composite != null) {
                        composite.addReference(service, ServiceBinding.create(ATMIServiceBindingType.get()));
                    }
                } 
                // add reference for component
                TuxedoSCAComponent component = TuxedoProjectsUtils.findComponent(application, currentFile);
                if (component != null) {
                    TuxedoProjectsUtils.addInternalCompositeReference(component, TuxedoUtils.internalReference(service));
                }
            }
            
            /**
             * Looks for services::componentName::serviceName among the header's top-level
             * declarations. Each step takes the first declaration with the wanted name and goes
             * deeper only if it is a namespace definition.
             */
            private CsmClass findServiceClass(CsmFile headerFile, String componentName, String serviceName) {
                CsmOffsetableDeclaration serviceNSDecl = null;
                for (CsmOffsetableDeclaration decl : headerFile.getDeclarations()) {
                    if (decl.getName().toString().equals("services")) {
                        serviceNSDecl = decl;
                        break;
                    }
                }
                CsmOffsetableDeclaration serverNSDecl = null;
                if (serviceNSDecl instanceof CsmNamespaceDefinition) {
                    for (CsmOffsetableDeclaration decl : ((CsmNamespaceDefinition)serviceNSDecl).getDeclarations()) {
                        if (decl.getName().toString().equals(componentName)) {
                            serverNSDecl = decl;
                            break;
                        }
                    }
                }
                CsmClass serviceClsDecl = null;
                if (serverNSDecl instanceof CsmNamespaceDefinition) {
                    for (CsmOffsetableDeclaration decl : ((CsmNamespaceDefinition)serverNSDecl).getDeclarations()) {
                        if (CsmKindUtilities.isClass(decl) && decl.getName().toString().equals(serviceName)) {
                            serviceClsDecl = (CsmClass)decl;
                            break;
                        }
                    }
                }
                // Fallbacks: first the first class named after the service anywhere in the
                // namespaces, then the first class of any name. The result is null only when no
                // class is reachable through namespace definitions.
                if (serviceClsDecl == null) {
                    serviceClsDecl = findFirstClassByName(headerFile.getDeclarations(), serviceName);
                    if (serviceClsDecl == null) {
                        serviceClsDecl = findFirstClassByName(headerFile.getDeclarations(), null);
                    }
                }
                return serviceClsDecl;
            }
            
            /**
             * Depth-first in declaration order, entering namespace definitions where they occur,
             * so a match inside an earlier namespace wins over a later top-level class. A null
             * name matches any class, and classes nested inside classes are not searched.
             */
            private CsmClass findFirstClassByName(Collection<CsmOffsetableDeclaration> declarations, String name) {
                for (CsmDeclaration decl : declarations) {
                    if (CsmKindUtilities.isClass(decl)) {
                        if ((name != null) && !name.equals(decl.getName().toString())) {
                            continue;
                        }
                        return (CsmClass)decl;
                    } 
                    else if (CsmKindUtilities.isNamespaceDefinition(decl)) {
                        CsmClass cls = findFirstClassByName(((CsmNamespaceDefinition)decl).getDeclarations(), name);
                        if (cls != null) {
                            return cls;
                        }
                    }
                }
                return null;
            }
            
            private boolean isAlreadyIncluded(final JTextComponent component, String include) {
                // The whole document is lexed from offset 0. Each preprocessor-directive token's
                // text is compared with the include after normalization, and the first match
                // returns true.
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

            /**
             * Both sides go through the same normalization, so comparison ignores letter case,
             * whitespace layout and the bracket or quote style.
             */
            private boolean isIncludesEqual(String inc1, String inc2) {
                inc1 = normalizeInclude(inc1);
                inc2 = normalizeInclude(inc2);
                return inc1.equals(inc2);
            }

            /**
             * Lowercases, collapses each whitespace run to one space, turns every <, > and double
             * quote into a double quote, then trims. For example, #include   <Acct.h> and #include
             * "acct.h" both become #include "acct.h".
             */
            private String normalizeInclude(String inc) {
                inc = inc.toLowerCase();
                // replace all whitespaces by single white space
                inc = inc.replaceAll("[\\s\n]+", " ");  // NOI18N
                // replace all quotes and braces by double quotes
                inc = inc.replaceAll("[<>\"]", "\"");   // NOI18N
                // trim
                inc = inc.trim();
                return inc;
            }
            
            /**
             * checks if cls is in declarations recursively
             */
            private boolean exists(Collection<CsmOffsetableDeclaration> declarations, CsmClass cls) {
                // A null class or declaration list yields false rather than throwing.
                if (cls == null || declarations == null) {
                    return false;
                }
                // Classes are matched by qualified name, not by object identity, so a different
                // model object for the same class still counts.
                CharSequence qname = cls.getQualifiedName();
                for (CsmOffsetableDeclaration decl : declarations) {
                    if (CsmKindUtilities.isClass(decl)) {
                        if (qname.equals(((CsmClass) decl).getQualifiedName())) {
                            return true;
                        }
                    } else if (CsmKindUtilities.isNamespaceDefinition(decl)) {
                        if (exists(((CsmNamespaceDefinition) decl).getDeclarations(), cls)) {
                            return true;
                        }
                    }
                }
                return false;
            }
            
            /**
             * Does nothing if an existing include resolves to a file with the same name as the
             * class's containing file that also declares the class. Otherwise it picks an existing
             * include as anchor and inserts the directive next to it in one atomic edit.
             */
            private void insertInclude(final JTextComponent component, final CsmFile currentFile, final String include, final boolean isSystem, final CsmClass cls) {
                final BaseDocument doc = (BaseDocument) component.getDocument();

                CsmInclude lastInclude = null;
                boolean isLastIncludeTypeMatch = false;
                // For a user include after <a> and <b>, the anchor ends up as <b>. For a system
                // include after "x.h" and "y.h", it stays "x.h". So a new user include goes after
                // the last system include, and a new system include goes before the first user
                // include.
                for (CsmInclude inc : currentFile.getIncludes()) {
                    CsmFile incFile = inc.getIncludeFile();
                    if (incFile != null) {
                        if (cls.getContainingFile().getName().equals(incFile.getName()) && exists(incFile.getDeclarations(), cls)) {
                            return;
                        }
                    }
                    // The last include of the same kind wins and is marked as a type match.
                    if (inc.isSystem() == isSystem) {
                        lastInclude = inc;
                        isLastIncludeTypeMatch = true;
                    } else if (lastInclude == null || (!isLastIncludeTypeMatch && !isSystem)) {
                        lastInclude = inc;
                    }
                }

                final CsmInclude finalLastInclude = lastInclude;
                final boolean finalIsLastIncludeTypeMatch = isLastIncludeTypeMatch;

                doc.runAtomic(new Runnable() {

                public void run() {
                    try {
                        if (finalLastInclude != null) {
                            if (finalIsLastIncludeTypeMatch) {
                                // Same kind: the directive goes on a new line after the last
                                // include of its kind.
                                doc.insertString(finalLastInclude.getEndOffset(), "\n" + include, null); // NOI18N
                            } else if (!isSystem) {
                                // User include with only system includes present: inserted after
                                // the last of them, separated by a blank line.
                                doc.insertString(finalLastInclude.getEndOffset(), "\n\n" + include, null); // NOI18N
                            } else {
                                // System include with only user includes present: inserted before
                                // the first include, followed by a blank line.
                                doc.insertString(finalLastInclude.getStartOffset(), include + "\n\n", null); // NOI18N
                            }
                        } else {
                            // No includes at all: the position comes from the include guard, if
                            // the model reports one, or from the file start.
                            CsmFileInfoQuery fiq = CsmFileInfoQuery.getDefault();
                            CsmOffsetable guardOffset = fiq.getGuardOffset(currentFile);
                            TokenSequence<TokenId> ts;
                            if (guardOffset != null) {
                                // The token sequence is taken from the guard's start offset, so
                                // the search begins at the guard.
                                ts = CndLexerUtilities.getCppTokenSequence(component, guardOffset.getStartOffset(), false, false);
                            } else {
                                ts = CndLexerUtilities.getCppTokenSequence(component, 0, false, false);
                            }
                            if (ts != null) {
                                int offset = getIncludeOffsetFromTokenSequence(ts);
                                // A non-zero offset without a guard means the insert follows a
                                // leading header comment, so a blank line goes before the
                                // directive; otherwise the blank line goes after it.
                                if (offset != 0 && guardOffset == null) {
                                    doc.insertString(offset, "\n\n" + include + "\n", null); // NOI18N
                                } else {
                                    doc.insertString(offset, "\n" + include + "\n\n", null); // NOI18N
                                }
                            }
                        }
                    } catch (BadLocationException e) {
                        // do nothing
                    }
                }
                });
            }
            
            /**
             * Returns 0 when the sequence has no tokens, so an empty file gets the include at its
             * very start.
             */
            private int getIncludeOffsetFromTokenSequence(final TokenSequence<TokenId> ts) {
                if (!ts.moveNext()) {
                    return 0;
                }
                int offset = ts.offset();
                // At the file start, leading whitespace is skipped. A first block or doxygen
                // comment counts as a file header if another comment follows it or a blank line
                // separates it from code, and then the offset after it is returned; otherwise 0.
                if (offset == 0) {
                    while (ts.token().id().equals(CppTokenId.WHITESPACE) || ts.token().id().equals(CppTokenId.NEW_LINE)) {
                        if (!ts.moveNext()) {
                            return offset;
                        }
                    }
                    if (ts.token().id().equals(CppTokenId.BLOCK_COMMENT) || ts.token().id().equals(CppTokenId.DOXYGEN_COMMENT)) {
                        if (!ts.moveNext()) {
                            return offset;
                        }
                        // Offset of the first token after the leading comment, the insertion point
                        // when that comment is treated as a header.
                        int firstCommentEndOffset = ts.offset();
                        int newLineNumber = 0;
                        do {
                            if (ts.token().id().equals(CppTokenId.WHITESPACE) || ts.token().id().equals(CppTokenId.NEW_LINE)) {
                                if (ts.token().id().equals(CppTokenId.NEW_LINE)) {
                                    newLineNumber++;
                                }
                            } else {
                                if (ts.token().id().equals(CppTokenId.BLOCK_COMMENT) || ts.token().id().equals(CppTokenId.DOXYGEN_COMMENT)) {
                                    return firstCommentEndOffset;
                                } else {
                                    // Two or more newlines mean a blank line. For example, a
                                    // comment then two newlines then code returns the offset after
                                    // the comment, while a single newline returns 0 so the include
                                    // is not wedged between a comment and its code.
                                    if (newLineNumber > 1) {
                                        return firstCommentEndOffset;
                                    } else {
                                        return offset;
                                    }
                                }
                            }
                        } while (ts.moveNext());
                        return offset;
                    }
                } else if (ts.token().id().equals(CppTokenId.PREPROCESSOR_DIRECTIVE)) {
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
                return offset;
            }
        }
        
        /**
         * Runs under the document read lock and leaves its results in fields that doQuery reads
         * after render returns.
         */
        private static class RunnableImpl implements Runnable {
            private final Document document;
            private final int caretOffset;
            /**
             * Final parser state; doQuery acts only on the PAREN, PAREN_ID and PAREN_STRING
             * states.
             */
            private int state = INIT;
            /**
             * Last token starting before the caret, of any kind, including whitespace and
             * comments.
             */
            private Token token = null;  
            /**
             * Start of the last token the state machine actually consumed, and so the start of an
             * identifier or string argument.
             */
            private int tokenOffset = 0;     
            /**
             * Start of the current statement's first identifier; it is not reset on INIT and is
             * meaningful only together with pureCall.
             */
            private int idOffset = 0;     
            /**
             * True when the call begins a statement, directly or through a variable or a
             * getCurrent() chain; reset only when the state returns to INIT.
             */
            private boolean pureCall = false;
            /**
             * Text of the last token before the caret, or empty when no token precedes the caret.
             */
            private String tokentext = "";
            
            public RunnableImpl(final Document document, final int caretOffset) {
                this.document = document;
                this.caretOffset = caretOffset;
            }

            public void run() {
                // The whole document is lexed from offset 0 on every query, so the work grows with
                // the caret's position.
                TokenSequence<TokenId> ts = CndLexerUtilities.getCppTokenSequence(document, 0, false, false);
                ts.moveStart();
                while (ts.moveNext()) {
                    // Tokens starting at or after the caret are ignored, so a token the caret sits
                    // inside is still the last one processed.
                    if (ts.offset() >= caretOffset){
                        break;
                    }
                    token = ts.token();
                    // Whitespace, newlines and comments are skipped except right after an
                    // identifier or string argument. There, any following token, even a space, is
                    // fed to the switch and ends the argument.
                    if (   !token.id().equals(CppTokenId.WHITESPACE)
                        && !token.id().equals(CppTokenId.NEW_LINE)
                        && !token.id().equals(CppTokenId.LINE_COMMENT)
                        && !token.id().equals(CppTokenId.BLOCK_COMMENT)
                        && !token.id().equals(CppTokenId.DOXYGEN_COMMENT)
                        || state == GET_SERVICES_PAREN_ID || state == GET_SERVICES_PAREN_STRING
                        || state == GET_SERVICE_PAREN_ID || state == GET_SERVICE_PAREN_STRING
                        || state == LOCATE_SERVICE_PAREN_ID || state == LOCATE_SERVICE_PAREN_STRING
                        ) {              
                        tokenOffset = ts.offset();
                        switch (state) {
                            case INIT:
                                // From INIT, a ";" or "{" opens a statement, and a call name seen
                                // anywhere else starts a call without pureCall, as in x =
                                // ctx.getService(.
                                if (token.id().equals(CppTokenId.SEMICOLON) || token.id().equals(CppTokenId.LBRACE)) {
                                    state = STATEMENT_START;
                                } else if ("locateService".contentEquals(token.text())) {
                                    state = LOCATE_SERVICE;
                                } else if ("getService".contentEquals(token.text())) {
                                    state = GET_SERVICE;
                                } else if ("getServices".contentEquals(token.text())) {
                                    state = GET_SERVICES;
                                }
                                break;
                            case LOCATE_SERVICE:
                                if (token.id().equals(CppTokenId.LPAREN)) {
                                    state = LOCATE_SERVICE_PAREN;
                                } else {
                                    state = INIT;
                                }
                                break;
                            case LOCATE_SERVICE_PAREN:
                                if (token.id().equals(CppTokenId.IDENTIFIER)) {
                                    state = LOCATE_SERVICE_PAREN_ID;
                                } else if (token.id().equals(CppTokenId.STRING_LITERAL)) {
                                    state = LOCATE_SERVICE_PAREN_STRING;
                                } else {
                                    state = INIT;
                                }
                                break;
                            case STATEMENT_START:
                                if (token.id().equals(CppTokenId.IDENTIFIER)) {
                                    if ("CompositeContext".contentEquals(token.text())) {
                                        state = COMPOSITE_CONTEXT;
                                    } else if ("ComponentContext".contentEquals(token.text())) {
                                        state = COMPONENT_CONTEXT;
                                    } else if ("locateService".contentEquals(token.text())) {
                                        state = LOCATE_SERVICE;
                                        // Only locateService and getService set pureCall;
                                        // getServices never gets a declaration inserted.
                                        pureCall = true;
                                    } else if ("getService".contentEquals(token.text())) {
                                        state = GET_SERVICE;
                                        pureCall = true;
                                    } else if ("getServices".contentEquals(token.text())) {
                                        state = GET_SERVICES;
                                    } else {
                                        state = ID;
                                    }
                                    // Recorded for every identifier accepted at statement start,
                                    // including the call name itself, so a direct call gets its
                                    // declaration in front of the call name.
                                    idOffset = ts.offset();
                                } else {
                                    state = INIT;                                        
                                }
                                break;
                            case ID:
                                if (token.id().equals(CppTokenId.DOT)) {
                                    state = ID_DOT;
                                } else {
                                    state = INIT;                                        
                                }                                    
                                break;
                            case ID_DOT:
                                if ("locateService".contentEquals(token.text())) {
                                    state = LOCATE_SERVICE;
                                    pureCall = true;
                                } else if ("getService".contentEquals(token.text())) {
                                    state = GET_SERVICE;
                                    pureCall = true;
                                } else if ("getServices".contentEquals(token.text())) {
                                    state = GET_SERVICES;
                                } else {
                                    state = INIT;                                        
                                }                                    
                                break;
                            case COMPOSITE_CONTEXT:
                                if (token.id().equals(CppTokenId.SCOPE)) {
                                    state = COMPOSITE_CONTEXT_SCOPE;
                                } else {
                                    state = INIT;                                        
                                }                                    
                                break;
                            case COMPOSITE_CONTEXT_SCOPE:
                                if (token.id().equals(CppTokenId.IDENTIFIER) && "getCurrent".contentEquals(token.text())) {
                                    state = COMPOSITE_CONTEXT_SCOPE_GET_CURRENT;
                                } else {
                                    state = INIT;                                        
                                }
                                break;
                            case COMPOSITE_CONTEXT_SCOPE_GET_CURRENT:
                                if (token.id().equals(CppTokenId.LPAREN)) {
                                    state = COMPOSITE_CONTEXT_SCOPE_GET_CURRENT_LP;
                                } else {
                                    state = INIT;                                        
                                }     
                                break;
                            case COMPOSITE_CONTEXT_SCOPE_GET_CURRENT_LP:
                                if (token.id().equals(CppTokenId.RPAREN)) {
                                    state = COMPOSITE_CONTEXT_SCOPE_GET_CURRENT_LB_RP;
                                } else {
                                    state = INIT;                                        
                                }      
                                break;
                            case COMPOSITE_CONTEXT_SCOPE_GET_CURRENT_LB_RP:
                                if (token.id().equals(CppTokenId.DOT)) {
                                    state = ID_DOT;
                                } else {
                                    state = INIT;                                        
                                }                                                                         
                                break;
                            case GET_SERVICE:
                                if (token.id().equals(CppTokenId.LPAREN)) {
                                    state = GET_SERVICE_PAREN;
                                } else {
                                    state = INIT;
                                }
                                break;
                            case GET_SERVICE_PAREN:
                                if (token.id().equals(CppTokenId.IDENTIFIER)) {
                                    state = GET_SERVICE_PAREN_ID;
                                } else if (token.id().equals(CppTokenId.STRING_LITERAL)) {
                                    state = GET_SERVICE_PAREN_STRING;
                                } else {
                                    state = INIT;
                                }
                                break;
                            case COMPONENT_CONTEXT:
                                if (token.id().equals(CppTokenId.SCOPE)) {
                                    state = COMPONENT_CONTEXT_SCOPE;
                                } else {
                                    state = INIT;                                        
                                }                                    
                                break;
                            case COMPONENT_CONTEXT_SCOPE:
                                if (token.id().equals(CppTokenId.IDENTIFIER) && "getCurrent".contentEquals(token.text())) {
                                    state = COMPONENT_CONTEXT_SCOPE_GET_CURRENT;
                                } else {
                                    state = INIT;                                        
                                }
                                break;
                            case COMPONENT_CONTEXT_SCOPE_GET_CURRENT:
                                if (token.id().equals(CppTokenId.LPAREN)) {
                                    state = COMPONENT_CONTEXT_SCOPE_GET_CURRENT_LP;
                                } else {
                                    state = INIT;                                        
                                }     
                                break;
                            case COMPONENT_CONTEXT_SCOPE_GET_CURRENT_LP:
                                if (token.id().equals(CppTokenId.RPAREN)) {
                                    state = COMPONENT_CONTEXT_SCOPE_GET_CURRENT_LB_RP;
                                } else {
                                    state = INIT;                                        
                                }      
                                break;
                            case COMPONENT_CONTEXT_SCOPE_GET_CURRENT_LB_RP:
                                if (token.id().equals(CppTokenId.DOT)) {
                                    state = ID_DOT;
                                } else {
                                    state = INIT;                                        
                                }                                                                         
                                break;
                            case GET_SERVICES:
                                if (token.id().equals(CppTokenId.LPAREN)) {
                                    state = GET_SERVICES_PAREN;
                                } else {
                                    state = INIT;
                                }
                                break;
                            case GET_SERVICES_PAREN:
                                if (token.id().equals(CppTokenId.IDENTIFIER)) {
                                    state = GET_SERVICES_PAREN_ID;
                                } else if (token.id().equals(CppTokenId.STRING_LITERAL)) {
                                    state = GET_SERVICES_PAREN_STRING;
                                } else {
                                    state = INIT;
                                }
                                break;
                            case GET_SERVICES_PAREN_ID:
                            case GET_SERVICES_PAREN_STRING:
                                // A comma returns to the PAREN state so the next getServices
                                // argument can be completed; anything else ends the call.
                                if (token.id().equals(CppTokenId.COMMA)) {
                                    state = GET_SERVICES_PAREN;
                                } else {
                                    state = INIT;
                                }
                                break;
                            // Also handles the getService and locateService argument states: any
                            // token after such an argument leaves the call context.
                            default:
                                state = INIT;                                    
                        }
                        // Leaving a call context clears pureCall so a later call does not inherit
                        // it.
                        if (state == INIT) {
                            pureCall = false;
                        }
                    }
                }
                // token is null when the caret is at the document start or the document is empty,
                // leaving tokentext empty.
                if (token != null) {
                    tokentext = token.text().toString();
                }
            }            
        }
    }
}
