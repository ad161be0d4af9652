package com.sun.tools.javadoc.resources;

import java.util.ListResourceBundle;

/**
 * This class is found by name: base name com.sun.tools.javadoc.resources.javadoc plus "_sl" for
 * the Slovenian locale. Renaming it or changing its package makes getBundle fall back to the
 * parent bundle without an error. It has to stay public and keep its implicit public no-argument
 * constructor, since the loader instantiates it reflectively.
 */
public final class javadoc_sl extends ListResourceBundle {

    /**
     * The array is read once, when the bundle is first queried, and then held in an internal
     * lookup table. Returning a fresh array here is therefore a one-time cost. Marking the method
     * final keeps the table from being replaced.
     */
    protected final Object[][] getContents() {
        return new Object[][] {
{ "javadoc.Body_missing_from_html_file",
        "Manjka oznaka telesa iz datoteke HTML"},
{ "javadoc.End_body_missing_from_html_file",
        "Zaklju\u010dna oznaka telesa manjka v datoteki HTML."},

{ "javadoc.File_Read_Error",
        "Napaka pri branju datoteke {0}."},

// This message takes a package name as an argument.
{ "javadoc.Multiple_package_comments",
        "Za paket \"{0}\" je bilo najdenih ve\u010d izvorov paketnih komentarjev."},

// This message takes a class name as an argument.
{ "javadoc.class_not_found",
        "Razred {0} ni bil najden."},
{ "javadoc.error",
        "napaka"},
{ "javadoc.warning",
        "opozorilo"},


{ "main.Building_tree",
        "Izdelava informacij o Javadoc..."},

// This message takes a filename as an argument.
{ "main.Loading_source_file",
        "Nalaganje izvorne datoteke {0}..."},

// This message takes a class name as an argument.
{ "main.Loading_source_file_for_class",
        "Nalaganje izvorne datoteke za razred {0}..."},

// This message takes a package name as an argument.
{ "main.Loading_source_files_for_package",
        "Nalaganje izvornih datotek za paket {0}..."},

{ "main.No_packages_or_classes_specified",
        "Podan ni noben paket ali razred."},

{ "main.Xusage",
        "-Xmaxerrs <number>        Nastavi najve\u010dje \u0161tevilo napak, ki bodo izpisane\n" +
        "-Xmaxwarns <number>       Nastavi najve\u010dje \u0161tevilo opozoril, ki bodo izpisana\n\n" +
        "Te mo\u017enosti so nestandardne in se lahko spremenijo brez opozorila."},

// This message takes a filename as an argument.
{ "main.cant.read",
        "{0} ni mogo\u010de prebrati."},

// This message takes a class name as an argument.
{ "main.doclet_class_not_found",
        "Razreda doclet {0} ni mogo\u010de najti."},

// The first argument is the class name, the second the method.
{ "main.doclet_method_must_be_static",
        "V razredu doclet {0} mora biti metoda {1} stati\u010dna."},

// The first argument is the class name, the second the method.
{ "main.doclet_method_not_accessible",
        "V razredu doclet {0} ni mogo\u010de dostopiti do metode {1}."},

// The first argument is the class name, the second the method.
{ "main.doclet_method_not_found",
        "Razred doclet {0} ne vsebuje metode {1}."},

{ "main.done_in",
        "[opravljeno v {0} ms]"},

{ "main.error",
        "Napaka {0}"},

{ "main.errors",
        "{0} napak"},

// The first argument is the class name, the second the method,
// the third the exception.
{ "main.exception_thrown",
        "V razredu doclet {0} je metoda {1} vrnila izjemno stanje {2}."},

{ "main.fatal.error",
        "usodna napaka"},

{ "main.fatal.exception",
        "usodno izjemno stanje"},

{ "main.file_not_found",
        "Datoteka ni bila najdena: \"{0}\"."},

{ "main.illegal_locale_name",
        "Podro\u010dne nastavitve niso na voljo: {0}."},

{ "main.illegal_package_name",
        "Neveljavno ime paketa: \"{0}\"."},

{ "main.incompatible.access.flags",
        "Podali ste ve\u010d kot eno mo\u017enost -public, -private, -package ali -protected."},

// The first argument is the class name, the second the method,
// the third the exception.
{ "main.internal_error_exception_thrown",
        "Notranja napaka: V razredu doclet {0} je metoda {1} vrnila izjemno stanje {2}."},

{ "main.invalid_flag",
        "Neveljavna oznaka: {0}"},

{ "main.locale_first",
        "Mo\u017enost -locale mora biti prva v ukazni vrstici."},

{ "main.malformed_locale_name",
        "Napa\u010dno oblikovano ime podro\u010dnih nastavitev: {0}."},

// The first argument is a class name,
// the second is another class name.
{ "main.more_than_one_doclet_specified_0_and_1",
        "Podan je bil ve\u010d kot en doclet ({0} in {1})."},

// The first argument is the class name, the second the method.
{ "main.must_return_boolean",
        "V razredu doclet {0} mora metoda {1} vrniti Boolovo vrednost."},

// The first argument is the class name, the second the method.
{ "main.must_return_int",
        "V razredu doclet {0} mora metoda {1} vrniti celo \u0161tevilo."},

// The first argument is the class name, the second the method.
{ "main.must_return_languageversion",
        "V razredu doclet {0} mora metoda {1} vrniti LanguageVersion."},

// This message takes a package name as an argument.
{ "main.no_source_files_for_package",
        "Ni izvornih datotek za paket {0}."},

{ "main.option.already.seen",
        "Mo\u017enosti {0} ne smete podati ve\u010d kot enkrat."},

{ "main.out.of.memory",
"java.lang.OutOfMemoryError: Prosimo, pove\u010dajte pomnilnik.\n" +
"Na primer, na navideznih ra\u010dunalnikih JDK Class" +
"ic ali HotSpot VMs dodajte mo\u017enost -J-Xmx,\n" +
"kot je -J-Xmx32m."},

{ "main.requires_argument",
        "Mo\u017enost {0} zahteva argument."},

{ "main.usage",
        "uporaba: javadoc [options] [packagenames] [sourcefiles] [@files]\n" +
"-overview < file>      Preberite dokumentacijo pregleda iz datoteke HTML\n" +
"-public                   Prika\u017ei samo javne razrede in \u010dlane\n" +
"-protected                Prika\u017ei za\u0161\u010ditene/javne razrede in \u010dlane (privzetek)\n" +
"-package                  Prika\u017ei paketne/za\u0161\u010ditene/javne razrede in \u010dlane\n" +
"-private                  Prika\u017ei vse razrede in \u010dlane\n" +
"-help                     Prika\u017ei mo\u017enosti ukazne vrstice in zapusti\n" +
"-doclet <class>          Generiraj izhodne podatke prek nadomestnega doclet\n" +
"-docletpath <path>         Podajte, kje najti datoteke razredov doclet\n" +
"-sourcepath <pathlist> Podajte, kje najti izvorne datoteke\n" +
"-classpath <pathlist>  Podajte, kje najti uporabni\u0161ke datoteke razredov\n" +
"-exclude <pkglist> Podajte seznam paketov za izklju\u010ditev\n" +
"-subpackages <subpkglist>  Podajte podpakete za rekurzivno nalaganje\n" +
"-breakiterator            Izra\u010dunaj prvi stavek z BreakIterator\n" +
"-bootclasspath <pathlist> Prepi\u0161i nahajali\u0161\u010de nalo\u017eenih datotek razredov\n" +
"\t\t\t  z nalagalnikom razredov bootstrap\n" +
"-source <release>          Podajte zdru\u017eljivost izvora s podano izdajo\n" +
"-extdirs <dirlist>  Prepi\u0161i nahajali\u0161\u010de name\u0161\u010denih raz\u0161iritev\n" +
"-verbose                  Izhodna sporo\u010dila o delu Javadoc\n" +
"-locale <name>             Podro\u010dne nastavitve za uporabo, to je en_US ali en_US_WIN\n" +
"-encoding <name>          Ime kodiranja izvorne datoteke\n" +
"-quiet                    Ne prika\u017ei statusnih sporo\u010dil\n" +
"-J<flag>                  Posreduj <flag> neposredno v sistem izvajalnega okolja\n" +
"-X                        Izpi\u0161i povzetek nestandardnih mo\u017enosti\n" },

{ "main.warning",
        "Opozorilo {0}"},

{ "main.warnings",
        "{0} opozoril"},

{ "tag.End_delimiter_missing_for_possible_SeeTag",
        "Zaklju\u010dno lo\u010dilo } manjka za mo\u017eno oznako See Tag v nizu komentarja: \"{0}\"."},

{ "tag.Improper_Use_Of_Link_Tag",
        "Manjkajo\u010d zaklju\u010dni znak ''}'' za vklju\u010deno oznako: \"{0}\"."},

// First parameter is a tag name.
{ "tag.illegal_char_in_arr_dim",
        "Oznaka {0}: Skladenjska napaka v dimenziji matrike, parametri metode: {1}."},

// First parameter is a tag name.
{ "tag.illegal_see_tag",
        "Oznaka {0}: Skladenjska napaka v parametrih metode: {1}."},

// First parameter is a tag name.
{ "tag.missing_comma_space",
        "Oznaka {0}: Manjkajo\u010da vejica ali presledek v parametrih metode: {1}."},

{ "tag.see.can_not_find_member",
        "Oznaka {0}: {1} ni mogo\u010de najti v {2}."},

{ "tag.see.class_not_found",
        "Razred {0} ni bil najden za oznako @see: \"{1}\"."},

{ "tag.see.class_not_specified",
        "Oznaka {0}: Razred ni podan: \"{1}\"."},

{ "tag.see.illegal_character",
        "Oznaka {0}: Neveljaven znak: \"{1}\" v \"{2}\"."},

{ "tag.see.malformed_see_tag",
        "Oznaka {0}: Napa\u010dno oblikovan: \"{1}\"."},

{ "tag.see.missing_sharp",
        "Oznaka {0}: manjkajo\u010d ''#'': \"{1}\"."},

{ "tag.see.no_close_bracket_on_url",
        "Oznaka {0}: manjkajo\u010d kon\u010dni ''>'': \"{1}\"."},

{ "tag.see.no_close_quote",
        "Oznaka {0}: ni kon\u010dnega zaprtega narekovaja: \"{1}\"."},


// The first argument is the character that is invalid.
{ "tag.serialField.illegal_character",
        "Neveljaven znak {0} v oznaki @serialField: {1}."},

// The first argument is the tag name.
{ "tag.tag_has_no_arguments",
        "Oznaka {0} nima argumentov."},

// The first argument is the tag name,
// the second is the class name.
{ "tag.throws.exception_not_found",
        "Oznaka {0}, razred {1} ni bil najden."},

    };
    }
}
