package contentstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.Executors;

/**
 * Stand-in for the club's content server and the other hosts the app reaches (stubs/hosts points
 * their names at 127.0.0.1). It listens on 127.0.0.1:80 and answers a GET with the file
 * FOLDER/HOST/PATH?QUERY (FOLDER/HOST/PATH when there is no query), 404 when there is no such
 * file, and any other method with an empty 200.
 */
public class ContentServer {

	public static HttpServer start(final File folder) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = new byte[0];
				int status = 200;
				if (exchange.getRequestMethod().equals("GET")) {
					URI uri = exchange.getRequestURI();
					String name = uri.getRawPath()
							+ (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
					File file = new File(new File(folder,
							exchange.getRequestHeaders().getFirst("Host")), name);
					if (file.isFile())
						body = Files.readAllBytes(file.toPath());
					else
						status = 404;
				}
				exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}
}
