/*
 * Holds the in-memory model of a view description file: an ordered list of sections, each with its
 * records, that parse() fills from the file text through ViewParser and
 * updateSource(StringBuilder) writes back as text. Sections and records are inner classes bound to
 * this file, so the parser is given a factory that creates them here. Changes to the section and
 * record lists are made under the inherited modelLock, and most mutators then call updateSource()
 * outside the lock. get() fetches the model from its data object and runs checkUpToDate() before
 * returning it.
 */
package com.sun.tools.tuxedo.sf.view.model;

import com.sun.tools.tuxedo.sf.common.ModelBase;
import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.view.lexer.ViewTokenId;
import com.sun.tools.tuxedo.sf.view.loaders.ViewDataObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.Parameters;

public class ViewFile extends ModelBase {

    /**
     * Sections in file order; replaced as a whole by parse() and walked by
     * updateSource(StringBuilder) to rebuild the text.
     */
    private final List<ViewSection> sections = new ArrayList<ViewSection>();

    public static ViewFile get(FileObject fo) throws
            IOException {
        DataObject dao = DataObject.find(fo);
        return get(dao);
    }

    /**
     * Returns null for any other kind of data object; a ViewDataObject's model is returned only
     * after checkUpToDate() has run on it.
     */
    public static ViewFile get(DataObject dao) throws
            IOException {
        if (dao instanceof ViewDataObject) {
            ViewFile model = ((ViewDataObject) dao).getModel();
            model.checkUpToDate();
            return model;
        }
        return null;
    }

    /**
     * Removes the first equal section under the lock, then regenerates the source; a section that
     * is not in the list changes nothing, but updateSource() still runs.
     */
    public void removeViewSection(ViewSection section) {
        synchronized (modelLock) {
            sections.remove(section);
        }
        updateSource();
    }

    /**
     * Appends an empty section named "<unknown>", so the regenerated text gets a VIEW header with
     * that name and an END line until setViewName changes it.
     */
    public ViewSection addViewSection() {
        ViewSection section = new ViewSection("<unknown>");
        synchronized (modelLock) {
            sections.add(section);
        } // end sync
        updateSource();
        return section;
    }

    public ViewSection addViewSection(String viewName) {
        ViewSection section = new ViewSection(viewName);
        synchronized (modelLock) {
            sections.add(section);
        } // end sync
        updateSource();
        return section;
    }

    /**
     * Returns a snapshot copied under the lock, so later adds or removes don't show in it; the
     * ViewSection objects themselves are shared, not copied.
     */
    public List<ViewSection> getSections() {
        ArrayList<ViewSection> list;
        synchronized (modelLock) {
            list = new ArrayList<ViewSection>(sections);
        } // end sync
        return list;
    }

    /**
     * Record flag letters; the parser maps a token to one with valueOf, so only these exact
     * upper-case names are accepted.
     */
    public enum ViewFlag {

        C, F, L, N, P, S
    };

    public ViewFile(ViewDataObject dao) {
        super(dao);
    }

    @Override
    protected void parse() throws IOException {
        long time = System.currentTimeMillis();
        FileObject fo = getDataObject().getPrimaryFile();
        // The factory builds records and sections through this ViewFile, since both are inner
        // classes and need an enclosing instance that the parser doesn't have.
        ViewParser parser = new ViewParser(getText(), fo.getPath(), new ViewParser.ViewRecordFactory() {
            @Override
            public ViewRecord createRecord(ViewSection view, ViewBaseType type, String cName, String fbName, Number count, ViewFlag flag, String size, Object nullValue, CharSequence comments) {
                return new ViewRecord(view, type, cName, fbName, count, flag, size, nullValue, comments);
            }

            @Override
            public ViewSection createViewSection(String name) {
                return new ViewSection(name);
            }
        });

        parser.parse();
        List<ViewSection> parsedSections = parser.getSections();

        if (SfLogger.LOGGER.isLoggable(Level.FINEST)) {
            SfLogger.LOGGER.log(Level.FINEST, "Parsing {0} took {1} ms",
                    new Object[]{
                        getDataObject().getPrimaryFile().getNameExt(),
                        System.currentTimeMillis() - time
                    });
        } // end if
        // Only the swap is locked: tokenizing and building run outside modelLock, so a reader
        // holding the lock sees either the old list or the complete new one.
        synchronized (modelLock) {
            sections.clear();
            sections.addAll(parsedSections);
        } //end sync
    }

    @Override
    protected void updateSource(StringBuilder sb) {
        for (ViewSection view : sections) {
            // Comment text is written as stored plus one trailing newline; a null or empty comment
            // writes nothing.
            if (view.getInitialComments() != null && view.getInitialComments().length() > 0) {
                sb.append(view.getInitialComments()).append('\n');
            } // end if
            sb.append(ViewTokenId.VIEW.toString());
            sb.append(' ');
            sb.append(view.getViewName());
            sb.append('\n');
            for (ViewRecord record : view.getRecords()) {
                CharSequence comments = record.getComments();
                if (comments != null && comments.length() > 0) {
                    sb.append(comments).append('\n');
                } // end if
                sb.append(record.getType().getText());
                sb.append(' ');
                sb.append(record.getCName());
                sb.append(' ');
                String fbName = record.getFbName();
                sb.append(fbName == null ? "-" : fbName);
                sb.append(' ');
                Number count = record.getCount();
                // Count and flag go through append(Object), so a flag prints as its enum name,
                // such as C, and a count as its toString().
                sb.append(count == null ? "-" : count);
                sb.append(' ');
                ViewFlag flag = record.getFlag();
                sb.append(flag == null ? "-" : flag);
                sb.append(' ');
                String size = record.getSize();
                sb.append(size == null ? "-" : size);
                sb.append(' ');
                Object nullValue = record.getNull();
                sb.append(nullValue == null ? "-" : nullValue);
                sb.append('\n');
            } // end for
            sb.append(ViewTokenId.END.toString());
            sb.append('\n');
        } // end for
    }

