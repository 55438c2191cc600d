/*
 * Stand-in for the game's own province-check server, which is not here: a
 * small HTTP server on 127.0.0.1 that answers /zlj/QueryPingbi?sheng=NN with
 * 1 for the provinces it was started with and 0 for any other.
 */
package zlj;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

public class QueryPingbiServer {
	private final HttpServer server;
	/** Follows each answer, such as a newline. */
	public String lineEnd = "";

	/** Starts on a free port of 127.0.0.1, blocking the given provinces. */
	public QueryPingbiServer(String... blockedProvinces) throws IOException {
		final List<String> blocked = Arrays.asList(blockedProvinces);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/zlj/QueryPingbi", exchange -> {
			String sheng = null;
			String query = exchange.getRequestURI().getQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				if (pair.startsWith("sheng=")) {
					sheng = pair.substring("sheng=".length());
				}
			}
			byte[] body = ((blocked.contains(sheng) ? "1" : "0") + lineEnd).getBytes();
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The address to give the game as its zlj.server setting. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
