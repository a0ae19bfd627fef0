// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: one running request.
// The work is done over HttpURLConnection (so the JVM's proxy settings apply) on a worker thread;
// the callback is called on the main thread. cancel() stops the transfer and calls onCancelled
// instead of the outcome, unless the outcome was already delivered.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpHandler<T> {

	private static final int TIMEOUT_MILLIS = 15000;
	private static final int BUFFER_SIZE = 8192;
	private static final String CRLF = "\r\n";

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "xutils-http");
		thread.setDaemon(true);
		return thread;
	});

	private final RequestCallBack<T> callback;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;
	/** Set on the main thread once onSuccess, onFailure or onCancelled has been called. */
	private boolean finished;
	private long lastLoadingTime;

	private HttpHandler(RequestCallBack<T> callback) {
		this.callback = callback;
	}

	/** Starts a request whose body comes back as text (HttpUtils.send). */
	public static HttpHandler<String> send(final HttpMethod method, final String url,
			final RequestParams params, RequestCallBack<String> callback) {
		final HttpHandler<String> handler = new HttpHandler<String>(callback);
		handler.post(callback::onStart);
		EXECUTOR.execute(() -> handler.doSend(method, url, params == null ? new RequestParams() : params));
		return handler;
	}

	/** Starts a download into the file at target (HttpUtils.download). */
	public static HttpHandler<File> download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, RequestCallBack<File> callback) {
		final HttpHandler<File> handler = new HttpHandler<File>(callback);
		handler.post(callback::onStart);
		EXECUTOR.execute(() -> handler.doDownload(url, new File(target), autoResume, autoRename));
		return handler;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		if (cancelled) {
			return;
		}
		cancelled = true;
		final HttpURLConnection current = connection;
		if (current != null) {
			// Closing the socket ends a blocked read or write on the worker.
			EXECUTOR.execute(current::disconnect);
		}
		mainHandler.post(() -> {
			if (!finished) {
				finished = true;
				callback.onCancelled();
			}
		});
	}

	private void doSend(HttpMethod method, String url, RequestParams params) {
		HttpURLConnection conn = null;
		try {
			byte[] form = null;
			if (method == HttpMethod.GET) {
				if (!params.parts.isEmpty()) {
					url += (url.indexOf('?') < 0 ? "?" : "&") + urlEncode(params.parts);
				}
			} else if (!params.hasFile()) {
				form = urlEncode(params.parts).getBytes(StandardCharsets.UTF_8);
			}
			conn = open(url, method.name(), params.headers);
			if (method != HttpMethod.GET) {
				if (form != null) {
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					final byte[] body = form;
					writeBody(conn, body.length, out -> {
						loading(body.length, 0, true, true);
						out.write(body);
						loading(body.length, body.length, true, true);
					});
				} else {
					writeMultipart(conn, params.parts);
				}
			}
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String body = in == null ? "" : readText(in, charsetOf(conn.getContentType()));
			checkCancelled();
			if (status >= 300) {
				fail(new HttpException(status, conn.getResponseMessage()), conn.getResponseMessage());
			} else {
				succeed(new ResponseInfo<T>(cast(body)));
			}
		} catch (IOException e) {
			if (!cancelled) {
				fail(new HttpException(e), e.getMessage());
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void doDownload(String url, File file, boolean autoResume, boolean autoRename) {
		HttpURLConnection conn = null;
		try {
			File parent = file.getAbsoluteFile().getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			long existing = autoResume && file.isFile() ? file.length() : 0;
			List<String[]> headers = new ArrayList<String[]>();
			if (existing > 0) {
				headers.add(new String[] { "Range", "bytes=" + existing + "-" });
			}
			conn = open(url, "GET", headers);
			int status = conn.getResponseCode();
			if (status == 416 && existing > 0) {
				// The file already holds everything the server has.
				loading(existing, existing, false, true);
				succeed(new ResponseInfo<T>(cast(file)));
				return;
			}
			if (status >= 300) {
				fail(new HttpException(status, conn.getResponseMessage()), conn.getResponseMessage());
				return;
			}
			boolean append = existing > 0 && status == HttpURLConnection.HTTP_PARTIAL;
			long start = append ? existing : 0;
			long length = conn.getContentLengthLong();
			long total = length < 0 ? -1 : start + length;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, append);
			try {
				loading(total, start, false, true);
				long current = copy(in, out, start, total, false);
				loading(total < 0 ? current : total, current, false, true);
			} finally {
				out.close();
				in.close();
			}
			checkCancelled();
			if (autoRename) {
				String name = fileNameOf(conn.getHeaderField("Content-Disposition"));
				if (name != null) {
					File renamed = new File(parent, name);
					if (!renamed.equals(file)) {
						renamed.delete();
						if (file.renameTo(renamed)) {
							file = renamed;
						}
					}
				}
			}
			succeed(new ResponseInfo<T>(cast(file)));
		} catch (IOException e) {
			if (!cancelled) {
				fail(new HttpException(e), e.getMessage());
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private HttpURLConnection open(String url, String method, List<String[]> headers) throws IOException {
		checkCancelled();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		connection = conn;
		conn.setConnectTimeout(TIMEOUT_MILLIS);
		conn.setReadTimeout(TIMEOUT_MILLIS);
		conn.setRequestMethod(method);
		for (String[] header : headers) {
			conn.addRequestProperty(header[0], header[1]);
		}
		return conn;
	}

	private interface BodyWriter {
		void write(OutputStream out) throws IOException;
	}

	private void writeBody(HttpURLConnection conn, long length, BodyWriter writer) throws IOException {
		conn.setDoOutput(true);
		conn.setFixedLengthStreamingMode(length);
		OutputStream out = conn.getOutputStream();
		try {
			writer.write(out);
		} finally {
			out.close();
		}
	}

	private void writeMultipart(HttpURLConnection conn, List<RequestParams.Part> parts) throws IOException {
		String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
		final List<byte[]> heads = new ArrayList<byte[]>();
		long length = 0;
		for (RequestParams.Part part : parts) {
			StringBuilder head = new StringBuilder();
			head.append("--").append(boundary).append(CRLF);
			head.append("Content-Disposition: form-data; name=\"").append(part.name).append('"');
			if (part.file != null) {
				String type = URLConnection.guessContentTypeFromName(part.file.getName());
				head.append("; filename=\"").append(part.file.getName()).append('"').append(CRLF);
				head.append("Content-Type: ").append(type == null ? "application/octet-stream" : type);
			} else {
				head.append(CRLF).append("Content-Type: text/plain; charset=UTF-8");
			}
			head.append(CRLF).append(CRLF);
			if (part.file == null) {
				head.append(part.value == null ? "" : part.value);
			}
			byte[] bytes = head.toString().getBytes(StandardCharsets.UTF_8);
			heads.add(bytes);
			length += bytes.length + (part.file != null ? part.file.length() : 0) + CRLF.length();
		}
		final byte[] tail = ("--" + boundary + "--" + CRLF).getBytes(StandardCharsets.UTF_8);
		final long total = length + tail.length;
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		final List<RequestParams.Part> list = parts;
		writeBody(conn, total, out -> {
			long current = 0;
			loading(total, 0, true, true);
			for (int i = 0; i < list.size(); i++) {
				RequestParams.Part part = list.get(i);
				out.write(heads.get(i));
				current += heads.get(i).length;
				if (part.file != null) {
					InputStream in = new FileInputStream(part.file);
					try {
						current = copy(in, out, current, total, true);
					} finally {
						in.close();
					}
				}
				out.write(CRLF.getBytes(StandardCharsets.UTF_8));
				current += CRLF.length();
			}
			out.write(tail);
			loading(total, current + tail.length, true, true);
		});
	}

	/** Copies in to out, reporting the progress from current of total; returns the new position. */
	private long copy(InputStream in, OutputStream out, long current, long total, boolean uploading)
			throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		int read;
		while ((read = in.read(buffer)) != -1) {
			checkCancelled();
			out.write(buffer, 0, read);
			current += read;
			loading(total, current, uploading, false);
		}
		checkCancelled();
		return current;
	}

	/** Reports progress; unless forced, at most once per the callback's rate. */
	private void loading(final long total, final long current, final boolean uploading, boolean force) {
		long now = System.currentTimeMillis();
		if (!force && now - lastLoadingTime < callback.getRate()) {
			return;
		}
		lastLoadingTime = now;
		post(() -> callback.onLoading(total, current, uploading));
	}

	private void checkCancelled() throws IOException {
		if (cancelled) {
			throw new InterruptedIOException("cancelled");
		}
	}

	private void post(final Runnable call) {
		mainHandler.post(() -> {
			if (!cancelled && !finished) {
				call.run();
			}
		});
	}

	private void succeed(final ResponseInfo<T> info) {
		mainHandler.post(() -> {
			if (!cancelled && !finished) {
				finished = true;
				callback.onSuccess(info);
			}
		});
	}

	private void fail(final HttpException error, final String msg) {
		mainHandler.post(() -> {
			if (!cancelled && !finished) {
				finished = true;
				callback.onFailure(error, msg);
			}
		});
	}

	// send() makes HttpHandler<String> and download() HttpHandler<File>, so the result has type T.
	@SuppressWarnings("unchecked")
	private T cast(Object result) {
		return (T) result;
	}

	private static String urlEncode(List<RequestParams.Part> parts) throws IOException {
		StringBuilder query = new StringBuilder();
		for (RequestParams.Part part : parts) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(URLEncoder.encode(part.name, "UTF-8")).append('=');
			query.append(URLEncoder.encode(part.file != null ? part.file.getName()
					: part.value == null ? "" : part.value, "UTF-8"));
		}
		return query.toString();
	}

	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			Matcher matcher = Pattern.compile("charset=\"?([^\";\\s]+)", Pattern.CASE_INSENSITIVE)
					.matcher(contentType);
			if (matcher.find()) {
				try {
					return Charset.forName(matcher.group(1));
				} catch (IllegalArgumentException e) {
					// an unknown charset name: read it as UTF-8
				}
			}
		}
		return StandardCharsets.UTF_8;
	}

	private String readText(InputStream in, Charset charset) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int read;
			while ((read = in.read(buffer)) != -1) {
				checkCancelled();
				bytes.write(buffer, 0, read);
			}
		} finally {
			in.close();
		}
		return new String(bytes.toByteArray(), charset);
	}

	/** The file name a Content-Disposition header gives, or null. */
	private static String fileNameOf(String disposition) {
		if (disposition == null) {
			return null;
		}
		Matcher matcher = Pattern.compile("filename=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE)
				.matcher(disposition);
		if (!matcher.find()) {
			return null;
		}
		String name = new File(matcher.group(1).trim()).getName();
		return name.length() == 0 ? null : name;
	}
}
