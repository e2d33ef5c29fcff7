/*
 * Gson target for advert responses, holding a status code and a list of AdvertData rows.
 */
package com.milevo.entity;

import java.util.List;

/**
 * Advertisement实体类
 */

public class Advertisement {
	/**
	 * Static, so every instance, the constructor and setRows all share and overwrite one list.
	 */
	public static List<AdvertData> rows;
	public int status;

	public Advertisement() {
		super();
	}

	public Advertisement(List<AdvertData> rows, int status) {
		super();
		Advertisement.rows = rows;
		this.status = status;
	}

	public static List<AdvertData> getRows() {
		return rows;
	}

	public void setRows(List<AdvertData> rows) {
		Advertisement.rows = rows;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
