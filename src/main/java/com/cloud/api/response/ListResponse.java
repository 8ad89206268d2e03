package com.cloud.api.response;

import com.google.gson.a.c_2;

import java.util.List;

public class ListResponse<T> {
	@c_2(a = "list")
	private List<T> list;

	/**
	 * Returns the field as stored, null included; check before iterating.
	 */
	public List<T> getList() {
		return list;
	}
}
