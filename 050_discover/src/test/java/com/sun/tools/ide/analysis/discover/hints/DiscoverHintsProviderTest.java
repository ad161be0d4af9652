package com.sun.tools.ide.analysis.discover.hints;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProviderFactory;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsSupport;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.syntaxerr.CsmErrorInfo;
import org.netbeans.modules.cnd.api.model.syntaxerr.CsmErrorProvider;
import org.netbeans.modules.dlight.api.execution.DLightSessionConfiguration;
import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.management.api.SharedStorageDLightSession;
import org.openide.windows.InputOutput;

class DiscoverHintsProviderTest {

    @Test
    void eachStoredErrorOfTheFileIsAnEditorErrorAtItsLine() {
        // The same key ties the data provider's store to the shared session.
        String key = "h" + System.nanoTime(); // NOI18N
        AnalyticsResultDataProvider data = (AnalyticsResultDataProvider) DLightManager.getDefault().createDataProvider(
                key, AnalyticsResultDataProviderFactory.DATA_SCHEME, AnalyticsSupport.ERROR_TABLE);
        AnalyticsBugStorage storage = data.getFunctionContextStorage();
        bug(storage, "UMR", "/p/a.c", 2); // NOI18N
        bug(storage, "ABR", "/p/a.c", 3); // NOI18N
        bug(storage, "FMR", "/p/b.c", 1); // NOI18N

        // The memory check's session over the stored results, the active one once run.
        DLightSessionConfiguration configuration = new DLightSessionConfiguration();
        configuration.setDLightTarget(new DLightTarget(new DLightTarget.DLightTargetExecutionService<DLightTarget>() {
            // No program is started, and null is returned for the output window.
            public InputOutput start(DLightTarget target, DLightTarget.ExecutionEnvVariablesProvider provider) { return null; }
            public void terminate(DLightTarget target) { }
        }));
        configuration.setSharedStorageKey(key);
        SharedStorageDLightSession session = DLightManager.getDefault().getSharedSession(key);
        session.addDLightSession(DLightManager.getDefault().createNewSession(configuration));
        session.run();

        DiscoverHintsProvider hints = DiscoverHintsProvider.getInstance();
        assertNotNull(hints);
        final String text = "int main() {\n  char *p = malloc(4);\n  return p[5];\n}\n"; // NOI18N
        final CsmFile file = (CsmFile) Proxy.newProxyInstance(CsmFile.class.getClassLoader(), new Class<?>[] {CsmFile.class},
                (proxy, method, args) -> "getAbsolutePath".equals(method.getName()) ? "/p/a.c" : text); // NOI18N
        final List<CsmErrorInfo> errors = new ArrayList<CsmErrorInfo>();
        // The assertions right after rely on doGetErrors reporting every error before it returns.
        hints.doGetErrors(new CsmErrorProvider.Request() {
            @Override
            public CsmFile getFile() {
                return file;
            }
        }, new CsmErrorProvider.Response() {
            @Override
            public void addError(Object error) {
                errors.add((CsmErrorInfo) error);
            }
        });
        // The b.c error must be left out.
        assertEquals(2, errors.size());
        // Sorted by start so the checks do not depend on reporting order; offsets this small
        // cannot overflow the subtraction.
        errors.sort((a, b) -> a.getStartOffset() - b.getStartOffset());
        assertEquals(text.indexOf("  char"), errors.get(0).getStartOffset()); // NOI18N
        assertEquals(text.indexOf("\n  return"), errors.get(0).getEndOffset()); // NOI18N
        assertTrue(errors.get(0).getMessage().contains("UMR")); // NOI18N
        assertEquals(text.indexOf("  return"), errors.get(1).getStartOffset()); // NOI18N
        // The stored severity "ERROR" must map to Severity.ERROR.
        assertEquals(CsmErrorInfo.Severity.ERROR, errors.get(1).getSeverity());
        session.closeSession();
    }

    /**
     * Rows carry stack id -1, severity "ERROR" and the message "<category> here", in the same
     * column order as the visualizer test's rows.
     */
    private static void bug(AnalyticsBugStorage storage, String category, String file, int line) {
        storage.addBug(new DataRow(Arrays.asList("source", "confidence", "severity", "category", "message", "file", // NOI18N
                "file_uri", "line", "stack_id", "executable", "rank"), Arrays.<Object>asList("discover", 3.0, "ERROR", category, // NOI18N
                category + " here", file, "file:" + file, line, -1L, "/bin/app", 0.5))); // NOI18N
    }
}