    /**
     * One VIEW block: its name, the comment text found before its header, and its records in
     * order.
     */
    public class ViewSection implements ModelSection {

        private String viewName = "";
        private CharSequence initialComments = null;
        private final List<ViewRecord> records = new ArrayList<ViewRecord>();

        ViewSection(String name) {
            this.viewName = name;
        }

        public ViewFile getModel() {
            return ViewFile.this;
        }

        /**
         * Doesn't regenerate the source, unlike setViewName; the parser calls it while building
         * sections.
         */
        public void setInitialComment(CharSequence initialComment) {
            initialComments = initialComment;
        }

        public CharSequence getInitialComments() {
            return initialComments;
        }

        public void setViewName(String name) {
            if (differ(viewName, name)) {
                viewName = name;
                updateSource();
            }
        }

        /**
         * Returns the section's own record list rather than a copy, so changes made through it
         * reach this section directly and don't call updateSource().
         */
        public List<ViewRecord> getRecords() {
            List result;
            synchronized (modelLock) {
                result = records;
            }
            return result;
        }

        public String getViewName() {
            String result;
            synchronized (modelLock) {
                result = viewName;
            }
            return result;
        }

        /**
         * Appends without calling updateSource(); ViewParser fills sections through this during
         * parsing.
         */
        public void addRecord(ViewRecord record) {
            synchronized (modelLock) {
                records.add(record);
            }
        }

        /**
         * All removals happen in one lock hold and are followed by a single updateSource() rather
         * than one per record; each remove drops the first equal record.
         */
        public void removeRecords(final Collection<ViewRecord> removed) {
            synchronized (modelLock) {
                for (ViewRecord record : removed) {
                    records.remove(record);
                }
            } // end sync
            updateSource();
        }

        public void removeRecord(ViewRecord record) {
            synchronized (modelLock) {
                records.remove(record);
            } // end sync
        }

        /**
         * Creates a record with no comments, appends it and regenerates the source; type must be
         * non-null, while a null fbName, count, flag, size or null value is written as "-".
         */
        public ViewRecord addRecord(ViewBaseType type, String cName, String fbName,
                Number count, ViewFlag flag, String size, Object nullValue) {
            Parameters.notNull("type", type);
            ViewRecord record = new ViewRecord(this, type, cName, fbName, count, flag, size, nullValue, null);
            synchronized (modelLock) {
                records.add(record);
            } // end sync
            updateSource();
            return record;
        }
    }

    /**
     * One record line of a section, holding its seven column values plus any comment text captured
     * above it; setters regenerate the source only when differ reports a change.
     */
    public class ViewRecord extends ModelNode {

        private ViewBaseType type;
        private String cName;
        private String fbName;
        private Number count;
        private ViewFlag flag;
        private String size;
        private Object nullValue;
        private CharSequence comments;
        /**
         * Owning section, fixed at creation; the constructor does not add the record to it.
         */
        private final ViewSection view;

        public ViewRecord(ViewSection view, ViewBaseType type, String cName, String fbName, Number count, ViewFlag flag, String size, Object nullValue, CharSequence comments) {
            this.view = view;
            this.type = type;
            this.cName = cName;
            this.fbName = fbName;
            this.count = count;
            this.flag = flag;
            this.size = size;
            this.nullValue = nullValue;
            this.comments = comments;
        }

        public ViewSection getSection() {
            return view;
        }

        @Override
        public ModelBase getModel() {
            return ViewFile.this;
        }

        public ViewBaseType getType() {
            return type;
        }

        public String getCName() {
            return cName;
        }

        @Override
        public String getName() {
            return getCName();
        }

        public String getFbName() {
            return fbName;
        }

        public Number getCount() {
            return count;
        }

        public ViewFlag getFlag() {
            return flag;
        }

        public Object getNull() {
            return nullValue;
        }

        public String getSize() {
            return size;
        }

        public CharSequence getComments() {
            return comments;
        }

        public void setType(ViewBaseType type) {
            // Null is rejected because updateSource() calls getText() on the type.
            Parameters.notNull("type", type);
            if (differ(this.type, type)) {
                this.type = type;
                updateSource();
            }
        }

        public void setCName(String type) {
            // cName is also required, since updateSource() writes it with no "-" fallback.
            Parameters.notNull("type", type);
            if (differ(this.cName, type)) {
                this.cName = type;
                updateSource();
            }
        }

        public void setFbName(String type) {
            // Null is allowed here and for count, flag, size and null value, and is written back
            // as "-".
            if (differ(this.fbName, type)) {
                this.fbName = type;
                updateSource();
            }
        }

        public void setCount(Number type) {
            if (differ(this.count, type)) {
                this.count = type;
                updateSource();
            }
        }

        public void setFlag(ViewFlag type
        ) {
            if (differ(this.flag, type)) {
                this.flag = type;
                updateSource();
            }
        }

        public void setSize(String type) {
            if (differ(this.size, type)) {
                this.size = type;
                updateSource();
            }
        }

        public void setNull(Object type) {
            if (differ(this.nullValue, type)) {
                this.nullValue = type;
                updateSource();
            }
        }

        public void setComments(CharSequence comments) {
            if (differ(this.comments, comments)) {
                this.comments = comments;
                updateSource();
            } // end if
        }
    }
}
