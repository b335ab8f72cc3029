/*
 * Sets up zip4j for AES-256 encrypted deflate compression and adds the whole folder to the zip at
 * zipPath, with the work running on zip4j's own thread.
 */
package com.galvarix.megafon.tv.utils;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.util.Zip4jConstants;

/**
 * Packs a folder into a password-protected zip.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Starts packing in a background thread and returns its progress, or null when the zip
     * can't be started.
     */
    public static ProgressMonitor compressDirectoryEncrypted(String directoryPath, String zipPath, String password) {
        try {
            ZipFile zipFile = new ZipFile(zipPath);
            // With this set, addFolder returns at once, and the caller polls the returned
            // ProgressMonitor to learn when the zip has finished or failed.
            zipFile.setRunInThread(true);
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
            parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
            // AES encryption needs this password, and every file added with these parameters is
            // encrypted with it.
            parameters.setPassword(password);
            zipFile.addFolder(directoryPath, parameters);
            return zipFile.getProgressMonitor();
        } catch (ZipException e) {
            android.util.Log.e("ZipUtils", "Can't zip " + directoryPath, e);
            return null;
        }
    }
}
