/*
 * Keeps one coverage sidebar per editor text component and pushes preference and coverage-data
 * changes to them. The sidebar factory and the error-stripe mark provider creator both go through
 * getSideBar, which either finds the sidebar for a text component or creates one for the
 * document's file and gives it the three current preference flags. Sidebars live in a weak map
 * guarded by its own lock. The preference listener and refreshSidebars walk that map: the listener
 * updates the flags and every sidebar, and refreshSidebars refreshes, on the Swing event thread,
 * the sidebars whose file is in a given set. Highlight attribute sets are read lazily from the
 * editor's current font and color profile.
 */
package com.sun.tools.analytics.ui.annotations.coverage;

import com.sun.tools.analytics.model.source.SourceFile;
import com.sun.tools.analytics.model.source.SourceTreeElement;

import java.awt.Color;
import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyleConstants;

import org.netbeans.api.editor.settings.AttributesUtilities;
import org.netbeans.api.editor.settings.EditorStyleConstants;
import org.netbeans.modules.editor.errorstripe.privatespi.MarkProvider;
import org.netbeans.modules.editor.settings.storage.api.EditorSettings;
import org.netbeans.spi.editor.highlighting.HighlightsContainer;
import org.openide.cookies.EditorCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.CookieSet;
import org.openide.util.NbPreferences;
import org.openide.util.RequestProcessor;

/**
 * Used as a central notification center for all changes related to UncoverSidebar.
 *
 */
