package com.dornerel.backbox.commons.compress;

import com.dornerel.backbox.commons.ErrorResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;
import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;
import org.apache.tools.tar.TarOutputStream;

/**
 * Extracts and creates archive files (.tar and .tar.gz)
 */
public class ArchiveUtils {

    /**
     * Only TAR and TARGZ are handled by Compress and Extract. ZIP and GZIP are rejected there.
     */
    public enum CompressionType {
    	ZIP, TAR, GZIP, TARGZ,
    }

	/**
	 * The pause in milliseconds after each copied chunk. The default of 0 means no pause.
	 */
	private long compressionDelay = 0;
    /**
     * The default of 0 stays in effect until setBuffersize or archiveTar changes it.
     */
    private int buffersize = 0;

    public int getBuffersize() {
        return buffersize;
    }

    public void setBuffersize(int buffersize) {
        this.buffersize = buffersize;
    }

    public long getCompressionDelay() {
        return compressionDelay;
    }

    public void setCommpressionDelay(long compressionDelay) {
        this.compressionDelay = compressionDelay;
    }


	/**
	 * Extract files from given TAR.GZ file
	 * 
	 * @param fileName
	 * 
	 *            Name of the TAR.GZ file
	 * @param dest_str
	 *            Destination directory
	 */
	public ErrorResult extractTarGzFile(String fileName, String dest_str) {
		TarInputStream tin = null;
		FileOutputStream fout = null;

		try {

			File tarFile = new File(fileName);
			File dest = new File(dest_str);
			dest.mkdir();

			tin= new TarInputStream(new GZIPInputStream(new FileInputStream(tarFile)));

			TarEntry tarEntry = tin.getNextEntry();

			while (tarEntry != null) {
				File destPath = entryDestination(dest, tarEntry.getName());
				if (tarEntry.isDirectory()) {
					destPath.mkdir();
				} else {

					// Parent directories come only from earlier directory entries and the single
					// dest.mkdir(). Deeper paths are not created here.
					fout = new FileOutputStream(destPath);
					tin.copyEntryContents(fout);
					fout.close();
					// Nulling after close keeps the finally block from closing the same stream a
					// second time.
					fout = null;
				}
				tarEntry = tin.getNextEntry();
			}
			tin.close();
			tin = null;

			return ErrorResult.SUCCESS;
		} catch (final Exception e) {
			// Every failure is reported through the returned ErrorResult and never thrown to the
			// caller.
			return new ErrorResult(ErrorResult.ErrorCode.FAILURE,
					"Error extracting tar.gz file " + fileName + " to " + dest_str, e);
		} finally {
			if (tin != null) {
				try {
					tin.close();
				} catch (final IOException e2) {
					// ignore
				}
				tin = null;
			}

			if (fout != null) {
				try {
					fout.close();
				} catch (final IOException e2) {
					// ignore
				}
				fout = null;

			}

		}

	}

	/**
	 * Extract the files with the given names from given TAR.GZ file
	 * 
	 * @param fileName
	 * 
	 *            Name of the TAR.GZ file
	 * @param dest_str
	 *            Destination directory
	 * @param files
	 *            Names of the files to extract
	 */
	public ErrorResult extractTarGzSelectedFiles(String fileName, String dest_str,
									String[] files) {
		TarInputStream tin = null;
		FileOutputStream fout = null;

		try {

			File tarFile = new File(fileName);
			File dest = new File(dest_str);
			dest.mkdir();

			tin = new TarInputStream(new GZIPInputStream(new FileInputStream(tarFile)));

			TarEntry tarEntry = tin.getNextEntry();
			boolean file_needed = false;
			while (tarEntry != null) {
				File destPath = entryDestination(dest, tarEntry.getName());

				file_needed = false;
				for (int i = 0; i < files.length; i++){

					// Only the last path component is matched, so "a/b.txt" and "c/b.txt" both
					// match "b.txt". A later match overwrites an earlier one only when both
					// resolve to the same path.
					if (destPath.getName().equals(files[i])){
						file_needed = true;
					}
				}

				// Directory entries are created whether or not they are selected. With an empty
				// files array, only directories are produced.
				if (tarEntry.isDirectory()) {
					destPath.mkdir();
				} else {

					if (file_needed){
						fout = new FileOutputStream(destPath);
						tin.copyEntryContents(fout);
						fout.close();
						fout = null;
					}
				}
				// Data of skipped entries is passed over by getNextEntry, so nothing needs to be
				// read here.
				tarEntry = tin.getNextEntry();
			}
			tin.close();
			tin = null;
			return ErrorResult.SUCCESS;
		} catch (final Exception e) {
			return new ErrorResult(ErrorResult.ErrorCode.FAILURE,
					"Error extracting tar.gz file " + fileName + " to " + dest_str, e);
		} finally {
			if (tin != null) {
				try {
					tin.close();
				} catch (final IOException e2) {
					// ignore
				}
				tin = null;
			}

			if (fout != null) {
				try {
					fout.close();
				} catch (final IOException e2) {
					// ignore
				}
				fout = null;

			}

		}

	}


