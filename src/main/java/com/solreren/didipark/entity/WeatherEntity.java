package com.solreren.didipark.entity;

/**
 * Fields numbered 1 to 3 hold three sets of day and night values as strings. weatherInfo nests
 * another instance carrying them.
 */
public class WeatherEntity extends BaseEntity {
	private static final long serialVersionUID = -8217406650691004788L;
	/** 温度*/
	public String temperature;
	/** 天气*/
	public String weather;
	/** 白天温度*/
	public String daytemp1;
	/** 白天温度*/
	public String daytemp2;
	/** 白天温度*/
	public String daytemp3;
	/** 晚上温度*/
	public String nighttemp1;
	/** 晚上温度*/
	public String nighttemp2;
	/** 晚上温度*/
	public String nighttemp3;
	/** 白天天气型*/
	public String daytype1;
	/** 白天天气型*/
	public String daytype2;
	/** 白天天气型*/
	public String daytype3;
	/** 晚上天气型*/
	public String nighttype1;
	/** 晚上天气型*/
	public String nighttype2;
	/** 晚上天气型*/
	public String nighttype3; 
	/** 发布时间*/
	public String reporttime;
	/** 数据更新日期*/
	public String curDate;
	/** 资讯*/
	public String carSuggestion;
	/** 分项数据*/
	public WeatherEntity weatherInfo;

}
