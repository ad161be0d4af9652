/*
 * Supplies the Japanese text for an installer as a ListResourceBundle: getContents hands back one
 * static table of key/value pairs, and the inherited ResourceBundle lookup methods search it by
 * key. Every key is the prefix "MSG" followed by a decimal number, built in the table from the
 * public int constants declared here, so a caller holding a constant forms the same string to
 * fetch its text. Platform variants of a message reuse the base number plus 1000 for the Linux
 * text or plus 2000 for the x86 text. Product-name fields are joined into some messages as the
 * table is built.
 */
package com.sun.forte.install;

import java.util.ListResourceBundle;

/** Japanese installer strings, including the license agreement.
*/
public class WorkshopResources_ja extends ListResourceBundle {

    /**
     * Key number for the wizard title: in the table "MSG" + 0 becomes the key "MSG0", and because
     * both operands are compile-time constants the compiler folds the concatenation into that
     * literal. Its x86 counterpart is MSG_INSTALLER_TITLE_X86, 0 + 2000. No Linux title constant
     * exists, so a lookup of "MSG1000" finds nothing in this table.
     */
    public static final int MSG_INSTALLER_TITLE                 = 0;
    public static final int MSG_WELCOME_HEADER                  = 1;
    /**
     * Short label meaning details or about; the long about text is a separate entry,
     * WS_PRODUCTABOUT_DESCRIPTION, with its own Linux variant.
     */
    public static final int MSG_ABOUT_LABEL                     = 2;
    /**
     * Base number 3 of the welcome message. The Linux text uses 1003 and the x86 text uses 2003,
     * and all three splice in a product-name field declared further down.
     */
    public static final int MSG_WELCOME_INSTALL                 = 3;
    /**
     * The value keeps <bold> and <p> tags inside the Japanese text, so a translation must leave
     * that markup intact for whatever renders it.
     */
    public static final int MSG_WS_CANCEL_DESCRIPTION           = 4;
    public static final int MSG_WS_EXIT_DESCRIPTION             = 5;
    /**
     * Label for the next button, the single Japanese character for next. The longer instruction
     * under MSG_TO_CONTINUE_CLICK_NEXT names the button with a longer form of the word, so the two
     * texts are not interchangeable.
     */
    public static final int MSG_NEXTBUTTON_DESCRIPTION          = 6;
    /**
     * Number 7 is skipped between the previous constant and this one. Keys need not be contiguous,
     * because lookup goes by the string "MSG8", not by an array index.
     */
    public static final int MSG_SRCWELCOME_INSTALL              = 8;
    /**
     * Thank-you line under key "MSG9"; it spells the product name inside the literal rather than
     * through SPARC_NAME.
     */
    public static final int MSG_MKTG_INIT                       = 9;
    /**
     * Welcome text for a separate library installer; like MSG_SRCWELCOME_INSTALL it carries
     * explicit \n breaks, including a trailing one.
     */
    public static final int MSG_PERFWELCOME_INSTALL             = 10;
    /**
     * Component labels such as this one are kept in English in this Japanese bundle, while prompts
     * like WS_INTROTEXT_DESCRIPTION are translated. The key for this entry is "MSG11".
     */
    public static final int WS_SPROCIPE_DESCRIPTION             = 11;

    public static final int WS_SPROCC_DESCRIPTION               = 12;
    public static final int WS_SPROPRFC_DESCRIPTION             = 13;
    public static final int WS_SPROCBLD_DESCRIPTION             = 14;
    /**
     * Japanese paragraph telling the user to click the button in the default-install or
     * custom-install column, and that custom install allows finer selection.
     * WS_HEADERTEXT_DESCRIPTION asks the user to select components, and WS_TITLETEXT_DESCRIPTION
     * is the single word for component.
     */
    public static final int WS_INTROTEXT_DESCRIPTION            = 15;
    public static final int WS_HEADERTEXT_DESCRIPTION           = 16;
    public static final int WS_TITLETEXT_DESCRIPTION            = 17;

    /**
     * Numbers jump from 17 to 22, then to 31, 32, 41 and 51. Each constant only has to be unique,
     * because the table pairs it with its text by building the string key; for example, "MSG" + 22
     * gives "MSG22".
     */
    public static final int WS_SPROCCC_DESCRIPTION              = 22;

    public static final int WS_SPROCFOR_DESCRIPTION             = 31;

    public static final int WS_SPROCPERF_DESCRIPTION            = 32;

    public static final int WS_SPROCTW_DESCRIPTION              = 41;

    /**
     * Numbers 51 to 60 label individual components. The values are product names kept in English,
     * and none of them holds a placeholder.
     */
    public static final int WS_SPROCVISU_DESCRIPTION            = 51;
    public static final int WS_SPROCLPTL_DESCRIPTION            = 52;
    public static final int WS_SPROCLKLT_DESCRIPTION            = 53;
    public static final int WS_SPROCFORL_DESCRIPTION            = 54;
    public static final int WS_SPROCSNIT_DESCRIPTION            = 55;
    public static final int WS_SPROCKRYPT_DESCRIPTION           = 56;

    public static final int WS_SPROCTDEMO_DESCRIPTION           = 57;

    public static final int WS_SPROCIDE_DESCRIPTION             = 58;
    public static final int WS_SPROCXD_DESCRIPTION              = 59;
    public static final int WS_SPROCNBIDE_DESCRIPTION           = 60;
    /**
     * Numbers 61, 62 and 121 label bundled source packages, each with its version written into the
     * literal itself.
     */
    public static final int WS_XMSRC_DESCRIPTION                = 61;
    public static final int WS_DWSRC_DESCRIPTION                = 62;
    public static final int WS_STLSRC_DESCRIPTION               = 63;
    public static final int WS_SPROCPRFT_DESCRIPTION            = 64;
    public static final int WS_SPROCNBPLATF_DESCRIPTION         = 65;
    public static final int WS_SPROCED_DESCRIPTION              = 66;
    public static final int WS_SPROMSTUDIO_DESCRIPTION          = 67;

    /**
     * The one component label here written in Japanese, under key "MSG68".
     */
    public static final int WS_SPROSYS_DESCRIPTION              = 68;
    /**
     * The about text (key "MSG119") gives the product-registry path and the uninstall directory as
     * literal paths. Its Linux counterpart at 119 + 1000 = 1119 names different paths and a
     * different removal command, so a path change has to be made in both values.
     */
    public static final int WS_PRODUCTABOUT_DESCRIPTION         = 119;
    /**
     * The Linux value is written as several literals joined with +. They are all constants, so it
     * is still a single compile-time string.
     */
    public static final int WS_PRODUCTABOUT_DESCRIPTION_LINUX   = 1119;

    /**
     * After 121 the numbers leap to 160. The patch descriptions that follow come in separate SPARC
     * and Intel entries, for example 161 and 163, rather than as base-plus-offset variants.
     */
    public static final int WS_SPROGVSRC_DESCRIPTION            = 121;
    public static final int WS_SPROCLGC_DESCRIPTION             = 160;
    public static final int WS_PATCH_LIBC_DESCRIPTION          = 161;
    public static final int WS_PATCH_MAKE_SCCS_DESCRIPTION      = 162;
    public static final int WS_PATCH_LIBCX_DESCRIPTION          = 163;
    public static final int WS_PATCH_MAKE_SCCSX_DESCRIPTION     = 164;
    public static final int WS_PATCH_AS_DESCRIPTION             = 165;
    public static final int WS_PATCH_ASX_DESCRIPTION            = 166;
    /**
     * No constants exist for 167 and 168, between WS_PATCH_ASX_DESCRIPTION and this one.
     */
    public static final int WS_PATCH_OPT_DESCRIPTION            = 169;
    public static final int WS_PATCH_OPTX_DESCRIPTION           = 170;
    public static final int WS_PATCH_MATH_DESCRIPTION           = 171;
    public static final int WS_PATCH_K2_DESCRIPTION             = 172;
    public static final int WS_SPROCDOCS_DESCRIPTION            = 179;
    public static final int WS_SPROCPRFA_DESCRIPTION            = 182;
    public static final int WS_SPROCDBX_DESCRIPTION             = 184;
    /**
     * Key "MSG200" holds the full license agreement as one string literal. A \n is placed after
     * roughly every line of Japanese text, so the line breaks are fixed in the text rather than
     * left to wrapping. Any change to the agreement means editing that single literal and keeping
     * the breaks by hand.
     */
    public static final int MSG_PROTOTYPE_DESCRIPTION           = 200;

