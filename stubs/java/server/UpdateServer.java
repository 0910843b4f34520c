/*
 * Replacement for the input method's update server, which can't be had: serves on this machine
 * the SOAP methods the program calls (version queries, language libraries, the user library's
 * upload and download) and the files they point to. Its sign-in part (userRegister, userLogin,
 * userLogout) is a plain stand-in keeping users in memory.
 *   java -cp target/classes server.UpdateServer [port] [folder of language libraries <id>.data]
 * The program finds it through the system property gbime.update.url (see README).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class UpdateServer {
	public static final String SERVICE = "/imewebservice/services/ImeUpdate";
	public static final String LIB_VERSION = "1.0.1";

	private final HttpServer http;
	private final String base;
	private final File libs;
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, String> serials = new HashMap<String, String>();
	private final Map<String, byte[]> userLibs = new HashMap<String, byte[]>();

	public UpdateServer(int port, File libs) throws IOException {
		this.libs = libs;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", this::handle);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		UpdateServer s = new UpdateServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080,
				new File(args.length > 1 ? args[1] : "stubs/server/lang"));
		System.out.println("update server at " + s.base + SERVICE);
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getQuery();
		String sn = query != null && query.startsWith("userSN=") ? query.substring(7) : null;
		byte[] answer;
		synchronized (this) {
			if (path.equals(SERVICE)) {
				answer = soap(body).getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/userlib/upload") && serials.containsValue(sn)) {
				userLibs.put(sn, body);
				answer = new byte[0];
			} else if (path.equals("/userlib/download") && userLibs.containsKey(sn)) {
				answer = userLibs.get(sn);
			} else if (path.startsWith("/lang/") && lib(path.substring(6)).isFile()) {
				answer = Files.readAllBytes(lib(path.substring(6)).toPath());
			} else {
				answer = null;
			}
		}
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(answer == null ? 404 : 200, answer == null || answer.length == 0 ? -1 : answer.length);
		if (answer != null && answer.length > 0) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(answer);
			}
		}
		ex.close();
	}

	private File lib(String id) {
		return new File(libs, id.replaceAll("[^0-9]", "") + ".data");
	}

	/** Answers one SOAP call: the method is the first element of the body, its children the parameters. */
	private String soap(byte[] request) {
		Element method;
		Map<String, String> p = new HashMap<String, String>();
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element body = (Element) f.newDocumentBuilder().parse(new ByteArrayInputStream(request))
					.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
			method = firstElement(body.getFirstChild());
			for (Element e = firstElement(method.getFirstChild()); e != null; e = firstElement(e.getNextSibling())) {
				p.put(e.getLocalName(), e.getTextContent());
			}
		} catch (Exception e) {
			return response("Fault", fail("bad request: " + e.getMessage()));
		}
		String name = method.getLocalName();
		String user = p.get("userName"), pwd = p.get("userPwd"), sn = p.get("userSn");
		String result;
		switch (name) {
		case "userRegister":
			if (user == null || user.isEmpty() || passwords.containsKey(user)) {
				result = fail("the user name is taken");
			} else {
				passwords.put(user, pwd);
				result = ok("registered", null);
			}
			break;
		case "userLogin":
			if (pwd == null || !pwd.equals(passwords.get(user))) {
				result = fail("wrong user name or password");
			} else {
				serials.putIfAbsent(user, "SN" + (serials.size() + 1000));
				result = ok("logged in", "<returnObj>" + serials.get(user) + "</returnObj>");
			}
			break;
		case "userLogout":
			serials.values().remove(p.get("userId"));
			result = ok("logged out", null);
			break;
		case "queryImeVer":
			result = ok("ok", "<imeVer xsi:type=\"xsd:string\">1.0</imeVer>");
			break;
		case "queryLangPkgList":
			StringBuilder items = new StringBuilder();
			File[] files = libs.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				items.append("<item><langId>").append(files[i].getName().replace(".data", ""))
						.append("</langId><langVerNo>").append(LIB_VERSION).append("</langVerNo></item>");
			}
			result = ok("ok", "<returnObj xsi:type=\"soapenc:Array\">" + items + "</returnObj>");
			break;
		case "queryLangLibVer":
			result = lib(p.get("langId")).isFile() ? ok("ok", "<returnObj>" + LIB_VERSION + "</returnObj>")
					: fail("no such language library");
			break;
		case "getLangLib":
		case "getLangPkg":
			String id = String.valueOf(p.get("langId"));
			result = lib(id).isFile() ? ok("ok", "<returnObj>" + base + "/lang/" + id + "</returnObj>")
					: fail("no such language library");
			break;
		case "saveUserLangLib":
			result = serials.containsValue(sn) ? ok("ok", "<returnObj>" + base + "/userlib/upload</returnObj>")
					: fail("not logged in");
			break;
		case "getUserLangLib":
			result = !serials.containsValue(sn) ? fail("not logged in")
					: userLibs.containsKey(sn) ? ok("ok", "<returnObj>" + base + "/userlib/download?userSN=" + sn + "</returnObj>")
					: fail("no user library saved");
			break;
		default:
			result = fail("no method " + name);
		}
		return response(name + "Response", result);
	}

	private static Element firstElement(Node n) {
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static String ok(String message, String more) {
		return status("0", message) + (more == null ? "" : more);
	}

	private static String fail(String message) {
		return status("1", message);
	}

	private static String status(String code, String message) {
		return "<statusCode xsi:type=\"xsd:string\">" + code + "</statusCode><message xsi:type=\"xsd:string\">"
				+ message.replace("&", "&amp;").replace("<", "&lt;") + "</message>";
	}

	private static String response(String element, String result) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope"
				+ " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\"><soapenv:Body><ns:" + element
				+ " xmlns:ns=\"urn:ImeUpdate\"><return>" + result + "</return></ns:" + element
				+ "></soapenv:Body></soapenv:Envelope>";
	}
}
