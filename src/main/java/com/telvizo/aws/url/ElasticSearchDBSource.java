package com.telvizo.aws.url;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpHost;
import org.elasticsearch.action.bulk.BulkRequest;
import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.xcontent.XContentType;

/**
 * The "DBInsert" bean of DBContext.xml: sends every non-blank line of a file as one JSON document
 * to an Elasticsearch index, in a single bulk request.
 */
public class ElasticSearchDBSource implements IDBSource {

	/**
	 * A missing file raises FileNotFoundException. Returns true when any document failed.
	 */
	@Override
	public boolean importJSONFile(String hostName, int port, File file, String index, String docType) throws Exception {
		BulkRequest bulkRequest = new BulkRequest();
		try (BufferedReader reader = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.isBlank()) {
					bulkRequest.add(new IndexRequest(index).type(docType).source(line, XContentType.JSON));
				}
			}
		}
		try (RestHighLevelClient client = new RestHighLevelClient(RestClient.builder(new HttpHost(hostName, port)))) {
			return client.bulk(bulkRequest, RequestOptions.DEFAULT).hasFailures();
		}
	}
}
