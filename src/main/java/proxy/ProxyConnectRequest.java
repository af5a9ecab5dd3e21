/*
 * Holds Base64-encoded proxy credentials and uses them either to rewrite a plain HTTP request for
 * a forwarding proxy or to build a CONNECT request for tunnelling. addProxyAuthHeader keeps the
 * rewritten text in the request field and returns whether it changed it.
 */
package proxy;

import android.util.Base64;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProxyConnectRequest {
	public String request;
	public char[] credentials;

	public ProxyConnectRequest(String credentials) {
		// NO_WRAP keeps the encoding on one line so it fits in a single header value; the bytes
		// use the platform default charset.
		this.credentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP).toCharArray();
		this.credentials = String.valueOf(this.credentials)
				.replace("\n", "").replace("\r", "").toCharArray();
	}

	public boolean addProxyAuthHeader(String request) {
		boolean modified = false;
		this.request = request;

		Pattern hostPattern = Pattern.compile("\r\nhost: (.+)", Pattern.CASE_INSENSITIVE);
		Matcher hostMatcher = hostPattern.matcher(request);

		// Turn the request line's path into an absolute URL using the Host header
		String correctedRequest = null;
		if (hostMatcher.find()) {
			// The dot does not match \r or \n, so the captured host stops before the line's CRLF.
			String hostName = hostMatcher.group(1);
			String replacement = "$1 http://" + hostName + "/";
			String pattern = "((?:GET|HEAD|PUT|POST|DELETE|TRACE|PATCH)) /";
			correctedRequest = request.replaceFirst(pattern, replacement);
		}

		if (correctedRequest != null) {
			this.request = correctedRequest;
			modified = true;
		}

		// Insert the proxy credentials right after the request line
		String authMethod = "(GET|HEAD|PUT|POST|DELETE|TRACE|PATCH)";
		// Without MULTILINE the caret anchors only at the start of the text, so end() falls just
		// after the request line's CRLF.
		Pattern authPattern = Pattern.compile("^" + authMethod + " .*\r\n", Pattern.CASE_INSENSITIVE);
		Matcher authMatcher = authPattern.matcher(this.request);

		String authorizedRequest = null;
		if (authMatcher.find()) {
			String authHeader = "Proxy-Authorization: Basic " + String.valueOf(credentials) + "\r\n";
			authorizedRequest = this.request.substring(0, authMatcher.end()) +
					authHeader +
					this.request.substring(authMatcher.end());
		}

		if (authorizedRequest != null) {
			this.request = authorizedRequest;
			modified = true;
		}

		return modified;
	}

	public String buildConnectRequest(int port, String host) {
		String connectVersion = "1.0";

		StringBuilder connectRequestBuilder = new StringBuilder();
		// Locale.ROOT keeps the port in ASCII digits, and the second CRLF ends the header block.
		connectRequestBuilder.append(String.format(Locale.ROOT, "CONNECT %s:%d HTTP/%s", host, port, connectVersion))
							 .append("\r\n");
		connectRequestBuilder.append("Proxy-Authorization: Basic ")
							 .append(String.valueOf(credentials))
							 .append("\r\n")
							 .append("\r\n");

		return connectRequestBuilder.toString();
	}
}
