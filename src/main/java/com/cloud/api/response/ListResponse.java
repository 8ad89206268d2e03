/*
 * Gson model for a response whose items sit under the JSON key "list"; getList returns null when
 * that key is absent.
 */
package com.cloud.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResponse<T> {
	@SerializedName("list")
	private List<T> list;

	public List<T> getList() {
		return list;
	}
}
