/*
 * Holds an editable model of an FML field table source: an ordered list of sections, each with an
 * optional base number, surrounding comments and field records. parse() runs FmlParser over the
 * current text, using a factory so the parser builds inner-class objects bound to this model, and
 * then swaps the result into the section list. Every mutator changes state and then calls
 * updateSource(), and updateSource(StringBuilder) writes the sections back out as text. All list
 * access goes through modelLock, and getters hand out copies, so callers never iterate the live
 * lists.
 */
package com.sun.tools.tuxedo.sf.fml.model;

import com.sun.tools.tuxedo.sf.common.ModelBase;
import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.fml.lexer.FmlTokenId;
import com.sun.tools.tuxedo.sf.fml.loaders.FmlDataObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.Parameters;

/**
 * A Model for FML files.
 *
 */
public class FmlFile extends ModelBase {
    /**
     * Sections are kept in source order. The list is guarded by modelLock and is only exposed as a
     * copy.
     */
    private final List<FmlBaseSection> sections = new ArrayList<FmlBaseSection>();

    public FmlFile( FmlDataObject dao) {
        super(dao);
    }

    /**
     * The FileObject is resolved to its DataObject, and the DataObject overload decides whether a
     * model exists.
     */
    public static FmlFile get(FileObject fo) throws IOException {
        DataObject dao = DataObject.find(fo);
        return get(dao);
    }

    public static FmlFile get(DataObject dao) throws IOException {
        FmlFile model;
        // Any DataObject that is not an FmlDataObject yields null. Otherwise the data object's own
        // model is returned after checkUpToDate() is called on it.
        if (dao instanceof FmlDataObject) {
            model = ((FmlDataObject)dao).getModel();
            model.checkUpToDate();
            return model;
        } else {
            return null;
        }
    }

    public void removeBaseSection(FmlBaseSection section) {
        synchronized(modelLock) {
            // Removal uses equals. A section that is not in the list leaves it unchanged, but
            // updateSource() still runs.
            sections.remove(section);
        }
        updateSource();
    }

    public FmlBaseSection addBaseSection() {
        // The base is 0, not null, so the new section is written with its own BASE line, "0", at
        // the end of the text.
        FmlBaseSection section = new FmlBaseSection(0);
        synchronized(modelLock) {
            sections.add(section);
        }
        updateSource();
        return section;
    }

    @Override
    protected void parse() throws IOException {
        // The start time is used only for the FINEST timing message.
        long time=System.currentTimeMillis();
        FileObject fo = getDataObject().getPrimaryFile();
        // The parser cannot call the inner-class constructors without an enclosing FmlFile, so
        // this factory creates records and sections bound to this model.
        FmlParser parser = new FmlParser(getText(), fo.getPath(),
                new FmlParser.FmlRecordFactory() {

                    @Override
                    public FmlRecord createRecord(FmlBaseSection block, String name, int relNum,
                        FmlBaseType type, String comment, CharSequence comentsBefore) {
                        return new FmlRecord(block, name, relNum, type, comment,comentsBefore);
                    }

                    @Override
                    public FmlBaseSection createBaseSection(Integer base) {
                        return new FmlBaseSection(base);
                    }

            @Override
            public FmlBaseSection createEmptyBaseSection() {
                // A null base marks a section that had no BASE line, which is the block of records
                // before the first BASE.
                return new FmlBaseSection(null);
            }

        });
        parser.parse();
        List<FmlBaseSection> parsedBlocks = parser.getSections();
        if (SfLogger.LOGGER.isLoggable(Level.FINEST)) {
            SfLogger.LOGGER.log(Level.FINEST, "Parsing {0} took {1} ms", new Object[]{getDataObject().getPrimaryFile().getNameExt(),System.currentTimeMillis()-time});
        }
        // Clearing and refilling happen under one lock, so getBaseSections never sees a
        // half-filled list.
        synchronized (modelLock) {
            sections.clear();
            sections.addAll(parsedBlocks);
        }
    }

    public List<FmlBaseSection> getBaseSections() {
        List<FmlBaseSection> result;
        synchronized(modelLock){
            // A copy is returned, so callers can iterate it while other threads add or remove
            // sections.
            result = new ArrayList<FmlBaseSection>(sections);
        }
        return result;
    }

