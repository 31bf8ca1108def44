package com.sylarix.bz.client;

import com.sylarix.sysframework.reference.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The client of the local compulsory-insurance platform (the BZ platform): posts a message to
 * the platform's servlet at the address of the setting BZ_PLATFORM_URL and answers its reply.
 */
public class HttpServletClient {

	/**
	 * Sends the XML message on behalf of the company and answers the platform's reply (UTF-8).
	 */
	public String send(String request, String comCode) throws Exception {
		// The company code is URL-encoded so that any character in it stays inside the comCode
		// parameter.
		URL url = new URL(AppConfig.get("sysconst.BZ_PLATFORM_URL") + "?comCode=" + URLEncoder.encode(comCode, "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(request.getBytes("UTF-8"));
			out.close();
			// Any status but 200 fails the send before the body is read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("BZ platform answered HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read on a nonempty buffer returns -1 at end of stream and never 0, so n > 0 stops
			// exactly there.
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
