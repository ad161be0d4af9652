/*
 * Supplies the Czech text for the compiler's command-line messages, using exactly the same keys as
 * the Catalan bundle, so either one can answer the same lookup. It covers usage and help headers,
 * option help lines and the placeholders shown after option names, error texts, internal-failure
 * notices, and version and conflict warnings. ResourceBundle.getBundle chooses this class for a
 * Czech locale by its _cs suffix. ListResourceBundle reads getContents on first use and caches the
 * pairs, and a key absent here is resolved through the parent bundle if one is linked.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * Holds no state besides the key map that ListResourceBundle builds from getContents. Because the
 * class is final, no subclass can swap in other pairs, and one instance serves repeated lookups
 * from the map it built once. A duplicated key would leave only its last value in that map.
 */
public final class javac_cs extends ListResourceBundle {

    /** Return the contents of this <code>ResourceBundle</code>. **/
    @Override
    protected final Object[][] getContents() {
        // Each pair is a key followed by a value, and the values are MessageFormat patterns: {n}
        // is the n-th argument counting from zero, and '' is one literal apostrophe. Formatting
        // javac.warn.source.target.conflict with the string arguments 1.5 and 1.6 gives zdrojová
        // verze 1.5 vyžaduje cílovou verzi 1.6, and javac.err.empty.A.argument renders its doubled
        // quotes as '-Aklíč'. javac.msg.resource, javac.msg.io and the annotation-processor
        // message each start with two \n escapes, so their text begins two lines below whatever
        // was printed before them.
        return new Object[][] {
            {"javac.msg.usage", "Použití: {0} <volby> <zdrojové soubory>\n" +
                                     "Seznam možných voleb zobrazíte pomocí volby -help"},

            {"javac.msg.usage.header", "Použití: {0} <volby> <zdrojové soubory>\n" +
                                    "Možné volby jsou:"},
            {"javac.msg.usage.nonstandard.footer",
                                    "Tyto volby jsou nestandardní a mohou být " +
                                    "změněny bez upozornění."},

            // general errors
            {"javac.err.invalid.arg", "neplatný argument: {0}"},
            {"javac.err.no.source.files.classes", "chybí zdrojové soubory nebo názvy tříd"},
            {"javac.err.no.source.files", "chybí zdrojové soubory"},
            {"javac.err.req.arg", "{0} vyžaduje argument"},
            {"javac.err.invalid.flag", "neplatný příznak: {0}"},
            {"javac.err.invalid.source", "neplatné vydání zdroje: {0}"},
            {"javac.err.invalid.target", "neplatná cílová verze: {0}"},
            {"javac.err.file.not.found", "soubor nebyl nalezen: {0}"},
            {"javac.err.file.not.directory", "nejedná se o adresář: {0}"},
            {"javac.err.dir.not.found", "adresář nebyl nalezen: {0}"},
            {"javac.err.empty.A.argument", "Volba -A vyžaduje argument; použijte tvar ''-Aklíč'' nebo ''-Aklíč=hodnota''"},
            {"javac.err.invalid.A.key", "klíč ve volbě procesoru anotací ''{0}'' není posloupností identifikátorů oddělených tečkami"},

            {"javac.err.file.not.file", "nejedná se o soubor: {0}"},
            {"javac.err.error.writing.file", "chyba při zápisu do souboru {0}; {1}"},

            {"javac.msg.bug",
                "V kompilátoru došlo k výjimce ({0}). " +
                "Zkontrolujte, zda chyba již byla ohlášena, a pokud ne, zadejte prosím chybu do formuláře " +
                "na stránkách Java Developer Connection (http://java.sun.com/webapps/bugreport). " +
                "Do zprávy o chybě přidejte váš program a následující diagnostické informace. Děkujeme."},

            {"javac.msg.resource",
                "\n\nV systému došly prostředky.\n"+
                "Podrobné informace získáte z následujícího trasování zásobníku.\n"},

            {"javac.msg.io",
                "\n\nDošlo k chybě vstupu/výstupu.\n"+
                "Podrobné informace získáte z následujícího trasování zásobníku.\n"},

            {"javac.msg.proc.annotation.uncaught.exception",
                "\n\nProcesor anotací způsobil nezachycenou výjimku.\n"+
                "Podrobné informace získáte z následujícího trasování zásobníku.\n"},

            {"javac.version", "{0} {1}"},
            {"javac.fullVersion", "{0} plná verze \"{1}\""},

            {"javac.opt.d", "Určit umístění pro generované soubory tříd"},
            {"javac.opt.sourceDest", "Určit umístění pro generované zdrojové soubory"},
            {"javac.opt.s", "Produkovat zdroje v jazyce java namísto souborů tříd"},
            {"javac.opt.implicit", "Určit, zda generovat soubory tříd pro implicitně odkazované soubory, či nikoli"},
            {"javac.opt.encoding", "Určit kódování znaků použité ve zdrojových souborech"},
            {"javac.opt.source", "Poskytnout kompatibilitu zdrojů se zadanou verzí"},
            {"javac.opt.target", "Generovat soubory tříd pro specifickou verzi prostředí VM"},
            {"javac.opt.moreinfo", "Vytisknout rozšířené informace pro proměnné typů"},
            {"javac.opt.g", "Generovat všechny ladicí informace"},
            {"javac.opt.g.none", "Negenerovat žádné ladicí informace"},
            {"javac.opt.g.lines.vars.source", "Generovat pouze některé ladicí informace"},
            {"javac.opt.verbose", "Vypsat zprávy informující o činnosti kompilátoru"},
            {"javac.opt.sourcepath", "Určit umístění vstupních zdrojových souborů"},
            {"javac.opt.bootclasspath", "Přepsat umístění souborů tříd samozavedení"},
            {"javac.opt.extdirs", "Přepsat umístění instalovaných rozšíření"},
            {"javac.opt.endorseddirs", "Přepsat cestu k umístění podpořených standardů"},
            {"javac.opt.proc.none.only", "Řídit, zda probíhá zpracování anotací a kompilace"},
            {"javac.opt.processor", "Názvy procesorů anotací, které mají být spuštěny, s vynecháním výchozího procesu zjišťování"},
            {"javac.opt.processorpath", "Zadat umístění procesorů anotací"},
            {"javac.opt.printRounds", "Vytisknout informace o cyklech zpracování anotací"},
            {"javac.opt.printProcessorInfo", "Vytisknout informace o anotacích, o jejichž zpracování je procesor anotací požádán"},
            {"javac.opt.maxerrs", "Nastavit maximální počet tištěných chyb"},
            {"javac.opt.maxwarns", "Nastavit maximální počet tištěných varování"},
            {"javac.opt.Xstdout", "Přesměrovat standardní výstup"},
            {"javac.opt.J", "Předat příznak <příznak> přímo běhovému systému"},
            {"javac.opt.Werror", "V případě výskytu varování ukončit kompilaci"},
            {"javac.opt.X", "Vytisknout přehled nestandardních voleb"},
            {"javac.opt.Xlint", "Zapnout doporučená varování"},
            {"javac.opt.Xlint.suboptlist", "Zapnout nebo vypnout specifická varování"},
            {"javac.opt.retrofit", "Vybavit existující soubory tříd generickými typy"},
            {"javac.opt.prefer","Určit, který soubor bude načten, pokud jsou pro implicitně kompilovanou třídu nalezeny oba soubory (zdrojový soubor a soubor tříd)"},
            {"javac.opt.Xbootclasspath.p","Připojit na začátek cesty ke třídám samozavedení"},
            {"javac.opt.Xbootclasspath.a","Připojit na konec cesty ke třídám samozavedení"},
            {"javac.opt.nogj", "Nepřijímat generické typy pro tento jazyk"},
            {"javac.opt.print", "Vytisknout textovou reprezentaci zadaných typů"},
            {"javac.opt.AT", "Číst volby a názvy souborů ze souboru"},
            {"javac.opt.A", "Volby pro předání procesorům anotací"},
            {"javac.opt.pkginfo", "Určit zpracování souborů package-info"},
            {"javac.opt.printflat", "Vytisknout strom abstraktní syntaxe po vnitřním převodu tříd"},
            {"javac.opt.help", "Vytisknout přehled standardních voleb"},
            {"javac.opt.nowarn", "Negenerovat žádná varování"},
            {"javac.opt.deprecation", "Vypsat zdrojová umístění používající zamítnutá rozhraní API"},
            {"javac.opt.classpath", "Určit umístění uživatelských souborů tříd a procesorů anotací"},
            {"javac.opt.version", "Informace o verzi"},
            {"javac.opt.prompt", "Zastavit po každé chybě"},
            {"javac.opt.scramble", "Zakódovat soukromé identifikátory do bajtového kódu"},
            {"javac.opt.scrambleall", "Zakódovat viditelné identifikátory balíku do bajtového kódu"},
            {"javac.opt.arg.class.list", "<třída1>[,<třída2>,<třída3>...]"},
            {"javac.opt.arg.class", "<třída>"},
            {"javac.opt.arg.path", "<cesta>"},
            {"javac.opt.arg.number", "<číslo>"},
            {"javac.opt.arg.file", "<název_souboru>"},
            {"javac.opt.arg.dirs", "<adresáře>"},
            {"javac.opt.arg.directory", "<adresář>"},
            {"javac.opt.arg.flag", "<příznak>"},
            {"javac.opt.arg.key.equals.value", "klíč[=hodnota]"},
            {"javac.opt.arg.encoding", "<kódování>"},
            {"javac.opt.arg.release", "<verze>"},
            {"javac.opt.arg.pathname", "<cesta>"},

            {"javac.warn.target.default.source.conflict", "cílová verze {0} je v konfliktu s výchozí zdrojovou verzí {1}"},
            {"javac.warn.source.target.conflict", "zdrojová verze {0} vyžaduje cílovou verzi {1}"},
        };
    }
}
