/*
 * Lists every token kind the UBB lexer produces, each with a primary category, an optional
 * secondary category and the fixed text that the lexer compares whole words against. Layout and
 * punctuation kinds come from the lexer's own character branches. Section headers, keys and
 * DEFAULT: are recognised only when a whole word equals fixedText. The shared Language is built
 * once from UbbLanguageHierarchy, which in turn enumerates these constants.
 */
package com.sun.tools.tuxedo.sf.ubb.lexer;

import org.netbeans.api.lexer.Language;
import org.netbeans.api.lexer.TokenId;

public enum UbbTokenId implements TokenId {

    /**
     * A null fixedText keeps a token out of word matching, so WHITESPACE, NEW_LINE, COMMENT,
     * EQUALS and PLACEHOLDER come only from the lexer's character branches.
     */
    WHITESPACE(UbbTokenCategories.WHITESPACE, null, null),
    NEW_LINE(UbbTokenCategories.WHITESPACE, null, null),
    COMMENT(UbbTokenCategories.COMMENT, null, null),
    EQUALS(UbbTokenCategories.SEPARATOR, null, null),
    STRING(UbbTokenCategories.STRING),
    NUMBER(UbbTokenCategories.NUMBER),
    /**
     * The lexer emits COMMA directly on ',', before any word lookup.
     */
    COMMA(UbbTokenCategories.SEPARATOR, null, ","),
    PLACEHOLDER(UbbTokenCategories.IDENTIFIER, null, null),

    //   sections
    SECTION_RESOURCES(UbbTokenCategories.KEYWORD, UbbTokenCategories.SECTION, "*RESOURCES"),
    /**
     * Section headers keep the leading asterisk in fixedText, because the lexer reads '*' as the
     * start of a word and so sees *MACHINES as one word. The SECTION secondary category separates
     * them from keys, which share the KEYWORD primary category.
     */
    SECTION_MACHINES(UbbTokenCategories.KEYWORD, UbbTokenCategories.SECTION, "*MACHINES"),
    SECTION_GROUPS(UbbTokenCategories.KEYWORD, UbbTokenCategories.SECTION, "*GROUPS"),
    SECTION_NETGROUPS(UbbTokenCategories.KEYWORD, UbbTokenCategories.SECTION, "*NETGROUPS"),
    SECTION_NETWORK(UbbTokenCategories.KEYWORD, UbbTokenCategories.SECTION, "*NETWORK"),
    SECTION_SERVERS(UbbTokenCategories.KEYWORD, UbbTokenCategories.SECTION, "*SERVERS"),
    SECTION_SERVICES(UbbTokenCategories.KEYWORD, UbbTokenCategories.SECTION, "*SERVICES"),
    SECTION_INTERFACES(UbbTokenCategories.KEYWORD, UbbTokenCategories.SECTION, "*INTERFACES"),
    SECTION_ROUTING(UbbTokenCategories.KEYWORD, UbbTokenCategories.SECTION, "*ROUTING"),

    // === keys

