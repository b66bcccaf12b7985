/*
 * Runs the packaged jar in a child JVM against an index written into a JUnit temporary folder,
 * then checks its exit code, its merged console output and the files and logs it leaves under
 * "download". Remote items come either from a short-lived local HTTP server, when no data location
 * is given, or from a "data" folder passed as the third argument.
 */
package com.telvizo.aws.url;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
 * Runs the packaged jar as a user does, in a folder of its own.
 */
class DataDownloaderUsingURLIT {
	private static final byte[] BODY = "hello\n".getBytes();

	@TempDir
	Path dir;

	/**
	 * Writes the index, runs the jar on it into the folder "download" and checks its exit code.
	 */
	static String run(Path dir, int exitCode, String index, String... dataLocation) throws Exception {
		Files.writeString(dir.resolve("index.properties"), index);
		// The jar path is made absolute here because the child process runs in the temporary
		// folder, where the relative path would not resolve.
		List<String> command = new ArrayList<String>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-jar", new File("target/aws-url.jar").getAbsolutePath(), "index.properties", "download"));
		command.addAll(Arrays.asList(dataLocation));
		// Running in the temporary folder makes "index.properties" and "download" resolve there,
		// and merging stderr into stdout lets the tests search the program's log lines in one
		// string.
		Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		// The whole output is the assertion message, so a wrong exit code shows what the program
		// printed.
		assertEquals(exitCode, process.waitFor(), output);
		return output;
	}

	/**
	 * Runs with URL in the index replaced by a server on 127.0.0.1 that answers BODY to any path.
	 */
	private String runServed(int exitCode, String index) throws Exception {
		// Port 0 lets the system choose a free port, which is read back from the server address
		// when the index is rewritten.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, BODY.length);
			exchange.getResponseBody().write(BODY);
			exchange.close();
		});
		server.start();
		try {
			return run(dir, exitCode, index.replace("URL", "http://127.0.0.1:" + server.getAddress().getPort()));
		} finally {
			server.stop(0);
		}
	}

	private String read(String file) throws Exception {
		return Files.readString(dir.resolve(file));
	}

	@Test
	void downloadsFromUrlWithItsChecksum() throws Exception {
		CRC32 crc = new CRC32();
		crc.update(BODY);
		// With no data location the remote key is the full server URL; the key's part after "@"
		// puts the file at download/sub/a.txt, and the checksum is the CRC32 of BODY.
		String output = runServed(0, "p@sub/a.txt=URL/a.txt," + crc.getValue() + ",false,false,false\n");
		assertTrue(output.contains("Downloaded p@sub/a.txt"), output);
		assertEquals("hello\n", read("download/sub/a.txt"));
	}

	@Test
	void failedDownloadsAreLoggedWithTheirCodes() throws Exception {
		// Two failures in one run: a checksum that cannot match BODY, and a remote key that is not
		// a URL; either alone makes the exit code 1.
		String output = runServed(1, "p@bad.txt=URL/bad.txt,12345,false,false,false\np@url.txt=nourl,-1,false,false,false\n");
		assertTrue(output.contains("Checksum failed for p@bad.txt"), output);
		String errors = read("download/error.log");
		assertTrue(errors.contains("p@bad.txt=Download of p@bad.txt failed with code 300"), errors);
		assertTrue(errors.contains("p@url.txt=Download of p@url.txt failed with code 100"), errors);
	}

	@Test
	void importsFromDiskWithAndWithoutTrailingSeparator() throws Exception {
		Files.createDirectories(dir.resolve("data/sub"));
		Files.write(dir.resolve("data/sub/a.txt"), BODY);
		// Both spellings of the data location must find data/sub/a.txt; the copy is deleted so the
		// second pass cannot pass on the first pass's file.
		for (String dataLocation : new String[] { "data", "data" + File.separator }) {
			run(dir, 0, "p@a.txt=sub/a.txt,-1,false,false,false\n", dataLocation);
			assertEquals("hello\n", read("download/a.txt"));
			Files.delete(dir.resolve("download/a.txt"));
		}
	}

	@Test
	void movesIntoTheConfiguredFolder() throws Exception {
		Files.createDirectories(dir.resolve("data"));
		Files.write(dir.resolve("data/a.txt"), BODY);
		Files.write(dir.resolve("data/b.zip.splitzip"), BODY);
		// Only the .splitzip item fails its move, and that alone makes the run exit 1.
		run(dir, 1, "p@sub/a.txt=a.txt,-1,false,false,true\np@b.zip.splitzip=b.zip.splitzip,-1,false,false,true\n", "data");
		// config.properties moves into "moved" under the working folder.
		assertEquals("hello\n", read("moved/sub/a.txt"));
		assertFalse(Files.exists(dir.resolve("download/sub/a.txt")));
		assertTrue(read("download/move.log").contains("p@sub/a.txt=a.txt"));
		String errors = read("download/error.log");
		assertTrue(errors.contains("b.zip not found"), errors);
		assertTrue(errors.contains("Move of p@b.zip.splitzip failed with code 1"), errors);
	}

	@Test
	void looksUpMessages() {
		assertEquals("@", Messages.getString(IMessageKeys.AT));
		// Key 1061 is expected back as its number between exclamation marks.
		assertEquals("!1061!", Messages.getString(1061));
	}
}
