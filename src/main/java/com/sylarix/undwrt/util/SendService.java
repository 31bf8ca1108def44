package com.sylarix.undwrt.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 与理赔系统交互: posts a form (its query string as given, in GBK) to a URL of the claim system
 * and keeps the text that comes back.
 */
public class SendService {
	private static final Log logger = LogFactory.getLog(SendService.class);

	private static final String CHARSET = "GBK";

	private String sendURL;

	private String requestContext;

	private String responseContext;

	public SendService() {
	}

	public SendService(String sendURL, String requestContext) {
		this.sendURL = sendURL;
		this.requestContext = requestContext;
	}

	public void setSendURL(String sendURL) {
		this.sendURL = sendURL;
	}

	public void setRequestContext(String requestContext) {
		this.requestContext = requestContext;
	}

	public String getResponseContext() {
		return responseContext;
	}

	/**
	 * Posts the request; true when the server answered 200, its text then in getResponseContext.
	 * A failure to reach the server is logged and gives false.
	 */
	public boolean send() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(sendURL).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// The connection waits 10 s to connect and 60 s to read. A timeout ends in the catch
			// below, where it is logged and gives false.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(60000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			OutputStream out = connection.getOutputStream();
			// The query string is sent as given, so callers must have encoded its values already;
			// CommitUndToPrpins.encode does this.
			out.write(requestContext.getBytes(CHARSET));
			out.close();
			// Any other status gives false and leaves responseContext as the previous send left
			// it.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				logger.error("send() - " + sendURL + " answered " + connection.getResponseCode());
				return false;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] bytes = new byte[4096];
			// The loop reads until the end of the stream, where read gives -1.
			for (int n; (n = in.read(bytes)) > 0;) {
				buffer.write(bytes, 0, n);
			}
			in.close();
			// The answer is trimmed so that callers can compare it directly, for example with "1".
			responseContext = new String(buffer.toByteArray(), CHARSET).trim();
			return true;
		} catch (Exception e) {
			logger.error("send() - " + sendURL, e);
			return false;
		} finally {
			if (connection != null) {
				// The connection is disconnected on every path, including failures.
				connection.disconnect();
			}
		}
	}
}
