/*
 * Keeps a key-to-value status log both as an append-only file and as an in-memory Properties map
 * that answers lookups such as containsKey. Entries from earlier runs reach the map only through
 * load, while add writes to both the file and the map.
 */
package com.telvizo.aws.url;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

class StatusLogger {
	private Properties prop;
	private DataOutputStream dos;

	public StatusLogger(String datamanagementLogFile) throws FileNotFoundException {
		this(new File(datamanagementLogFile));
	}

	public StatusLogger(File file) throws FileNotFoundException {
		this.dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, true)));
		prop = new Properties();
	}

	public void load(FileInputStream in) throws IOException {
		if (in != null) {
			prop.load(in);
		}
	}

	public synchronized void add(String key, String value) {
		try {
			// Flushed after every entry so earlier lines survive an abrupt stop. A char above one
			// byte is written as the escape that Properties.load reads back.
			for (char c : Messages.applyPattern(Messages.getString(IMessageKeys.PROPERTY_FILE_ENTRY_FORMAT), new String[] { key, value }).toCharArray()) {
				dos.writeBytes(c > 0xFF ? String.format("\\u%04x", (int) c) : String.valueOf(c));
			}
			dos.flush();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			DataDownloaderUsingURL.errorlogger.add(ioe.toString(), ioe.getMessage());
		}
		// The map is updated even when the write failed, so it can hold keys the file lacks.
		prop.put(key, value);
	}

	public boolean isEmpty() {
		return prop.isEmpty();
	}

	public Object get(String key) {
		return prop.get(key);
	}

	public boolean containsKey(String key) {
		return prop.containsKey(key);
	}

	public void close() {
		if (dos != null)
			try {
				dos.flush();
				dos.close();
			} catch (IOException e) {
				e.printStackTrace();
				DataDownloaderUsingURL.errorlogger.add(e.toString(), e.getMessage());
			}
	}

	public int getSize() {
		return prop.size();
	}

}
