/*
 * Runs the jar through DataDownloaderUsingURLIT.run with PUSH set, against a live Elasticsearch
 * index, and checks document counts through its REST API. Each test deletes the index first, so
 * counts start from zero, and writes orders.json and a gzipped copy into the data folder.
 */
package com.telvizo.aws.url;

import static com.telvizo.aws.url.DataDownloaderUsingURLIT.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Needs the Elasticsearch server of elasticsearch.sh on 127.0.0.1:9200, and the index of
 * DBConfig.properties, which every test empties first.
 */
class PushToDBIT {
	/**
	 * The blank middle line is skipped by the importer, so a successful push gives a count of 2.
	 */
	private static final String ORDERS = "{\"id\":1}\n\n{\"id\":2}\n";

	@TempDir
	Path dir;

	private static String elasticSearch(String method, String path) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:9200/telvizo/" + path).openConnection();
		connection.setRequestMethod(method);
		// Responses of 400 and above are read from the error stream rather than raising, so
		// deleting an index that does not exist yet still returns.
		try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			return new String(in.readAllBytes());
		}
	}

	private static String ordersCount() throws IOException {
		// The refresh makes documents just indexed visible to the count that follows.
		elasticSearch("POST", "_refresh");
		return elasticSearch("GET", "_count?q=_type:orders");
	}

	private String errors() throws IOException {
		return Files.readString(dir.resolve("download/error.log"));
	}

	@BeforeEach
	void setUp() throws IOException {
		elasticSearch("DELETE", "");
		Files.createDirectories(dir.resolve("data"));
		Files.writeString(dir.resolve("data/orders.json"), ORDERS);
		try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(dir.resolve("data/orders.json.gz")))) {
			out.write(ORDERS.getBytes());
		}
	}

	@Test
	void pushesEachLineOnceAcrossReruns() throws Exception {
		String index = "p@orders.json=orders.json,-1,false,true,false\n";
		run(dir, 0, index, "data");
		String count = ordersCount();
		assertTrue(count.contains("\"count\":2"), count);
		assertTrue(Files.readString(dir.resolve("download/pushtodb.log")).contains("p@orders.json=orders.json"));
		// The second run loads pushtodb.log, which already holds the key, so nothing is pushed
		// again and the count stays 2.
		run(dir, 0, index, "data");
		count = ordersCount();
		assertTrue(count.contains("\"count\":2"), count);
	}

	@Test
	void unzipsBeforeThePush() throws Exception {
		// UNZIP writes download/orders.json beside the .gz, and that unzipped file is the one
		// pushed.
		run(dir, 0, "p@orders.json.gz=orders.json.gz,-1,true,true,false\n", "data");
		assertEquals(ORDERS, Files.readString(dir.resolve("download/orders.json")));
		String count = ordersCount();
		assertTrue(count.contains("\"count\":2"), count);
	}

	@Test
	void failedPushesAreLoggedWithTheirCodes() throws Exception {
		// The server refuses a text for the numeric id.
		Files.writeString(dir.resolve("data/orders.json"), "{\"id\":1}\n{\"id\":\"x\"}\n");
		run(dir, 1, "s@orders.json=orders.json,-1,false,true,false\n", "data");
		assertTrue(errors().contains("java.lang.Exception: DB insert failed for orders.json"), errors());
		assertTrue(errors().contains("s@orders.json=Push to DB of s@orders.json failed with code 2002"), errors());
		Files.writeString(dir.resolve("data/orders.json"), "{\"id\":1}\n{not json}\n");
		// A line that is not JSON also fails the bulk request, with the same code as the type
		// mismatch.
		run(dir, 1, "c@orders.json=orders.json,-1,false,true,false\n", "data");
		assertTrue(errors().contains("c@orders.json=Push to DB of c@orders.json failed with code 2002"), errors());
		// Without UNZIP no orders.json is written beside the .json.gz.
		Files.delete(dir.resolve("download/orders.json"));
		// With no unzipped file to read, the push fails with a different code from the
		// rejected-document case.
		run(dir, 1, "g@orders.json.gz=orders.json.gz,-1,false,true,false\n", "data");
		assertTrue(errors().contains("g@orders.json.gz=Push to DB of g@orders.json.gz failed with code 2001"), errors());
	}
}
