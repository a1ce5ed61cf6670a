// Stand-in for the remote config server: serves the files of a given folder at http://localhost:18080/.
package com.pelvotec;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ConfigServer {
	static File folder;

	public static void serve(File folder) throws Exception {
		if (ConfigServer.folder == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
			server.createContext("/", exchange -> {
				File file = new File(ConfigServer.folder, exchange.getRequestURI().getPath());
				byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
				exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			server.start();
		}
		ConfigServer.folder = folder;
	}
}
