/*
 * Holds one string of city names; splitting it on single spaces gives the picker entries, with the
 * default city first.
 */
package com.solreren.didipark.constant;

/**
 * The cities of the city picker, space-separated: the default city first, then the province
 * capitals and other large cities.
 */
public class CityConstant {
	public static final String city = "大连 北京 上海 天津 重庆 广州 深圳 杭州 南京 苏州 无锡 宁波 武汉 成都 西安 沈阳 "
			+ "鞍山 哈尔滨 长春 青岛 济南 郑州 长沙 福州 厦门 合肥 南昌 昆明 贵阳 南宁 海口 太原 石家庄 "
			+ "呼和浩特 兰州 西宁 银川 乌鲁木齐 拉萨";
}
