/*
 * Supplies the Hungarian texts for the compiler's diagnostics and verbose messages as a
 * java.util.ListResourceBundle, mapping each dotted key to its message pattern. The only logic is
 * getContents, which returns one two-element row per message. ListResourceBundle reads those rows
 * into its own key lookup, so callers only ever see the texts through the ResourceBundle API. The
 * keys fall into four groups marked by section comments: errors, misc fragments, notes and
 * warnings. Within each group the keys are in alphabetical order, which keeps them easy to scan
 * but does not affect lookup.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * The _hu suffix follows the ResourceBundle naming rule for a locale variant of the base name
 * com.sun.tools.javac.resources.compiler, so ResourceBundle.getBundle picks this class for the
 * Hungarian locale. When this bundle is loaded through getBundle with that base bundle as its
 * parent, a key missing here is looked up in the parent instead. The class is final, so no
 * subclass can replace or extend the table. The table therefore has to hold every key the parent
 * would otherwise supply, or those messages appear in the parent's text.
 */
public final class compiler_hu extends ListResourceBundle {

    /**
     * Builds the whole key/value table as a fresh array each time it is called. ListResourceBundle
     * reads the array when a key is first needed and copies the rows into a map. Each row must
     * therefore have a String key at index 0 and a non-null value at index 1, because a null in
     * either place makes that load fail with a NullPointerException. If a key appears twice, the
     * later row replaces the earlier one in the map, so adding a duplicate silently hides the
     * first text. The method is final, so a subclass cannot change what the bundle loads.
     */
    @Override
    protected final Object[][] getContents() {
        return new Object[][] {
                //*** Start compiler.err.* ***//

                { "compiler.err.abstract.cant.be.accessed.directly",
                        "a(z) {1} absztrakt {0} a(z) {2} helyen nem érhető el közvetlenül" },

                { "compiler.err.abstract.cant.be.instantiated",
                        "A(z) {0} absztrakt; nem példányosítható" },

                { "compiler.err.abstract.meth.cant.have.body",
                        "az absztrakt metódusoknak nem lehet törzse" },

                { "compiler.err.already.annotated",
                        "A(z) {0} {1} már el lett látva jegyzetekkel" },

                { "compiler.err.already.defined",
                        "A(z) {0} {1} már meg van határozva a következőben: {2} {3}" },

                { "compiler.err.already.defined.in.clinit",
                        "{0} {1} már van meghatározva a következőben: {2} ({3} {4})" },

                { "compiler.err.already.defined.single.import",
                        "A(z) {0} már meg van határozva egy egytípusos importban" },

                { "compiler.err.already.defined.static.single.import",
                        "A(z) {0} már meg van határozva egy statikus egytípusos importban" },

                { "compiler.err.already.defined.this.unit",
                        "A(z) {0} már meg van határozva ebben a fordítási egységben" },

                { "compiler.err.annotation.missing.default.value",
                        "a(z) {0} feljegyzésből hiányzik a(z) {1} attribútum értéke" },

                { "compiler.err.annotation.missing.default.value.1",
                        "a(z) {0} feljegyzésből hiányoznak a(z) {1} attribútumok értékei" },

                { "compiler.err.annotation.not.valid.for.type",
                        "a feljegyzés {0} típusú érték esetében nem érvényes" },

                { "compiler.err.annotation.override",
                        "a feljegyzéstag felülbírálja a(z) {0} elemet a következőben: {1}" },

                { "compiler.err.annotation.type.not.applicable",
                        "feljegyzés típus ilyen fajta deklarációra nem alkalmazható" },

                { "compiler.err.annotation.value.must.be.annotation",
                        "a feljegyzés értékének feljegyzésnek kell lennie" },

                { "compiler.err.annotation.value.must.be.class.literal",
                        "a feljegyzés értékének osztályliterálnak kell lennie" },

                { "compiler.err.annotation.value.must.be.name.value",
                        "a feljegyzés értékeknek ''név=érték'' formátumúaknak kell lenniük" },

                { "compiler.err.annotation.value.not.allowable.type",
                        "a feljegyzés érték nem megengedett típusú" },

                { "compiler.err.annotations.not.supported.in.source",
                        "a feljegyzések használata -source {0} esetén nem támogatott\n" +
                                "(a feljegyzések engedélyezéséhez használjon -source 5 vagy magasabb értéket)" },

                { "compiler.err.anon.class.impl.intf.no.args",
                        "anonim osztály felületet valósít meg; nem lehetnek argumentumai" },

                { "compiler.err.anon.class.impl.intf.no.qual.for.new",
                        "anonim osztály felületet valósít meg; nem lehet új minősítője" },

                { "compiler.err.anon.class.impl.intf.no.typeargs",
                        "anonim osztály felületet valósít meg; nem lehetnek típus argumentumai" },

                { "compiler.err.array.and.varargs",
                        "{0} és {1} nem deklarálható egyszerre a következőben: {2}" },

                { "compiler.err.array.dimension.missing",
                        "a tömbméret hiányzik" },

                { "compiler.err.array.req.but.found",
                        "tömb szükséges, de {0} található" },

                { "compiler.err.assert.as.identifier",
                        "az 1.4. kiadástól kezdve az ''assert'' kulcsszó " +
                                "és nem használható azonosítóként\n" +
                                "(az ''assert'' azonosítókénti használatához használjon -source 1.3  vagy alacsonyabb értéket)" },

                { "compiler.err.assignment.from.super-bound",
                        "hozzárendelés {0} helyettesítő karakterből" },

                { "compiler.err.assignment.to.extends-bound",
                        "hozzárendelés {0} helyettesítő karakterhez" },

                { "compiler.err.attribute.value.must.be.constant",
                        "az attribútum értékének konstansnak kell lennie" },

                { "compiler.err.break.outside.switch.loop",
                        "switch szerkezeten vagy cikluson kívüli break utasítás" },

                { "compiler.err.call.must.be.first.stmt.in.ctor",
                        "a(z) {0} hívásának első utasításnak kell lennie a konstruktorban" },

                { "compiler.err.call.to.super.not.allowed.in.enum.ctor",
                        "felső szintű hívása enum konstruktorban nem megengedett" },

                { "compiler.err.cannot.create.array.with.diamond",
                        "nem hozható létre tömb a következővel: ''<>''" },

                { "compiler.err.cannot.create.array.with.type.arguments",
                        "nem hozható létre tömb típusargumentumokkal" },

                { "compiler.err.cant.access",
                        "a(z) {0} nem érhető el\n{1}" },

                { "compiler.err.cant.apply.diamond",
                        "a(z) {0} típusparaméterei nem következtethetők ki" },

                { "compiler.err.cant.apply.diamond.1",
                        "a(z) {0} típusparaméterei nem következtethetők ki;\n" +
                                "ok: {1}" },

                { "compiler.err.cant.apply.symbol",
                        "{0} {1} a következőben: {4} {5} nem alkalmazható adott típusokra\n" +
                                "szükséges: {2}\n" +
                                "talált: {3}" },

                { "compiler.err.cant.apply.symbol.1",
                        "{0} {1} a következőben: {4} {5} nem alkalmazható adott típusokra;\n" +
                                "szükséges: {2}\n" +
                                "talált: {3}\n" +
                                "ok: {6}" },

                { "compiler.err.cant.apply.symbols",
                        "nem található megfelelő {0} a következőhöz: {1}({2})" },

                { "compiler.err.cant.assign.val.to.final.var",
                        "a(z) {0} végleges változóhoz nem lehet értéket hozzárendelni" },

                { "compiler.err.cant.deref",
                        "{0} hivatkozása nem szüntethető meg" },

                { "compiler.err.cant.extend.intf.annotation",
                        "az ''extends'' használata @interfaces esetében nem megengedett" },

                { "compiler.err.cant.inherit.diff.arg",
                        "a(z) {0} nem örökölhető különböző argumentumokkal: <{1}> és <{2}>" },

                { "compiler.err.cant.inherit.from.final",
                        "nem örökölhet végleges {0} elemtől" },

                { "compiler.err.cant.read.file",
                        "nem olvasható: {0}" },

                { "compiler.err.cant.ref.before.ctor.called",
                        "nem hivatkozhat a(z) {0} elemre az őstípus konstruktor hívása előtt" },

                { "compiler.err.cant.resolve",
                        "a szimbólum nem található\n" +
                                "szimbólum: {1} {0}" },

                { "compiler.err.cant.resolve.args",
                        "a szimbólum nem található\n" +
                                "szimbólum: {1}({3}) {0}" },

                { "compiler.err.cant.resolve.args.params",
                        "a szimbólum nem található\n" +
                                "szimbólum: <{2}>{1}({3}) {0}" },

                { "compiler.err.cant.resolve.location",
                        "a szimbólum nem található\n" +
                                "szimbólum: {0} {1}\n" +
                                "hely:      {4}" },

                { "compiler.err.cant.resolve.location.args",
                        "a szimbólum nem található\n" +
                                "szimbólum:   {0} {1}({3}) \n" +
                                "hely:        {4}" },

                { "compiler.err.cant.resolve.location.args.params",
                        "a szimbólum nem található\n" +
                                "szimbólum:    {0} <{2}>{1}({3})\n" +
                                "hely:         {4}" },

                { "compiler.err.cant.ret.val.from.meth.decl.void",
                        "nem kaphat vissza értéket olyan metódustól, amelynek eredménytípusa void" },

                { "compiler.err.cant.select.static.class.from.param.type",
                        "nem választható ki statikus osztályt paraméterezett típusból" },

                { "compiler.err.catch.without.try",
                        "''catch'' ''try'' nélkül" },

                { "compiler.err.clash.with.pkg.of.same.name",
                        "{0} {1} ütközik az azonos nevű csomaggal" },

                { "compiler.err.class.cant.write",
                        "hiba a(z) {0} írása közben: {1}" },

                { "compiler.err.class.public.should.be.in.file",
                        "a(z) {0} osztály nem nyilvános, {0}.java nevű fájlban kell deklarálni" },

                { "compiler.err.concrete.inheritance.conflict",
                        "a(z) {0} metódus a(z) {1} osztályból és a(z) {2} metódus a(z) {3} osztályból ugyanazzal az aláírással került átörökítésre" },

                { "compiler.err.const.expr.req",
                        "konstans kifejezés szükséges" },

                { "compiler.err.cont.outside.loop",
                        "folytatás cikluson kívül" },

                { "compiler.err.cyclic.annotation.element",
                        "ciklikus feljegyzés elem típusa" },

                { "compiler.err.cyclic.inheritance",
                        "ciklikus öröklés, amely magában foglalja a következőt: {0}" },

                { "compiler.err.default.allowed.in.intf.annotation.member",
                        "alapértelmezett érték csak @interface tagban engedélyezett" },

                { "compiler.err.diamond.not.supported.in.source",
                        "a <> operátor -source {0} használata esetén nem támogatott\n" +
                                "(a <> operátor engedélyezéséhez használjon -source 7 vagy magasabb értéket)" },

                { "compiler.err.does.not.override.abstract",
                        "a(z) {0} nem absztrakt és nem bírálja felül a(z) {1} absztrakt metódust a következőben: {2}" },

                { "compiler.err.doesnt.exist",
                        "a(z) {0} csomag nem létezik" },

                { "compiler.err.dot.class.expected",
                        "elvárt: ''.class''" },

                { "compiler.err.duplicate.annotation",
                        "többszörös feljegyzés" },

                { "compiler.err.duplicate.annotation.member.value",
                        "többszörös feljegyzéstag érték ({0}) a következőben: {1}" },

                { "compiler.err.duplicate.case.label",
                        "többszörös case címke" },

                { "compiler.err.duplicate.class",
                        "többszörös osztály: {0}" },

                { "compiler.err.duplicate.default.label",
                        "többszörös default címke" },

                { "compiler.err.else.without.if",
                        "''else'' ''if'' nélkül" },

                { "compiler.err.empty.char.lit",
                        "üres karakterliterál" },

                { "compiler.err.encl.class.required",
                        "{0} elemet tartalmazó befoglaló példány szükséges" },

                { "compiler.err.enum.annotation.must.be.enum.constant",
                        "enum feljegyzés értéknek enum konstansnak kell lennie" },

                { "compiler.err.enum.as.identifier",
                        "az 5. kiadástól kezdve az ''enum'' kulcsszó " +
                                "és nem használható azonosítóként\n" +
                                "(az ''enum'' azonosítókénti használatához használjon -source 1.4  vagy alacsonyabb értéket)" },

                { "compiler.err.enum.cant.be.instantiated",
                        "enum típusok nem példányosíthatók" },

                { "compiler.err.enum.label.must.be.unqualified.enum",
                        "az enum switch case címkének egy felsorolás konstans minősítés nélküli nevének kell lennie" },

                { "compiler.err.enum.no.finalize",
                        "enum típusoknak nem lehet finalize metódusa" },

                { "compiler.err.enum.no.subclassing",
                        "osztályok nem terjeszthetik ki közvetlenül a java.lang.Enum osztályt" },

                { "compiler.err.enum.types.not.extensible",
                        "enum típusok nem terjeszthetők ki" },

                { "compiler.err.enums.must.be.static",
                        "enum deklarációk csak statikus kontextusban megengedettek" },

                { "compiler.err.enums.not.supported.in.source",
                        "az enum használata -source {0} esetén nem támogatott\n" +
                                "(az enum engedélyezéséhez használjon -source 5 vagy magasabb értéket)" },

                { "compiler.err.error",
                        "hiba: " },

                { "compiler.err.error.reading.file",
                        "hiba a(z) {0} beolvasásakor; {1}" },

                { "compiler.err.except.already.caught",
                        "a(z) {0} kivétel már elfogásra került" },

                { "compiler.err.except.never.thrown.in.try",
                        "a(z) {0} kivétel a vonatkozó try utasítás törzsében soha nem került dobásra" },

                { "compiler.err.expected",
                        "elvárt: {0}" },

                { "compiler.err.expected2",
                        "elvárt: {0} vagy {1}" },

                { "compiler.err.expected3",
                        "elvárt: {0}, {1} vagy {2}" },

                { "compiler.err.final.parameter.may.not.be.assigned",
                        "a(z) {0} final paraméter nem rendelhető hozzá" },

                { "compiler.err.finally.without.try",
                        "''finally'' ''try'' nélkül" },

                { "compiler.err.foreach.not.applicable.to.type",
                        "A for-each nem alkalmazható a kifejezéstípusra\n" +
                                "szükséges: {1}\n" +
                                "talált:    {0}" },

                { "compiler.err.foreach.not.supported.in.source",
                        "a for-each ciklusok -source {0} használata esetén nem támogatottak\n" +
                                "(a for-each ciklusok engedélyezéséhez használjon -source 5 vagy magasabb értéket)" },

                { "compiler.err.fp.number.too.large",
                        "túl nagy lebegőpontos szám" },

                { "compiler.err.fp.number.too.small",
                        "túl kicsi lebegőpontos szám" },

                { "compiler.err.generic.array.creation",
                        "általános tömblétrehozás" },

                { "compiler.err.generic.throwable",
                        "általános osztály nem terjesztheti ki a java.lang.Throwable osztályt" },

                { "compiler.err.generics.not.supported.in.source",
                        "az általánosságok használata -source {0} esetén nem támogatott\n" +
                                "(az általánosságok engedélyezéséhez használjon -source 5 vagy magasabb értéket)" },

                { "compiler.err.icls.cant.have.static.decl",
                        "Illegális statikus deklaráció a(z) {0} belső osztályban\n" +
                                "A ''static'' módosító csak konstans változódeklarációkban engedélyezett" },

                { "compiler.err.illegal.char",
                        "illegális karakter: \\{0}" },

                { "compiler.err.illegal.char.for.encoding",
                        "nem leképezhető karakter a(z) {0} kódolásban" },

                { "compiler.err.illegal.combination.of.modifiers",
                        "módosítók illegális kombinációja: {0} és {1}" },

                { "compiler.err.illegal.enum.static.ref",
                        "illegális hivatkozás statikus mezőre inicializálóból" },

                { "compiler.err.illegal.esc.char",
                        "illegális vezérlőkarakter" },

                { "compiler.err.illegal.forward.ref",
                        "illegális előremutató hivatkozás" },

                { "compiler.err.illegal.generic.type.for.instof",
                        "instanceof esetében illegális általános típus" },

                { "compiler.err.illegal.initializer.for.type",
                        "{0} inicializálója illegális" },

                { "compiler.err.illegal.line.end.in.char.lit",
                        "illegális sorvég a karakterliterálban" },

                { "compiler.err.illegal.nonascii.digit",
                        "illegális nem-ASCII számjegy" },

                { "compiler.err.illegal.qual.not.icls",
                        "illegális minősítő; a(z) {0} nem belső osztály" },

                { "compiler.err.illegal.self.ref",
                        "önhivatkozás az inicializálóban" },

                { "compiler.err.illegal.start.of.expr",
                        "illegális kifejezéskezdés" },

                { "compiler.err.illegal.start.of.type",
                        "illegális típuskezdés" },

                { "compiler.err.illegal.underscore",
                        "illegális aláhúzás" },

                { "compiler.err.illegal.unicode.esc",
                        "illegális unicode escape" },

                { "compiler.err.import.requires.canonical",
                        "az importálás a(z) {0} kanonikus nevét követeli meg" },

                { "compiler.err.improperly.formed.type.inner.raw.param",
                        "helytelenül formázott típus, típusargumentumok vannak megadva nyers típuson" },

                { "compiler.err.improperly.formed.type.param.missing",
                        "helytelenül formázott típus, néhány paraméter hiányzik" },

                { "compiler.err.incomparable.types",
                        "nem összehasonlítható típusok: {0} és {1}" },

                { "compiler.err.initializer.must.be.able.to.complete.normally",
                        "az inicializálónak képesnek kell lennie a normális befejezésre" },

                { "compiler.err.int.number.too.large",
                        "túl nagy egész szám: {0}" },

                { "compiler.err.internal.error.cant.instantiate",
                        "belső hiba; a(z) {0} nem példányosítható a következőn: {1} ({2}) típusúvá" },

                { "compiler.err.intf.annotation.cant.have.type.params",
                        "@interface nem rendelkezhet típusparaméterekkel" },

                { "compiler.err.intf.annotation.member.clash",
                        "@interface tag ütközik a(z) ''{0}'' metódussal a következőben: {1}" },

                { "compiler.err.intf.annotation.members.cant.have.params",
                        "@interface tagoknak nem lehetnek paramétereik" },

                { "compiler.err.intf.annotation.members.cant.have.type.params",
                        "@interface tagoknak nem lehetnek típusparamétereik" },

                { "compiler.err.intf.expected.here",
                        "itt felület megadása az elvárt" },

                { "compiler.err.intf.meth.cant.have.body",
                        "a felület metódusnak nem lehet törzsük" },

                { "compiler.err.intf.not.allowed.here",
                        "a felület itt nem engedélyezett" },

                { "compiler.err.invalid.annotation.member.type",
                        "a feljegyzéstag típusa érvénytelen" },

                { "compiler.err.invalid.binary.number",
                        "a bináris számoknak legalább egy bináris számjegyet kell tartalmazniuk" },

                { "compiler.err.invalid.hex.number",
                        "a hexadecimális számoknak legalább egy hexadecimális számjegyet kell tartalmazniuk" },

                { "compiler.err.invalid.inferred.types",
                        "érvénytelen következtetett típusok a(z) {0} esetében; {1}" },

                { "compiler.err.invalid.meth.decl.ret.type.req",
                        "érvénytelen metódusdeklaráció; visszatérési típus szükséges" },

                { "compiler.err.io.exception",
                        "hiba a forrásfájl beolvasásakor: {0}" },

                { "compiler.err.label.already.in.use",
                        "a(z) {0} címke már használatban van" },

                { "compiler.err.limit.code",
                        "a kód túl nagy" },

                { "compiler.err.limit.code.too.large.for.try.stmt",
                        "a try utasítás kódja túl nagy" },

                { "compiler.err.limit.dimensions",
                        "a tömbtípus túl sok mérettel rendelkezik" },

                { "compiler.err.limit.locals",
                        "túl sok helyi változó" },

                { "compiler.err.limit.parameters",
                        "túl sok paraméter" },

                { "compiler.err.limit.pool",
                        "túl sok konstans" },

                { "compiler.err.limit.pool.in.class",
                        "túl sok konstans a(z) {0} osztályban" },

                { "compiler.err.limit.stack",
                        "a kód túl sok vermet igényel" },

                { "compiler.err.limit.string",
                        "túl hosszú konstans karaktersorozat" },

                { "compiler.err.limit.string.overflow",
                        "A(z) \"{0}...\" karaktersorozat UTF8 ábrázolása túl hosszú a konstanstár esetében" },

                { "compiler.err.local.enum",
                        "enum típusok nem lehetnek helyiek" },

                { "compiler.err.local.var.accessed.from.icls.needs.final",
                        "a(z) {0} helyi változó elérése belső osztályból történik; véglegesként kell deklarálni" },

                { "compiler.err.malformed.fp.lit",
                        "rosszul formázott lebegőpontos literál" },

                { "compiler.err.method.does.not.override.superclass",
                        "a metódus nem bírál felül vagy valósít meg őstípusból származó metódust" },

                { "compiler.err.missing.meth.body.or.decl.abstract",
                        "hiányzó metódustörzs vagy absztrakt deklarálás" },

                { "compiler.err.missing.ret.stmt",
                        "hiányzó visszatérési utasítás" },

                { "compiler.err.missing.ret.val",
                        "hiányzó visszatérési érték" },

                { "compiler.err.mod.not.allowed.here",
                        "a(z) {0} módosító itt nem engedélyezett" },

                { "compiler.err.multicatch.not.supported.in.source",
                        "a multi-catch utasítás -source {0} használata esetén nem támogatott\n" +
                                " (a multi-catch utasítás engedélyezéséhez használjon -source 7 vagy magasabb értéket)" },

                { "compiler.err.multicatch.parameter.may.not.be.assigned",
                        "a(z) {0} multi-catch paraméter nem rendelhető hozzá" },

                { "compiler.err.multicatch.types.must.be.disjoint",
                        "Másodlagos típusok multi-catch utasításban nem kapcsolhatók összes továbbszármaztatással\n" +
                                "A(z) {0} másodlagos típus a(z) {1} másodlagos típus alosztálya" },

                { "compiler.err.name.clash.same.erasure",
                        "névütközés: a(z) {0} és a(z) {1} törlési folyamata azonos" },

                { "compiler.err.name.clash.same.erasure.no.hide",
                        "névütközés: a(z) {1} helyen található {0} és a(z) {3} helyen található {2} törlési folyamata azonos, de egyik sem rejti el a másikat" },

                { "compiler.err.name.clash.same.erasure.no.override",
                        "névütközés: a(z) {1} helyen található {0} és a(z) {3} helyen található {2} törlési folyamata azonos, de egyik sem bírálja felül a másikat" },

                { "compiler.err.name.clash.same.erasure.no.override.1",
                        "névütközés: a(z) {1} helyen lévő {0} felülbírál egy metódust, melynek törlési folyamata megegyezik egy másik metóduséval, és mégsem bírálja felül a másikat\n" +
                                "első metódus: {2} a következőben: {3}\n" +
                                "második metódus: {4} a következőben: {5}" },

                { "compiler.err.name.reserved.for.internal.use",
                        "a(z) {0} belső használatra van fenntartva" },

                { "compiler.err.native.meth.cant.have.body",
                        "a natív metódusoknak nem lehet törzse" },

                { "compiler.err.neither.conditional.subtype",
                        "? típusai nem kompatibilisek: egyik sem altípusa a másiknak\n" +
                                "második operandus: {0}\n" +
                                "harmadik operandus: {1}" },

                { "compiler.err.new.not.allowed.in.annotation",
                        "a ''new'' használata feljegyzésben nem megengedett" },

                { "compiler.err.no.annotation.member",
                        "nincs {0} feljegyzéstag a következőben: {1}" },

                { "compiler.err.no.encl.instance.of.type.in.scope",
                        "a hatókörben nincs {0} típusú befoglaló példány" },

                { "compiler.err.no.intf.expected.here",
                        "itt nincs elvárt felület" },

                { "compiler.err.no.match.entry",
                        "a(z) {0} nem rendelkezik megfelelő bejegyzéssel a következőben: {1}; szükséges: {2}" },

                { "compiler.err.no.superclass",
                        "a(z) {0} nem rendelkezik szülőosztállyal" },

                { "compiler.err.non-static.cant.be.ref",
                        "a(z) {1} nem-statikus {0} statikus kontextusból nem hivatkozható" },

                { "compiler.err.not.annotation.type",
                        "a(z) {0} nem feljegyzéstípus" },

                { "compiler.err.not.def.access.class.intf.cant.access",
                        "a(z) {1} helyen található {0} nem elérhető osztályban vagy felületben van meghatározva" },

                { "compiler.err.not.def.public.cant.access",
                        "a(z) {0} nem nyilvános a következőben: {1}; a csomagon kívülről nem érhető el" },

                { "compiler.err.not.encl.class",
                        "nem befoglaló osztály: {0}" },

                { "compiler.err.not.loop.label",
                        "nem ciklusazonosító: {0}" },

                { "compiler.err.not.stmt",
                        "nem utasítás" },

                { "compiler.err.not.within.bounds",
                        "a(z) {0} típusargumentum nincs a(z) {1} típusváltozó határain belül" },

                { "compiler.err.operator.cant.be.applied",
                        "hibás {1} operandustípus található a(z) ''{0}'' egyváltozós operátorban" },

                { "compiler.err.operator.cant.be.applied.1",
                        "hibás operandustípusok szerepelnek a(z) ''{0}'' kétváltozós operátor esetén\n" +
                                "első típus: {1}\n" +
                                "második típus: {2}" },

                { "compiler.err.orphaned",
                        "elárvult {0}" },

                { "compiler.err.override.incompatible.ret",
                        "{0}\n" +
                                "a(z) {1} visszatérési típus nem kompatibilis a következővel: {2}" },

                { "compiler.err.override.meth",
                        "{0}\n" +
                                "a felülbírált metódus {1}" },

                { "compiler.err.override.meth.doesnt.throw",
                        "{0}\n" +
                                "a felülbírált metódus nem dob {1} típust" },

                { "compiler.err.override.static",
                        "{0}\n" +
                                "a felülbíráló metódus statikus" },

                { "compiler.err.override.weaker.access",
                        "{0}\n" +
                                "gyengébb hozzáférési felhatalmazások hozzárendelésére történt kísérlet; az eredeti a következő volt: {1}" },

                { "compiler.err.pkg.annotations.sb.in.package-info.java",
                        "a csomagfeljegyzéseknek a package-info.java fájlban kell lenniük" },

                { "compiler.err.pkg.clashes.with.class.of.same.name",
                        "a(z) {0} csomag ütközik egy azonos nevű osztállyal" },

                { "compiler.err.premature.eof",
                        "értelmezés közben elérte a fájl végét" },

                { "compiler.err.prob.found.req",
                        "{0}\n" +
                                "szükséges: {2}\n" +
                                "talált:    {1}" },

                { "compiler.err.prob.found.req.1",
                        "{0} {3}\n" +
                                "szükséges: {2}\n" +
                                "talált:    {1}" },

                { "compiler.err.proc.bad.config.file",
                        "Rossz szolgáltatás konfigurációs fájl vagy kivétel dobására került sor a Feldolgozó objektum összeállítása közben: {0}" },

                { "compiler.err.proc.cant.access",
                        "a(z) {0} nem érhető el\n{1}\nA részletekért nézze meg a következő verem nyomkövetést.\n{2}" },

                { "compiler.err.proc.cant.access.1",
                        "a(z) {0} nem érhető el\n{1}" },

                { "compiler.err.proc.cant.create.loader",
                        "A következő feljegyzésfeldolgozókhoz nem hozható létre osztálybetöltő: {0}" },

                { "compiler.err.proc.cant.find.class",
                        "A(z) ''{0}'' osztályfájlja nem található." },

                { "compiler.err.proc.messager",
                        "{0}" },

                { "compiler.err.proc.no.explicit.annotation.processing.requested",
                        "Osztálynevek (''{0}'') csak akkor fogadhatóak el, ha a feljegyzésfeldolgozást kifejezetten kérik" },

                { "compiler.err.proc.no.service",
                        "Egy szolgáltatásbetöltő osztály nem található.\n" +
                                "A java.util.ServiceLoader vagy a sun.misc.Service osztálynak rendelkezésre kell állnia." },

                { "compiler.err.proc.processor.bad.option.name",
                        "A(z) ''{1}'' feldolgozó rossz paraméternevet (''{0}'') adott meg" },

                { "compiler.err.proc.processor.cant.instantiate",
                        "A(z) ''{0}'' feldolgozó példánya nem állítható elő" },

                { "compiler.err.proc.processor.constructor.error",
                        "Kivétel dobására került sor a Feldolgozó objektum összeállítása közben: {0}" },

                { "compiler.err.proc.processor.not.found",
                        "A(z) ''{0}'' feljegyzésfeldolgozó nem található" },

                { "compiler.err.proc.processor.wrong.type",
                        "A(z) ''{0}'' feljegyzésfeldolgozó nem valósítja meg a javax.annotation.processing.Processor felületet" },

                { "compiler.err.proc.service.problem",
                        "Hiba a feldolgozók betöltésére szolgáló szolgáltatásbetöltő létrehozásakor." },

                { "compiler.err.qualified.new.of.static.class",
                        "statikus osztály képzett új egyede" },

                { "compiler.err.recursive.ctor.invocation",
                        "rekurzív konstruktorhívás" },

                { "compiler.err.ref.ambiguous",
                        "a(z) {0} hivatkozása félreérthető, a(z) {3} helyen található {1} {2}, valamint a(z) {6} helyen található {4} {5} megegyeznek" },

                { "compiler.err.repeated.annotation.target",
                        "ismételt feljegyzési cél" },

                { "compiler.err.repeated.interface",
                        "ismételt felület" },

                { "compiler.err.repeated.modifier",
                        "ismételt módosító" },

                { "compiler.err.report.access",
                        "a(z) {0} {1} hozzáféréssel rendelkezik a következőben: {2}" },

                { "compiler.err.ret.outside.meth",
                        "metóduson kívüli visszatérés" },

                { "compiler.err.signature.doesnt.match.intf",
                        "az aláírás nem egyezik a következővel: {0}; inkompatibilis felületek" },

                { "compiler.err.signature.doesnt.match.supertype",
                        "az aláírás nem egyezik a következővel: {0}; inkompatibilis őstípus" },

                { "compiler.err.source.cant.overwrite.input.file",
                        "hiba a forrás írásakor; a(z) {0} bemeneti fájl nem írható felül" },

                { "compiler.err.stack.sim.error",
                        "Belső hiba: veremszimulációs hiba a(z) {0} helyen" },

                { "compiler.err.static.imp.only.classes.and.interfaces",
                        "statikus importálás csak osztályokból és felületekből" },

                { "compiler.err.static.import.not.supported.in.source",
                        "a statikus import deklarációk használata -source {0} esetén nem támogatott\n" +
                                "(a statikus import deklarációk engedélyezéséhez használjon -source 5 vagy magasabb értéket)" },

                { "compiler.err.string.const.req",
                        "konstans karaktersorozat kifejezés szükséges" },

                { "compiler.err.string.switch.not.supported.in.source",
                        "a switch utasításokban karaktersorozatok használata -source {0} esetén nem támogatott\n" +
                                "(a karaktersorozatok engedélyezéséhez switch utasításokban használjon -source 7 vagy magasabb értéket)" },

                { "compiler.err.synthetic.name.conflict",
                        "a(z) {0} szimbólum ütközik a fordító által előállított szimbólummal a következőben: {1}" },

                { "compiler.err.throws.not.allowed.in.intf.annotation",
                        "a throws záradék @interface tagokban nem engedélyezett" },

                { "compiler.err.try.resource.may.not.be.assigned",
                        "a(z) {0} automatikusan bezárható erőforrás nem rendelhető hozzá" },

                { "compiler.err.try.with.resources.not.supported.in.source",
                        "a try-with-resources -source {0} használata esetén nem támogatott\n" +
                                "(a try-with-resources engedélyezéséhez használjon -source 7 vagy magasabb értéket)" },

                { "compiler.err.try.without.catch.finally.or.resource.decls",
                        "''catch'', ''finally'' vagy erőforrás deklarációk nélküli ''try''" },

                { "compiler.err.try.without.catch.or.finally",
                        "''catch'' vagy ''finally'' nélküli ''try''" },

                { "compiler.err.type.doesnt.take.params",
                        "a(z) {0} típus nem fogad paramétereket" },

                { "compiler.err.type.found.req",
                        "váratlan típus\n" +
                                "szükséges: {1}\n" +
                                "talált:    {0}" },

                { "compiler.err.type.var.cant.be.deref",
                        "nem választható ki típusváltozóból" },

                { "compiler.err.type.var.may.not.be.followed.by.other.bounds",
                        "típusváltozót nem követhetnek egyéb határok" },

                { "compiler.err.type.var.more.than.once",
                        "a(z) {0} típusváltozó többször fordul elő a(z) {1} eredménytípusban; nem maradhat példányosítatlanul" },

                { "compiler.err.type.var.more.than.once.in.result",
                        "a(z) {0} típusváltozó többször fordul elő a(z) {1} típusban; nem maradhat példányosítatlanul" },

                { "compiler.err.types.incompatible.diff.ret",
                        "a(z) {0} és {1} típusok nem kompatibilisek; mindkettő a következőt határozza meg: {2}, de össze nem függő visszatérési típusokkal" },

                { "compiler.err.unclosed.char.lit",
                        "lezáratlan karakterliterál" },

                { "compiler.err.unclosed.comment",
                        "lezáratlan megjegyzés" },

                { "compiler.err.unclosed.str.lit",
                        "lezáratlan karaktersorozat-literál" },

                { "compiler.err.undef.label",
                        "nem definiált címke: {0}" },

                { "compiler.err.undetermined.type",
                        "a(z) {0} típusparaméterei nem következtethetők ki" },

                { "compiler.err.undetermined.type.1",
                        "a(z) {0} típusparaméterei nem következtethetők ki;\n" +
                                "ok: {1}" },

                { "compiler.err.unexpected.type",
                        "váratlan típus\n" +
                                "szükséges: {0}\n" +
                                "talált:    {1}" },

                { "compiler.err.unreachable.stmt",
                        "elérhetetlen utasítás" },

                { "compiler.err.unreported.exception.default.constructor",
                        "nem jelentett kivétel ({0}) az alapértelmezett konstruktorban" },

                { "compiler.err.unreported.exception.implicit.close",
                        "nem jelentett kivétel {0}; el kell fogni vagy eldobandóként kell meghatározni\n" +
                                "kivétel eldobás egy implicit hívásnak a close() függvényhez a(z) ''{1}'' erőforrás változón." },

                { "compiler.err.unreported.exception.need.to.catch.or.throw",
                        "nem jelentett kivétel ({0}); el kell fogni vagy dobandóként kell deklarálni" },

                { "compiler.err.unsupported.binary.lit",
                        "a bináris literálok -source {0} használata esetén nem támogatottak\n" +
                                "(a bináris literálok engedélyezéséhez használjon -source 7 vagy magasabb értéket)" },

                { "compiler.err.unsupported.cross.fp.lit",
                        "a hexadecimális lebegőpontos literálok ezen a virtuális gépen nem támogatottak" },

                { "compiler.err.unsupported.encoding",
                        "nem támogatott kódolás: {0}" },

                { "compiler.err.unsupported.fp.lit",
                        "a hexadecimális lebegőpontos literálok -source {0} használata esetén nem támogatottak\n" +
                                "(a hexadecimális lebegőpontos literálok engedélyezéséhez használjon -source 5 vagy magasabb értéket)" },

                { "compiler.err.unsupported.underscore.lit",
                        "a literálokban lévő aláhúzások -source {0} használata esetén nem támogatottak\n" +
                                "(az aláhúzások engedélyezéséhez literálokban használjon -source 7 vagy magasabb értéket)" },

                { "compiler.err.var.might.already.be.assigned",
                        "elképzelhető, hogy a(z) {0} változó már hozzárendelésre került" },

                { "compiler.err.var.might.be.assigned.in.loop",
                        "elképzelhető, hogy a(z) {0} változó ciklusban került hozzárendelésre" },

                { "compiler.err.var.might.not.have.been.initialized",
                        "elképzelhető, hogy a(z) {0} változó nem került inicializálásra" },

                { "compiler.err.varargs.and.old.array.syntax",
                        "a változó aritás paraméterhez nem enegdélyezett örökölt tömb jelölésmód használata" },

                { "compiler.err.varargs.invalid.trustme.anno",
                        "Érvénytelen {0} feljegyzés. {1}" },

                { "compiler.err.varargs.not.supported.in.source",
                        "a változó-aritású metódusok -source {0} használata esetén nem támogatottak\n" +
                                "(a változó-aritású metódusok engedélyezéséhez használjon -source 5 vagy magasabb értéket)" },

                { "compiler.err.void.not.allowed.here",
                        "a ''void'' típus itt nem engedélyezett" },

                { "compiler.err.warnings.and.werror",
                        "figyelmeztetések fordultak elő és a -Werror paraméter megadásra került" },

                { "compiler.err.wrong.number.type.args",
                        "helytelen számú típusargumentum; szükséges: {0}" },

                { "compiler.err.wrong.target.for.polymorphic.signature.definition",
                        "a MethodHandle API összeállítás -target 7 vagy jobb futási környezetet igényel; a jelenlegi -target {0}" },

                //*** Start compiler.misc.* ***//

                { "compiler.misc.anonymous.class",
                        "<anonim {0}>" },

                { "compiler.misc.arg.length.mismatch",
                        "a tényleges és az előírásos argumentumlista hossza különböző" },

                { "compiler.misc.assignment.from.super-bound",
                        "hozzárendelés a(z) {0} super-bound típusból" },

                { "compiler.misc.assignment.to.extends-bound",
                        "hozzárendelés a(z) {0} extends-bound típushoz" },

                { "compiler.misc.bad.class.file.header",
                        "rossz osztályfájl: {0}\n" +
                                "{1}\n" +
                                "Kérem távolítsa el vagy győződjön meg róla, hogy az osztályútvonal megfelelő alkönyvtárában jelenik meg." },

                { "compiler.misc.bad.class.signature",
                        "rossz osztályaláírás: {0}" },

                { "compiler.misc.bad.const.pool.tag",
                        "rossz konstanstár címke: {0}" },

                { "compiler.misc.bad.const.pool.tag.at",
                        "rossz konstanstár címke: {0} a következő helyen: {1}" },

                { "compiler.misc.bad.enclosing.class",
                        "rossz befoglaló osztály a következő esetében: {0}: {1}" },

                { "compiler.misc.bad.enclosing.method",
                        "a(z) {0} osztály befoglaló metódus attribútuma rossz" },

                { "compiler.misc.bad.runtime.invisible.param.annotations",
                        "rossz RuntimeInvisibleParameterAnnotations attribútum: {0}" },

                { "compiler.misc.bad.signature",
                        "rossz aláírás: {0}" },

                { "compiler.misc.bad.source.file.header",
                        "rossz forrásfájl: {0}\n" +
                                "{1}\n" +
                                "Kérem távolítsa el vagy győződjön meg róla, hogy a forrásútvonal megfelelő alkönyvtárában jelenik meg." },

                { "compiler.misc.base.membership",
                        "az összes alaposztálya hozzánk tartozik" },

                { "compiler.misc.cant.implement",
                        "a(z) {1} helyen lévő {0} nem valósíthat meg {2} elemet a következőben: {3}" },

                { "compiler.misc.cant.override",
                        "a(z) {1} helyen lévő {0} nem bírálhatja felül a(z) {2} elemet a következőben: {3}" },

                { "compiler.misc.captured.type",
                        "CAP#{0}" },

                { "compiler.misc.ccf.found.later.version",
                        "az osztályfájl verziószáma az elvártnál későbbi: {0}" },

                { "compiler.misc.ccf.unrecognized.attribute",
                        "ismeretlen attribútum: {0}" },

                { "compiler.misc.clashes.with",
                        "a(z) {1} helyen lévő {0} ütközik a(z) {2} elemmel a következőben: {3}" },

                { "compiler.misc.class.file.not.found",
                        "a(z) {0} osztályfájlja nem található" },

                { "compiler.misc.class.file.wrong.class",
                        "az osztályfájl helytelen osztályt tartalmaz: {0}" },

                { "compiler.misc.count.error",
                        "{0} hiba" },

                { "compiler.misc.count.error.plural",
                        "{0} hiba" },

                { "compiler.misc.count.warn",
                        "{0} figyelmeztetés" },

                { "compiler.misc.count.warn.plural",
                        "{0} figyelmeztetés" },

                { "compiler.misc.diamond",
                        "{0}<>" },

                { "compiler.misc.diamond.and.anon.class",
                        "a ''<>'' nem használható névtelen belső osztállyal" },

                { "compiler.misc.diamond.and.explicit.params",
                        "a ''<>'' nem használható konstruktor explicit típusparamétereivel" },

                { "compiler.misc.diamond.non.generic",
                        "a ''<>'' nem használható a(z) {0} nem általános osztállyal" },

                { "compiler.misc.explicit.param.do.not.conform.to.bounds",
                        "a(z) {0} kifejezett típusparaméter nem felel meg a deklarált határoknak ({1})" },

                { "compiler.misc.fatal.err.cant.close.loader",
                        "Végzetes hiba: A feljegyzésfeldolgozók osztálybetöltője nem zárható be" },

                { "compiler.misc.fatal.err.cant.locate.ctor",
                        "Végzetes hiba: A(z) {0} konstruktora nem található" },

                { "compiler.misc.fatal.err.cant.locate.field",
                        "Végzetes hiba: A(z) {0} mező nem található" },

                { "compiler.misc.fatal.err.cant.locate.meth",
                        "Végzetes hiba: A(z) {0} metódus nem található" },

                { "compiler.misc.fatal.err.no.java.lang",
                        "Végzetes hiba: A java.lang csomag nem található az osztályútvonalon vagy a betöltési osztályútvonalon" },

                { "compiler.misc.file.does.not.contain.package",
                        "a fájl nem tartalmazza a(z) {0} csomagot" },

                { "compiler.misc.file.doesnt.contain.class",
                        "a fájl nem tartalmazza a(z) {0} osztályt" },

                { "compiler.misc.illegal.start.of.class.file",
                        "illegális osztályfájl-kezdés" },

                { "compiler.misc.inaccessible.varargs.type",
                        "a(z) {0} formális varargs elemtípus nem érhető el a következőből: {1} {2}" },

                { "compiler.misc.inapplicable.method",
                        "{0} {1}.{2} nem alkalmazható\n" +
                                "({3})" },

                { "compiler.misc.incompatible.types",
                        "inkompatibilis típusok" },

                { "compiler.misc.incompatible.types.1",
                        "inkompatibilis típusok; {0}" },

                { "compiler.misc.incompatible.upper.bounds",
                        "a(z) {0} következtető változó felső határai ({1}) inkompatibilisek" },

                { "compiler.misc.inconvertible.types",
                        "nem konvertálható típusok" },

                { "compiler.misc.infer.arg.length.mismatch",
                        "az argumentumokból nem lehet példányosítani, mert a tényleges és az előírásos argumentumlista hossza különböző" },

                { "compiler.misc.infer.no.conforming.assignment.exists",
                        "a(z) {0} típusváltozó(k)nak egyetlen olyan példánya sem létezik, ahol a(z) {1} argumentumtípus megfelel az előírásos {2} paramétertípusnak" },

                { "compiler.misc.infer.no.conforming.instance.exists",
                        "a(z) {0} típusváltozó(k)nak egyetlen olyan példánya sem létezik, ahol a(z) {1} megfelel a következőnek: {2}" },

                { "compiler.misc.inferred.do.not.conform.to.bounds",
                        "a következtetett típus nem felel meg a deklarált határérték(ek)nek\n" +
                                "következtetett: {0}\n" +
                                "határérték(ek): {1}" },

                { "compiler.misc.intersection.type",
                        "INT#{0}" },

                { "compiler.misc.kindname.annotation",
                        "@interface" },

                { "compiler.misc.kindname.class",
                        "osztály" },

                { "compiler.misc.kindname.constructor",
                        "konstruktor" },

                { "compiler.misc.kindname.enum",
                        "enum" },

                { "compiler.misc.kindname.instance.init",
                        "példány inicializáló" },

                { "compiler.misc.kindname.interface",
                        "felület" },

                { "compiler.misc.kindname.method",
                        "metódus" },

                { "compiler.misc.kindname.package",
                        "csomag" },

                { "compiler.misc.kindname.static",
                        "statikus" },

                { "compiler.misc.kindname.static.init",
                        "statikus inicializáló" },

                { "compiler.misc.kindname.type.variable",
                        "típusváltozó" },

                { "compiler.misc.kindname.type.variable.bound",
                        "típusváltozó határértéke" },

                { "compiler.misc.kindname.value",
                        "érték" },

                { "compiler.misc.kindname.variable",
                        "változó" },

                { "compiler.misc.location",
                        "{0} {1}" },

                { "compiler.misc.location.1",
                        "{0} {1}, típus: {2}" },

                { "compiler.misc.no.args",
                        "nincsenek argumentumok" },

                { "compiler.misc.no.conforming.assignment.exists",
                        "a(z) {0} tényleges argumentum nem konvertálható a következővé: {1} metódushívás átalakítás útján" },

                { "compiler.misc.no.unique.maximal.instance.exists",
                        "a(z) {1} felső határértékkel bíró {0} típusváltozóhoz nem létezik egyedi maximális példány" },

                { "compiler.misc.no.unique.minimal.instance.exists",
                        "a(z) {1} alsó határértékkel bíró {0} típusváltozóhoz nem létezik egyedi minimális példány" },

                { "compiler.misc.possible.loss.of.precision",
                        "lehetséges pontosságvesztés" },

                { "compiler.misc.resume.abort",
                        "F)olytatás, M)egszakítás>" },

                { "compiler.misc.source.unavailable",
                        "(a forrás nem érhető el)" },

                { "compiler.misc.token.bad-symbol",
                        "<rossz szimbólum>" },

                { "compiler.misc.token.character",
                        "<karakter>" },

                { "compiler.misc.token.double",
                        "<dupla pontosságú>" },

                { "compiler.misc.token.end-of-input",
                        "<bemenet vége>" },

                { "compiler.misc.token.float",
                        "<lebegőpontos>" },

                { "compiler.misc.token.identifier",
                        "<azonosító>" },

                { "compiler.misc.token.integer",
                        "<egész>" },

                { "compiler.misc.token.long-integer",
                        "<hosszú egész>" },

                { "compiler.misc.token.string",
                        "<karaktersorozat>" },

                { "compiler.misc.try.not.applicable.to.type",
                        "try-with-resources nem alkalmazható a változótípusra" },

                { "compiler.misc.type.captureof",
                        "capture#{0} / {1}" },

                { "compiler.misc.type.captureof.1",
                        "capture#{0}" },

                { "compiler.misc.type.none",
                        "<nincs>" },

                { "compiler.misc.type.null",
                        "<null>" },

                { "compiler.misc.type.parameter",
                        "{0} típusparaméter" },

                { "compiler.misc.type.req.array.or.iterable",
                        "tömb vagy java.lang.Iterable" },

                { "compiler.misc.type.req.class",
                        "osztály" },

                { "compiler.misc.type.req.class.array",
                        "osztály vagy tömb" },

                { "compiler.misc.type.req.exact",
                        "határok nélküli osztály vagy felület" },

                { "compiler.misc.type.req.ref",
                        "hivatkozás" },

                { "compiler.misc.type.var",
                        "{0}#{1}" },

                { "compiler.misc.type.variable.has.undetermined.type",
                        "a(z) {0} típusváltozó meghatározatlan típusú" },

                { "compiler.misc.unable.to.access.file",
                        "a fájl nem érhető el: {0}" },

                { "compiler.misc.unchecked.assign",
                        "ellenőrizetlen átalakítás" },

                { "compiler.misc.unchecked.cast.to.type",
                        "ellenőrizetlen típuskényszerítés" },

                { "compiler.misc.unchecked.clash.with",
                        "a(z) {1} helyen lévő {0} felülbírálja a(z) {2} elemet a következőben: {3}" },

                { "compiler.misc.unchecked.implement",
                        "a(z) {1} helyen lévő {0} megvalósítja a(z) {2} elemet a következőben: {3}" },

                { "compiler.misc.unchecked.override",
                        "a(z) {1} helyen lévő {0} felülbírálja a(z) {2} elemet a következőben: {3}" },

                { "compiler.misc.undecl.type.var",
                        "nem deklarált típusváltozó: {0}" },

                { "compiler.misc.undetermined.type",
                        "meghatározatlan típus" },

                { "compiler.misc.unicode.str.not.supported",
                        "unicode karaktersorozat osztályfájlban nem támogatott" },

                { "compiler.misc.unnamed.package",
                        "névtelen csomag" },

                { "compiler.misc.varargs.argument.mismatch",
                        "a(z) {0} argumentumtípus nem felel meg a(z) {1} vararg elemtípusnak" },

                { "compiler.misc.varargs.clash.with",
                        "a(z) {1} helyen lévő {0} felülbírálja a(z) {2} elemet a következőben: {3}" },

                { "compiler.misc.varargs.implement",
                        "a(z) {1} helyen lévő {0} megvalósítja a(z) {2} elemet a következőben: {3}" },

                { "compiler.misc.varargs.override",
                        "a(z) {1} helyen lévő {0} felülbírálja a(z) {2} elemet a következőben: {3}" },

                { "compiler.misc.varargs.trustme.on.non.varargs.meth",
                        "A(z) {0} metódus nem egy varargs metódus." },

                { "compiler.misc.varargs.trustme.on.reifiable.varargs",
                        "A(z) {0} varargs elemtípus tárgyiasítható." },

                { "compiler.misc.varargs.trustme.on.virtual.varargs",
                        "A(z) {0} példánymetódus nem végső." },

                { "compiler.misc.verbose.checking.attribution",
                        "[{0} ellenőrzése]" },

                { "compiler.misc.verbose.classpath",
                        "[osztályfájlok keresési útvonala: {0}]" },

                { "compiler.misc.verbose.loading",
                        "[{0} betöltése]" },

                { "compiler.misc.verbose.parsing.done",
                        "[az értelmezés {0}ms alatt befejeződött]" },

                { "compiler.misc.verbose.parsing.started",
                        "[értelmezés kezdete: {0}]" },

                { "compiler.misc.verbose.retro",
                        "[{0} átalakítása]" },

                { "compiler.misc.verbose.retro.with",
                        "\t{0} átalakítása erre: {1}" },

                { "compiler.misc.verbose.retro.with.list",
                        "\t{0} átalakítása {1} típusparaméterekkel, {2} őstípussal, {3} felületekkel" },

                { "compiler.misc.verbose.sourcepath",
                        "[forrásfájlok keresési útvonala: {0}]" },

                { "compiler.misc.verbose.total",
                        "[összesen {0}ms]" },

                { "compiler.misc.verbose.wrote.file",
                        "[{0} kiírva]" },

                { "compiler.misc.version.not.available",
                        "(változatinformációk nem érhetőek el)" },

                { "compiler.misc.where.captured",
                        "{0} kiterjeszti a(z) {1} osztályt ősosztály: {2} a(z) {3} befogásból" },

                { "compiler.misc.where.captured.1",
                        "{0} kiterjeszti a(z) {1} osztályt a(z) {3} befogásból" },

                { "compiler.misc.where.description.captured",
                        "ahol {0} a következő friss típusváltozó:" },

                { "compiler.misc.where.description.captured.1",
                        "ahol {0} a következő friss típusváltozók:" },

                { "compiler.misc.where.description.intersection",
                        "ahol {0} a következő metszettípus:" },

                { "compiler.misc.where.description.intersection.1",
                        "ahol {0} a következő metszettípusok:" },

                { "compiler.misc.where.description.typevar",
                        "ahol {0} a következő típusváltozó:" },

                { "compiler.misc.where.description.typevar.1",
                        "ahol {0} a következő típusváltozók:" },

                { "compiler.misc.where.intersection",
                        "{0} kiterjeszti a(z) {1} osztályt" },

                { "compiler.misc.where.typevar",
                        "{0} kiterjeszti a(z) {3} {2} helyen deklarált {1} osztályt" },

                { "compiler.misc.where.typevar.1",
                        "{3} {2} helyen deklarált {0}" },

                { "compiler.misc.wrong.version",
                        "az osztályfájl verziószáma helytelen ({0}.{1}), az elvárt verziószám a következő: {2}.{3}" },

                { "compiler.misc.x.print.processor.info",
                        "A(z) {0} feldolgozó ennek felel meg: {1} és a következőt adja vissza: {2}." },

                { "compiler.misc.x.print.rounds",
                        "{0}. kör:\n\tbemeneti fájlok: {1}\n\tfeljegyzések: {2}\n\tutolsó kör: {3}" },

                //*** Start compiler.note.* ***//

                { "compiler.note.deprecated.filename",
                        "A(z) {0} elavult alkalmazásprogramozási felületet használ vagy bírál felül." },

                { "compiler.note.deprecated.filename.additional",
                        "A(z) {0} elavult alkalmazásprogramozási felület további felhasználásait vagy felülbírálásait tartalmazza." },

                { "compiler.note.deprecated.plural",
                        "Néhány bemeneti fájl elavult alkalmazásprogramozási felületet használ vagy bírál felül." },

                { "compiler.note.deprecated.plural.additional",
                        "Néhány bemeneti fájl további elavult alkalmazásprogramozási felületet használ vagy bírál felül." },

                { "compiler.note.deprecated.recompile",
                        "További részletekért fordítsa újra a -Xlint:deprecation kapcsolóval." },

                { "compiler.note.note",
                        "Megjegyzés: " },

                { "compiler.note.proc.messager",
                        "{0}" },

                { "compiler.note.sunapi.filename",
                        "A(z) {0} olyan szabadalomvédett belső alkalmazásprogramozási felületet használ, amely egy jövőbeli kiadásban eltávolításra kerülhet." },

                { "compiler.note.sunapi.filename.additional",
                        "A(z) {0} olyan további szabadalomvédett belső alkalmazásprogramozási felületet használ, amely egy jövőbeli kiadásban eltávolításra kerülhet." },

                { "compiler.note.sunapi.plural",
                        "Néhány bemeneti fájl olyan szabadalomvédett belső alkalmazásprogramozási felületet használ, amely egy jövőbeli kiadásban eltávolításra kerülhet." },

                { "compiler.note.sunapi.plural.additional",
                        "Néhány bemeneti fájl olyan további szabadalomvédett belső alkalmazásprogramozási felületet használ, amely egy jövőbeli kiadásban eltávolításra kerülhet." },

                { "compiler.note.sunapi.recompile",
                        "További részletekért fordítsa újra a -Xlint:sunapi kapcsolóval." },

                { "compiler.note.unchecked.filename",
                        "A(z) {0} ellenőrizetlen vagy nem biztonságos műveleteket használ." },

                { "compiler.note.unchecked.filename.additional",
                        "A(z) {0} további ellenőrizetlen vagy nem biztonságos műveleteket tartalmaz." },

                { "compiler.note.unchecked.plural",
                        "Néhány bemeneti fájl ellenőrizetlen vagy nem biztonságos műveleteket használ." },

                { "compiler.note.unchecked.plural.additional",
                        "Néhány bemeneti fájl további ellenőrizetlen vagy nem biztonságos műveleteket használ." },

                { "compiler.note.unchecked.recompile",
                        "További részletekért fordítsa újra a -Xlint:unchecked kapcsolóval." },

                //*** Start compiler.warn.* ***//

                { "compiler.warn.annotation.method.not.found",
                        "A(z) ''{1}()'' feljegyzés metódus nem található a(z) ''{0}'' típusban" },

                { "compiler.warn.annotation.method.not.found.reason",
                        "A(z) ''{1}()'' feljegyzés metódus nem található a(z) ''{0}'' típusban: {2}" },

                { "compiler.warn.assert.as.identifier",
                        "az 1.4. kiadástól kezdve az ''assert'' kulcsszó és nem használható azonosítóként\n" +
                                "(az ''assert'' kulcsszókénti használatához használjon -source 1.4  vagy magasabb értéket)" },

                { "compiler.warn.big.major.version",
                        "{0}: a(z) {1} főverziószám újabb, mint a fordító által támogatott legmagasabb főverziószám ({2}).\n" +
                                "Ajánlott a fordító frissítése." },

                { "compiler.warn.constant.SVUID",
                        "a serialVersionUID azonosítónak állandónak kell lennie a(z) {0} osztályban" },

                { "compiler.warn.diamond.redundant.args",
                        "redundáns típusparaméterek az új kifejezésben (használjon helyette <> operátort)" },

                { "compiler.warn.diamond.redundant.args.1",
                        "redundáns típusparaméterek az új kifejezésben (használjon helyette <> operátort)\n" +
                                "kifejezett: {0}\n" +
                                "következtetett: {1}" },

                { "compiler.warn.dir.path.element.not.found",
                        "rossz útvonalelem (\"{0}\"): nincs ilyen könyvtár" },

                { "compiler.warn.div.zero",
                        "null\u00e1val osztás" },

                { "compiler.warn.empty.if",
                        "üres utasítás if után" },

                { "compiler.warn.enum.as.identifier",
                        "az 5. kiadástól kezdve az ''enum'' kulcsszó és nem használható azonosítóként\n" +
                                "(az ''enum'' kulcsszókénti használatához használjon -source 5  vagy magasabb értéket)" },

                { "compiler.warn.finally.cannot.complete",
                        "a finally részkifejezés nem hajtható végre normálisan" },

                { "compiler.warn.forward.ref",
                        "hivatkozás a(z) ''{0}'' változóra, mielőtt az inicializálásra került volna" },

                { "compiler.warn.future.attr",
                        "A(z) {1}.{2} változatú osztályfájlokban bevezetett {0} attribútum figyelmen kívül marad a(z) {3}.{4} változatú osztályfájlokban" },

                { "compiler.warn.has.been.deprecated",
                        "a(z) {0} elavult a következőben: {1}" },

                { "compiler.warn.illegal.char.for.encoding",
                        "nem leképezhető karakter a(z) {0} kódolásban" },

                { "compiler.warn.improper.SVUID",
                        "a serialVersionUID azonosítót static final típusúként kell deklarálni a(z) {0} osztályban" },

                { "compiler.warn.inexact.non-varargs.call",
                        "a varargs metódus nem-varargs hívása pontatlan argumentumtípussal az utolsó paraméter esetében;\n" +
                                "varargs hívás esetén típuskényszerítse {0} típusúvá\n" +
                                "nem-varargs hívás esetén típuskényszerítse {1} típusúvá és kapcsolja ki ezt a figyelmeztetést" },

                { "compiler.warn.invalid.archive.file",
                        "Nem várt fájl az útvonalon: {0}" },

                { "compiler.warn.lintOption",
                        "[{0}] " },

                { "compiler.warn.long.SVUID",
                        "a serialVersionUID azonosítónak hosszú egész típusúnak kell lennie a(z) {0} osztályban" },

                { "compiler.warn.missing.SVUID",
                        "a soros\u00edthat\u00f3 {0} osztály nem tartalmazza a serialVersionUID meghatározását" },

                { "compiler.warn.missing.deprecated.annotation",
                        "az elavult elem nem lett @Deprecated feljegyzéssel ellátva" },

                { "compiler.warn.override.bridge",
                        "{0}; a felülbírált metódus híd metódus" },

                { "compiler.warn.override.unchecked.ret",
                        "{0}\n" +
                                "a visszatérési típus ellenőrizetlen átalakítást igényel {1} típusról {2} típusra" },

                { "compiler.warn.override.unchecked.thrown",
                        "{0}\n" +
                                "a felülbírált metódus nem dob {1} típust" },

                { "compiler.warn.override.varargs.extra",
                        "{0}; a felülbíráló metódusból hiányzik a ''...'' elem" },

                { "compiler.warn.override.varargs.missing",
                        "{0}; a felülbírált metódus nem rendelkezik ''...'' elemmel" },

                { "compiler.warn.path.element.not.found",
                        "rossz útvonalelem (\"{0}\"): nincs ilyen fájl vagy könyvtár" },

                { "compiler.warn.pkg-info.already.seen",
                        "a(z) {0} csomaghoz már előfordult package-info.java fájl" },

                { "compiler.warn.position.overflow",
                        "Pozíciókódolási túlcsordulások a(z) {0} sorban" },

                { "compiler.warn.possible.fall-through.into.case",
                        "lehetséges case átugrás" },

                { "compiler.warn.prob.found.req",
                        "{0}\n" +
                                "szükséges: {2}\n" +
                                "talált:    {1}" },

                { "compiler.warn.proc.annotations.without.processors",
                        "Egyetlen feldolgozó sem igényelte a következő feljegyzések egyikét sem: {0}" },

                { "compiler.warn.proc.file.create.last.round",
                        "A(z) ''{0}'' típus utolsó körben létrehozott fájlja nem fogja feljegyzésfeldolgozás tárgyát képezni." },

                { "compiler.warn.proc.file.reopening",
                        "Kísérlet a(z) ''{0}'' fájljának többszöri létrehozására" },

                { "compiler.warn.proc.illegal.file.name",
                        "A(z) ''{0}'' illegális névvel nem hozható létre fájl." },

                { "compiler.warn.proc.malformed.supported.string",
                        "Rosszul formázott karaktersorozat (''{0}'') a(z) ''{1}'' feldolgozó által visszaadott, támogatott feljegyzésben" },

                { "compiler.warn.proc.messager",
                        "{0}" },

                { "compiler.warn.proc.package.does.not.exist",
                        "a(z) {0} csomag nem létezik" },

                { "compiler.warn.proc.proc-only.requested.no.procs",
                        "Fordítás nélküli feljegyzésfeldolgozási kérés kiadására került sor, de nem található feljegyzésfeldolgozó." },

                { "compiler.warn.proc.processor.incompatible.source.version",
                        "A(z) ''{1}'' feljegyzésfeldolgozótól származó támogatott forrásverziószám (''{0}'') kisebb, mint a -source ''{2}'' értéke" },

                { "compiler.warn.proc.suspicious.class.name",
                        "Fájl létrehozása egy típushoz, melynek neve a következőre végződik: {1}: ''{0}''" },

                { "compiler.warn.proc.type.already.exists",
                        "A(z) ''{0}'' típus fájlja már létezik a forrásútvonalon vagy az osztályútvonalon" },

                { "compiler.warn.proc.type.recreate",
                        "Kísérlet a(z) ''{0}'' típus fájljának többszöri létrehozására" },

                { "compiler.warn.proc.unclosed.type.files",
                        "Lezáratlan fájlok a(z) ''{0}'' típusok esetében; ezek a típusok nem esnek át feljegyzésfeldolgozáson" },

                { "compiler.warn.proc.unmatched.processor.options",
                        "A következő paramétereket egyetlen feldolgozó sem ismerte fel: ''{0}''" },

                { "compiler.warn.proc.use.implicit",
                        "A beleértően fordított fájlok nem voltak feljegyzésfeldolgozás tárgyai.\n" +
                                "Az -implicit kapcsoló segítségével adja meg a beleértett fordításra vonatkozó stratégiát." },

                { "compiler.warn.proc.use.proc.or.implicit",
                        "A beleértően fordított fájlok nem voltak feljegyzésfeldolgozás tárgyai.\n" +
                                "A -proc:none kapcsoló segítségével tiltsa le a feljegyzésfeldolgozást vagy az -implicit kapcsoló segítségével adja meg a beleértett fordításra vonatkozó stratégiát." },

                { "compiler.warn.raw.class.use",
                        "nyers típus található: {0}\n" +
                                "hiányzó típusargumentumok a(z) {1} általános osztály esetében" },

                { "compiler.warn.redundant.cast",
                        "redundáns típuskényszerítés {0} típusúvá" },

                { "compiler.warn.self.ref",
                        "önhivatkozás a(z) ''{0}'' változó inicializálójában" },

                { "compiler.warn.source.no.bootclasspath",
                        "a rendszerbetöltő osztályútvonal nincs beállítva a -source {0} paraméterrel együtt" },

                { "compiler.warn.static.not.qualified.by.type",
                        "a(z) {0} statikus elemet a(z) {1} típusnévvel kell minősíteni, nem egy kifejezéssel" },

                { "compiler.warn.sun.proprietary",
                        "A(z) {0} olyan szabadalomvédett belső alkalmazásprogramozási felület, amely egy jövőbeli kiadásban eltávolításra kerülhet" },

                { "compiler.warn.synthetic.name.conflict",
                        "a(z) {0} szimbólum ütközik a fordító által előállított szimbólummal a következőben: {1}" },

                { "compiler.warn.try.explicit.close.call",
                        "kifejezett close() hívás egy automatikusan bezárható erőforrásra" },

                { "compiler.warn.try.resource.not.referenced",
                        "a(z) {0} automatikusan bezárható erőforrásra sehol sincs hivatkozás a vonatkozó try utasítás törzsében" },

                { "compiler.warn.try.resource.throws.interrupted.exc",
                        "a(z) automatikusan zárható {0} erőforrásnak olyan close() tagmetódusa van, amely InterruptedException kivételt dobhat" },

                { "compiler.warn.unchecked.assign",
                        "ellenőrizetlen hozzárendelés: {0} -> {1}" },

                { "compiler.warn.unchecked.assign.to.var",
                        "ellenőrizetlen hozzárendelés a(z) {0} változóhoz, mint a(z) {1} nyers típus tagjához" },

                { "compiler.warn.unchecked.call.mbr.of.raw.type",
                        "a(z) {0} metódus, a(z) {1} nyers típus tagjakénti, ellenőrizetlen hívása" },

                { "compiler.warn.unchecked.cast.to.type",
                        "ellenőrizetlen típuskényszerítés {0} típusúvá" },

                { "compiler.warn.unchecked.generic.array.creation",
                        "ellenőrizetlen általános tömblétrehozás a(z) {0} típusú varargs paraméter esetében" },

                { "compiler.warn.unchecked.meth.invocation.applied",
                        "ellenőrizetlen metódushívás: a(z) {0} {1} a(z) {4} {5} helyen adott típusokra vonatkozik\n" +
                                "szükséges: {2}\n" +
                                "talált: {3}" },

                { "compiler.warn.unchecked.varargs.non.reifiable.type",
                        "Lehetséges kupacszennyeződés a(z) {0} paraméterezett vararg típustól" },

                { "compiler.warn.unexpected.archive.file",
                        "Nem várt archív fájl kiterjesztés: {0}" },

                { "compiler.warn.unknown.enum.constant",
                        "ismeretlen enum konstans {1}.{2}" },

                { "compiler.warn.unknown.enum.constant.reason",
                        "ismeretlen enum konstans {1}.{2}\n" +
                                "ok: {3}" },

                { "compiler.warn.unreachable.catch",
                        "elérhetetlen catch részkifejezés\n" +
                                "a dobott {0} típus már elfogásra került" },

                { "compiler.warn.unreachable.catch.1",
                        "elérhetetlen catch részkifejezés\n" +
                                "a dobott {0} típusok már elfogásra kerültek" },

                { "compiler.warn.varargs.redundant.trustme.anno",
                        "Redundáns {0} feljegyzés. {1}" },

                { "compiler.warn.varargs.unsafe.use.varargs.param",
                        "A varargs metódus kupacszennyeződést okozhat a(z) {0} nem tárgyiasítható varargs paraméter miatt" },

                { "compiler.warn.warning",
                        "figyelmeztetés: " } };
    }
}
