/*
 * Checks two settings of the options singleton. The reporter level goes to Reporter's static
 * severity level. A temp dir that cannot be made is refused with a notification, and the old dir
 * is kept.
 */
package com.meltatra.ias.tools.forte.globalsettings;

import static org.junit.jupiter.api.Assertions.*;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.RecordingDialogDisplayer;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.NotifyDescriptor;

class IasGlobalOptionsSettingsTest {

    @TempDir
    Path dir;

    @Test
    void theReporterLevelIsTheReportersSeverityLevel() {
        System.setProperty("netbeans.user", dir.toString());
        // The level is given as text, parsed into Reporter's static level, and read back as the
        // same text.
        IasGlobalOptionsSettings.getSingleton().setReporterLevel("2");
        assertEquals(2, Reporter.getSeverityLevel());
        assertEquals("2", IasGlobalOptionsSettings.getSingleton().getReporterLevel());
    }

    @Test
    void aTempDirThatCantBeMadeIsAnError() throws Exception {
        System.setProperty("netbeans.user", dir.toString());
        // A plain file at this path means no directory can be made there.
        File file = Files.writeString(dir.resolve("taken"), "").toFile();
        IasGlobalOptionsSettings settings = IasGlobalOptionsSettings.getSingleton();
        File before = settings.getTempDir();
        settings.setTempDir(file);
        // Only the last notification is checked, since TOLD is shared and may hold earlier ones.
        NotifyDescriptor last = RecordingDialogDisplayer.TOLD.get(RecordingDialogDisplayer.TOLD.size() - 1);
        assertEquals("Temp Directory", last.getTitle());
        assertEquals(before, settings.getTempDir());
    }
}
