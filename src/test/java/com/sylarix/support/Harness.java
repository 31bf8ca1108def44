package com.sylarix.support;

import static org.junit.Assert.assertTrue;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.SysConst;
import com.sylarix.utility.error.UserException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * What the tests share: the settings that UWInit loads, SQL against the local MariaDB that
 * .ci/run starts, and the webapp in an embedded Jetty with its real web.xml and struts-config.xml.
 */
public class Harness {
	public static final String WEB_INF = "src/main/webapp/WEB-INF";
	private static Server server;
	private static Server stubs;
	private static String base;

	/** Loads the settings as UWInit does. */
	public static synchronized void settings() throws Exception {
		// Set before the config files load, so ddccallwebHome already holds WEB_INF while the
		// settings below are read.
		System.setProperty("ddccallwebHome", WEB_INF);
		SysConst.init(WEB_INF + "/config/SysConstConfig.xml", false);
		UserException.init(WEB_INF + "/config/UserExceptionConfig.xml", false);
	}

	/** Runs statements on the undwrt data source, in one transaction. */
	public static void sql(String... statements) throws Exception {
		DBManager dbManager = open();
		try {
			// The statements commit together. If one throws, commitTransaction is not reached, and
			// the finally still closes the manager.
			dbManager.beginTransaction();
			for (int i = 0; i < statements.length; i++) {
				dbManager.executeUpdate(statements[i]);
			}
			dbManager.commitTransaction();
		} finally {
			dbManager.close();
		}
	}

	/** The first column of the first row, or null. */
	public static String value(String query) throws Exception {
		DBManager dbManager = open();
		try {
			java.sql.ResultSet resultSet = dbManager.executeQuery(query);
			// Only the first row's first column is read. An empty result answers null, not an
			// exception.
			return resultSet.next() ? resultSet.getString(1) : null;
		} finally {
			dbManager.close();
		}
	}

	public static DBManager open() throws Exception {
		settings();
		DBManager dbManager = new DBManager();
		dbManager.open("undwrtDataSource");
		return dbManager;
	}

	/** The address of the webapp (http://127.0.0.1:port/undwrt), started on first use. */
	public static synchronized String web() throws Exception {
		if (server == null) {
			settings();
			// This default CookieManager makes HttpURLConnection keep the session cookie between
			// requests. It is JVM-wide, so every request shares one session until newSession.
			CookieHandler.setDefault(new CookieManager());
			server = new Server();
			// No port is set, so the bound port is read from getLocalPort, and only after start.
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("127.0.0.1");
			server.addConnector(connector);
			WebAppContext context = new WebAppContext("src/main/webapp", "/undwrt");
			// Parent-first loading gives the webapp the test classpath's classes, so it sees the
			// SysConst settings loaded above.
			context.setParentLoaderPriority(true);
			context.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
					new AnnotationConfiguration() });
			// Only container jars named apache-jsp-*.jar are scanned for annotations and
			// initializers.
			context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/apache-jsp-[^/]*\\.jar$");
			server.setHandler(context);
			server.start();
			base = "http://127.0.0.1:" + connector.getLocalPort() + "/undwrt";
		}
		return base;
	}

	/** Starts the stand-ins of stubs/ where the settings point (127.0.0.1:8090), once. */
	public static synchronized void stubs() throws Exception {
		if (stubs == null) {
			stubs = com.sylarix.stubs.StubServer.start(8090);
		}
	}

	/** Forgets the session cookie, as a new browser would. */
	public static void newSession() {
		CookieHandler.setDefault(new CookieManager());
	}

	/** Logs on through the logon page's action in a new session and answers the page it leads to. */
	public static String logon(String userCode, String password, String comCode) throws Exception {
		newSession();
		return post("/Logon.do", "UserCode", userCode, "Password", password, "ComCode", comCode);
	}

	/**
	 * Logs the user on, opens the proposal's task (log 2, node 2 of the model) from the underwriting
	 * task list as the underwriter does, and passes it to node 3 (审核通过); answers the page.
	 */
	public static String passProposal(String userCode, String comCode, String flowID, String modelNo, String proposalNo) throws Exception {
		logon(userCode, "admin", comCode);
		// The task is opened through the link the list page writes, so it carries the parameters
		// the list gives it.
		String list = post("/UndwrtTaskDeal.do", "actionType", "query", "HandType", "11", "EditType", "deal", "nodeStatus", "1");
		get(link(list, "/CommonCheckTask.do"));
		return post("/CommonDealSubmit.do", "FlowId", flowID, "LogNo", "2", "ModelNo", modelNo, "NodeNo", "2", "BusinessType", "T",
				"BusinessNo", proposalNo, "FlowStatus", "0", "HandleText", "同意承保", "selectNodeNo", "3", "selectNodeName", "审核通过", "SelectUser", "");
	}

	/** The path of the first link on the page to the action (less the context path), as the browser would follow it. */
	public static String link(String page, String action) {
		int at = page.indexOf(action);
		// The path runs up to the attribute's closing quote, with &amp; undone: a?b=1&amp;c=2
		// becomes a?b=1&c=2.
		return page.substring(at, page.indexOf('"', at)).replace("&amp;", "&");
	}

	/** Fails, showing the page, unless the page holds the text. */
	public static void assertShows(String page, String text) {
		assertTrue(page, page.indexOf(text) >= 0);
	}

	public static String get(String path) throws Exception {
		return request(path, null, null);
	}

	/** Posts form fields given as name, value, name, value ... */
	public static String post(String path, String... fields) throws Exception {
		StringBuffer body = new StringBuffer();
		// Fields come in pairs. An odd count throws ArrayIndexOutOfBoundsException at the last
		// name.
		for (int i = 0; i < fields.length; i += 2) {
			// For example, name "a b" and value "x&y" give a+b=x%26y.
			body.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		return request(path, body.toString().getBytes("UTF-8"), "application/x-www-form-urlencoded");
	}

	/** Sends the body as it stands and answers the page's text, whatever its status. */
	public static String request(String path, byte[] body, String contentType) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(web() + path).openConnection();
		if (body != null) {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
		}
		// Error statuses are read from the error stream, so a 500 page comes back as text.
		// getErrorStream may answer null, which the loop guards.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int read; in != null && (read = in.read(buffer)) > 0;) {
			page.write(buffer, 0, read);
		}
		// The page is decoded as UTF-8, whatever charset the response declares.
		return page.toString("UTF-8");
	}
}
