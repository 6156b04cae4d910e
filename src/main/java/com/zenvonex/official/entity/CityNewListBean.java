/*
 * One group of cities, with a classify name, a short index label and its cities as
 * CityNewCitiesBean entries. The sample in the comment shows a hot-city group whose index label is
 * 热门. Each city in it carries a name, a code, a first letter, a custom flag, a tag code that may
 * be empty, and a Baidu city code.
 */
package com.zenvonex.official.entity;

import java.util.List;

public class CityNewListBean {

    /**
     * classifyName : 热门城市
     * classifyIndexChar : 热门
     * cityList : [{"cityName":"
     * "重庆","cityCode":"10008","cityChar":"C","cityCustom":0,"tagCode":"cq","baiduCityCode":"2558"},{"cityName":"深圳","cityCode":"10044","cityChar":"S","cityCustom":0,"tagCode":"sz","baiduCityCode":"4024"},{"cityName":"苏州","cityCode":"10043","cityChar":"S","cityCustom":0,"tagCode":"su","baiduCityCode":"4001"},{"cityName":"天津","cityCode":"10033","cityChar":"T","cityCustom":0,"tagCode":"tj","baiduCityCode":"268"},{"cityName":"上海","cityCode":"10025","cityChar":"S","cityCustom":0,"tagCode":"sh","baiduCityCode":"321"},{"cityName":"北京","cityCode":"10024","cityChar":"B","cityCustom":0,"tagCode":"bj","baiduCityCode":"131"},{"cityName":"合肥","cityCode":"12504","cityChar":"H","cityCustom":0,"tagCode":"","baiduCityCode":"338"},{"cityName":"太原","cityCode":"12114","cityChar":"T","cityCustom":0,"tagCode":"","baiduCityCode":"332"},{"cityName":"长春","cityCode":"10071","cityChar":"C","cityCustom":0,"tagCode":"","baiduCityCode":"376"},{"cityName":"成都","cityCode":"10091","cityChar":"C","cityCustom":0,"tagCode":"","baiduCityCode":"75"},{"cityName":"杭州","cityCode":"10070","cityChar":"H","cityCustom":0,"tagCode":"","baiduCityCode":"257"},{"cityName":"南京","cityCode":"10046","cityChar":"N","cityCustom":0,"tagCode":"","baiduCityCode":"315"}]
     */

    public String classifyName;
    /**
     * Short index label for the group; in the sample it is a word rather than a single letter.
     */
    public String classifyIndexChar;
    public List<CityNewCitiesBean> cityList;
}
