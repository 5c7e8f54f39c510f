// Stand-in for xUtils 2's RequestParams: the form fields and files of one HttpUtils request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<Object[]> params = new ArrayList<Object[]>();

	public void addBodyParameter(String name, String value) {
		params.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		params.add(new Object[] { name, file });
	}

	/** The fields in the order added, each {name, String or File}; read by HttpUtils. */
	public List<Object[]> getBodyParams() {
		return params;
	}
}
