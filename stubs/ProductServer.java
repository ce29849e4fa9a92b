/*
 * Stand-in for the product site's servlets that tblApplet reads, which are not in this project.
 * It serves /micro/* on port 8080 of the loopback address and computes every answer from
 * products.txt and the images folder in the folder it is given (default: stubs). Each answer but
 * the image is one serialized Object[][], as tblApplet.readServletObject reads it.
 *
 * Start: java ProductServer [folder]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class ProductServer
{
	Path folder;
	Map<String, String> manufacturers = new LinkedHashMap<String, String>();
	List<String[]> sections = new ArrayList<String[]>();
	List<String[]> products = new ArrayList<String[]>();

	public static void main(String[] args) throws IOException
	{
		ProductServer data = new ProductServer(Paths.get(args.length > 0 ? args[0] : "stubs"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
		server.createContext("/micro/", data::answer);
		server.start();
		System.out.println("Product servlets at http://localhost:8080/micro/");
	}

	ProductServer(Path folder) throws IOException
	{
		this.folder = folder;
		for (String line : Files.readAllLines(folder.resolve("products.txt")))
		{
			String[] cells = line.split("\\|");
			if (cells[0].equals("M"))
			{
				manufacturers.put(cells[1], cells[2]);
			}
			else if (cells[0].equals("S"))
			{
				sections.add(cells);
			}
			else if (cells[0].equals("P"))
			{
				products.add(cells);
			}
		}
	}

	void answer(HttpExchange exchange) throws IOException
	{
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&"))
		{
			int eq = pair.indexOf('=');
			query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		Object[][] rows;
		switch (exchange.getRequestURI().getPath())
		{
			case "/micro/getByteStream":
				send(exchange, Files.readAllBytes(folder.resolve("images").resolve(query.get("ip"))));
				return;
			case "/micro/getManufs":
				rows = manufacturers.entrySet().stream().map(m -> new Object[] { Integer.valueOf(m.getKey()), m.getValue() }).toArray(Object[][]::new);
				break;
			case "/micro/getSections":
				rows = sections.stream().map(s -> new Object[] { Integer.valueOf(s[1]), s[2], Integer.valueOf(s[3]) }).toArray(Object[][]::new);
				break;
			case "/micro/dataStat":
				rows = new Object[][] { { (int)matching(query).count() } };
				break;
			case "/micro/getData":
				int pg = Integer.parseInt(query.get("pg"));
				int rc = Integer.parseInt(query.get("rc"));
				rows = matching(query).skip((long)(pg - 1) * rc).limit(rc)
					.map(p -> new Object[] { p[1], p[2], manufacturers.get(p[3]), Integer.valueOf(p[4]), Double.valueOf(p[5]), p[6] })
					.toArray(Object[][]::new);
				break;
			default:
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			out.writeObject(rows);
		}
		send(exchange, bytes.toByteArray());
	}

	// products whose name holds pd (ignoring case), in section sc and of manufacturer mn (0: any)
	Stream<String[]> matching(Map<String, String> query)
	{
		String pd = query.getOrDefault("pd", "").toLowerCase();
		String sc = query.getOrDefault("sc", "0");
		String mn = query.getOrDefault("mn", "0");
		return products.stream().filter(p -> p[2].toLowerCase().contains(pd)
			&& (sc.equals("0") || sc.equals(p[4])) && (mn.equals("0") || mn.equals(p[3])));
	}

	static void send(HttpExchange exchange, byte[] body) throws IOException
	{
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
