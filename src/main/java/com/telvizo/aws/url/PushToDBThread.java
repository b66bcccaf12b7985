/*
 * Imports one downloaded JSON file into a database index through an IDBSource bean, reading host,
 * port and index from a classpath properties file. A file whose key is already in the shared
 * push-to-DB log is skipped as done, and each successful import adds its key so later checks skip
 * it. The outcome is an exit code read through getExitCode: -1 while running, 0 on success or
 * skip, 2000 to 2002 on failure.
 */
package com.telvizo.aws.url;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.context.support.ClassPathXmlApplicationContext;

class PushToDBThread extends Thread {
	private DownloadObj obj;

	public DownloadObj getObj() {
		return obj;
	}

	PushToDBThread(DownloadObj obj) {
		this.obj = obj;
	}

	private volatile int exitCode = -1;

	@Override
	public void run() {
		// dbFileName is used only in log lines; the same trimming below picks the file actually
		// loaded.
		String dbFileName = obj.file.getName();
		if (dbFileName.endsWith(Messages.getString(IMessageKeys.JSON_GZ_EXTENSION))) {
			dbFileName = dbFileName.substring(0, dbFileName.lastIndexOf(Messages.getString(IMessageKeys.DOT)));
		}
		if (DataDownloaderUsingURL.pushtodbLog.containsKey(obj.fileKey)) {
			exitCode = 0;
			return;
		}

		DataDownloaderUsingURL.objLogger.debug(Messages.getString(IMessageKeys.INSERT_DATA_INTO_DB_MSG) + dbFileName);
		// With no AT string in the key, indexOf gives -1 and the substring starts at 0, so the
		// whole key is kept. This value names the file in failure logs until it is replaced by the
		// load file's name.
		String jsonFilePath = obj.fileKey.substring(obj.fileKey.indexOf(Messages.getString(IMessageKeys.AT)) + 1,
				obj.fileKey.length());

		try {
			InputStream in = null;
			Properties properties = new Properties();
			try {
				in = ClassLoader.getSystemClassLoader()
						.getResourceAsStream(DataDownloaderUsingURL.ELASTIC_SEARCH_CONFIG_FILE);
				// A missing config resource leaves properties empty, so the port is null and
				// Integer.valueOf throws NumberFormatException, ending with exit code 2000.
				if (in != null) {
					properties.clear();
					properties.load(in);
				}
			} catch (IOException e) {
				DataDownloaderUsingURL.objLogger.error(Messages.getString(IMessageKeys.READ_ERROR_IN_CONFIG_FILE), e);
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					DataDownloaderUsingURL.errorlogger.add(e.toString(), e.getMessage());
				}
			}
			File fileToLoad = null;
			String filename = obj.file.getName();
			// For a name ending in JSON_GZ_EXTENSION, the same path with its last extension cut
			// off is loaded instead of the downloaded file itself.
			if (filename.endsWith(Messages.getString(IMessageKeys.JSON_GZ_EXTENSION))) {
				filename = filename.substring(0, filename.lastIndexOf(Messages.getString(IMessageKeys.DOT)));
				String name = obj.file.getAbsolutePath();
				name = name.substring(0, name.lastIndexOf(Messages.getString(IMessageKeys.DOT)));

				fileToLoad = new File(name);
			} else {
				fileToLoad = obj.file;
			}
			jsonFilePath = fileToLoad.getName();
			String docType = null;
			// The document type is the remaining name before its last DOT string, or the whole
			// name when it has none.
			if (-1 != filename.lastIndexOf(Messages.getString(IMessageKeys.DOT))) {
				docType = filename.substring(0, filename.lastIndexOf(Messages.getString(IMessageKeys.DOT)));
			} else {
				docType = filename;
			}
			String elasticSearchDbHostName = properties.getProperty(DataDownloaderUsingURL.ELASTIC_SEARCH_HOST_NAME,
					null);
			String elasticSearchPortNumber = properties.getProperty(DataDownloaderUsingURL.ELASTIC_SEARCH_PORT_NUMBER,
					null);
			String elasticIndexLocal = properties.getProperty(DataDownloaderUsingURL.ELASTIC_SEARCH_INDEX, null);
			PushDataToDB(elasticSearchDbHostName, Integer.valueOf(elasticSearchPortNumber), fileToLoad, elasticIndexLocal,
					docType);
			exitCode = 0;
			DataDownloaderUsingURL.objLogger.debug(Messages.getString(IMessageKeys.INSERTED_IN_DB_MSG) + dbFileName);
		} catch (NumberFormatException e) {
			DataDownloaderUsingURL.objLogger.debug(Messages.getString(IMessageKeys.DB_INSERT_FAILED_FOR_MSG) + jsonFilePath);
			exitCode = 2000;
			DataDownloaderUsingURL.errorlogger.add(e.toString(), e.getMessage());
		} catch (FileNotFoundException fnfe) {
			exitCode = 2001;
			DataDownloaderUsingURL.objLogger.debug(Messages.getString(IMessageKeys.DB_INSERT_FAILED_FOR_MSG) + jsonFilePath);	
			DataDownloaderUsingURL.errorlogger.add(fnfe.toString(), fnfe.getMessage());
		} catch (Exception e) {
			exitCode = 2002;
			DataDownloaderUsingURL.objLogger.debug(Messages.getString(IMessageKeys.DB_INSERT_FAILED_FOR_MSG) + jsonFilePath);
			DataDownloaderUsingURL.errorlogger.add(e.toString(), e.getMessage());
		}
	}

	public synchronized int getExitCode() {
		return exitCode;
	}

	private void PushDataToDB(String elasticHostName, int elasticPortNumber, File jsonFilePath, String elasticIndex,
			String docType) throws Exception {
		// A new context is built from DBContext.xml on every call and closed once the file is
		// imported.
		boolean status;
		try (ClassPathXmlApplicationContext appContext = new ClassPathXmlApplicationContext("DBContext.xml")) {
			IDBSource iDbSource = (IDBSource) appContext.getBean("DBInsert");
			status = iDbSource.importJSONFile(elasticHostName, elasticPortNumber, jsonFilePath, elasticIndex,
					docType);
		}
		// A true status means failure: the thrown exception is caught in run as exit code 2002.
		// Only a false status records fileKey to remoteKey in pushtodbLog.
		if (status) {
			String insertionFailed = Messages.getString(IMessageKeys.DB_INSERT_FAILED_FOR_MSG) + jsonFilePath.getName();
			throw new Exception(insertionFailed);
		} else {
			DataDownloaderUsingURL.pushtodbLog.add(obj.fileKey, obj.remoteKey);
		}
	}

}