    /**
     * Regenerates the source text section by section. Example: a section with base 100 and a
     * record FOO, rel number 1, type short, comment "x" gives the BASE token's fixed text, a space
     * and "100" on one line, then "FOO 1 short  - x". The two spaces before the dash come from the
     * two appended spaces, and the flags are always written as a literal dash.
     */
    @Override
    protected void updateSource(StringBuilder sb) {
        for(FmlBaseSection section:getBaseSections()) {
            // Null or empty comment text is skipped entirely, so no blank line is emitted for it.
            if (section.getPreBaseComments() != null && section.getPreBaseComments().length() > 0) {
                sb.append(section.getPreBaseComments()).append('\n');
            }
            // A section with a null base writes no BASE line, so records that came before the
            // first BASE stay ahead of it.
            if (!section.isNone()) {
                sb.append(FmlTokenId.BASE.fixedText()).append(' ').append(section.getBase()).append('\n');
            }
            if (section.getPostBaseComments() != null && section.getPostBaseComments().length() > 0) {
                sb.append(section.getPostBaseComments()).append('\n');
            }
            for(FmlRecord r:section.getRecords()) {
                CharSequence commentsBefore = r.getCommentsBefore();
                if (commentsBefore != null && commentsBefore.length() > 0) {
                    sb.append(commentsBefore).append('\n');
                }
                sb.append(r.getName()).append(' ');
                sb.append(r.getRelNumber()).append(' ');
                sb.append(r.getType().getText()).append(' ').append(' ').append('-');
                // The comment is trimmed, so a whitespace-only comment drops the trailing "
                // comment" part and the line ends at the dash.
                String comment = r.getComment() == null ? null : r.getComment().trim();
                if (comment != null && !comment.isEmpty()) {
                    sb.append(' ').append(comment);
                }
                sb.append('\n');
            }
        }
    }

    /**
     * One block of records that share a base. A null base means the block had no BASE line.
     */
    public class FmlBaseSection implements ModelSection {
        private final List<FmlRecord> records = new ArrayList<FmlRecord>();
        private Integer base;
        /**
         * This holds the comment text that came before the BASE line, and the next field holds the
         * comment text that followed it before the first record.
         */
        private CharSequence preBaseComments;
        private CharSequence postBaseComments;

        public FmlBaseSection(Integer base) {
            this.base = base;
        }

        public FmlFile getModel() {
            return FmlFile.this;
        }

        public boolean isNone() {
            return base == null;
        }

        /**
         * This replaces the stored text rather than appending to it, and it does not call
         * updateSource().
         */
        public void addPostBaseComments(CharSequence postBaseComments) {
            this.postBaseComments = postBaseComments;
        }

        public void addPreBaseComments(CharSequence preBaseComments) {
            this.preBaseComments = preBaseComments;
        }

        /**
         * The parser calls this while it builds the model. It does not call updateSource(), so
         * parsing does not regenerate the text.
         */
        void add(FmlRecord record) {
            synchronized(modelLock) {
                records.add(record);
            }
        }

        public CharSequence getPreBaseComments() {
            return preBaseComments;
        }

        public CharSequence getPostBaseComments() {
            return postBaseComments;
        }
        /**
         * Adds new record into block.
         *
         * @param type Record type (see {@link FmlType}).
         * @param name Name of record to add.
         * @param comment Comment of record to add.
         */
        public FmlRecord addRecord(FmlBaseType type, String name, String comment) {
            Parameters.notNull("type", type);
            FmlRecord record;
            synchronized(modelLock) {
                // The new rel number is one more than the largest one in the block, and at least
                // 1. For example, existing 3 and 7 give 8, and an empty block gives 1. Gaps are
                // never filled.
                int relNum = 1;
                for(FmlRecord record2:records) {
                    int curr = record2.getRelNumber();
                    if (curr >= relNum) {
                        relNum = curr+1;
                    }
                }
                record = new FmlRecord(this, name, relNum, type, comment, null);
                records.add(record);
                // Unlike the other mutators, this method calls updateSource() while still holding
                // modelLock.
                updateSource();
            }
            return record;
        }

        /**
         * Removes give set of records from block.
         *
         */
        public void removeRecords(Collection<FmlRecord> recordsToRemove) {
            synchronized(modelLock) {
                // Each record is removed by equals. Records that are not in this block are
                // ignored.
                for(FmlRecord record:recordsToRemove) {
                    records.remove(record);
                }
            }
            updateSource();
        }