	/**
	 * This untars the provided tar file in the given directory.
	 * 
	 * @param fileName    	The tar file needs to be untarred.
	 * @param untarDir		The destination directory to untar in to.
	 */
	public ErrorResult untar(String fileName, String untarDir) {
		InputStream in = null;
		FileOutputStream fout = null;
		
		try {
			final File tar_file_tmp = new File(fileName);
			in = new FileInputStream(tar_file_tmp);
			File destination = new File(untarDir);
			destination.mkdir();
			TarInputStream tin = new TarInputStream(in);

			TarEntry tarEntry = tin.getNextEntry();

			// The first entry is read before the loop to pre-create its parent directory. An
			// archive with no entries makes tarEntry null here, so the method returns FAILURE.
			final String tmp = (new File(tarEntry.getName())).getParent();
			destination = new File(untarDir, tmp != null ? tmp : "");
			destination.mkdir();

			if (new File(untarDir).exists()) {

				// untar the tar file
				while (tarEntry != null) {
					final File destPath = entryDestination(new File(untarDir),
							tarEntry.getName());
					if (tarEntry.isDirectory()) {
						destPath.mkdir();
					} else {

						fout = new FileOutputStream(destPath);
						tin.copyEntryContents(fout);
						fout.close();
						fout = null;

					}
					tarEntry = tin.getNextEntry();
				}
				tin.close();	
				tin = null;
			
			}
			
			return ErrorResult.SUCCESS;

		} catch (final Exception e) {
			return new ErrorResult(ErrorResult.ErrorCode.FAILURE,
					"Error extracting tar file " + fileName + " to " + untarDir, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (final IOException e3) {
					// ignore
				}
				in = null;
			}

			if (fout != null) {
				try {
					fout.close();
				} catch (final IOException e) {
					// ignore
				}
				fout = null;
			}

		}

	}
	
	/**
	 * This checks if file exist in tar.gz
	 * 
	 * @param fileName
	 *            Name of the file which needs to be looked for.
	 * @param archiveName
	 *            The Tar file where we want to search.
	 */
	public boolean ifFileExistInTARGZ(String fileName, String archiveName) {
		TarInputStream tin = null;

		try {

			final File tarFile = new File(archiveName);

			tin = new TarInputStream(new GZIPInputStream(new FileInputStream(
					tarFile)));

			TarEntry tarEntry = tin.getNextEntry();
			while (tarEntry != null) {
				// The comparison ignores case but covers the whole entry name, including any
				// directory prefix. Any error, including a missing archive, yields false.
				if (tarEntry.getName().equalsIgnoreCase(fileName)) {
					tin.close();
					tin = null;
					return true;
				}

				tarEntry = tin.getNextEntry();
			}
			tin.close();
			tin = null;
			return false;
		} catch (final Exception e) {
			if (tin != null) {
				try {
					tin.close();
				} catch (final IOException e2) {
					// ignore
				}
			}
			return false;
		} 
	}
	
	/**
	 * This checks if file exist in tar file
	 * 
	 * @param fileName
	 *            Name of the file which needs to be looked for.
	 * @param archiveName
	 *            The Tar file where we want to search.
	 */