public final class UncoverAnnotationManager
        implements PreferenceChangeListener {
    
    ///////////////////////////////////////////////////////////////////////////
    //
    //  Global attributes
    //
    ///////////////////////////////////////////////////////////////////////////
    
    public static final Color colorUnknown   = new Color(255, 160, 180);
    
    
    
    ///////////////////////////////////////////////////////////////////////////
    //
    //  Instance
    //
    ///////////////////////////////////////////////////////////////////////////
    
    public static final String SOURCE_FILE_PROPERTY_NAME = "AnalyticsSourceFile";
    
    
    // --- Preferences keys ------------------------------------------------------
    static final String SIDEBAR_ENABLED   = "coverage.sidebarEnabled";
    static final String HIGLIGHTING_LAYER_ENABLED = "coverage.highlightLayerEnabled";
    static final String HIGLIGHTING_ONLY_UNCOVERED = "coverage.highlightOnlyUncovered";
    
    
    // --- Preferences defaults --------------------------------------------------
    static final boolean HIGLIGHTING_LAYER_ENABLED_DEFAULT = false;
    /**
     * Evaluates to true, so only uncovered code is highlighted by default while the highlight
     * layer itself starts off.
     */
    static final boolean HIGLIGHTING_ONLY_UNCOVERED_DEFAULT = !HIGLIGHTING_LAYER_ENABLED_DEFAULT;
    
    /** The Singleton instance */
    private static UncoverAnnotationManager instance;
    
    /**
     * These flags mirror the preferences. After construction they are written only while holding
     * the sideBars lock, so a sidebar created in getSideBar starts with the same values the
     * setters push to existing sidebars.
     */
    private boolean sidebarEnabled;
    private boolean highlightingLayerEnabled;
    private boolean showOnlyUncovered;
    
    
    
    // --- Get instance ----------------------------------------------------------
    
    /** Get the Singleton instance */
    public synchronized static UncoverAnnotationManager getInstance() {
        // Lazy creation under the class lock, so the constructor, and with it the listener
        // registration, runs once.
        if (instance == null) {
            instance = new UncoverAnnotationManager();
        }
        return instance;
    }
    
    
    /**
     * Used as a weak set: values are always null, and a sidebar no longer referenced elsewhere can
     * be dropped by the garbage collector without explicit removal. Every access synchronizes on
     * this map.
     */
    private final Map<UncoverSidebar, Object> sideBars = new WeakHashMap<UncoverSidebar, Object>();
    
    
    // --- Construction ----------------------------------------------------------
    
    private UncoverAnnotationManager() {
        // read preferences and install preferences listener
        sidebarEnabled = getPreferences().getBoolean(SIDEBAR_ENABLED, true);
        // With the sidebar flag defaulting to true, stored-nothing means sidebar shown, highlight
        // layer off and only-uncovered on.
        highlightingLayerEnabled = getPreferences().getBoolean(HIGLIGHTING_LAYER_ENABLED, HIGLIGHTING_LAYER_ENABLED_DEFAULT);
        showOnlyUncovered = getPreferences().getBoolean(HIGLIGHTING_ONLY_UNCOVERED, HIGLIGHTING_ONLY_UNCOVERED_DEFAULT);
        // Runs once because the constructor is reached only through getInstance; later changes
        // arrive in preferenceChange.
        getPreferences().addPreferenceChangeListener(this);
    }
    
    
    
    // --- Preferences access ----------------------------------------------------
        
    static Preferences getPreferences() {
        return NbPreferences.forModule(UncoverAnnotationManager.class);
    }
    
    /**
     * Refreshes the sidebars whose file appears in files, or every sidebar when files is null; an
     * empty set refreshes none. The work is posted to the Swing event thread, so this returns
     * before any refresh happens and may be called from any thread.
     */
    public void refreshSidebars(final Set<SourceTreeElement> files) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                synchronized (sideBars) {
                    boolean matched = false;
                    Iterator<UncoverSidebar> it = sideBars.keySet().iterator();
                    while (it.hasNext()) {
                        UncoverSidebar bar = it.next();
                        if (matchesBySourceFile(bar, files)) {
                            matched = true;
                            bar.refresh();
                        }
                    }
                }
            }
        });
    }
    
    
    /**
     * A sidebar that already knows its SourceFile is matched by equals. One that does not is
     * matched by resolving each non-folder element's path to a FileObject and comparing it with
     * the sidebar's file; on a hit the element is stored on the sidebar, so later calls take the
     * first branch. For example, a sidebar opened before coverage data existed has no SourceFile,
     * and a refresh whose set holds that file's element resolves the path, matches and attaches
     * it.
     */
    private boolean matchesBySourceFile(UncoverSidebar sidebar, Set<SourceTreeElement> files) {
        if (files == null) {
            // A null set stands for all files.
            return true;
        }

        for (SourceTreeElement file : files) {
            SourceFile sourceFile = sidebar.getSourceFile();
            if (sourceFile != null) {
                if (file.equals(sourceFile)) {
                    return true;
                }
            } else {
                if (!file.isFolder()) {
                    // Paths that do not resolve, or resolve to an invalid file, are skipped rather
                    // than failing.
                    FileObject fo = FileUtil.toFileObject(new File(file.getPath()));
                    if (fo != null && fo.isValid() && fo.equals(sidebar.getFileObject())) {
                        // The cast relies on every non-folder element being a SourceFile.
                        sidebar.setSourceFile((SourceFile) file);
                        return true;
                    }
                }
            }
        }
        return false;
    }
    

    
    /**
     * Tasks created here share RP, which runs at most one task at a time.
     */
    RequestProcessor.Task createDiffSidebarTask(Runnable r) {
        return RP.create(r);
    }
    
    
    
    ///////////////////////////////////////////////////////////////////////////
    //
    //  Package private -- sidebar and mark provider creation
    //
    ///////////////////////////////////////////////////////////////////////////
    
    private static final RequestProcessor RP = new RequestProcessor("UncoverSidebarManager Processor", 1);

    
    
    /** Create an uncover sidebar */
    JComponent createSideBar(JTextComponent target) {
        return getSideBar(target);
    }
    
    /**
     * Matches the text component by identity and otherwise creates and registers a sidebar.
     * Because createSideBar and createMarkProvider both use this, the sidebar and mark provider of
     * one editor are the same object whichever is asked for first. Returns null when the document
     * has no valid file.
     */
    private UncoverSidebar getSideBar(JTextComponent target) {
        synchronized (sideBars) {
            UncoverSidebar sideBar = null;
            
            Iterator<UncoverSidebar> it = sideBars.keySet().iterator();
            while(it.hasNext()) {
                UncoverSidebar bar = it.next();
                if (bar.getTextComponent() == target) {
                    sideBar = bar;
                    break;
                }
            }

            if (sideBar == null) {
                Document doc = target.getDocument();
                FileObject file = fileForDocument(doc);
                if (file == null || !file.isValid()) return null;

                // Registration and initialization happen inside the lock the setters take, so a
                // preference change cannot fall between them.
                sideBar = new  UncoverSidebar(target, file);
                sideBars.put(sideBar, null);
                sideBar.setSidebarVisible(sidebarEnabled);
                sideBar.setHiglightingLayerVisible(highlightingLayerEnabled);
                sideBar.setShowOnlyUncovered(showOnlyUncovered);
            }
            
            return sideBar;
        }
    }
    
    /**
     * Finds the file through the DataObject stored as the document's stream description; a
     * document without one yields null.
     */
    private FileObject fileForDocument(Document doc) {
        DataObject dobj = (DataObject) doc.getProperty(Document.StreamDescriptionProperty);
        if (dobj == null) return null;

        // check if we are a localized file
        if (dobj instanceof MultiDataObject) {
            return fileForDataobject(doc, (MultiDataObject) dobj);
        }

        return dobj.getPrimaryFile();
    }
    
    /**
     * Among secondary entries, such as localized variants, returns the file of the entry whose
     * editor cookie holds this very document instance; otherwise falls back to the primary file.
     */
    private FileObject fileForDataobject(Document doc, MultiDataObject dobj) {
        // check if we are a localized file
        Iterator<MultiDataObject.Entry> it = dobj.secondaryEntries().iterator();
        while (it.hasNext()) {
            MultiDataObject.Entry entry = it.next();
            
            if (entry instanceof CookieSet.Factory) {
                CookieSet.Factory factory = (CookieSet.Factory) entry;

                EditorCookie ec = factory.createCookie(EditorCookie.class);

                Document d = ec.getDocument();
                if (d == doc) {
                    return entry.getFile(); // entry for the current locale found
                }
            }
        }
        
        return dobj.getPrimaryFile();
    }
    
    /**
     * Each setter applies the value to every registered sidebar and then stores it, all under the
     * map lock, so sidebars created later in getSideBar receive the same value.
     */
    private void setSidebarEnabled(boolean enable) {
        synchronized (sideBars) {
            Iterator<UncoverSidebar> it = sideBars.keySet().iterator();
            while (it.hasNext()) {
                UncoverSidebar sideBar = it.next();
                sideBar.setSidebarVisible(enable);
            }
            
            sidebarEnabled = enable;
        }
    }
    
    private void setHiglightingLayerEnabled(boolean enable) {
        synchronized (sideBars) {
            Iterator<UncoverSidebar> it = sideBars.keySet().iterator();
            while (it.hasNext()) {
                UncoverSidebar sideBar = it.next();
                sideBar.setHiglightingLayerVisible(enable);
            }
            
            highlightingLayerEnabled = enable;
        }
    }
    
    private void setShowOnlyUncovered(boolean enable) {
        synchronized (sideBars) {
            Iterator<UncoverSidebar> it = sideBars.keySet().iterator();
            while (it.hasNext()) {
                UncoverSidebar sideBar = it.next();
                sideBar.setShowOnlyUncovered(enable);
            }
            
            showOnlyUncovered = enable;
        }
    }
    
    
    
    /**
     * Null when no sidebar could be created for the target's document.
     */
    MarkProvider createMarkProvider(JTextComponent target) {
        UncoverSidebar sideBar = getSideBar(target);
        return sideBar != null ? sideBar.getMarkProvider() : null;
    }
    
    
    
    ///////////////////////////////////////////////////////////////////////////
    //
    //  Implemented interfaces
    //
    ///////////////////////////////////////////////////////////////////////////
    
    // --- PreferenceChangeListener implementation -------------------------------
    
    public void preferenceChange(PreferenceChangeEvent evt) {
        // Changes to other keys are ignored. Boolean.valueOf yields false for null, as when a key
        // is removed, and for any text other than true ignoring case. Removing a key therefore
        // turns that feature off rather than restoring its default.
        if (evt.getKey().equals(SIDEBAR_ENABLED)) {
            setSidebarEnabled(Boolean.valueOf(evt.getNewValue()));
        } else if (evt.getKey().equals(HIGLIGHTING_LAYER_ENABLED)) {
            setHiglightingLayerEnabled(Boolean.valueOf(evt.getNewValue()));
        } else if (evt.getKey().equals(HIGLIGHTING_ONLY_UNCOVERED)) {
            setShowOnlyUncovered(Boolean.valueOf(evt.getNewValue()));
        }
    }
 
    /** Clean-up attributes. */
    private static final AttributeSet cleanUp = AttributesUtilities.createImmutable(
            StyleConstants.Underline, null, 
            StyleConstants.StrikeThrough, null, 
            StyleConstants.Background, null, 
            EditorStyleConstants.WaveUnderlineColor, null,
            EditorStyleConstants.Tooltip, null
            );                
    
    /**
     * Filled once by initColors and then kept, so these getters do not pick up later font and
     * color profile changes.
     */
    private static AttributeSet uncoveredFunLine;
    private static AttributeSet uncoveredLine;
    private static AttributeSet coveredLine;
    /**
     * Merged into each coverage attribute set so the highlight extends past the end of the line.
     */
    private static final AttributeSet EXTENDS_EOL_OR_EMPTY_ATTR_SET = AttributesUtilities.createImmutable(
                HighlightsContainer.ATTR_EXTENDS_EOL, Boolean.TRUE);
    
    
    /**
     * Reads the three named highlightings from the current profile and merges each with the
     * end-of-line attribute. One call fills all three fields, so whichever getter runs first
     * initializes the others too.
     */
    private static void initColors() {
        EditorSettings editorSettings = EditorSettings.getDefault();
        Map<String, AttributeSet> map;
        map = editorSettings.getHighlightings(editorSettings.getCurrentFontColorProfile());
        AttributeSet setting = map.get("analytics-function-uncovered-annotations");
        uncoveredFunLine = AttributesUtilities.createImmutable(
                EXTENDS_EOL_OR_EMPTY_ATTR_SET, setting
                );
        setting = map.get("analytics-function-uncovered-line-annotations");
        uncoveredLine = AttributesUtilities.createImmutable(
                EXTENDS_EOL_OR_EMPTY_ATTR_SET, setting
                );
        setting = map.get("analytics-function-covered-line-annotations");
        coveredLine = AttributesUtilities.createImmutable(
                EXTENDS_EOL_OR_EMPTY_ATTR_SET, setting
                );
    }
    
    static AttributeSet getUncoveredFunctionAttributes() {
        if (uncoveredFunLine == null) initColors();
        return uncoveredFunLine;
    }

    static AttributeSet getCoveredLineAttributes() {
        if (coveredLine == null) initColors();
        return coveredLine;
    }

    static AttributeSet getUncoveredLineAttributes() {
        if (uncoveredLine == null) initColors();
        return uncoveredLine;
    }
    
    /**
     * The Background attribute of the setting, or null when the profile defines none.
     */
    static Color getCoveredLineColor() {
        AttributeSet attr = getCoveredLineAttributes();
        return (Color) attr.getAttribute(StyleConstants.Background);
    }

    static Color getUncoveredLineColor() {
        AttributeSet attr = getUncoveredLineAttributes();
        return (Color) attr.getAttribute(StyleConstants.Background);
    }
    
    public static Color getUncoveredFunctionColor() {
        AttributeSet attr = getUncoveredFunctionAttributes();
        return (Color) attr.getAttribute(StyleConstants.Background);
    }
}
