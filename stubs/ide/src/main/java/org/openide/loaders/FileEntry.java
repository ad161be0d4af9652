// Stand-in of the IDE host's API: an entry whose copy, move, rename, delete and template work on its file;
// Format fills a template's text with a java.text.Format, Numb is a file that goes with the object but is not copied.
package org.openide.loaders;

import java.io.IOException;
import java.io.OutputStream;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class FileEntry extends MultiDataObject.Entry {

    public FileEntry(MultiDataObject obj, FileObject pf) {
        obj.super(pf);
    }

    @Override
    public FileObject copy(FileObject f, String suffix) throws IOException {
        return copyFile(this, f, suffix);
    }

    static FileObject copyFile(MultiDataObject.Entry entry, FileObject f, String suffix) throws IOException {
        FileObject fo = entry.getFile();
        return FileUtil.copyFile(fo, f, fo.getName() + suffix, fo.getExt());
    }

    @Override
    public FileObject rename(String name) throws IOException {
        return renameFile(this, name);
    }

    static FileObject renameFile(MultiDataObject.Entry entry, String name) throws IOException {
        FileObject fo = entry.getFile();
        FileLock lock = entry.takeLock();
        try {
            fo.rename(lock, name, fo.getExt());
        } finally {
            lock.releaseLock();
        }
        return fo;
    }

    @Override
    public FileObject move(FileObject f, String suffix) throws IOException {
        return moveFile(this, f, suffix);
    }

    /**
     * The file is copied and then deleted here, whereas the IDE's FileEntry calls FileObject.move
     * under the entry's lock.
     */
    static FileObject moveFile(MultiDataObject.Entry entry, FileObject f, String suffix) throws IOException {
        FileObject moved = copyFile(entry, f, suffix);
        deleteFile(entry);
        entry.setFile(moved);
        return moved;
    }

    @Override
    public void delete() throws IOException {
        deleteFile(this);
    }

    static void deleteFile(MultiDataObject.Entry entry) throws IOException {
        FileLock lock = entry.takeLock();
        try {
            entry.getFile().delete(lock);
        } finally {
            lock.releaseLock();
        }
    }

    @Override
    public FileObject createFromTemplate(FileObject f, String name) throws IOException {
        return FileUtil.copyFile(getFile(), f, name, getFile().getExt());
    }

    /** A template whose text goes through the format that createFormat gives. */
    public abstract static class Format extends MultiDataObject.Entry {

        public Format(MultiDataObject obj, FileObject pf) {
            obj.super(pf);
        }

        @Override
        public FileObject copy(FileObject f, String suffix) throws IOException {
            return copyFile(this, f, suffix);
        }

        @Override
        public FileObject rename(String name) throws IOException {
            return renameFile(this, name);
        }

        @Override
        public FileObject move(FileObject f, String suffix) throws IOException {
            return moveFile(this, f, suffix);
        }

        @Override
        public void delete() throws IOException {
            deleteFile(this);
        }

        protected abstract java.text.Format createFormat(FileObject target, String name, String ext);

        /**
         * The stub formats the whole text in one call and writes it in the platform default
         * charset, while the IDE's Format formats the template line by line in the template's
         * encoding.
         */
        @Override
        public FileObject createFromTemplate(FileObject f, String name) throws IOException {
            String ext = getFile().getExt();
            java.text.Format format = createFormat(f, name, ext);
            String text = getFile().asText();
            FileObject fo = f.createData(name, ext);
            try (OutputStream out = fo.getOutputStream()) {
                out.write(format.format(text).getBytes());
            }
            return fo;
        }
    }

    /** A file that is deleted, moved and renamed with the object but left out of copies and templates. */
    public static final class Numb extends MultiDataObject.Entry {

        public Numb(MultiDataObject obj, FileObject fo) {
            obj.super(fo);
        }

        @Override
        public boolean isImportant() {
            return false;
        }

        @Override
        public FileObject copy(FileObject f, String suffix) {
            return null;
        }

        @Override
        public FileObject rename(String name) throws IOException {
            return renameFile(this, name);
        }

        @Override
        public FileObject move(FileObject f, String suffix) throws IOException {
            delete();
            return null;
        }

        @Override
        public void delete() throws IOException {
            deleteFile(this);
        }

        @Override
        public FileObject createFromTemplate(FileObject f, String name) {
            return null;
        }
    }
}
