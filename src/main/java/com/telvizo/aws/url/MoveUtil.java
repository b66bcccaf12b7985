package com.telvizo.aws.url;

import java.io.File;

/**
 * Gives the place a downloaded item is moved to: its key under the MOVE_FOLDER folder of
 * config.properties.
 */
class MoveUtil {
	private MoveUtil() {
	}

	/**
	 * An absent or empty MOVE_FOLDER gives null, and nothing is moved.
	 */
	public static File getDestDir(String key) {
		String moveFolder = Messages.properties.getProperty("MOVE_FOLDER");
		if (moveFolder == null || moveFolder.isEmpty()) {
			return null;
		}
		return new File(moveFolder, key);
	}
}
