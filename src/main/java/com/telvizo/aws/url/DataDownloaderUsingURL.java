package com.telvizo.aws.url;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Downloads or copies every item of an index file, then pushes and moves those that ask for it.
 * Usage: INDEX_FILE DOWNLOAD_FOLDER [DATA_LOCATION]. Exits 0 when every item succeeded, 1
 * otherwise.
 */
public class DataDownloaderUsingURL {
	static Logger objLogger = Logger.getLogger(DataDownloaderUsingURL.class);
	static StatusLogger errorlogger;
	static StatusLogger moveLog;
	static StatusLogger pushtodbLog;

	/**
	 * The DB settings file on the class path, and the names of its entries.
	 */
	static final String ELASTIC_SEARCH_CONFIG_FILE = Messages.getString(IMessageKeys.DBCONFIG_PROPERTIES);
	static final String ELASTIC_SEARCH_HOST_NAME = Messages.getString(IMessageKeys.DB_HOST_NAME);
	static final String ELASTIC_SEARCH_PORT_NUMBER = Messages.getString(IMessageKeys.ELASTIC_SEARCH_PORT);
	static final String ELASTIC_SEARCH_INDEX = Messages.getString(IMessageKeys.ELASTIC_SEARCH_INDEX);

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.out.println(Messages.getString(IMessageKeys.USAGE_MSG));
			System.exit(1);
		}
		File downloadFolder = new File(args[1]);
		// Without a data location every remote key is a full URL.
		String dataLocation = args.length > 2 ? args[2] : null;
		FileUtils.forceMkdir(downloadFolder);
		errorlogger = new StatusLogger(new File(downloadFolder, Messages.getString(IMessageKeys.LOG_FILE_NAME)));
		moveLog = new StatusLogger(new File(downloadFolder, Messages.getString(IMessageKeys.MOVE_LOGFILE)));
		File pushLogFile = new File(downloadFolder, Messages.getString(IMessageKeys.PUSH_TO_DB_LOGFILE));
		pushtodbLog = new StatusLogger(pushLogFile);
		// Keys imported by earlier runs are skipped by PushToDBThread.
		try (FileInputStream in = new FileInputStream(pushLogFile)) {
			pushtodbLog.load(in);
		}

		// Each line is FILE_KEY=REMOTE_KEY,CHECKSUM,UNZIP,PUSH,MOVE. The part of the key after the
		// first AT, or the whole key when it has none, is the path under the download folder.
		Properties index = new Properties();
		try (FileInputStream in = new FileInputStream(args[0])) {
			index.load(in);
		}
		List<DownloadObj> downloads = new ArrayList<DownloadObj>();
		for (String fileKey : index.stringPropertyNames()) {
			String[] values = index.getProperty(fileKey).split(Messages.getString(IMessageKeys.SPLIT_CONSTANT));
			File file = new File(downloadFolder, fileKey.substring(fileKey.indexOf(Messages.getString(IMessageKeys.AT)) + 1));
			DownloadObj obj = new DownloadObj(Boolean.parseBoolean(values[2]), file, fileKey, values[0], 0,
					Long.parseLong(values[1]), dataLocation, Boolean.parseBoolean(values[3]), Boolean.parseBoolean(values[4]));
			downloads.add(obj);
			new Thread(obj).start();
		}

		boolean allSucceeded = true;
		for (DownloadObj obj : downloads) {
			obj.waitForCompletion();
			if (succeeded(obj.getReturnCode(), IMessageKeys.DOWNLOAD_FAILED_MSG, obj)) {
				allSucceeded &= pushAndMove(obj);
			} else {
				allSucceeded = false;
			}
		}
		errorlogger.close();
		moveLog.close();
		pushtodbLog.close();
		System.exit(allSucceeded ? 0 : 1);
	}

	/**
	 * Pushes before it moves, so the push still finds the file in the download folder.
	 */
	private static boolean pushAndMove(DownloadObj obj) throws InterruptedException {
		boolean unzipped = true;
		boolean pushed = true;
		boolean moved = true;
		if (obj.doUnzip && obj.file.getName().endsWith(Messages.getString(IMessageKeys.GZ_EXTENSION))) {
			unzipped = unzip(obj.file);
		}
		if (obj.doPushtoDB) {
			PushToDBThread pushThread = new PushToDBThread(obj);
			pushThread.start();
			pushThread.join();
			pushed = succeeded(pushThread.getExitCode(), IMessageKeys.DB_INSERTION_FAILED_MSG, obj);
		}
		if (obj.doMove) {
			MoveThread moveThread = new MoveThread(obj);
			moveThread.start();
			moveThread.join();
			moved = succeeded(moveThread.getExitCode(), IMessageKeys.MOVE_FAILED, obj);
		}
		return unzipped && pushed && moved;
	}

	/**
	 * Writes the gunzipped file beside the download, named without its last extension, where
	 * PushToDBThread looks for it. A failure is logged and gives false.
	 */
	private static boolean unzip(File gzFile) {
		String name = gzFile.getAbsolutePath();
		File unzipped = new File(name.substring(0, name.lastIndexOf(Messages.getString(IMessageKeys.DOT))));
		try (InputStream in = new GZIPInputStream(new FileInputStream(gzFile))) {
			FileUtils.copyInputStreamToFile(in, unzipped);
			return true;
		} catch (IOException ioe) {
			errorlogger.add(ioe.toString(), ioe.getMessage());
			return false;
		}
	}

	/**
	 * A non-zero code is logged with the failure message, its file key and the code.
	 */
	private static boolean succeeded(int code, int failureMessage, DownloadObj obj) {
		if (code != 0) {
			String message = Messages.applyPattern(Messages.getString(failureMessage),
					new String[] { obj.fileKey, String.valueOf(code) });
			objLogger.debug(message);
			errorlogger.add(obj.fileKey, message);
		}
		return code == 0;
	}
}