    /**
     * Numbers 220 to 231 serve the license step. 220 asks a console user to type the accept word,
     * or the decline word or "!" to quit; 226 and 230 hold the accept and decline labels; 221 and
     * 231 say the agreement must be accepted before going on. The labels and the prompts that
     * quote them are separate entries, so a change to 226 or 230 must be matched in 220 and 221.
     */
    public static final int WS_SP220_DESCRIPTION                = 220;
    public static final int WS_SP221_DESCRIPTION                = 221;
    public static final int WS_SP222_DESCRIPTION                = 222;
    public static final int WS_SP223_DESCRIPTION                = 223;
    public static final int WS_SP224_DESCRIPTION                = 224;
    public static final int WS_SP225_DESCRIPTION                = 225;
    public static final int WS_SP226_DESCRIPTION                = 226;
    public static final int WS_SP230_DESCRIPTION                = 230;
    public static final int WS_SP231_DESCRIPTION                = 231;

    /**
     * Numbers 270 to 276 continue the component labels. 274 has the same English text as
     * WS_STLSRC_DESCRIPTION under a different key, "MSG274" against "MSG63".
     */
    public static final int WS_SPROCJANUS_DESCRIPTION           = 270;
    public static final int WS_RDBLKSRC_DESCRIPTION             = 271;
    public static final int WS_XALANSRC_DESCRIPTION             = 272;
    public static final int WS_XERCESSRC_DESCRIPTION            = 273;
    public static final int WS_SPROSTLPORT_DESCRIPTION          = 274;
    public static final int WS_SPROCFD_DESCRIPTION              = 275;
    public static final int WS_SPROCDEMO_DESCRIPTION            = 276;

    /**
     * The value has two placeholders in MessageFormat syntax, {0} and {1}, so it must be formatted
     * with two arguments; {0} takes the first and {1} the second. The text reports that an earlier
     * version was found and asks for a different directory.
     */
    public static final int MSG_IS_FD6U2                        = 300;
    /**
     * Same two placeholders as MSG_IS_FD6U2; this text asks that the install go into the same
     * directory as the detected software.
     */
    public static final int MSG_IS_NOT_FCC8                     = 301;
    /**
     * Uses only {0}, the directory that was checked.
     */
    public static final int MSG_IS_NOT_FD6U2                    = 302;
    public static final int MSG_FCC8_SELECT_DIR                 = 303;
    /**
     * Linux variant of the directory prompt, 303 + 1000. Its text puts a blank line (two \n)
     * before the warning, where the base text has a single break.
     */
    public static final int MSG_FCC8_SELECT_DIR_LINUX           = 1303;


    /**
     * 299 sits below 300 although it is declared after it. Neither declaration order nor table
     * order matters; what matters is that no two rows share a key. Its value is a short
     * select-directory label ending in a colon.
     */
    public static final int MSG_FCC8_SELECT_LINK_LABEL          = 299;

    /**
     * The rows just before this one in the table use the literal keys "MSG308" to "MSG329", which
     * have no constants, so a new constant in 308–329 would collide with them. This entry's value
     * puts {0}, the rejected directory name, inside quotes escaped as \".
     */
    public static final int MSG_FCC8_WHITESPACE_DIR             = 330;
    /**
     * Short instruction to click Next to continue. The same sentence also ends the longer
     * MSG_CHECKED_COMPONENTS_WILL_BE_INSTALLED value, so a wording change may have to be applied
     * in both.
     */
    public static final int MSG_TO_CONTINUE_CLICK_NEXT          = 331;

    /**
     * Header and instruction of the sub-component panel. The instruction (401) embeds \n line
     * breaks and ends with the same click-Next sentence as MSG_TO_CONTINUE_CLICK_NEXT.
     */
    public static final int MSG_COMPONENT_SELECTION             = 400;
    public static final int MSG_CHECKED_COMPONENTS_WILL_BE_INSTALLED = 401;
    /**
     * Post-install notice under key "MSG402", giving the log directory, a shell command to view
     * the logs and a mail-template path. The <install-directory> and <filename> parts are literal
     * angle-bracket text, not MessageFormat arguments.
     */
    public static final int MSG_COURTESY_NOTICE_1               = 402;
    /**
     * Linux notice at 402 + 1000. It lists other paths and adds a Java version check step; each
     * point starts with an asterisk and continuation lines are indented with two spaces inside the
     * literal, so edits must keep that layout by hand.
     */
    public static final int MSG_COURTESY_NOTICE_1_LINUX               = 1402;
    public static final int MSG_COURTESY_NOTICE_2               = 403;
    public static final int MSG_COURTESY_HEADER                 = 404;
    /**
     * The value has a \n between its two words, which splits this not-install label over two
     * lines.
     */
    public static final int MSG_NO_INSTALL                      = 405;
    /**
     * Console prompt asking for the number of the product to change, and the number shown for Done
     * to finish. 406 and 407 hold the console-mode texts marked CLI.
     */
    public static final int MSG_PROD_SELECTION_PROMPT_CLI       = 406;
    public static final int MSG_ENTER_DIR_TO_INSTALL_TO_CLI     = 407;

    /**
     * Short label asking the user to choose a locale, key "MSG408".
     */
    public static final int MSG_LOCALE_PANEL_DESC               = 408;

    /**
     * Numbers 409 to 412 are registration texts: 409 offers to register now or later, 410 and 411
     * are the button label and title, and 412 asks for registration after the install completes.
     */
    public static final int MSG_PLEASE_REGISTER                 = 409;
    public static final int MSG_REGISTER_BUTTON                 = 410;
    public static final int MSG_REGISTER_TITLE                  = 411;
    public static final int MSG_PLEASE_REGISTER_OFFLINE         = 412;

    /**
     * x86 variants take the base number plus 2000: 0 gives 2000 for the title and 3 gives 2003 for
     * the welcome text. Both use INTEL_NAME or INTEL_NAME_2 instead of the SPARC names.
     */
    public static final int MSG_INSTALLER_TITLE_X86             = 2000;
    public static final int MSG_WELCOME_INSTALL_X86             = 2003;
    /**
     * The Linux welcome is 3 + 1000. It shares its wording with the x86 text but splices in
     * LINUX_NAME instead of INTEL_NAME.
     */
    public static final int MSG_WELCOME_INSTALL_LINUX           = 1003;
    /**
     * SPARC_NAME feeds MSG_WELCOME_INSTALL and SPARC_NAME_2 feeds MSG_INSTALLER_TITLE. As final
     * fields set from literals they are compile-time constants, folded into those messages at
     * compile time. Several other messages write the product name as literal text, so changing
     * these fields does not rename it everywhere.
     */
    private static final String SPARC_NAME     = "Sun Studio 9";
    private static final String SPARC_NAME_2   = "Sun[tm] Studio 9";

