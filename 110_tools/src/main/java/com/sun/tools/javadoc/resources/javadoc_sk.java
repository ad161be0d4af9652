package com.sun.tools.javadoc.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle locates this class by its name, which is the base name
 * com.sun.tools.javadoc.resources.javadoc plus the suffix "_sk" for the Slovak locale. If the
 * class is renamed or moved to another package, lookup silently falls back to the parent bundle.
 * The class must stay public with its implicit public no-argument constructor, because the bundle
 * loader creates it by reflection.
 */
public final class javadoc_sk extends ListResourceBundle {

    /**
     * ListResourceBundle calls this once, on the first lookup, and copies the pairs into its own
     * table. Building a new array on each call therefore costs nothing afterwards. The method is
     * final so that no subclass can replace the table.
     */
    protected final Object[][] getContents() {
        return new Object[][] {
{ "javadoc.Body_missing_from_html_file",
        "V s\u00fabore HTML ch\u00fdba zna\u010dka tela"},
{ "javadoc.End_body_missing_from_html_file",
        "V s\u00fabore HTML ch\u00fdba koncov\u00e1 zna\u010dka tela"},

{ "javadoc.File_Read_Error",
        "Chyba pri \u010d\u00edtan\u00ed s\u00faboru {0}"},

{ "javadoc.Multiple_package_comments",
        "Pre bal\u00edk \"{0}\" bolo n\u00e1jden\u00fdch viac zdrojov koment\u00e1rov"},

// This message takes a class name as an argument.
{ "javadoc.class_not_found",
        "Trieda {0} nebola vyh\u013eadan\u00e1."},

{ "javadoc.error",
        "chyba"},

{ "javadoc.warning",
        "varovanie"},


{ "main.Building_tree",
        "Vytv\u00e1ranie inform\u00e1ci\u00ed Javadoc..."},

// This message takes a filename as an argument.
{ "main.Loading_source_file",
        "Zav\u00e1dzanie zdrojov\u00e9ho s\u00faboru {0}..."},

// This message takes a class name as an argument.
{ "main.Loading_source_file_for_class",
        "Zav\u00e1dzanie zdrojov\u00e9ho s\u00faboru pre triedu {0}..."},

// This message takes a package name as an argument.
{ "main.Loading_source_files_for_package",
        "Zav\u00e1dzanie zdrojov\u00fdch s\u00faborov pre bal\u00edk {0}..."},

{ "main.No_packages_or_classes_specified",
        "Neboli ur\u010den\u00e9 \u017eiadne bal\u00edky ani triedy."},

{ "main.Xusage",
        "-Xmaxerrs <\u010d\u00edslo>         Nastavi\u0165 maxim\u00e1lny po\u010det ch\u00fdb na vytla\u010denie\n" +
        "-Xmaxwarns <\u010d\u00edslo>        Nastavi\u0165 maxim\u00e1lny po\u010det varovan\u00ed na vytla\u010denie\n\n" +
        "Tieto vo\u013eby s\u00fa ne\u0161tandardn\u00e9 a podliehaj\u00fa zmene bez ozn\u00e1menia."},


{ "main.cant.read",
        "Nie je mo\u017en\u00e9 \u010d\u00edta\u0165 {0}"},

// This message takes a class name as an argument.
{ "main.doclet_class_not_found",
        "Nie je mo\u017en\u00e9 n\u00e1js\u0165 triedu docletu {0}"},

// The first argument is the class name, the second the method.
{ "main.doclet_method_must_be_static",
        "V triede docletu {0} mus\u00ed by\u0165 met\u00f3da {1} statick\u00e1."},

// The first argument is the class name, the second the method.
{ "main.doclet_method_not_accessible",
        "V triede docletu {0} nie je pr\u00edstupn\u00e1 met\u00f3da {1}"},

// The first argument is the class name, the second the method.
{ "main.doclet_method_not_found",
        "Trieda docletu {0} neobsahuje met\u00f3du {1}"},

{ "main.done_in",
        "[dokon\u010den\u00e9 za {0} ms]"},

{ "main.error",
        "{0} chyba"},

{ "main.errors",
        "{0} ch\u00fdb"},

// The first argument is the class name, the second the method,
// the third the exception.
{ "main.exception_thrown",
        "V triede docletu {0} vr\u00e1tila met\u00f3da {1} v\u00fdnimku {2}"},

{ "main.fatal.error",
        "kritick\u00e1 chyba"},

{ "main.fatal.exception",
        "kritick\u00e1 v\u00fdnimka"},

{ "main.file_not_found",
        "S\u00fabor nebol n\u00e1jden\u00fd: \"{0}\""},

{ "main.illegal_locale_name",
        "Miestne nastavenie nie je k dispoz\u00edcii: {0}"},

{ "main.illegal_package_name",
        "Neplatn\u00fd n\u00e1zov bal\u00edka: \"{0}\""},

{ "main.incompatible.access.flags",
        "Bolo zadan\u00fdch viac volieb -public, -private, -package, alebo -protected."},

// The first argument is the class name, the second the method,
// the third the exception.
{ "main.internal_error_exception_thrown",
        "Intern\u00e1 chyba: V triede docletu {0} vr\u00e1tila met\u00f3da {1} v\u00fdnimku {2}"},

{ "main.invalid_flag",
        "Neplatn\u00fd pr\u00edznak: {0}"},

{ "main.locale_first",
        "Vo\u013eba -locale mus\u00ed by\u0165 v pr\u00edkazovom riadku zadan\u00e1 ako prv\u00e1."},

{ "main.malformed_locale_name",
        "Nespr\u00e1vny n\u00e1zov miestneho nastavenia: {0}"},

// The first argument is a class name,
// the second is another class name.
{ "main.more_than_one_doclet_specified_0_and_1",
        "Bol \u0161pecifikovan\u00fd viac ne\u017e jeden doclet ({0} a {1})."},

// The first argument is the class name, the second the method.
{ "main.must_return_boolean",
        "V triede docletu {0} mus\u00ed met\u00f3da {1} vr\u00e1ti\u0165 hodnotu typu boolean."},

// The first argument is the class name, the second the method.
{ "main.must_return_int",
        "V triede docletu {0} mus\u00ed met\u00f3da {1} vr\u00e1ti\u0165 cel\u00e9 \u010d\u00edslo."},

// The first argument is the class name, the second the method.
{ "main.must_return_languageversion",
        "V triede docletu {0} mus\u00ed met\u00f3da {1} vr\u00e1ti\u0165 LanguageVersion."},

// This message takes a package name as an argument.
{ "main.no_source_files_for_package",
        "\u017diadne zdrojov\u00e9 s\u00fabory pre bal\u00edk {0}"},

{ "main.option.already.seen",
        "Vo\u013ebu {0} nemo\u017eno zada\u0165 viac ako jeden raz."},

{ "main.out.of.memory",
"java.lang.OutOfMemoryError: Zv\u00e4\u010d\u0161" +
"ite pam\u00e4\u0165.\nNapr\u00edklad pre VM JDK Classic" +
" alebo HotSpot pridajte vo\u013ebu -J-Xmx,\n" +
"napr\u00edklad -J-Xmx32m."},

{ "main.requires_argument",
        "Vo\u013eba {0} vy\u017eaduje argument."},

{ "main.usage",
        "pou\u017eitie: javadoc [vo\u013eby] [n\u00e1zvy_bal\u00edkov] [zdrojov\u00e9_s\u00fabory] [@s\u00fabory]\n" +
"-overview <s\u00fabor>         Na\u010d\u00edta\u0165 dokument\u00e1ciu preh\u013eadu zo s\u00faboru HTML\n" +
"-public                   Zobrazi\u0165 len verejn\u00e9 triedy a \u010dlenov\n" +
"-protected                Zobrazi\u0165 chr\u00e1nen\u00e9/verejn\u00e9 triedy a \u010dlenov (\u0161tandardn\u00e9)\n" +
"-package                  Zobrazi\u0165 chr\u00e1nen\u00e9/verejn\u00e9 triedy a \u010dlenov a triedy a \u010dlenov bal\u00edka\n" +
"-private                  Zobrazi\u0165 v\u0161etky triedy a \u010dlenov\n" +
"-help                     Zobrazi\u0165 vo\u013eby pr\u00edkazov\u00e9ho riadka a skon\u010di\u0165\n" +
"-doclet <trieda>          Generova\u0165 v\u00fdstup cez in\u00fd doclet\n" +
"-docletpath <cesta>       Ur\u010di\u0165 umiestnenie s\u00faborov triedy pre doclet\n" +
"-sourcepath <zoz_ciest>   Ur\u010di\u0165 umiestnenie zdrojov\u00fdch s\u00faborov\n" +
"-classpath <zoz_ciest>    Ur\u010di\u0165 umiestnenie s\u00faborov u\u017e\u00edvate\u013eskej triedy\n" +
"-exclude <zoznam_bal>     Ur\u010di\u0165 zoznam vynechan\u00fdch bal\u00edkov\n" +
"-subpackages <zozn_bal>   Ur\u010di\u0165 podbal\u00edky, ktor\u00e9 maj\u00fa by\u0165 rekurz\u00edvne zaveden\u00e9\n" +
"-breakiterator            Vypo\u010d\u00edta\u0165 prv\u00fa vetu pomocou BreakIterator\n" +
"-bootclasspath <zoz_ciest>Nahradi\u0165 umiestnenie s\u00faborov tried, zaveden\u00fdch\n" +
"\t\t\t  zav\u00e1dza\u010dom zav\u00e1dzac\u00edch tried\n" +
"-source <vydanie>         Zabezpe\u010di\u0165 kompatibilitu zdroja so \u0161pecifikovan\u00fdm vydan\u00edm\n" +
"-extdirs <zoznam_adr>     Nahradi\u0165 umiestnenie in\u0161talovan\u00fdch roz\u0161\u00edren\u00ed\n" +
"-verbose                  Zobrazi\u0165 spr\u00e1vy o vykon\u00e1vanej oper\u00e1cii Javadoc\n" +
"-locale <n\u00e1zov>            Pou\u017eit\u00e9 miestne nastavenie, napr. en_US alebo en_US_WIN\n" +
"-encoding <n\u00e1zov>         N\u00e1zov k\u00f3dovania zdrojov\u00e9ho s\u00faboru\n" +
"-quiet                    Nezobrazova\u0165 stavov\u00e9 spr\u00e1vy\n" +
"-J<pr\u00edznak>               Odovzda\u0165 <pr\u00edznak> priamo do syst\u00e9mu \u010dasu vykon\u00e1vania\n" +
"-X                        Vytla\u010di\u0165 preh\u013ead ne\u0161tandardn\u00fdch volieb\n" },


{ "main.warning",
        "{0} varovanie"},

{ "main.warnings",
        "{0} varovan\u00ed"},

{ "tag.End_delimiter_missing_for_possible_SeeTag",
        "Ch\u00fdba koncov\u00fd odde\u013eova\u010d } pre mo\u017en\u00fa zna\u010dku see v re\u0165azci koment\u00e1ra: \"{0}\""},

{ "tag.Improper_Use_Of_Link_Tag",
        "Ch\u00fdba koncov\u00fd znak ''}'' pre zna\u010dku: \"{0}\""},

// First parameter is a tag name.
{ "tag.illegal_char_in_arr_dim",
        "Zna\u010dka {0}: Nespr\u00e1vna syntax v rozmere pola, parametroch met\u00f3dy: {1}"},

// First parameter is a tag name.
{ "tag.illegal_see_tag",
        "Zna\u010dka {0}: Nespr\u00e1vna syntax v parametroch met\u00f3dy: {1}"},

// First parameter is a tag name.
{ "tag.missing_comma_space",
        "Zna\u010dka {0}: Ch\u00fdba \u010diarka alebo medzera v parametroch met\u00f3dy: {1}"},

{ "tag.see.can_not_find_member",
        "Zna\u010dka {0}: nie je mo\u017en\u00e9 n\u00e1js\u0165 {1} v {2}"},

{ "tag.see.class_not_found",
        "Trieda {0} nebola n\u00e1jden\u00e1 pre zna\u010dku @see: \"{1}\""},

{ "tag.see.class_not_specified",
        "Zna\u010dka {0}: nebola ur\u010den\u00e1 trieda: \"{1}\""},

{ "tag.see.illegal_character",
        "Zna\u010dka {0}: neplatn\u00fd znak: \"{1}\" v \"{2}\""},

{ "tag.see.malformed_see_tag",
        "Zna\u010dka {0}: nespr\u00e1vny tvar: \"{1}"},

{ "tag.see.missing_sharp",
        "Zna\u010dka {0}: ch\u00fdba ''#'': \"{1}\""},

{ "tag.see.no_close_bracket_on_url",
        "Zna\u010dka {0}: ch\u00fdba koncov\u00fd znak ''>'': \"{1}\""},

{ "tag.see.no_close_quote",
        "Zna\u010dka {0}: ch\u00fdba ukon\u010denie \u00favodzoviek: \"{1}\""},


// The first argument is the character that is invalid.
{ "tag.serialField.illegal_character",
        "neplatn\u00fd znak {0} v zna\u010dke @serialField: {1}."},

// The first argument is the tag name.
{ "tag.tag_has_no_arguments",
        "Zna\u010dka {0} neobsahuje argumenty."},

// The first argument is the tag name,
// the second is the class name.
{ "tag.throws.exception_not_found",
        "Zna\u010dka {0}, trieda {1} nebola n\u00e1jden\u00e1."},

    };
    }
}
