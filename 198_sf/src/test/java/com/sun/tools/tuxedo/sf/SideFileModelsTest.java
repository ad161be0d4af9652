/*
 * Checks the side-file models on real files. Each test works on a fresh copy of the samples and
 * reads an FML field table, a VIEW file, a MIF file, SCA composites or a UBB configuration through
 * its model, often changing it and reading the written text back. Parse problems are caught by
 * capturing the error stream with reported, and new inputs are made with write in the same copied
 * folder.
 */
package com.sun.tools.tuxedo.sf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.tuxedo.sf.atmi.api.ATMIUtil;
import com.sun.tools.tuxedo.sf.common.SfUtil;
import com.sun.tools.tuxedo.sf.fml.model.FmlFile;
import com.sun.tools.tuxedo.sf.mif.lexer.MifTokenId;
import com.sun.tools.tuxedo.sf.mif.model.MifFile;
import com.sun.tools.tuxedo.sf.sca.api.ScaBinding;
import com.sun.tools.tuxedo.sf.sca.api.ScaBindingNodeATMI;
import com.sun.tools.tuxedo.sf.sca.api.ScaBufferType;
import com.sun.tools.tuxedo.sf.sca.api.ScaBufferTypeNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaComponentTypeFile;
import com.sun.tools.tuxedo.sf.sca.api.ScaCompositeFile;
import com.sun.tools.tuxedo.sf.sca.api.ScaFileFormatException;
import com.sun.tools.tuxedo.sf.sca.api.ScaRootCompositeFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbKey;
import com.sun.tools.tuxedo.sf.ubb.api.UbbResourcesSection;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;
import com.sun.tools.tuxedo.sf.view.model.ViewFile;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.filesystems.FileObject;
import org.openide.modules.Main;

/** The side-file models on real files: read, changed and written back. */
public class SideFileModelsTest {

    /**
     * The copied samples folder, new for each test.
     */
    private FileObject folder;

    @BeforeAll
    static void startModules() {
        // Starts the module system once for the class, before any data object or model is looked
        // up.
        Main.start();
    }

    @BeforeEach
    void copySamples(@TempDir Path dir) throws IOException, URISyntaxException {
        // A new temporary folder per test keeps the files written by one test away from the
        // others.
        folder = SideFilesTest.copySamples(dir.toFile());
    }

    private FileObject write(String name, String text) throws IOException {
        // createData makes a new file, so the name must not exist yet in the folder.
        FileObject fo = folder.createData(name);
        // Closing the stream ends the write before the file is parsed.
        try (PrintStream out = new PrintStream(fo.getOutputStream())) {
            out.print(text);
        }
        return fo;
    }

    /** What the parsers report on the error stream while the action runs. */
    private static String reported(IORunnable action) throws IOException {
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush pushes what the parsers print into the buffer as it is printed.
        System.setErr(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            // Restores the real stream even when the action throws, so later output is not lost.
            System.setErr(err);
        }
        return buffer.toString();
    }

    /**
     * Like Runnable but allowed to throw IOException, so model calls can be passed as lambdas.
     */
    interface IORunnable {
        void run() throws IOException;
    }

    @Test
    void fieldTableParsesIntoItsBaseAndFields() throws IOException {
        // The sample table's first base section: base 1000 with three fields numbered from 1.
        FmlFile.FmlBaseSection base = FmlFile.get(folder.getFileObject("fields.fml32")).getBaseSections().get(0);
        assertEquals(1000, base.getBase());
        List<String> fields = new ArrayList<String>();
        for (FmlFile.FmlRecord record : base.getRecords()) {
            fields.add(record.getName() + ' ' + record.getRelNumber() + ' ' + record.getType().getText());
        }
        assertEquals(List.of("CUST_NAME 1 string", "CUST_ID 2 long", "BALANCE 3 double"), fields);

        // "x" stands where the relative number belongs, so the parser reports the second field as
        // not an integer.
        FileObject bad = write("bad.fml32", "*base 10\nNAME x string - comment\n");
        assertTrue(reported(() -> FmlFile.get(bad).getBaseSections()).contains("2-nd field should be an integer"));
    }