    /**
     * Unlike the other name fields these two are not final, so the concatenations that use them
     * run when the class initializes rather than at compile time. contents is built once, after
     * these fields in textual order, so assigning INTEL_NAME later does not change text already
     * stored in the table. Keeping these fields above contents also matters: reading a static
     * field by simple name in an initializer placed before its declaration does not compile.
     */
    private static String INTEL_NAME    = "Sun Studio 9";
    private static String INTEL_NAME_2  = "Sun[tm] Studio 9";
    /**
     * LINUX_NAME is spliced into MSG_WELCOME_INSTALL_LINUX. The Linux about and directory texts
     * spell the product name out in their literals instead.
     */
    private static final String LINUX_NAME     = "Sun Studio 9";
    private static final String LINUX_NAME_2   = "Sun[tm] Studio 9";

    /**
       Return the strings for the current locale
    */
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy. ListResourceBundle reads these pairs
        // into its own lookup map the first time it needs them, and every first element must be a
        // String. A key absent here is searched for in any parent bundle before ResourceBundle
        // throws MissingResourceException.
        return contents;
    }

    /**
       these are the strings used by the installer itself
    */
    final static Object[][] contents = {


/* MSG_INSTALLER_TITLE */
    {"MSG" + MSG_INSTALLER_TITLE, SPARC_NAME_2 + " インストールウィザード"},

/* MSG_INSTALLER_TITLE_X86 */
    {"MSG" + MSG_INSTALLER_TITLE_X86, INTEL_NAME_2 + " インストールウィザード"},

/* MSG_WELCOME_HEADER */
    {"MSG" + MSG_WELCOME_HEADER, "ようこそ"},

/* MSG_ABOUT_LABEL */
    {"MSG" + MSG_ABOUT_LABEL, "詳細" },

/* MSG_WELCOME_INSTALL */
    {"MSG" + MSG_WELCOME_INSTALL, SPARC_NAME + " エンタープライズアプリケーションの開発と配備を可能にする統合開発ツールのインストールウィザードへようこそ。"},

/* MSG_WELCOME_INSTALL_LINUX */
     {"MSG" + MSG_WELCOME_INSTALL_LINUX, LINUX_NAME + "インストールウィザードへようこそ。" +
        "この統合開発ツールによって、エンタープライズアプリケーションの開発や配備が可能になります。"},

/* MSG_WELCOME_INSTALL_X86 */
    {"MSG" + MSG_WELCOME_INSTALL_X86, INTEL_NAME + "インストールウィザードへようこそ。" +
        "この統合開発ツールによって、エンタープライズアプリケーションの開発や配備が可能になります。"},

/* //$L10N RESTALL */
/* MSG_WS_CANCEL_DESCRIPTION */
    {"MSG" + MSG_WS_CANCEL_DESCRIPTION, "<bold>停止</bold>ボタンを押すとインストールを停止し、その製品をアンインストールします。既にインストールが終了している製品はそのまま残ります。<p><bold>継続</bold>ボタンを押すとインストールを再開します。"},

/* //$L10N RESTALL */
/* MSG_WS_EXIT_DESCRIPTION */
    {"MSG" + MSG_WS_EXIT_DESCRIPTION, "ここで終了すると、今までに行った選択内容は保存されません。終了する場合には「終了」を選択してください。「継続」を選択するとインストールを再開します。"},

/* //$L10N RESTALL */
/* MSG_NEXTBUTTON_DESCRIPTION */
    {"MSG" + MSG_NEXTBUTTON_DESCRIPTION, "次"},

/* //$L10N RESTALL */
/* MSG_SRCWELCOME_INSTALL */
    {"MSG" + MSG_SRCWELCOME_INSTALL, "このインストーラを使用して、システムに Sun Studio 9\nSource Distribution ソフトウェアをインストールすることができます。\n"},

/* //$L10N RESTALL */
/* MSG_MKTG_INIT */
    {"MSG" + MSG_MKTG_INIT, "Sun Studio 9 開発ツールを選択していただき、ありがとうございます。"},

/* //$L10N RESTALL */
/* MSG_PERFWELCOME_INSTALL */
    {"MSG" + MSG_PERFWELCOME_INSTALL, "このインストーラを使用して、システムに Sun Performance Library 9\nソフトウェアをインストールすることができます。 \n"},

/* //$L10N RESTALL */
/* WS_SPROCIPE_DESCRIPTION */
    {"MSG" + WS_SPROCIPE_DESCRIPTION, "Integrated Development Environment"},

/* //$L10N RESTALL */
/* WS_SPROCC_DESCRIPTION */
    {"MSG" + WS_SPROCC_DESCRIPTION, "Compilers C"},

/* //$L10N RESTALL */
/* WS_SPROPRFC_DESCRIPTION */
    {"MSG" + WS_SPROPRFC_DESCRIPTION, "C Inventory Files"},

/* //$L10N RESTALL */
/* WS_SPROCBLD_DESCRIPTION */
    {"MSG" + WS_SPROCBLD_DESCRIPTION, "Standalone Tools: Building Software"},

/* WS_INTROTEXT_DESCRIPTION */
    {"MSG" + WS_INTROTEXT_DESCRIPTION, "インストールするコンポーネントの、デフォルトインストールまたはカスタムインストールの列にあるボタンをクリックしてください。カスタムインストールを選択した場合、詳細なコンポーネントを選択することができます。継続するには「次へ」をクリックします。"},

/* WS_HEADERTEXT_DESCRIPTION */
    {"MSG" + WS_HEADERTEXT_DESCRIPTION, "コンポーネントを選択してください"},

/* WS_TITLETEXT_DESCRIPTION */
    {"MSG" + WS_TITLETEXT_DESCRIPTION, "コンポーネント"},

/* WS_SPROCCC_DESCRIPTION */
    {"MSG" + WS_SPROCCC_DESCRIPTION, "Compilers C++"},

/* WS_SPROCFOR_DESCRIPTION */
    {"MSG" + WS_SPROCFOR_DESCRIPTION, "Compilers Fortran 95"},

/* WS_SPROCPERF_DESCRIPTION */
    {"MSG" + WS_SPROCPERF_DESCRIPTION, "Sun Performance Library"},

/* WS_SPROCTW_DESCRIPTION */
    {"MSG" + WS_SPROCTW_DESCRIPTION, "Code Management Software"},

/* WS_SPROCVISU_DESCRIPTION */
    {"MSG" + WS_SPROCVISU_DESCRIPTION, "Sun Studio X-Designer"},

/* WS_SPROCLPTL_DESCRIPTION */
    {"MSG" + WS_SPROCLPTL_DESCRIPTION, "LoopTool"},

/* WS_SPROCLKLT_DESCRIPTION */
    {"MSG" + WS_SPROCLKLT_DESCRIPTION, "Standalone Tools: LockLint"},

/* WS_SPROCFORL_DESCRIPTION */
    {"MSG" + WS_SPROCFORL_DESCRIPTION, "Compilers Fortran 95 with Legacy Libraries"},

/* WS_SPROCSNIT_DESCRIPTION */
    {"MSG" + WS_SPROCSNIT_DESCRIPTION, "Serial Number Installation Tool"},

/* WS_SPROCKRYPT_DESCRIPTION */
    {"MSG" + WS_SPROCKRYPT_DESCRIPTION, "Sun Studio 9 connector to Forte Developer 6 update 2"},

/* WS_SPROCTDEMO_DESCRIPTION */
    {"MSG" + WS_SPROCTDEMO_DESCRIPTION, "Demos"},

/* WS_SPROCIDE_DESCRIPTION */
    {"MSG" + WS_SPROCIDE_DESCRIPTION, "IDE"},

/* WS_SPROCXD_DESCRIPTION */
    {"MSG" + WS_SPROCXD_DESCRIPTION, "X-designer"},

/* WS_SPROCNBIDE_DESCRIPTION */
    {"MSG" + WS_SPROCNBIDE_DESCRIPTION, "NetBeans IDE"},

/* WS_XMSRC_DESCRIPTION */
    {"MSG" + WS_XMSRC_DESCRIPTION, "XEmacs 20.4"},

/* WS_DWSRC_DESCRIPTION */
    {"MSG" + WS_DWSRC_DESCRIPTION, "DwarfLibrary 20.4"},

/* WS_STLSRC_DESCRIPTION */
    {"MSG" + WS_STLSRC_DESCRIPTION, "Sun Studio 9 STLPort"},

/* WS_SPROCPRFT_DESCRIPTION */
    {"MSG" + WS_SPROCPRFT_DESCRIPTION, "Performance Tools"},

/* WS_SPROCNBPLATF_DESCRIPTION */
    {"MSG" + WS_SPROCNBPLATF_DESCRIPTION, "NetBeans platform"},

/* WS_SPROCED_DESCRIPTION */
    {"MSG" + WS_SPROCED_DESCRIPTION, "External editors"},

/* WS_SPROMSTUDIO_DESCRIPTION */
    {"MSG" + WS_SPROMSTUDIO_DESCRIPTION, "Sun Studio Software"},

/* WS_SPROSYS_DESCRIPTION */
    {"MSG" + WS_SPROSYS_DESCRIPTION, "Sun Studio ソフトウェアのためのシステムパッケージ"},

/* //$L10N RESTALL */
/* WS_PRODUCTABOUT_DESCRIPTION */
    {"MSG" + WS_PRODUCTABOUT_DESCRIPTION, "Copyright 2004 Sun Microsystems, Inc. All rights reserved. 本製品の使用は、ライセンス条項に従うものとします。<p>インストールウィザードは、製品登録データベース /var/sadm/install/productregistry を使用してインストールされたソフトウェアの履歴を管理しています。/var/sadm/install/productregistry は、手動で編集しないでください。<p>Web Start ソフトウェアでインストールしたソフトウェアは、pkgrm を使用して手動で削除しないでください。Web Start ソフトウェアでインストールしたソフトウェアをアンインストールするには、ディレクトリ /var/sadm/prod/com.sun.studio_9 に生成される Web Start アンインストール用クラスファイルを使用してください。Web Start アンインストールソフトウェアによって製品登録の一貫性が維持され、以降のインストールが問題なく行われるようになります。<p>アンインストールの詳細についてはインストールガイドを参照してください。"},

/* WS_PRODUCTABOUT_DESCRIPTION_LINUX */
   {"MSG" + WS_PRODUCTABOUT_DESCRIPTION_LINUX,
    "Copyright 2004 Sun Microsystems, Inc. All rights reserved. 本製品の使用は、ライセンス条項に従うものとします。<p> " +
    "Linux Web Start インストールウィザードは、製品登録データベース /var/tmp/productregistry を使用してインストールされたソフトウェアの履歴を管理しています。/var/tmp/productregistry は、手動で編集しないでください。<p>" +
    "Web Start でインストールしたソフトウェアは、rpm -e を使用して手動で削除しないでください。このインストーラでインストールしたソフトウェアをアンインストールするには、ディレクトリ /var/prod/com.sun.studio_9 に生成される Web Start アンインストール用クラスファイルを使用してください。" +
    "Web Start アンインストールソフトウェアによって製品登録の一貫性が維持され、以降のインストールが問題なく行われるようになります。<p>" +
    "アンインストールの詳細については Sun Studio 9 インストールガイドを参照してください。"},

/* WS_SPROGVSRC_DESCRIPTION */
    {"MSG" + WS_SPROGVSRC_DESCRIPTION, "VIM 5.3"},


/* WS_SPROCLGC_DESCRIPTION */
    {"MSG" + WS_SPROCLGC_DESCRIPTION, "Garbage Collectors"},

/* WS_PATCH_LIBC_DESCRIPTION */
    {"MSG" + WS_PATCH_LIBC_DESCRIPTION, "Shared library patch for C++ for SPARC"},

/* WS_PATCH_MAKE_SCCS_DESCRIPTION */
    {"MSG" + WS_PATCH_MAKE_SCCS_DESCRIPTION, "/usr/ccs/bin/sccs and /usr/ccs/bin/make patch for SPARC"},

/* WS_PATCH_LIBCX_DESCRIPTION */
    {"MSG" + WS_PATCH_LIBCX_DESCRIPTION, "Shared library patch for C++ for Intel"},

/* WS_PATCH_MAKE_SCCSX_DESCRIPTION */
    {"MSG" + WS_PATCH_MAKE_SCCSX_DESCRIPTION, "/usr/ccs/bin/sccs and /usr/ccs/bin/make patch for Intel"},

/* WS_PATCH_AS_DESCRIPTION */
    {"MSG" + WS_PATCH_AS_DESCRIPTION, "assembler patch for SPARC"},

/* WS_PATCH_ASX_DESCRIPTION */
    {"MSG" + WS_PATCH_ASX_DESCRIPTION, "assembler patch for Intel"},

/* WS_PATCH_OPT_DESCRIPTION */
    {"MSG" + WS_PATCH_OPT_DESCRIPTION, "Interprocedural optimizer patch (Linker patch) for SPARC"},

/* WS_PATCH_OPTX_DESCRIPTION */
    {"MSG" + WS_PATCH_OPTX_DESCRIPTION, "Interprocedural optimizer patch (Linker patch) for Intel"},

/* WS_PATCH_MATH_DESCRIPTION */
    {"MSG" + WS_PATCH_MATH_DESCRIPTION, "Math Libraries for SPARC"},

/* WS_PATCH_K2_DESCRIPTION */
    {"MSG" + WS_PATCH_K2_DESCRIPTION, "Sun Studio 9, Compiler Collections patches"},

/* WS_SPROCDOCS_DESCRIPTION */
    {"MSG" + WS_SPROCDOCS_DESCRIPTION, "Documentation Set"},

/* WS_SPROCPRFA_DESCRIPTION */
    {"MSG" + WS_SPROCPRFA_DESCRIPTION, "Performance Analyzer"},

/* WS_SPROCDBX_DESCRIPTION */
    {"MSG" + WS_SPROCDBX_DESCRIPTION, "Standalone Tools: DBX Debugging Tools "},

/* //$L10N RESTALL */
/* MSG_PROTOTYPE_DESCRIPTION */
    {"MSG" + MSG_PROTOTYPE_DESCRIPTION, "ソフトウェアライセンス契約書\n\nソフトウェアメディアパッケージを開封する前に、この契約書条項（以下\n「本契約書」という）をよくお読みください。ソフトウェアメディアパッ\nケージを開封することは、本契約書条項に同意したものと見なされます。\n本ソフトウェアに電子的にアクセスしている場合には、本契約書末尾の\n「同意する」ボタンを選択して受諾の意思を示してください。同意できな\nい条項がある場合は未使用のソフトウェアを購入場所に返却し、払い戻し\nを受けてください。または、ソフトウェアに電子的にアクセスしている場\n合には、本契約書末尾の「同意しない」ボタンを選択してください。既に\nお客様が Sun ソフトウェアの使用権に関するライセンス条項（以下「マ\nスター条項」という）に別途同意している場合には、本契約書で定める条\n項（以下「補足ライセンス条項」という）は、当該ソフトウェアに関する\nマスター条項を補足し、それに取って代わるものとします。\n\nパートI. 一般条項\n\n1.0 定義\n\n1.1 「関連会社」とは、以下のいずれかの事業体を意味します。(a) お客\n様が 50％以上所有する事業体、(b) お客様が経営管理を実践する事業体、\n(c) お客様との共通管理の下にある事業体、または (d) お客様の会社の\n50％もしくはそれ以上を所有する事業体\n\n1.2 「会社」とはお客様の全組織を意味し、お客様の権利書に詳述のとお\nりです。\n\n1.3 「発効日」とは、ソフトウェアに対するお客様の権利が開始される、\n権利書に記載の日付を指します。\n\n1.4 「権利書」とは、 Sun の請求書、注文確認書、受領書、および使用\n権証明書などを含むがそれらに限定されない、本契約書の下でのライセン\nスやサービス権、およびその他のソフトウェア使用のパラメータに対する\n関連料金（該当する場合）を支払うお客様の義務を証拠付ける、 Sun が\n認定した該当文書の総称です。販売促進プログラムに関連してソフトウェ\nアのライセンスが付与される場合には、別途に提供されない限り、適用さ\nれるプログラム規則の複写をもって権利書とします。評価を目的としてソ\nフトウェアのライセンスが付与される場合、別途に提供されない限り、本\n契約書の複写をもって権利書とします。\n\n1.5 「ライセンス期間」とは、ソフトウェアが権利書の規定どおりにお客\n様に使用許諾される期間を意味します。\n\n1.6 「支払済みライセンス」とは、以下のライセンス終了条項に基づいて、\n特定バージョンのソフトウェアを社内でのみ使用するための非独占的で譲\n渡不能な永久ライセンスを意味します。\n\n1.7 「支払済みライセンス料金」とは、支払済みライセンスを得るために\nお客様が支払った払い戻しのできない、支払済み料金を意味します。\n\n1.8 「許可された使用」とは、お客様の権利書に規定されるとおり、ソフ\nトウェアの許諾された使用を意味します。\n\n1.9 「再頒布可能物」とは、本ソフトウェアの文書において再頒布可能と\n確認されたファイルを意味します。\n\n1.10 「ソフトウェア」とは、Sun により提供された文書（もしあれば）\nを含むお客様の権利書に記述されているとおり、使用を許諾されたソフト\nウェアを意味します。\n\n1.11 「サポート」とは、それぞれのプログラム規則に基づいて規定され\nるサービスを意味します。\n\n1.12 「サポート期間」とは、権利書に規定されるとおり、お客様に使用\nが許諾されたソフトウェアに対するサポートを受け取る資格を有する期間\nを意味します。\n\n1.13 「期間限定ライセンス」とは、お客様の権利書の条項に基づいて、\n許諾された数のユニット上で社内でのみソフトウェアを使用できる、限定\n期間中の非独占的で譲渡不能なライセンスを意味します。\n\n1.14 「期間限定ライセンス料金」とは、お客様が各ライセンス期間に対\nしソフトウェアの期間限定ライセンスを得るために支払った、払い戻しの\nできない支払済み料金を意味します。期間限定ライセンス料金は、その時\n点におけるユニット数にユニット当たりの時価ライセンス料金を乗じた値\nに等しくなります。\n\n1.15 「ユニット」とは、お客様の権利書に規定されるとおり、使用を許\n諾されたソフトウェアの使用手段を意味します。\n\n1.16 「ユニット数」とは、お客様の権利書に規定される、ユニットの量\nを意味します。\n\n1.17 「ユニットライセンス料金」とは、Sun のその時点で有効な価格表\nに基づいた各ユニット関連料金を意味します。\n\n1.18 「お客様」および「お客様の」（太字か否かに関わらず）とは、会\n社および関連会社を意味します。\n\n2.0 使用許諾\n\n2.1 権利書の必要条件：お客様は、本契約書の下で使用許諾されるあらゆ\nるソフトウェアに対するお客様の使用権を証明する権利書を保持しなけれ\nばなりません。権利書に含まれるあらゆる条項または追加制限事項は、本\n契約書の矛盾する、または相反する条項のすべてに優先します。本契約書\nの下で付与されるライセンスは、お客様の権利書によって制限され、それ\nに従うものとします。\n\n2.2 ソフトウェアの使用許諾：お客様の権利書の条項に基づいて、Sun は\nお客様に対し、ライセンス期間中の「許諾された使用」のためにソフト\nウェアを使用する限定されたライセンスを許諾します。\n\n2.3 ソフトウェア評価用ライセンス：お客様の権利書の条項に従って、\nSun はお客様に対し、(a) 発効日より 90日を超えない、または (b) 下記\nパート II で特定される任意の期間（以下「評価期間」という）、許諾さ\nれた評価用に社内で使用する、非独占的で譲渡不能な無償の限定的使用権\nを許諾します。この取り決めに従って、ソフトウェアの商業用または業務\n用の使用を含め、他の目的のための使用は一切許諾されません。Sun には\nお客様に、評価用にライセンスが許諾されたソフトウェアに対してサポー\nトや更新、エラー修正その他のサービスを提供するいかなる義務もありま\nせん。\n\n2.4. 再頒布可能物の頒布許可： Sun はお客様に対し、バイナリ形式の再\n頒布可能物を複製および頒布する非独占的で譲渡不能な、限定された使用\n権を許諾します。この許諾はお客様の以下 (i) - (iv) を条件とします：\n(i) 再頒布可能物および関連する所有権告知を完全で修正されないまま、\nまたお客様のプログラムの一部としてバンドルされた状態でのみ頒布する\nこと、(ii)（別途文書で特定されない限り）再頒布可能物のコンポーネン\nトを取り替える事を目的とした追加的なソフトウェアは頒布しないこと、\n(iii) Sun の利益を少なくとも本契約書と同程度に保護するような方法で\n再頒布可能物の使用を許諾すること、並びに、(iv) お客様が頒布された\nプログラムおよびソフトウェアの全部または一部の使用あるいは頒布に起\n因した第三者からの請求、訴訟または行為に関連して生じるいかなる損害、\n費用、責任、和解金および出費（弁護士費用を含む）からも、Sun とその\nライセンサを防禦し、補償することに同意すること。\n\n3.0 Javaテクノロジー：以下の条項はソフトウェアに含まれる Java テク\nノロジーのコンポーネント（以下「Java テクノロジー」という）に適用\nされます。\n\n3.1. Java テクノロジーに関する制約事項：Java プラットフォームイン\nタフェース（以下「JPI」といい、java パッケージまたは java パッケー\nジのサブパッケージに含まれるクラスとして識別される）に追加的なクラ\nスを作成したり、その他の方法で、JPI 内のクラスへ追加や改変を行うこ\nとによって、JPI を修正することは許されません。追加的なクラスおよび\n関連する API を追加して、(i) Java プラットフォームの機能を拡張した\nり、また、(ii) この追加の API を呼び出す新たなソフトウェア開発を目\n的として第三者ソフトウェア開発者に開示した場合、お客様はあらゆる開\n発者が自由に使用できるよう、直ちに API の正確な仕様を一般に公開し\nなければなりません。方法の如何を問わず、Sun が命名規約で特定した\njava、javax、sun または同様に指定された名称として確認される追加的\nなクラス、インタフェース、またはサブパッケージをお客様自身が作成し\nたり、または第三者にこれらを作成する権限を付与したりすることはでき\nません。\n\n3.2. Sun からのソフトウェアの更新アップデート：お客様は、お客様か\nらの要求または同意があれば、ソフトウェアのオプショナル機能が、Sun \nから出されるアプレット、アプリケーション、ソフトウェア拡張、ソフト\nウェアのバージョン更新（以下「ソフトウェアの更新」という）のダウン\nロード、インストール、および実行ができること、およびこれらのインス\nトールには、更新契約条項に同意を求められることがあることに同意しま\nす。インストールについて特に追加的な条項が提示されない場合は、更新\nソフトウェアは本ソフトウェアの一部と見なされ、本契約の条項に従うも\nのとします。\n\n3.3. Sun 以外のソースからのソフトウェア：お客様は Java テクノロ\nジーを使用することにより、または Java テクノロジーの使用を必要とす\nるサービスを要求することにより、Sun 以外のソース（以下「他のソフト\nウェア」という）からソフトウェアが自動的にダウンロード、インストー\nル、またはソフトウェアアプリケーションが実行されることに同意するも\nのとします。Sun は他のソフトウェアのライセンサとのいかなる関係も表\n明しません。\n\n4.0 サポート：お客様の権利書、所定料金の支払い、および適用される\nサービス一覧（以下「サービス一覧」といい、\nhttp://www.vendor.example/service/servicelist/ に記載され、その条項は本書\nに組み込まれるものとする）に基づいて、サポート期間中お客様は、適用\nされるサービス一覧の条項にしたがってサポートを受ける資格を有する場\n合があります。提供されるサポートは Sun が外注もしくは分担させるこ\nとができ、サービスを提供するあらゆる義務は (i) Sun のその時点での\nサービス終了期限方針、および (ii)「サービス一覧」で規定された期間\n内で、かつ、そのクレジットが付与されたライセンス期間内に、サービス\nの計画を立て、いかなるサービスクレジットも償還するお客様の義務を遵\n守するものとします。\n\n5.0 追加的制約事項：お客様は以下の (i) - (xiv) に同意するものとし\nます。(i) お客様は、ソフトウェアの API とインタフェースで接続する\nプログラムを作成し、頒布することを唯一の目的として、またソフトウェ\nア文書に明白に規定されるとおりにのみ、ヘッダーファイルとクラスライ\nブラリを複製および使用する（ただし改変はしない）ことができる。(ii)\n別途特定されない限り、ソフトウェアを機能させる、組み込まれたもしく\nはバンドルされたソフトウェアとともにソフトウェアが頒布される場合、\nお客様はスタンドアローンベースでかかるソフトウェアを使用することも、\n本ソフトウェア以外のプログラムと相互運用するためにかかるソフトウェ\nアを使用することもできない。(iii) ソフトウェアは参照用目的にのみ提\n供されるソースコードを含む場合がある。(iv) ソフトウェアのある部分\nは、これらの部分の使用を管理する第三者からの通知および/またはオー\nプンソースのライセンスと共に提供される。ここで許諾されたライセンス\nがかかるオープンソースライセンスの下にお客様が保持する権利や義務を\n変更することはないが、本契約書の「保証の否認」および「責任の限度」\n条項がこの頒布ソフトウェアのすべてに適用される。(v) お客様は、事前\nに Sun から書面による同意を得ずに、ソフトウェア上で実行されたベン\nチマークや比較テストの結果を公表したり、第三者に提供することはでき\nない。(vi) お客様は、事前に Sun からの書面による同意なく、本契約の\n下でのお客様の権利または義務を、法令の適用かその他の方法によるかに\n関わらず、移転または譲渡することは許諾されない。(vii) お客様がソフ\nトウェアを販売、賃貸、貸付、もしくは担保に付すことは許されない。\n(viii)お客様は、ソフトウェアが核施設の設計、建設、運転または保守に\n使用されることを目的として設計、使用許諾、および意図されておらず、\nまた Sun がかかる使用に対する適合性を明示的か黙示的かに関わらず保\n証しないことを了承する。(ix) ソフトウェア文書にしたがって登録が必\n要とされる場合がある。(x) ソフトウェアは秘密扱いとし、著作権で保護\nされている。(xi) 本ソフトウェアおよび関連知的財産権は Sun およびそ\nのライセンサにあり、明確に使用許諾されていない権利はすべて Sun お\nよびそのライセンサに留保される。(xii) 準拠法によってかかる制限が禁\nじられている場合を除き、本ソフトウェアを改変、逆コンパイル、もしく\nはリバースエンジニアリングすることは許されない。(xiii) 本契約の下\nでは、Sun またはそのライセンサのいかなる商標、サービスマーク、ロゴ\nまたは商品名に関する権利、権原もしくは利益も付与されない。並びに、\n(xiv) お客様は、本契約書で別途規定されるものを除き、保存用に許諾さ\nれている1部以外にソフトウェアを複製することはできない。\n\n6.0 契約期間および終了：本契約期間は1年間とし、お客様に更新の意思\nがない旨を次の契約期期間開始より少なくとも 90日前に書面で通知しな\nい限り、自動的にさらに1年間継続されるものとします。お客様は契約期\n間終了日までの料金をすべて支払う義務があります。ソフトウェアが知的\n財産権の侵害または濫用の申し立ての対象となる、または対象となると\nSun が妥当に考える場合、Sun は本契約またはソフトウェアへの使用ライ\nセンスを直ちに終了することができます。本契約は、(a) お客様が支払期\n限までの請求書の支払い不履行を含むがそれに限定されない、本契約の条\n項に従わなかった場合、また (b) 評価期間の満了に際して、お客様が所\n定のライセンス料金を支払わない場合、Sun からの通知がなくても直ちに\n終了するものとします。終了に伴い、お客様は全ソフトウェアの使用を中\n止し、ソフトウェアのすべてのコピーを廃棄し、Sun が要請する場合には\n全ソフトウェアの廃棄を証明するものとします。本契約の下では Sun に\nそれ以上の義務はありません。\n\n7.0 料金\n\n7.1 期間限定ライセンス料金：お客様の権利書が期間限定ライセンスを規\n定するものである場合、お客様は契約の発行日および後続するライセンス\n期間に先立って、支払い条項に基づき、本契約期間を通じた期間限定ライ\nセンス料金を支払わなければなりません。\n\n7.2 支払済みライセンス料金：お客様の権利書が支払済みライセンスを規\n定するものである場合、お客様は支払い条項に基づいて支払済みライセン\nス料金を支払わなければなりません。\n\n8.0 報告および監査：本契約期間中および本契約終了後 5年間は、お客様\nが本契約条項を遵守していることを確認するため、Sun は随時お客様の施\n設および記録を監査することができます。監査は、Sun から少なくとも\n15日前に書面で通知され、お客様の通常営業時間内にのみ行われます。\nSun は 12ヶ月間に 1回までしか監査を実施しないものとしますが、先の\n監査で遵守違反が証明されており、遵守状況を至急確認したい場合などは\n例外とします。Sun は遵守違反に対しては書面で通知し、支払い不足が\nあった場合、お客様はかかる通知の日付より 15日以内に Sun に不足分を\n支払うものとします。支払い不足額は、申告もれのユニット数に、料金が\n未払いのライセンス期間中のユニットあたりライセンス料金を掛けたもの\nによって決定されます。申請もれのユニット数が許諾されたユニット数の\n5％を超えると Sun が判断した場合、 Sun は不足分の支払いに加えて、\n監査費用、月率 1.5% または法律が許す最高利率を超えない支払い不足分\nに対する利息をお客様から回収することができるものとします。\n\n9.0. 限定保証： Sun は、領収証で示された購入日から 90日間、本ソフ\nトウェアが正常に使用された場合に限り、本ソフトウェアが保存されてい\nる媒体（存在する場合）の材質上および製造上の瑕疵がないことを保証し\nます。上記のことを除いて、本ソフトウェアは「現状のまま」で提供され\nます。この限定保証では、お客様に対する全面的な補償と Sun の全責任\nは、本ソフトウェア製品の交換、または本ソフトウェアに対してお客様が\n支払った代金の払い戻しに限られ、それは Sun の任意選択とします。\n\n10.0. 保証の否認：本契約に明記されていない限り、商品性、特定目的へ\nの適合性、または権利の非侵害性に関する黙示の保証を含むすべての明示\n的または黙示的な条件、表明および保証は、これらの否認が法的に認めら\nれない場合を除き、すべて否認します。\n\n11.0 責任の限度： Sun またはそのライセンサは、たとえ損害の可能性を\n知らされていたとしても、本ソフトウェアの使用または使用不能を原因と\nする、またはそれに関連する、収益、利益、データの喪失、その他一切の\n損害（特別損害、間接損害、偶発的損害、付随的損害、懲罰的損害を問い\nません）に対して、法令が認める範囲で、その責任内容に関わらず一切責\n任を負いません。契約に定められた行為または不法行為（過失を含めて）\nによるものであるかに関わらず、お客様に対する Sun の責任は、いかな\nる場合も本契約に基づいてお客様が本ソフトウェアに対して支払った、支\n払済みライセンス料金か期間限定ライセンス料金のうちで少ない方の金額\nを超えることはありません。上記の制限は、前述の保証が基本的目的を満\nたさなかったとしても適用されるものとします。州によっては偶発的損害\nまたは付随的損害の除外が認められていないため、上記条項は該当しない\n場合もあります。\n\n12.0 完全性：お客様の権利書の条項を含めて、本契約書はその契約内容\nに関するお客様と Sun との間の完全な合意です。本契約は事前または同\n時になされた口頭または書面による協議、提案、表明、および保証よりも\n優先され、また、本契約期間中に当事者間で交わされた、契約内容に関す\nる見積り、注文、承認、その他一切の協議との間で、矛盾や追加条項があ\nる場合、本契約が優先されます。本契約は、各当事者の権限のある代表者\nが署名した書面によってのみ、その内容を変更することができます。\n\n13.0 輸出規制：本契約で提供されるすべてのソフトウェア、文書、技術\n的データおよびその他すべての物品は、米国輸出管理法の対象となってい\nます。また、他国においても輸出入管理法規の対象となっている場合があ\nります。お客様は、それらのすべての法令および規制を厳守することに同\n意し、納品後に輸出、再輸出、または輸入の許可が必要となった場合には、\nお客様にそれらを取得する責任があるものとします。\n\n14.0 米国連邦政府の制限された権利：本ソフトウェアが米国連邦政府や\nその代理機関、また米国連邦政府と直接的あるいは間接的に契約を結んだ\n機関（階層を問わず）によって取得された場合、ソフトウェアおよび付随\nする文書に対する米国連邦政府の権限は、本契約書に記載されている内容\nに制限されます。これは 48 C.F.R. 第 227.7202-4 項（米国国防総省\n(DOD)による取得）および 48 C.F.R. 第 2.101 項と第 12.212 項（米国\n国防総省以外による取得）に基づいています。\n\n15.0 準拠法：本契約は、カリフォルニア州法およびそれを統括している\n米国連邦法を準拠法とします。管轄や準拠法を選択することはできません。\n\n16.0 可分性：本契約の一部分が強制力を持たないと判明した場合でも、\n残りの部分は引き続き有効になります。ただし、その条項を除くことで当\n事者の目的が達成されなくなる場合、本契約はただちに終了するものとし\nます。\n\nパート II\nA. SUNSTUDIO 9 の特別条項\n1.1 定義\n1.2 「従業員」とは：会社の常勤従業員およびパートまたは派遣労働者の\nすべてを意味します。\n1.3 「同時利用者」とは：所定のインスタンスで本ソフトウェアを使用す\nる従業員を意味します。\n1.4 「ユーザ」とは：ソフトウェアを使用するすべての従業員を指します。\n\n2.0 ソフトウェア評価用ライセンス：ソフトウェアの評価期間は発効日よ\nり 60日間です。\n\n\nB. JAVA(TM) 2 SOFTWARE DEVELOPMENT KIT (J2SDK)、STANDARD EDITION,\nVERSION 1.4.2_X 特別条項\n\n\n1.0. 使用許諾：パートI. 一般条項第 2.1 および 2.3項で定める使用許\n諾は J2SE用で、Java の可能な汎用デスクトップコンピュータおよびサー\nバ上で稼動することを意図したお客様のプログラム（以下「J2SE プログ\nラム」という）の設計、開発、テスト、および実行を唯一の目的としてい\nます。お客様は、J2SDK および J2SDK の再頒布可能物の部分がお客様の\nJ2SEプログラムとバンドルされていることを条件として、パートI 第 2.4\n条に基づき J2SDK および J2SDK の再頒布可能物を頒布することができま\nす。\n\nお問い合わせ先: Sun Microsystems, Inc. 100 Example Street,\nExample City, Example State 00000, USA\n\n"},

/* //$L10N RESTALL */
/* WS_SP220_DESCRIPTION */
    {"MSG" + WS_SP220_DESCRIPTION, "次のプロンプトに「同意する」と入力して、この契約書に同意してください。この契\n約書に同意しない場合は「同意しない」、または「!」を入力してインストールを終了\nさせてください。"},

/* //$L10N RESTALL */
/* WS_SP221_DESCRIPTION */
    {"MSG" + WS_SP221_DESCRIPTION, "インストールを継続する前に「同意する」を選択して、この契約書\nに同意してください。"},

/* //$L10N RESTALL */
/* WS_SP222_DESCRIPTION */
    {"MSG" + WS_SP222_DESCRIPTION, "継続"},

    /* //$L10N RESTALL */
/* WS_SP223_DESCRIPTION */
    {"MSG" + WS_SP223_DESCRIPTION, "バイナリ コード ライセンス契約書"},

    /* //$L10N RESTALL */
/* WS_SP224_DESCRIPTION */
    {"MSG" + WS_SP224_DESCRIPTION, "バイナリ コード ライセンス契約書のプレースホルダ"},

/* //$L10N RESTALL */
/* WS_SP225_DESCRIPTION */
    {"MSG" + WS_SP225_DESCRIPTION, "ホルダ "},


/* //$L10N RESTALL */
/* WS_SP226_DESCRIPTION */
    {"MSG" + WS_SP226_DESCRIPTION, "同意する"},
/* //$L10N RESTALL */
/* WS_SP230_DESCRIPTION */
    {"MSG" + WS_SP230_DESCRIPTION, "同意しない"},
/* //$L10N RESTALL */
/* WS_SP231_DESCRIPTION */
    {"MSG" + WS_SP231_DESCRIPTION, "インストールを行う前にライセンス契約書に同意する必要があります。"},

/* //$L10N RESTALL */
/* WS_SPROCJANUS_DESCRIPTION */
    {"MSG" + WS_SPROCJANUS_DESCRIPTION, "Native Connector Tool"},

/* //$L10N RESTALL */
/* WS_RDBLKSRC_DESCRIPTION */
    {"MSG" + WS_RDBLKSRC_DESCRIPTION, "Red-Black Tree Library 1.1"},

/* //$L10N RESTALL */
/* WS_XALANSRC_DESCRIPTION */
    {"MSG" + WS_XALANSRC_DESCRIPTION, "Xalan XSL/T processor"},

/* //$L10N RESTALL */
/* WS_XERCESSRC_DESCRIPTION */
    {"MSG" + WS_XERCESSRC_DESCRIPTION, "Xerces XML Parser"},

/* //$L10N RESTALL */
/* WS_SPROSTLPORT_DESCRIPTION */
    {"MSG" + WS_SPROSTLPORT_DESCRIPTION, "Sun Studio 9 STLPort"},

/* //$L10N RESTALL */
/* WS_SPROCFD_DESCRIPTION */
    {"MSG" + WS_SPROCFD_DESCRIPTION, "Sun Studio 9 Inventory Files"},

/* //$L10N RESTALL */
/* WS_SPROCDEMO_DESCRIPTION */
    {"MSG" + WS_SPROCDEMO_DESCRIPTION, "Sun Studio 9 Demos"},

/* //$L10N RESTALL */
/* MSG_IS_FD6U2 */
    {"MSG" + MSG_IS_FD6U2, "以前のバージョンの {0} が検出されました: {1}。Sun Studio 9 をこのディレクトリにインストールすることはできません。別のディレクトリを選択してください。"},

/* //$L10N RESTALL */
/* MSG_IS_NOT_FCC8 */
    {"MSG" + MSG_IS_NOT_FCC8, "以前にインストールされた {0} が検出されました: {1}。Compiler Collection ソフトウェアと同じディレクトリに Sun Studio 9 ソフトウェアをインストールする必要があります。"},

/* //$L10N RESTALL */
/* MSG_IS_NOT_FD6U2 */
    {"MSG" + MSG_IS_NOT_FD6U2, "ディレクトリ {0} に Forte Developer 6 update 2 がありません。Forte Developer 6 update 2 が存在するディレクトリを指定してください。"},

/* //$L10N RESTALL */
/* MSG_FCC8_SELECT_DIR */
    {"MSG" + MSG_FCC8_SELECT_DIR, "Sun Studio 9 開発ツールをインストールするディレクトリ名を入力するか、または、「ブラウズ」をクリックしてディレクトリを選択してください。\n以前のバージョンの製品がインストールされているディレクトリにはインストールしないでください。"},

/* //$L10N RESTALL */
/* MSG_FCC8_SELECT_DIR_LINUX */
    {"MSG" + MSG_FCC8_SELECT_DIR_LINUX, "Sun Studio 9 をインストールするディレクトリを入力するか、「ブラウズ」をクリックしてディレクトリを選択してください。\n\n以前のバージョンがインストールされているディレクトリにはインストールしないでください。"},

/* //$L10N RESTALL */
/* MSG_FCC8_SELECT_LINK_LABEL */
    {"MSG" + MSG_FCC8_SELECT_LINK_LABEL, "ディレクトリの選択:"},

/* Product registry support package messages */
    {"MSG308", "インストールプログラムの実行には Solaris Product Registry の /usr/lib/libwsreg.so\nライブラリ (パッケージ SUNWwsr2) が必要です。\n(旧バージョンの SUNWwsr がインストールされている場合には削除されます)\n\n"},
    {"MSG309", "インストールプログラムを実行するには /usr/lib/libwsreg.so [SUNWwsr2] が必要です。\n詳細は Sun Studio 9 インストールガイドを参照してください。"},
    {"MSG310", "インストール"},
    {"MSG311", "インストールサポートパッケージ"},
    {"MSG312", "\n\nSUNWwsr2 パッケージをインストールしますか ?"},
    {"MSG313", "インストールする場合には、\n \"Yes\" を、終了する場合には \"!\" を入力してください。"},
    {"MSG314", "Product Registry パッケージをインストールする準備ができました"},
    {"MSG315", "Yes"},
    {"MSG316", "Product Registry パッケージをインストールしています"},
    {"MSG317", "インストール中...."},
    {"MSG318", "初期化中...."},
    {"MSG320", "SNIT"},
    {"MSG328", "ディレクトリ {0} は見つからないか、または存在しません。"},
    {"MSG329", "{0}.  このメッセージを無視する場合には {1} を、新たなディレクトリを入力する場合には {2} を選択してください。"},

/* //$L10N RESTALL */
/* MSG_FCC8_WHITESPACE_DIR */
    {"MSG" + MSG_FCC8_WHITESPACE_DIR, "\"{0}\" は正しいディレクトリ名ではありません。Sun Studio 9 のインストールディレクトリ名に空白を含めることはできません。"},

      {"MSG" + MSG_TO_CONTINUE_CLICK_NEXT, "継続するには「次へ」をクリックします。"},

/* //$L10N RESTALL */
/* Multi W1*/
    {"MSG" + MSG_COMPONENT_SELECTION, "サブコンポーネントを選択してください"},
/* Multi W2 */
    {"MSG" + MSG_CHECKED_COMPONENTS_WILL_BE_INSTALLED, "チェックボックスをクリックし、インストールするサブコンポーネントを\n選択してください。\n\n継続するには「次へ」をクリックします。"},

/* //$L10N RESTALL */
/* MSG_COURTESY_NOTICE_1 */
    {"MSG" + MSG_COURTESY_NOTICE_1, "インストールおよびライセンス情報のログファイルは /var/sadm/install/logs にあります。\nこれらを参照するには、以下のコマンドを実行してください:\n  % cd /var/sadm/install/logs ; more <filename> \n\n\nネットワークサーバーに Sun Studio 9 開発ツールのコンポーネントをインストールした場合には、以下のメールのテンプレートを使用してネットワークインストールされたソフトウェア製品を使用し始めるための情報をユーザーに送ることができます。\n /<install-directory>/SUNWspro/READMEs/ja/email_template.txt \nja_JP.PCK または ja_JP.UTF-8 ロケールの場合は、上記 ja を使用するロケールに読み替えてご使用ください。\n\n\nまた、統合開発環境 (IDE) から登録ウィザードを使用して製品の登録を行なってください。\n\n\nIDE を起動するには、以下のコマンドを実行します:\n   % sunstudio \n\n"},

/* //$L10N RESTALL */
/* MSG_COURTESY_NOTICE_1_LINUX */
    {"MSG" + MSG_COURTESY_NOTICE_1_LINUX, "* インストールおよびライセンス情報のログファイルは /var/tmp にあります。\n  これらを参照するには、以下のコマンドを実行してください:\n  % cd /var/tmp;  more <filename> \n\n* ネットワークサーバーに Sun Studio 9 ソフトウェアの\n  コンポーネントをインストールした場合には、以下のメールのテンプレートを\n  使用し、ソフトウェア製品を使用し始めるための情報をユーザーに送る\n  ことができます。\n  /<install-directory>/sunstudio9/READMEs/email_template.txt\n\n* IDE には J2SE 1.4.2 が必要です。システム上の J2SE のバージョンが有効な\n  ものかどうかを確認するには、以下のコマンドを実行してください:\n  % checkjava \n  有効な J2SE がない場合には、Web サイトから\n  ダウンロードすることができます。\n\n* IDE を起動するには、以下のコマンドを実行します:\n   % sunstudio \n\n"},

/* //$L10N RESTALL */
/* MSG_COURTESY_NOTICE_2 */
    {"MSG" + MSG_COURTESY_NOTICE_2, ""},

/* //$L10N RESTALL */
/* MSG_COURTESY_HEADER */
    {"MSG" + MSG_COURTESY_HEADER, "インストールの後で"},

/* //$L10N RESTALL */
/* MSG_NO_INSTALL */
    {"MSG" + MSG_NO_INSTALL, "インストール \nしない"},

/* //$L10N RESTALL */
/* MSG_PROD_SELECTION_PROMPT_CLI */
    {"MSG" + MSG_PROD_SELECTION_PROMPT_CLI, "変更する製品に対応する番号を入力してください。終了するには、Done に対応する番号を選択してください。"},

/* //$L10N RESTALL */
/* MSG_ENTER_DIR_TO_INSTALL_TO_CLI */
    {"MSG" + MSG_ENTER_DIR_TO_INSTALL_TO_CLI, "製品をインストールするディレクトリ名を入力してください。"},

/* //$L10N RESTALL */
/* MSG_LOCALE_PANEL_DESC */
    {"MSG" + MSG_LOCALE_PANEL_DESC, "ロケールを選択"},
      {"MSG" + MSG_PLEASE_REGISTER, "製品の登録をお願いします。ここで製品登録を行わない場合には、後ほど IDE または Web ページから、登録することができます。"},
      {"MSG" + MSG_REGISTER_BUTTON, "製品登録 ..."},
      {"MSG" + MSG_REGISTER_TITLE, "製品登録"},

      {"MSG" + MSG_PLEASE_REGISTER_OFFLINE, "このインストールが完了した後に、製品の登録をお願いします。IDE の登録ウィザード、または Web ページから製品登録を行うことができます。"}

    };
}
