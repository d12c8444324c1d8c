/*
 * Stand-in for the news feeds' servers, which can't be reached here: a small HTTP proxy that
 * answers the app's requests with files under a folder (stubs/feeds for the start). The feed
 * asked for is the request's "url" query parameter where it has one (the full-text feed service's
 * form), else the request's host and path; a feed with no file answers 404.
 */
package feedproxy;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;

public class FeedProxy {

	/** Starts the proxy on a free local port. */
	public static HttpServer start(final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			String feed = uri.getHost() + uri.getPath();
			if (uri.getRawQuery() != null) {
				for (String parameter : uri.getRawQuery().split("&")) {
					if (parameter.startsWith("url=")) {
						feed = URLDecoder.decode(parameter.substring(4), "UTF-8");
					}
				}
			}
			File file = new File(folder, feed);
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}