    @Test
    void fieldTableKeepsItsCommentsInPlaceAndReadsPastAShortLine() throws IOException {
        FileObject fo = write("accounts.fml32", "# accounts\n*base 100\n# after base\nA 1 long  - a\n# before B\n"
                + "B 2 long  - b\n# customers\n*base 200\nC 1 string  - c\n");
        FmlFile model = FmlFile.get(fo);
        assertEquals(2, model.getBaseSections().size());
        // The new section is appended as "*base 0" after the last record, while every comment
        // stays where it was.
        model.addBaseSection();
        SfUtil.save(fo);
        assertEquals("# accounts\n*base 100\n# after base\nA 1 long  - a\n# before B\nB 2 long  - b\n"
                + "# customers\n*base 200\nC 1 string  - c\n*base 0\n", SfUtil.readFile(fo).toString());

        // "NAME 1" lacks its type; the parser reports it and goes on, so OTHER becomes the first
        // record of base 10.
        FileObject cut = write("cut.fml32", "*base 10\nNAME 1\nOTHER 2 long  - o\n");
        assertTrue(reported(() -> FmlFile.get(cut).getBaseSections()).contains("Too few tokens in line: NAME 1"));
        assertEquals("OTHER", FmlFile.get(cut).getBaseSections().get(0).getRecords().get(0).getName());
    }

    @Test
    void viewFileParsesIntoItsViewsAndFields() throws IOException {
        List<ViewFile.ViewSection> views = ViewFile.get(folder.getFileObject("emp.v")).getSections();
        assertEquals(2, views.size());
        assertEquals("EMPLOYEE", views.get(0).getViewName());
        // The second field of EMPLOYEE: count 1 and size 30, with no flag and no null value set.
        ViewFile.ViewRecord name = views.get(0).getRecords().get(1);
        assertEquals("string NAME EMP_NAME 1 null 30 null", name.getType().getText() + ' ' + name.getCName() + ' '
                + name.getFbName() + ' ' + name.getCount() + ' ' + name.getFlag() + ' ' + name.getSize() + ' ' + name.getNull());
        assertEquals("DEPT", views.get(1).getViewName());
        // DEPT's second field has no field-buffer name, count 2 and size 10.
        ViewFile.ViewRecord label = views.get(1).getRecords().get(1);
        assertEquals("carray LABEL null 2 10", label.getType().getText() + ' ' + label.getCName() + ' '
                + label.getFbName() + ' ' + label.getCount() + ' ' + label.getSize());

        // Three of the seven words a field line needs.
        FileObject bad = write("bad.v", "VIEW V1\nlong ID EMP_ID\n");
        assertTrue(reported(() -> ViewFile.get(bad).getSections()).contains("Too few tokens in line: long ID EMP_ID"));
    }

    @Test
    void viewFlagIsReadWithoutError() throws IOException {
        // All seven words: type long, cname ID, fbname EMP_ID, count 1, flag F, size "-", null 0.
        FileObject fo = write("flag.v", "VIEW V1\nlong ID EMP_ID 1 F - 0\n");
        // Filled inside the lambda, which cannot assign a local, so the sections can be checked
        // once reported returns.
        List<ViewFile.ViewSection> views = new ArrayList<ViewFile.ViewSection>();
        // An empty error stream shows the F flag is accepted.
        assertEquals("", reported(() -> views.addAll(ViewFile.get(fo).getSections())));
        assertEquals(ViewFile.ViewFlag.F, views.get(0).getRecords().get(0).getFlag());
    }

