/*
 * A mutable holder for one offline-map city. Name and size are fixed at construction, while
 * progress and flag change as a download advances; a new entity starts at NO_STATUS.
 */
package com.solreren.didipark.entity;

/**
 * 离线地图城市: one city of the offline map list, with its download state.
 */
public class OfflineMapCityEntity {

	/** 下载状态: nothing, waiting, downloading. */
	public enum Flag {
		NO_STATUS, PAUSE, DOWNLOADING
	}

	private String cityName;
	/** Size of the city's map in bytes. */
	private long citySize;
	/** Downloaded part, 0..100. */
	private int progress;
	private Flag flag = Flag.NO_STATUS;

	public OfflineMapCityEntity(String cityName, long citySize, int progress) {
		this.cityName = cityName;
		this.citySize = citySize;
		// progress is stored as given and is not clamped to 0..100.
		this.progress = progress;
	}

	public String getCityName() {
		return cityName;
	}

	public long getCitySize() {
		return citySize;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public Flag getFlag() {
		return flag;
	}

	public void setFlag(Flag flag) {
		this.flag = flag;
	}
}
