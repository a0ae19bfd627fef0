// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the headers and body
// parameters of a request. With a file among the parameters a POST goes as multipart/form-data,
// otherwise as a URL-encoded form; a GET puts them in the query string.
package com.lidroid.xutils.http;

import org.apache.http.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	/** Header name and value pairs, in the order given. */
	final List<String[]> headers = new ArrayList<String[]>();

	/** Body parameters in the order given; each has a value or a file. */
	final List<Part> parts = new ArrayList<Part>();

	static final class Part {
		final String name;
		final String value;
		final File file;

		Part(String name, String value, File file) {
			this.name = name;
			this.value = value;
			this.file = file;
		}
	}

	/** Replaces the headers set so far. */
	public void setHeaders(List<Header> headers) {
		this.headers.clear();
		if (headers != null) {
			for (Header header : headers) {
				addHeader(header.getName(), header.getValue());
			}
		}
	}

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		parts.add(new Part(name, value, null));
	}

	public void addBodyParameter(String name, File file) {
		parts.add(new Part(name, null, file));
	}

	boolean hasFile() {
		for (Part part : parts) {
			if (part.file != null) {
				return true;
			}
		}
		return false;
	}
}
