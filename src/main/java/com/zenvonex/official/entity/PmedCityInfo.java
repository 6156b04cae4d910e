package com.zenvonex.official.entity;

import java.io.Serializable;

public class PmedCityInfo implements Serializable {


    /**
     * areaid	地区ID	String	10	不用修改
     * 001010000 :北京
     * 0020000000 : 上海
     * 0080200000: 广州
     * 0080400000: 深圳
     * areaname	地区名称	String	50
     * cityChar	城市Char	String	2
     * isLocation	是否定位城市 0:不是 1:是	int	1
     * baiduCityCode	百度城市代码	String	10	不用修改
     */
    public String areaid;
    public String areaname;
    public String cityChar;
    public int isLocation;
    public String baiduCityCode;

}
