/*
 * Loads a JSON file into a database index; PushToDBThread treats a true result as failure.
 */
package com.telvizo.aws.url;

import java.io.File;

public interface IDBSource {
	boolean importJSONFile(String hostName, int port, File file, String index, String docType) throws Exception;
}