        /**
         * Removes record from block.
         *
         * @param record Record to remove.
         */
        public void removeRecord(FmlRecord record) {
            synchronized(modelLock) {
                records.remove(record);
            }
            updateSource();
        }

        /**
         * List of block's records.
         */
        public List<FmlRecord> getRecords() {
            List<FmlRecord> result;
            synchronized(modelLock){
                // A copy is returned, so later additions or removals do not affect the caller's
                // list.
                result = new ArrayList<FmlRecord>(records);
            }
            return result;
        }

        /**
         * Base at the block start for all records in this block.
         */
        public Integer getBase() {
            return base;
        }

        /**
         * Sets base of this Fm block.
         *
         * @param base New base value
         */
        public void setBase(Integer base) {
            // updateSource() runs only when differ reports a change, so setting the same base
            // again leaves the text alone.
            if (differ(this.base, base)) {
                this.base = base;
                updateSource();
            }
        }
    }


    /**
     * One field definition line: name, relative number, type, flags and a trailing comment, plus
     * any comment lines directly above it.
     */
    public class FmlRecord extends ModelNode {
        private String name;
        private int relNumber;
        private FmlBaseType type;
        private String comment;
        private CharSequence commentsBefore;
        private final FmlBaseSection block;
        private final String flags;

        /**
         * This constructor is package-private. Only the parse factory and addRecord create
         * records, and both bind them to a section of this model.
         */
        FmlRecord(FmlBaseSection block, String name, int relNumber, FmlBaseType type, String comment, CharSequence commentsBefore) {
            this.block = block;
            this.name = name;
            this.relNumber = relNumber;
            this.type = type;
            this.comment = comment;
            this.commentsBefore = commentsBefore;
            // The flags are fixed to a dash. The parser only checks for a dash in this position
            // and never stores another value.
            this.flags = "-";
        }

        /**
         * Record's flags in field table.
         *
         * @return Flags.
         */
        public String getFlags() {
            return flags;
        }

        public FmlBaseSection getBlock() {
            return block;
        }

        @Override
        public ModelBase getModel() {
            return FmlFile.this;
        }

        /**
         * Record's comment.
         *
         * @return Possibly empty string.
         */
        public String getComment() {
            return comment;
        }

        /**
         * Record's name.
         *
         * @return Name.
         */
        @Override
        public String getName() {
            return name;
        }

        /**
         * Relative number of the record in a field table defined with this fml source.
         *
         * @return Numner.
         */
        public int getRelNumber() {
            return relNumber;
        }

        /**
         * Record's type.
         *
         * @return Type.
         */
        public FmlBaseType getType() {
            return type;
        }

        /**
         * Comments, immediately preceeding this record in the source.
         *
         * @return Comments-before or null if there were no comments. The
         * legthy result might contain line break characters.
         */
        public CharSequence getCommentsBefore() {
            return commentsBefore;
        }

        /**
         * Sets record name.
         *
         * @param name Name of the record.
         */
        public void setName(String name) {
            // A null name is rejected before any change is made. The comment setters, in contrast,
            // accept null.
            Parameters.notNull("name", name);
            if (differ(this.name, name)) {
                this.name = name;
                updateSource();
            }
        }
        /**
         * Changes record's relative number.
         *
         * @param relNumber New relative number.
         */
        public void setRelNumber(int relNumber) {
            if (differ(this.relNumber, relNumber)) {
                this.relNumber = relNumber;
                updateSource();
            }
        }

        /**
         * Change record's type.
         *
         * @param type New type.
         */
        public void setType(FmlBaseType type) {
            Parameters.notNull("type", type);
            if (differ(this.type, type)) {
                this.type = type;
                updateSource();
            }
        }

        /**
         * Record's comment.
         *
         * @param comment New comment.
         */
        public void setComment(String comment) {
            if (differ(this.comment, comment)) {
                this.comment = comment;
                updateSource();
            }
        }

        /**
         * Changes comments that immediately precede this record.
         *
         * @param commentsBefore New value of comments.
         */
        public void setCommentsBefore(CharSequence commentsBefore) {
            if (differ(this.commentsBefore, commentsBefore)) {
                this.commentsBefore = commentsBefore;
                updateSource();
            }
        }

        /**
         * Returns getName().
         *
         */
        @Override
        public String toString() {
            return getName();
        }
    }
}
