/*
 * Copies local backup folders to a remote SMB disk share using the smbj client. TransferFiles
 * opens the client, connection, session and share in that order and makes sure the destination
 * folder exists. It then copies each backup path under destinationFolder\deviceId\historyId,
 * taking both ids from the local path through mapBackupFolder. copyDirectory walks folders
 * recursively, createDirectory builds each path level in turn, and copyFile streams file content
 * while writing each LF as CR LF. A failure inside one folder is logged and counted against the
 * total, a failure during setup ends the whole run, and closeSmb releases the SMB objects in every
 * case.
 */
package com.dornerel.backbox.core.backup.threading;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2CreateOptions;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.mssmb2.SMBApiException;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;
import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.core.backup.commons.CommandResult;
import com.dornerel.backbox.core.backup.commons.ExecutionStatus;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SMBFileTransferPool {
	private static final Logger traillogger = BackBoxLogger.getTrailLogger();

	/**
	 * Returns SUCCESS only when every listed path was copied, so an empty list gives SUCCESS with
	 * a count of 0. Example: 5 paths with 3 copied give FAILURE with the text "Failed to export 2
	 * / 5 backup folders". Setup errors and errors thrown by mapBackupFolder reach the outer catch
	 * and end the run with a generic FAILURE.
	 */
	public CommandResult TransferFiles(String host, String username, String password, String networkShare,
			String destinationFolder, List<String> backupFileNames, BackupContext backupContext) {
		SMBClient client = null;
		Connection connection = null;
		Session session = null;
		DiskShare share = null;

		int successfulExports = 0;
		try {
			AuthenticationContext authContext = new AuthenticationContext(username, password.toCharArray(), null);
			client = new SMBClient();
			connection = client.connect(host);
			session = connection.authenticate(authContext);
			share = (DiskShare) session.connectShare(networkShare);
			createDirectory(share, destinationFolder);
			for (String fileName : backupFileNames) {
				// The status is checked before each path, so a shutdown stops the run between
				// folders, not inside one. This return still runs the finally block that closes
				// the SMB objects.
				if (ExecutionStatus.CLOSING == backupContext.getExecutionStatus()) {
					traillogger.info("SMB file export has been terminated");
					return new CommandResult(ErrorResult.ErrorCode.FAILURE, "", "SMB file export has been terminated");
				}
				File backupFolder = new File(fileName);
				Map<String, String> mappedBackupFolder = mapBackupFolder(backupFolder.getAbsolutePath());
				// Example: a local path /data/backups/17/42 with destinationFolder exports gives
				// exports\17\42.
				String remoteFolder = destinationFolder + "\\" + mappedBackupFolder.get("deviceId") + "\\"
						+ mappedBackupFolder.get("historyId");
				// An error inside one folder is logged and the folder is simply not counted, so
				// the remaining folders are still tried.
				try {
					copyDirectory(backupFolder, share, remoteFolder);
					successfulExports++;
					traillogger.info("Successfully copied backup file: " + backupFolder.getAbsolutePath());
				} catch (Exception e) {
					traillogger.info(
							"Failed to copy backup folder: " + backupFolder.getAbsolutePath() + ", exception was: ", e);
				}
			}
		} catch (Exception e) {
			traillogger.error("Error performing SMB file export, caused by: " + e.getMessage());
			return new CommandResult(ErrorResult.ErrorCode.FAILURE, "",
					"SMB file export has encountered an error during transfer.");
		} finally {
			closeSmb(client, connection, session, share);
		}

		if (successfulExports == backupFileNames.size()) {
			return new CommandResult(ErrorResult.ErrorCode.SUCCESS, "",
					"All files were successfully exported " + "(" + successfulExports + " folders)");
		} else {
			return new CommandResult(ErrorResult.ErrorCode.FAILURE, "", "Failed to export "
					+ (backupFileNames.size() - successfulExports) + " / " + backupFileNames.size() + " backup folders");
		}
	}

	/**
	 * A plain file is written inside remoteFolder, which is created first. Folders are walked
	 * recursively. copyFile logs its own write errors and rethrows them, so they reach the
	 * caller's per-folder catch.
	 */
	private void copyDirectory(File directory, DiskShare share, String remoteFolder)
			throws IOException, SMBApiException {
		createDirectory(share, remoteFolder);
		if (directory.isFile()) {
			copyFile(directory, share, remoteFolder);
		} else {
			// listFiles returns null on an I/O error, and the exception that follows reaches the
			// caller's per-folder catch.
			for (File backupFile : directory.listFiles()) {
				String destFileName = remoteFolder + "\\" + backupFile.getName();
				if (backupFile.isDirectory()) {
					copyDirectory(backupFile, share, destFileName);
				} else {
					// Plain files go into remoteFolder itself, while subfolders get
					// remoteFolder\name as their new target.
					copyFile(backupFile, share, remoteFolder);
				}
			}
		}
	}

	private void copyFile(File backupFile, DiskShare share, String remoteFolder)
			throws IOException, SMBApiException {
		String destFileName = remoteFolder + "\\" + backupFile.getName();
		InputStream sourceInputStream = null;
		com.hierynomus.smbj.share.File newFile = null;
		try {
			sourceInputStream = new FileInputStream(backupFile);
			// FILE_OVERWRITE_IF creates the remote file or truncates an existing one, so a
			// repeated export starts again at offset 0 instead of adding to old content.
			newFile = share.openFile(destFileName, EnumSet.of(AccessMask.GENERIC_WRITE),
					EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL), EnumSet.of(SMB2ShareAccess.FILE_SHARE_WRITE),
					SMB2CreateDisposition.FILE_OVERWRITE_IF, EnumSet.of(SMB2CreateOptions.FILE_NON_DIRECTORY_FILE));

			// line feeds are written out as CR LF
			byte[] buffer = new byte[1024];
			int nextByte = 0;
			byte newLine = (byte) 10;
			byte carriageReturn = (byte) 13;
			do {
				int chunkSize = 0;
				int i = 0;
				// The loop stops one byte short of the buffer end so that a CR LF pair always
				// fits: at i = 1022, an LF puts CR at 1022 and LF at 1023. Example: input bytes a,
				// LF, b fill the buffer with a, CR, LF, b and give chunkSize 4.
				while (i < buffer.length - 1 && nextByte != -1) {
					nextByte = sourceInputStream.read();
					if (nextByte == -1) {
						break;
					}
					if (nextByte == newLine) {
						buffer[i++] = carriageReturn;
						chunkSize++;
					}
					buffer[i] = (byte) nextByte;
					i++;
					chunkSize++;
				}
				// Each chunk is written at the remote file's current end, read back from the
				// server before every write, so chunks land in order. Once the source is
				// exhausted, the last pass may write 0 bytes.
				long fileOffset = share.getFileInformation(destFileName).getStandardInformation().getEndOfFile();
				newFile.write(buffer, fileOffset, 0, chunkSize);
			} while (nextByte != -1);
		} catch (Exception e) {
			traillogger.error(
					"Failed to copy " + backupFile.getAbsolutePath() + " to " + destFileName + ". Caused by: ", e);
			throw e;
		} finally {
			// The remote handle is closed before the local stream, on success and on failure
			// alike.
			if (newFile != null) {
				newFile.close();
			}
			if (sourceInputStream != null) {
				sourceInputStream.close();
			}
		}
	}

	/**
	 * Creates each level of the path in turn, root first, so a parent exists before its child is
	 * made. A level that already exists is reported as OBJECT_NAME_COLLISION and skipped, which
	 * makes repeated calls harmless; any other SMB error is thrown to the caller.
	 */
	private void createDirectory(DiskShare share, String directory) throws SMBApiException {
		List<String> partialPaths = makePartialPaths(directory);
		for (String partialPath : partialPaths) {
			try {
				share.mkdir(partialPath);
			} catch (SMBApiException apiException) {
				if (apiException.getMessage().contains("OBJECT_NAME_COLLISION")) {
					traillogger.debug("folder " + directory + " already exists on remote host");
				} else {
					throw apiException;
				}
			}
		}
	}

	/**
	 * Splits on runs of backslashes or forward slashes and returns the growing prefixes joined
	 * with backslashes. Example: a/b\c gives a, a\b and a\b\c.
	 */
	private List<String> makePartialPaths(String fullPath) {
		List<String> partialPaths = new ArrayList<>();
		String[] splitPath = fullPath.split("[\\\\\\/]+");
		for (int i = 0; i < splitPath.length; i++) {
			String partialPath = i > 0 ? partialPaths.get(i - 1) + "\\" + splitPath[i] : splitPath[i];
			partialPaths.add(partialPath);
		}
		return partialPaths;
	}

	/**
	 * Releases the objects in the reverse order of opening, each in its own try so a failed close
	 * still lets the later ones run. Null arguments, left by a setup that failed partway, are
	 * skipped.
	 */
	private void closeSmb(SMBClient client, Connection connection, Session session, DiskShare share) {
		try {
			if (share != null) {
				share.close();
			}
		} catch (IOException e) {
			traillogger.error("Failed to close smb share. Caused by: ", e);
		}
		try {
			if (session != null) {
				session.close();
			}
		} catch (IOException e) {
			traillogger.error("Failed to close smb session. Caused by: ", e);
		}

		try {
			if (connection != null) {
				connection.close();
			}
		} catch (IOException e) {
			traillogger.error("Failed to close smb connection. Caused by: ", e);
		}

		if (client != null) {
			client.close();
		}
	}

	/**
	 * Takes the ids from fixed positions of the absolute path split on forward slashes. Example:
	 * /data/backups/17/42 splits into an empty string, data, backups, 17 and 42, so deviceId is 17
	 * and historyId is 42. A path with fewer than five parts throws
	 * ArrayIndexOutOfBoundsException. The other entries are built from the fixed root
	 * /data/backups.
	 */
	private static Map<String, String> mapBackupFolder(String folder) {
		String[] splitBackup = folder.split("/");
		Map<String, String> mappedBackup = new HashMap<>();

		mappedBackup.put("deviceId", splitBackup[3]);
		mappedBackup.put("historyId", splitBackup[4]);
		mappedBackup.put("root", "/data/backups");
		mappedBackup.put("noRoot", folder.replaceAll(mappedBackup.get("root"), ""));
		mappedBackup.put("exportPath", mappedBackup.get("root") + "/" + mappedBackup.get("deviceId"));
		mappedBackup.put("exportFolder", mappedBackup.get("exportPath") + "/" + mappedBackup.get("historyId"));
		return mappedBackup;
	}
}