	public boolean ifFileExistInTAR(String fileName, String archiveName) {
		InputStream in = null;
		try {

			File tar_file_tmp;
			tar_file_tmp = new File(archiveName);
		
			in = new FileInputStream(tar_file_tmp);
			TarInputStream tin = new TarInputStream(in);
			TarEntry tarEntry = tin.getNextEntry();
			
			while (tarEntry != null) {
				// Same rule as the tar.gz variant: a whole-name, case-insensitive match, and false
				// on any error.
				if (tarEntry.getName().equalsIgnoreCase(fileName)) {
					tin.close();
					tin = null;
					return true;
				}

				tarEntry = tin.getNextEntry();
			}
			tin.close();
			tin = null;
			
			return false;

		} catch (Exception e) {

			if (in != null) {
				try {
					in.close();
				} catch (final IOException e2) {
					// ignore
				}
			}
			return false;
		}
	}
	
	/**
	 * This method converts the directories to tar files.
	 * 
	 * @param directoryPath
	 *            The absolute path of directory to be converted.
	 * @param archiveFileName
	 *            The destination path for archiving the files.
	 * 
	 */
	public ErrorResult archiveTar(String directoryPath, String archiveFileName) {
		TarOutputStream tos = null;
		FileInputStream fis = null;

		try {

			final File tarFile = new File(archiveFileName);

			tos = new TarOutputStream(new FileOutputStream(tarFile));

			final File dir = new File(directoryPath);

			// A path that is not a readable directory gives null here. The loop then throws, and
			// the method returns FAILURE.
			final File[] flist = listFilesRecursively(dir);

			buffersize = 2024;
			final byte[] buf = new byte[buffersize];

			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					archiveTar(flist[i].getAbsolutePath(), tos.toString());
				} else {

					String abs = dir.getAbsolutePath();
					String fabs = flist[i].getAbsolutePath();
					if (fabs.startsWith(abs)) {
						// The name keeps its leading separator, e.g. dir "/d" and file "/d/a.txt"
						// give the entry "/a.txt".
						fabs = fabs.substring(abs.length());
					}
					fis = new FileInputStream(flist[i]);
					final TarEntry te = new TarEntry(fabs);
					// The size must be set before putNextEntry, because the header is written at
					// that point.
					te.setSize(flist[i].length());
					// GNU long-name mode lets entry names exceed the 100-character tar header
					// field.
					tos.setLongFileMode(TarOutputStream.LONGFILE_GNU);
					tos.putNextEntry(te);

					int count = 0;
					while ((count = fis.read(buf, 0, buffersize)) != -1) {
						tos.write(buf, 0, count);
						Thread.sleep(compressionDelay);

					}
					tos.closeEntry();
					fis.close();
					fis = null;

				}

			} // end for

