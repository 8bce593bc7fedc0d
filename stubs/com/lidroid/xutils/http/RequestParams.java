// Replacement for the xUtils 2 library: headers and body parameters (text and files) of a request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	final List<String[]> headers = new ArrayList<String[]>();
	final List<String[]> bodyParams = new ArrayList<String[]>();
	final List<Object[]> fileParams = new ArrayList<Object[]>();

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		addBodyParameter(name, file, "application/octet-stream");
	}

	public void addBodyParameter(String name, File file, String mimeType) {
		fileParams.add(new Object[] { name, file, mimeType });
	}
}