    @Test
    void mifFileParsesIntoServicesAndNewFilesParseBack() throws IOException {
        List<MifFile.MifService> services = MifFile.get(folder.getFileObject("svc.mif")).getServices();
        assertEquals(2, services.size());
        MifFile.MifService balance = services.get(1);
        assertEquals("BALANCE", balance.getName());
        assertEquals("oneway", balance.getProperty(MifTokenId.SERVICETYPE).getValue());
        assertEquals("FML32", balance.getProperty(MifTokenId.INBUF).getValue());
        assertEquals("VIEW32", balance.getProperty(MifTokenId.OUTBUF).getValue());
        assertEquals("in", balance.getParameter("ACCOUNT").getProperty(MifTokenId.ACCESS).getValue());

        // Creates a new MIF file named after its service.
        FileObject created = ATMIUtil.createMifFile(folder, "TOUPPER").getPrimaryFile();
        assertEquals("TOUPPER.mif", created.getNameExt());
        assertTrue(ATMIUtil.isMif(created));
        assertFalse(ATMIUtil.isMif(folder.getFileObject("emp.v")));
        SfUtil.save(created);
        // The saved text is put in a new file and parsed again, so the written format must read
        // back as one plain service.
        MifFile reread = MifFile.get(write("copy.mif", SfUtil.readFile(created).toString()));
        assertEquals(1, reread.getServices().size());
        assertEquals("service", reread.getServices().get(0).getProperty(MifTokenId.SERVICETYPE).getValue());
        // A C identifier may not start with a digit but may start with an underscore.
        assertFalse(SfUtil.isValidCIdentifier("1abc"));
        assertTrue(SfUtil.isValidCIdentifier("_abc1"));
    }

    @Test
    void scaCompositesChangeAndSave() throws Exception {
        // The root composite is found by MIME type in the copied folder.
        ScaRootCompositeFile root = ScaRootCompositeFile.find(folder);
        assertEquals("Bank", root.getComponents().get(0).getName());

        // Makes C2/C2.composite beside the root and writes the root with a component implemented
        // by C2.
        ScaCompositeFile c2 = root.addComponent("c2", "C2");
        assertNotNull(folder.getFileObject("C2/C2.composite"));
        assertTrue(SfUtil.readFile(root.getFileObject()).toString().contains("<implementation.composite name=\"C2\"/>"));
        // Each add reaches the file without a save, as the file is read right after.
        assertNotNull(c2.addService("Echo", "Echo.h", "EchoComponent", ScaBinding.ATMI));
        assertNotNull(c2.addReference("Audit", ScaBinding.ATMI, "Audit.h"));
        String saved = SfUtil.readFile(c2.getFileObject()).toString();
        assertTrue(saved.indexOf("<service name=\"Echo\">") < saved.indexOf("<reference name=\"Audit\">"), saved);
        assertTrue(saved.contains("<reference>EchoComponent</reference>"), saved);
        // Creates the header EchoImpl.h and EchoImpl.componentType in C2 for a component with
        // library echo.
        ScaComponentTypeFile type = c2.addComponent("EchoComponent", "echo", "EchoImpl.h");
        assertNotNull(folder.getFileObject("C2/EchoImpl.h"));
        assertNotNull(type.addService("Echo", "Echo.h"));
        assertTrue(SfUtil.readFile(folder.getFileObject("C2/EchoImpl.componentType")).toString().contains("<interface.cpp header=\"Echo.h\"/>"));
        assertTrue(SfUtil.readFile(c2.getFileObject()).toString().contains("<implementation.cpp header=\"EchoImpl.h\" library=\"echo\"/>"));

        ScaCompositeFile bank = ScaCompositeFile.get(folder.getFileObject("Bank/Bank.composite"));
        assertEquals("Deposit.h", bank.getService("Deposit").getInterfaceHeader());
        assertEquals("Audit.h", bank.getReference("Audit").getInterfaceHeader());
        // The implementation's text is split on spaces; its third word is the header.
        assertEquals("AccountImpl.h", bank.getComponent("Account").getImplementation().toString().split(" ")[2]);
        bank.removeService("Deposit");
        bank.removeComponent("Account");
        saved = SfUtil.readFile(bank.getFileObject()).toString();
        assertFalse(saved.contains("Deposit"), saved);
        assertFalse(saved.contains("<component"), saved);
        assertTrue(saved.contains("<reference name=\"Audit\">"), saved);

        // Finding the root again after the removal no longer gives c2.
        root.removeComponent("c2");
        assertNull(ScaRootCompositeFile.find(folder).getComponent("c2"));
    }

