/*
 * Moves a finished download, file or directory, into a destination folder that MoveUtil chooses
 * from the file key, and records the move in the shared move log. An exit code and a completion
 * flag are exposed for the caller to poll.
 */
package com.telvizo.aws.url;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

class MoveThread extends Thread {
	private DownloadObj obj;
	private volatile int exitCode = -1;
	private volatile boolean isCompleted = false;

	public DownloadObj getObj() {
		return obj;
	}

	public MoveThread(DownloadObj obj) {
		this.obj = obj;
	}

	@Override
	public void run() {
		String moveFileName = obj.file.getAbsolutePath();
		// A split archive is moved under its name without the suffix, e.g. /d/a.zip.splitzip
		// becomes /d/a.zip.
		if (moveFileName.endsWith(".splitzip")) {
			moveFileName = moveFileName.substring(0,moveFileName.indexOf(".splitzip"));
		}
		File fileToMove = new File(moveFileName);
		if (fileToMove.exists()) {
			try {
				File genDir = MoveUtil.getDestDir(obj.fileKey.contains(Messages.getString(IMessageKeys.AT))?obj.fileKey.substring(obj.fileKey.indexOf(Messages.getString(IMessageKeys.AT))+1, obj.fileKey.length()):obj.fileKey);
				// No destination counts as success with nothing moved.
				if (genDir == null) {
					exitCode = 0;
					isCompleted = true;
					return;
				}
				if (fileToMove.isDirectory()) {
					FileUtils.moveDirectory(fileToMove, genDir);
				} else {
					FileUtils.moveFile(fileToMove, genDir);
				}

				Thread.sleep(2000);

				DataDownloaderUsingURL.moveLog.add(obj.fileKey, obj.remoteKey);
				exitCode = 0;
				isCompleted = true;
			} catch (IOException ioe) {
				ioe.printStackTrace();
				DataDownloaderUsingURL.errorlogger.add(ioe.toString(), ioe.getMessage());
				exitCode = 1;
			} catch (InterruptedException e) {
				e.printStackTrace();
				DataDownloaderUsingURL.errorlogger.add(e.toString(), e.getMessage());
				exitCode = 1;
			} catch (Exception ex) {
				ex.printStackTrace();
				DataDownloaderUsingURL.errorlogger.add(ex.toString(), ex.getMessage());
			}
		} else {
			// File does not exist
			DataDownloaderUsingURL.errorlogger.add(fileToMove.getName(), fileToMove.toString() + " not found");
			exitCode = 1;
		}

	}

	public synchronized int getExitCode() {
		return exitCode;
	}

	public synchronized boolean isCompleted() {
		return isCompleted;
	}

}