			// close writes the end-of-archive blocks and closes the file. tos is then nulled, so
			// the finally block does not close it again.
			tos.close();
			tos = null;
			return ErrorResult.SUCCESS;

		} catch (final Exception e) {
			return new ErrorResult(ErrorResult.ErrorCode.FAILURE,
					"Error archiving tar file from " + directoryPath + " to " + archiveFileName, e);
		} finally {
			if (tos != null) {
				try {
					tos.close();
				} catch (final IOException e) {
					// ignore
				}
				tos = null;
			}

			if (fis != null) {
				try {
					fis.close();
				} catch (final IOException e) {
					// ignore
				}
				fis = null;
			}
		}
	}
	
	/**
	 * This method converts the directories to tar.gz files.
	 * 
	 * @param directoryPath
	 *            The absolute path of directory to be converted.
	 * @param archiveFileName
	 *            The destination path for archiving the files.
	 * 
	 */
	
	public ErrorResult archiveTarGZ(String directoryPath, String archiveFileName) {
		FileOutputStream fOut = null;
		BufferedOutputStream bOut = null;
		GzipCompressorOutputStream gzOut = null;
		TarArchiveOutputStream tOut = null;

		try {

			fOut = new FileOutputStream(new File(archiveFileName));
			bOut = new BufferedOutputStream(fOut);
			gzOut = new GzipCompressorOutputStream(bOut);
			tOut = new TarArchiveOutputStream(gzOut);

			// An empty base makes every entry name start with the source's own name, e.g.
			// "dir/sub/file".
			addFileToTarGz(tOut, directoryPath, "");
			tOut.close();

			return ErrorResult.SUCCESS;

		} catch (final Exception e) {
			return new ErrorResult(ErrorResult.ErrorCode.FAILURE,
					"Error archiving tar.gz file from " + directoryPath + " to " + archiveFileName, e);
		} finally {
			// Streams are finished and closed outermost first, so the tar trailer reaches gzip
			// before the gzip trailer is written. Close failures are ignored.
			try {
				if (tOut != null) {
					tOut.finish();

				}
			} catch (final IOException e1) {
				// ignore
			}
			try {
				if (tOut != null) {
					tOut.close();
				}
			} catch (final IOException e1) {
				// ignore
			}
			try {
				if (gzOut != null) {
					gzOut.close();
				}
			} catch (final IOException e1) {
				// ignore
			}
			try {
				if (bOut != null) {
					bOut.close();
				}
			} catch (final IOException e) {
				// ignore
			}
			try {
				if (fOut != null) {
					fOut.close();
				}
			} catch (final IOException e) {
				// ignore
			}
		}
	}
	
	/***
	 * This method converts the files to a tar.gz file.
	 * @param files
	 * 				  The files needed to be archived
	 * @param archiveFileName
	 * 						  The destination path for archiving the files.
	 * @return error result.
	 */
	
	public ErrorResult archiveSelectedFilesIntoTarGZ(String[] files,
											String archiveFileName) {

		FileOutputStream fOut = null;
		BufferedOutputStream bOut = null;
		GzipCompressorOutputStream gzOut = null;
		TarArchiveOutputStream tOut = null;

		try {
			fOut = new FileOutputStream(new File(archiveFileName));
			bOut = new BufferedOutputStream(fOut);
			gzOut = new GzipCompressorOutputStream(bOut);
			tOut = new TarArchiveOutputStream(gzOut);

			// Each path becomes a top-level entry named by its last component alone.
			for (String file_name: files) {

				addFilesToTarGz(tOut, file_name, "");
			}
			tOut.close();

			return ErrorResult.SUCCESS;

		} catch (final Exception e) {
			return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Error archiving "+archiveFileName, e);
		} finally {

			try {

				if (tOut != null) {
					tOut.finish();

				}
			} catch (final IOException e1) {
				// ignore
			}
			try {
				if (tOut != null) {
					tOut.close();
				}
			} catch (final IOException e1) {
				// ignore
			}
			try {
				if (gzOut != null) {
					gzOut.close();
				}
			} catch (final IOException e1) {
				// ignore
			}
			try {
				if (bOut != null) {
					bOut.close();
				}
			} catch (final IOException e) {
				// ignore
			}
			try {
				if (fOut != null) {
					fOut.close();
				}
			} catch (final IOException e) {
				// ignore
			}
		}

	}

	private static File[] listFilesRecursively(final File dir) {
		final File[] entries = dir.listFiles();
		if (entries == null) {
			return null;
		}
		final List<File> files = new ArrayList<File>();
		for (final File entry : entries) {
			if (!entry.isDirectory()) {
				files.add(entry);
			} else {
				final File[] children = listFilesRecursively(entry);
				if (children != null) {
					Collections.addAll(files, children);
				}
			}
		}
		return files.toArray(new File[files.size()]);
	}

	private static File entryDestination(final File dest, final String entryName)
			throws IOException {
		// Entry names are resolved against dest, and the canonical result must stay inside it.
		// With dest "/data/out", the entry "../x" becomes "/data/x", which fails the check and
		// aborts the extraction with an IOException.
		final File destPath = new File(dest.toString() + File.separatorChar + entryName);
		String base = new File(dest.toString() + File.separatorChar).getCanonicalPath();
		// The trailing separator stops a sibling such as "/data/out2" from passing a prefix test
		// meant for "/data/out".
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		final String target = destPath.getCanonicalPath();
		// The second test accepts an entry that resolves to dest itself, such as ".".
		if (!target.startsWith(base) && !(target + File.separator).equals(base)) {
			throw new IOException("Archive entry is outside of the destination directory: "
					+ entryName);
		}
		return destPath;
	}

	/**
	 * Sleeps compressionDelay milliseconds after each chunk to throttle throughput. A delay of 0
	 * copies without pausing. Returns the total number of bytes copied.
	 */
	private long copy(final InputStream input, final OutputStream output)
			throws IOException, InterruptedException {
		// The buffer size is the current buffersize field, which archiveTar overwrites with 2024,
		// or 2024 while the field is not positive.
		final byte[] buffer = new byte[buffersize > 0 ? buffersize : 2024];
		int n = 0;
		long count = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
			Thread.sleep(compressionDelay);
		}
		return count;
	}

	private void addFileToTarGz(final TarArchiveOutputStream tOut,
								final String path, final String base) throws Exception {
		final File f = new File(path);
		final String entryName = base + f.getName();
		// The entry is built from the file itself. For a directory it is closed empty before any
		// children are added.
		final TarArchiveEntry tarEntry = new TarArchiveEntry(f, entryName);
		tOut.setLongFileMode(TarArchiveOutputStream.LONGFILE_GNU);
		tOut.putArchiveEntry(tarEntry);

		if (f.isFile()) {
			final InputStream in = new FileInputStream(f);
			try {
				copy(in, tOut);
			} finally {
				in.close();
			}
			tOut.closeArchiveEntry();
		} else {
			tOut.closeArchiveEntry();
			final File[] children = f.listFiles();
			// listFiles returns null for an unreadable directory, which then contributes only its
			// own entry.
			if (children != null) {
				for (final File child : children) {
					// Children are named under the parent's entry name with "/", whatever the
					// platform separator.
					addFileToTarGz(tOut, child.getAbsolutePath(), entryName
							+ "/");
				}
			}
		}

	}

	private void addFilesToTarGz(final TarArchiveOutputStream tOut,
			final String path, final String base) throws Exception {
		final File f = new File(path);
		// Paths that do not exist are skipped silently rather than failing the archive.
		if (!f.exists()){
			return;
		}
		final String entryName = base + f.getName();
		final TarArchiveEntry tarEntry = new TarArchiveEntry(f, entryName);
		tOut.setLongFileMode(TarArchiveOutputStream.LONGFILE_GNU);
		tOut.putArchiveEntry(tarEntry);

		// A directory gets only its own entry here, with no children. Two files sharing a name in
		// different directories produce entries with the same name.
		if (f.isFile()) {
			final InputStream in = new FileInputStream(f);
			try {
				copy(in, tOut);
			} finally {
				in.close();
			}
			tOut.closeArchiveEntry();
		} 

	}

	/***
	 * Tar/targz a given file or directory
	 *
	 * @param sourceName
	 *            source path
	 * @param archiveName
	 *            tar/targz file name after archiving the files
	 * @param compressionType
	 *            compression type
	 * @return error result.
	 */
	public ErrorResult Compress(final String sourceName, final String archiveName,
								final CompressionType compressionType) {
		// A null compressionType throws NullPointerException here instead of returning an
		// ErrorResult.
		switch (compressionType) {
			case TAR:
				return archiveTar(sourceName, archiveName);

			case TARGZ:
				return archiveTarGZ(sourceName, archiveName);
			case ZIP:
			case GZIP:
			default:
				return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid compression type");
		}
	}


	/**
	 * Untar/untargz a given compressed file
	 *
	 * @param archiveName
	 *            compressed file path
	 * @param destinationName
	 *            extracted destination directory
	 * @param compressionType
	 *            compression type
	 * @return  error result.
	 */
	public ErrorResult Extract(final String archiveName, final String destinationName, final CompressionType compressionType) {
		// A null compressionType throws NullPointerException here instead of returning an
		// ErrorResult.
		switch (compressionType) {
			case TAR:
				return untar(archiveName, destinationName);

			case TARGZ:
				return extractTarGzFile(archiveName, destinationName);

			case ZIP:
			case GZIP:
			default:
				return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid compression type");
		}
	}

}
