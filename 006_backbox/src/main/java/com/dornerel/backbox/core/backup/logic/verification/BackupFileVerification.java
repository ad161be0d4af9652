/*
 * Holds three stateless checks on backup output, each returning an ErrorResult: a file's size
 * within converted bounds, a file's presence inside a tar or tgz archive, and text occurring in a
 * line range of a file. Each method validates its arguments first and returns a FAILURE with a
 * message for blank names, missing files or bad bounds. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.dornerel.backbox.core.backup.logic.verification;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.SizeUnit;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.commons.compress.ArchiveUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class BackupFileVerification {
    /**
     * Passes when the file's byte length lies in the inclusive range from min to max, with both
     * bounds converted through SizeUnit.getActualSize. For example, bounds that convert to 100 and
     * 200 bytes accept a 150-byte file and reject a 250-byte one.
     */
    public ErrorResult verifyFileSize(String fileName, long minSize, SizeUnit minSizeUnit, long maxSize, SizeUnit maxSizeUnit) {
        long actualFileSize;

        if (StringUtils.isNullOrBlank(fileName)) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid file name");
        }
        // Bounds are compared after SizeUnit conversion, so the two units are taken into account
        // here.
        if (maxSize < 0 || minSize < 0 || SizeUnit.getActualSize(maxSize, maxSizeUnit) < SizeUnit.getActualSize(minSize, minSizeUnit)) {
            // Reached for a negative raw bound or a max that converts below the min; equal
            // converted bounds are allowed and then require an exact size.
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid size bounds");
        }

        File file = new File(fileName);
        if (file != null && file.exists()) {
            actualFileSize = file.length();
            minSize = SizeUnit.getActualSize(minSize, minSizeUnit);
            maxSize = SizeUnit.getActualSize(maxSize, maxSizeUnit);
            // An in-range size leaves the empty branch and falls through to SUCCESS.
            if (actualFileSize >= minSize && actualFileSize <= maxSize) {

            } else {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Filesize does not match verification limits");
            }
        } else {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "File does not exist");
        }


        return ErrorResult.SUCCESS;
    }

    /**
     * Only fileName is checked for blank and for existence on disk. archiveName must be non-null
     * because its extension is read directly, and the archive file itself is not checked here.
     */
    public ErrorResult verifyFileInArchiveExistence(String fileName, String archiveName) {
        if (StringUtils.isNullOrBlank(fileName)) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid file name");
        }

        File file = new File(fileName);
        if (file != null && file.exists()) {
            String fileExtension = "";
            // Same extension rule as the verification beans: the text after the last dot, so only
            // "tar" and "tgz" are supported, with case ignored.
            int iExtIndex = archiveName.lastIndexOf('.');
            if (iExtIndex != -1) {
                fileExtension = archiveName.substring(iExtIndex + 1, archiveName.length());
            }

            ArchiveUtils compressUnit = new ArchiveUtils();
            if ("tar".equalsIgnoreCase(fileExtension)) {
                if (compressUnit.ifFileExistInTAR(fileName, archiveName)) {
                    return ErrorResult.SUCCESS;
                }
            }
            else if ("tgz".equalsIgnoreCase(fileExtension)) {
                if (compressUnit.ifFileExistInTARGZ(fileName, archiveName)) {
                    return ErrorResult.SUCCESS;
                }
            }
            else {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Unsupported archive type");
            }

            // A supported archive without the entry yields the shared ErrorResult.FAILURE rather
            // than a new result with a message.
            return ErrorResult.FAILURE;

        } else {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "File does not exist");
        }
    }

    /**
     * Succeeds as soon as any one search item's text is found on a line inside that item's 1-based
     * inclusive line range; it does not require all items to match.
     */
    public ErrorResult verifyStringInFileExistence(String fileName, StringSearchItem[] searchItems) {
        if (searchItems == null || searchItems.length == 0) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Verification list is empty");
        }
        if (StringUtils.isNullOrBlank(fileName)) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid file name");
        }

        File file = new File(fileName);
        if (file == null || !file.exists()) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "File does not exist");
        }
        else if (file.length() == 0)
        {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "File is empty");
        }

        for (int i = 0; i < searchItems.length; i++) {
            if (searchItems[i].getFromLine() < 0 || searchItems[i].getToLine() < 0 || searchItems[i].getToLine() < searchItems[i].getFromLine()) {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid size bounds");
            }
            // Line bounds are compared with the file length in bytes, not with a line count, so a
            // 50-byte file accepts toLine up to 50 even if it has only three lines.
            if (searchItems[i].getFromLine() > file.length() || searchItems[i].getToLine() > file.length()) {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Filesize does not match verification limits");
            }
        }

        String line = null;
        int iLineIndex = 0;
        boolean generalResult = false;
        boolean[] searchResults = new boolean[searchItems.length];
        Reader sourceReader = null;
        BufferedReader bufferedReader = null;
        try {
            sourceReader = new FileReader(file);
            bufferedReader = new BufferedReader(sourceReader);

            while ((line = bufferedReader.readLine()) != null) {
                iLineIndex++;
                for (int i = 0; i < searchItems.length; i++) {
                    if (!searchResults[i] &&
                            iLineIndex >= searchItems[i].getFromLine() &&
                            iLineIndex <= searchItems[i].getToLine() &&
                            line.indexOf(searchItems[i].getTextToFind()) != -1) {
                        searchResults[i] = true;
                    }
                    generalResult |= searchResults[i];
                }
                if (generalResult) {
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "File not found");
        } catch (IOException e) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "I/O error occurs while reading the file");
        } finally {
            // Close failures are swallowed so they cannot replace the result already decided in
            // the try block.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
            }
            try {
                if (sourceReader != null) {
                    sourceReader.close();
                }
            } catch (IOException e) {
            }
        }

        if (!generalResult) {
            // index of the first search item that was not found
            int index = 0;
            while (index < searchResults.length) {
                if (!searchResults[index])
                    break;
                index++;
            }

            // Reached only when no item matched, so every flag is false and index always comes out
            // as 0.
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "File dont contain a certain string {" + index + "}");
        }

        return ErrorResult.SUCCESS;
    }
}