    @Test
    void bufferTypeIsReadPastTheIndentOfItsText() throws Exception {
        FileObject fo = write("Pay.composite", "<composite xmlns=\"http://www.osoa.org/xmlns/sca/1.0\" name=\"Pay\">\n"
                + "    <service name=\"Pay\">\n        <interface.cpp header=\"Pay.h\"/>\n        <binding.atmi>\n"
                + "            <inputBufferType target=\"pay\">\n                VIEW/PayView</inputBufferType>\n"
                + "        </binding.atmi>\n    </service>\n</composite>\n");
        ScaBindingNodeATMI binding = (ScaBindingNodeATMI) ScaCompositeFile.get(fo).getService("Pay").getBindingNode();
        ScaBufferTypeNode input = binding.getInputBufferType("pay");
        // The indent before "VIEW/PayView" is skipped, so the text splits into type VIEW and
        // subtype PayView.
        assertEquals(ScaBufferType.VIEW, input.getType());
        assertEquals("PayView", input.getSubtype());
    }

    @Test
    void compositeWithAnotherRootIsRefused() throws IOException {
        // A .composite file whose root element is componentType.
        FileObject fo = write("Other.composite", "<componentType/>");
        assertThrows(ScaFileFormatException.class, () -> ScaCompositeFile.get(fo));
    }

    @Test
    void ubbParameterChangeLandsInTheFile() throws Exception {
        FileObject fo = folder.getFileObject("ubbconfig");
        String before = SfUtil.readFile(fo).toString();
        UbbFile ubb = UbbFile.get(fo);
        // The model's lock is held around the change and released in finally, even if setValue
        // throws.
        ubb.getLock().lock();
        try {
            ((UbbResourcesSection) ubb.getSection(UbbSection.Kind.RESOURCES)).getParameter(UbbKey.IPCKEY).setValue(123457);
        } finally {
            ubb.getLock().unlock();
        }
        // The model writes the file in its own layout: the same words, comments and order.
        String after = SfUtil.readFile(fo).toString();
        assertTrue(after.contains("IPCKEY 123457"), after);
        // Stripping white space and '=' compares words only: "IPCKEY=123456", once its value is
        // replaced, and "IPCKEY 123457" both become "IPCKEY123457".
        assertEquals(before.replace("123456", "123457").replaceAll("[\\s=]", ""), after.replaceAll("[\\s=]", ""));
    }

    @Test
    void ubbYesFlagStaysOnWhenTheFileIsWritten() throws Exception {
        FileObject fo = write("flags.ubb", "*RESOURCES\nIPCKEY 123456\nLDBAL Y\n");
        UbbFile ubb = UbbFile.get(fo);
        UbbResourcesSection resources = (UbbResourcesSection) ubb.getSection(UbbSection.Kind.RESOURCES);
        // Y is read as Boolean.TRUE.
        assertEquals(Boolean.TRUE, resources.getParameter(UbbKey.LDBAL).getValue());
        ubb.getLock().lock();
        try {
            resources.getParameter(UbbKey.IPCKEY).setValue(123457);
        } finally {
            ubb.getLock().unlock();
        }
        String after = SfUtil.readFile(fo).toString();
        // Runs of white space are collapsed, so any spacing between LDBAL and Y is accepted.
        assertTrue(after.replaceAll("\\s+", " ").contains("LDBAL Y"), after);
    }
}