    // * RESOURCES
    IPCKEY(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    /**
     * Keys use the two-argument constructor, so each one's fixedText is its own name and is
     * matched case-sensitively: MAXSERVERS matches, while MaxServers becomes OTHER.
     */
    MASTER(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MODEL(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    DOMAINID(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    UID(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    GID(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    PERM(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXACCESSERS(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXSERVERS(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXSERVICES(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXGROUPS(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXNETGROUPS(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXMACHINES(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXQUEUES(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXACLGROUPS(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXGTT(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXCONV(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXBUFTYPE(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXBUFSTYPE(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXDRT(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXRFT(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXRTDATA(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXSPDATA(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXTRANTIME(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    CMTRET(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    LDBAL(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    /**
     * Underscored names such as SYSTEM_ACCESS must appear in the text with the underscore, since
     * the whole word is compared with the name.
     */
    SYSTEM_ACCESS(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    OPTIONS(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    USIGNAL(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    SECURITY(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    SSL_RENEGOTIATION(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    AUTHSVC(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    SCANUNIT(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    SANITYSCAN(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    DBBLWAIT(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    BBLQUERY(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    BLOCKTIME(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    NOTIFY(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    SEC_PRINCIPAL_NAME(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    SEC_PRINCIPAL_LOCATION(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    SEC_PRINCIPAL_PASSVAR(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    SIGNATURE_AHEAD(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    SIGNATURE_BEHIND(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    SIGNATURE_REQUIRED(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    ENCRYPTION_REQUIRED(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),

    //  * MACHINES
    LMID(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    /**
     * Grouping keys by section, here and below, is only for reading; the lexer matches a key word
     * wherever it appears, in any section.
     */
    TUXCONFIG(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    TUXDIR(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    APPDIR(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    BRTHREADS(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXWSCLIENTS(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXACLCACHE(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXPENDINGBYTES(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    TYPE(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    CMPLIMIT(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    NETLOAD(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    SPINCOUNT(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    TLOGDEVICE(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    TLOGOFFSET(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    TLOGNAME(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    TLOGSIZE(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    ULOGPFX(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    TUXOFFSET(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    ENVFILE(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    SICACHEENTRIESMAX(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),

    GRPNO(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    TMSNAME(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    TMSCOUNT(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    OPENINFO(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    CLOSEINFO(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),

    NETGRPNO(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    NETPRIO(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    NADDR(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    BRIDGE(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    NLSADDR(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    FADDR(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    FRANGE(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MINENCRYPTBITS(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXENCRYPTBITS(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    NETGROUP(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),

    SRVGRP(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    SRVID(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    CLOPT(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    SEQUENCE(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MIN(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAX(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    CONV(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    RQADDR(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    RQPERM(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    REPLYQ(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    RPPERM(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    RCMD(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXGEN(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    GRACE(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    RESTART(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MAXDISPATCHTHREADS(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    MINDISPATCHTHREADS(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    THREADSTACKSIZE(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    CONCURR_STRATEGY(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    LOAD(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    PRIO(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    BUFTYPE(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    BUFTYPECONV(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    ROUTING(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    SVCTIMEOUT(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    AUTOTRAN(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    TRANTIME(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    FACTORYROUTING(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    TIMEOUT(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    FIELD(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    FIELDTYPE(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),
    RANGES(UbbTokenCategories.KEYWORD, UbbTokenCategories.KEY),

    /**
     * The fixedText carries the colon because the lexer keeps ':' inside a word, so DEFAULT: is
     * compared as one word. A bare DEFAULT without the colon matches no constant and becomes
     * OTHER.
     */
    DEFAULT(UbbTokenCategories.KEYWORD, UbbTokenCategories.DEFAULT, "DEFAULT:"),

    /**
     * The fallback the lexer returns for any word that matches no fixedText.
     */
    OTHER(UbbTokenCategories.OTHER, null),;

    /**
     * Holds a name from UbbTokenCategories; this is the category the lexer framework reads through
     * TokenId.
     */
    private final String primaryCategory;
    /**
     * Holds SECTION, KEY or DEFAULT for keywords, an empty string from the one-argument
     * constructor, or null.
     */
    private final String secondaryCategory;
    /**
     * Holds the exact word the lexer compares against; null leaves the constant out of that
     * comparison.
     */
    private final String fixedText;

    /**
     * Built once during enum initialisation, after the constants exist, since UbbLanguageHierarchy
     * enumerates them through EnumSet.allOf.
     */
    private static final Language<UbbTokenId> LANGUAGE = new UbbLanguageHierarchy().language();

    
    /**
     * Used for STRING and NUMBER: it sets an empty secondary category and a fixedText equal to the
     * constant name.
     */
    private UbbTokenId(String primaryCategory) {
        this.primaryCategory = primaryCategory;
        this.secondaryCategory = "";
        this.fixedText = name();
    }

    /**
     * Used for keys and OTHER; fixedText is the constant name.
     */
    private UbbTokenId(String primaryCategory, String secondaryCategory) {
        this.primaryCategory = primaryCategory;
        this.secondaryCategory = secondaryCategory;
        this.fixedText = name();
    }

    /**
     * Lets fixedText differ from the name, as with *RESOURCES or DEFAULT:, or be null.
     */
    private UbbTokenId(String primaryCategory, String secondaryCategory, String fixedText) {
        this.primaryCategory = primaryCategory;
        this.secondaryCategory = secondaryCategory;
        this.fixedText = fixedText;
    }

    @Override
    public String primaryCategory() {
        return primaryCategory;
    }

    public String secondaryCategory() {
        return secondaryCategory;
    }

    public String fixedText() {
        return fixedText;
    }

    /**
     * Returns the shared instance; UbbLexer reads its token ids when that class is initialised.
     */
    public static Language<UbbTokenId> language() {
        return LANGUAGE;
    }

}
