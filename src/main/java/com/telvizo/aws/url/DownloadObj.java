/*
 * Fetches one file from a URL or copies it from a local data folder, optionally checks its CRC32,
 * and reports the outcome as an integer code. A worker thread runs it while the caller polls
 * isDownloadFinished or blocks in waitForCompletion. The synchronized accessors make the code set
 * in run visible to those callers.
 */
package com.telvizo.aws.url;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.commons.io.FileUtils;

class DownloadObj implements Runnable {
	public static final int UNKNOWN_HOST = 300;

	public static final int SOCKET_TIMEOUT = 200;

	/**
	 * -1 means not finished. Run replaces it once with 0, 100 (bad URL), 200, 300 (unknown host or
	 * checksum mismatch), 400 (other I/O) or 500 (anything else).
	 */
	int returnCode = -1;

	public synchronized int getReturnCode() {
		return returnCode;
	}

	public synchronized void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	boolean doUnzip;
	File file;
	String fileKey;
	int zipPartsCnt;
	String remoteKey;
	long checkSumKey = -1;
	String dataLocation;
	boolean doPushtoDB;
	boolean doMove;

	public DownloadObj(boolean doUnzip, File file, String fileKey, String remoteKey, int zipPartsCnt, long checkSumKey,
			String dataLocation, boolean doPushtoDB, boolean doMove) {
		super();
		this.doUnzip = doUnzip;
		this.file = file;
		this.fileKey = fileKey;
		this.zipPartsCnt = zipPartsCnt;
		this.remoteKey = remoteKey;
		this.checkSumKey = checkSumKey;
		this.dataLocation = dataLocation;
		this.doPushtoDB = doPushtoDB;
		this.doMove = doMove;
	}

	public void run() {
		try {
			// A null data location means remoteKey is a full URL; otherwise remoteKey is joined to
			// dataLocation as a local path.
			if (dataLocation == null) {
				URL fromURL = new URL(remoteKey);
				// Connect and read timeouts are 300000 ms each, five minutes.
				FileUtils.copyURLToFile(fromURL, file, 300000, 300000);
			} else {
				File toFile = new File(file.getAbsolutePath());
				String fromFile;
				// No separator is added when dataLocation ends with, or remoteKey starts with,
				// either separator string from the bundle.
				if (dataLocation.endsWith(Messages.getString(IMessageKeys.DOUBLE_BACK_SLASH))
						|| dataLocation.endsWith(Messages.getString(IMessageKeys.SINGLE_FORWARD_SLASH))
						|| remoteKey.startsWith(Messages.getString(IMessageKeys.DOUBLE_BACK_SLASH))
						|| remoteKey.startsWith(Messages.getString(IMessageKeys.SINGLE_FORWARD_SLASH))
						) {
					fromFile = dataLocation + remoteKey;
				} else {
					fromFile = dataLocation + File.separator + remoteKey;
				}
				FileUtils.copyFile(new File(fromFile), toFile);
			}
			if (checkSumKey != -1) {
				long checkSum = FileUtils.checksumCRC32(file);
				if (checkSum != checkSumKey) {
					DataDownloaderUsingURL.objLogger.debug(Messages.getString(IMessageKeys.CHECKSUM_FAILED_FOR) + fileKey);
					// A mismatch is reported as UNKNOWN_HOST, so callers see 300 just as for an
					// unresolved host.
					setReturnCode(UNKNOWN_HOST);
					return;
				}
			}
			DataDownloaderUsingURL.objLogger.debug(Messages.getString(IMessageKeys.DOWNLOADED_MSG) + fileKey);
			setReturnCode(0);

		} catch (MalformedURLException mue) {
			mue.printStackTrace();
			DataDownloaderUsingURL.errorlogger.add(mue.toString(), mue.getMessage());
			setReturnCode(100);
		} catch (SocketTimeoutException s) {
			DataDownloaderUsingURL.errorlogger.add(s.toString(), s.getMessage());
			setReturnCode(SOCKET_TIMEOUT);
		} catch (UnknownHostException uh) {
			DataDownloaderUsingURL.errorlogger.add(uh.toString(), uh.getMessage());
			setReturnCode(UNKNOWN_HOST);
		} catch (IOException ioe) {
			DataDownloaderUsingURL.errorlogger.add(ioe.toString(), ioe.getMessage());
			setReturnCode(400);
		} catch (Exception e) {
			DataDownloaderUsingURL.errorlogger.add(e.toString(), e.getMessage());
			setReturnCode(500);
		}
	}

	public synchronized boolean isDownloadFinished() {
		return getReturnCode() != -1;
	}

	/**
	 * Blocks, checking every 2 seconds, until run has set a code; an interrupt is logged and the
	 * wait goes on.
	 */
	public void waitForCompletion() {
		while (getReturnCode() == -1) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
				DataDownloaderUsingURL.errorlogger.add(ex.toString(), ex.getMessage());
			}
		}
	}

}
