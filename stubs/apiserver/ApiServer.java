// 替身：本应用的 API 服务器，按数据文件答复。参数：<数据文件> <端口>
package apiserver;

import com.alibaba.fastjson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.Collections;

public class ApiServer {

	public static HttpServer start(final String file, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
				String path = exchange.getRequestURI().getPath();
				String name = path.substring(path.lastIndexOf('/') + 1);
				String form = "&" + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8") + "&";
				JSONArray records = data.getJSONArray(name);
				JSONObject record = null;
				for (int i = 0; records != null && i < records.size(); i++) {
					JSONObject r = records.getJSONObject(i);
					if (name.equals("verison") ? record == null || r.getIntValue("verison") > record.getIntValue("verison")
							: form.contains("&user_id=" + r.getString("user_id") + "&")) {
						record = r;
					}
				}
				JSONObject answer = new JSONObject();
				answer.put("code", record == null ? 404 : 200);
				answer.put("message", record == null ? data.getString("message") : "成功");
				answer.put("data", record == null ? Collections.emptyList() : Collections.singletonList(record));
				byte[] body = JSON.toJSONBytes(answer);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(args[0], Integer.parseInt(args[1]));
	}
}
