// 应用后台的替身（本机测试用）：启动页广告、首页各栏目、升级/补丁检查、城市、分类与标签、商品列表与详情、
// 机构（列表、详情、标签、资讯、活动）、占位图片。数据来自 data.json，按请求参数筛选、分页。
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class HomeApi extends Api {
    HomeApi(BackendServer s) {
        super(s);
    }

    @Override
    void register() {
        server.app("file/", this::file);
        server.oauth("h5/", this::h5Page);
        server.app("splash/avert", r -> ok(adverts("splash")));
        server.app("banner", r -> ok(adverts("banners")));
        server.app("subject", r -> ok(adverts("2".equals(r.p("type")) ? "serviceImages" : "entrances")));
        server.app("home/config", r -> ok(adverts("hospitalEvents")));
        server.app("banner/avert", this::channelBanner);
        server.app("banner/area", r -> ok(adverts("banners")));
        server.app("city/activity/banner", r -> ok(adverts("hospitalEvents")));
        server.app("hospital/news/banner", r -> ok(adverts("banners")));
        server.app("product/list", this::homeProducts);
        server.app("info/list", this::infoList);
        server.app("recommend/news", this::recommendNews);
        server.app("quick/tag", r -> ok(st.arr("quickTags")));
        server.app("device/info", this::deviceInfo);
        server.app("app/upgrade", r -> ok(newer(r, "releases", "appVersioinCode", "appUpdateUrl")));
        server.app("app/patch", r -> ok(newer(r, "patches", "appVersioin", "appPatchUrl")));
        server.app("all/city", r -> ok(cityGroups(allCities(), true)));
        server.app("hot/city", r -> ok(cityGroups(hotCities(), false)));
        server.app("nearby/city", r -> ok(cityGroups(hotCities(), false)));
        server.app("history/city", this::historyCity);
        server.app("city/list", this::cityListOf);
        server.app("category", this::category);
        server.app("vaccine/province/list", this::vaccineProvinces);
        server.app("vaccine/city/list", this::vaccineCities);
        server.app("combo/detail", this::cardComboItems);
        server.app("hot/tag", this::hotTag);
        server.app("product/tag", this::productTag);
        server.app("filter/remind", this::filterRemind);
        server.app("phy/list", this::phyList);
        server.app("product/combo/detail", r -> comboDetail(r.p("productCode"), null));
        server.app("hospital/combo/detail", r -> comboDetail(productByCombo(r.p("comboCode")), r.p("orgCode")));
        server.app("product/recommend/list", this::recommendList);
        server.app("combo/branch/city", this::branchCity);
        server.app("branch/list", this::branchCity);
        server.app("hospital/detail", this::hospitalDetail);
        server.app("hospital/search", this::hospitalSearch);
        server.app("hospital/tags", this::hospitalTags);
        server.app("hospital/news", this::hospitalNews);
        server.app("city/activity/list", this::cityActivities);
    }

    // ---------------- 图片 ----------------

    /** {base}/appService/file/<名字>.png：按名字生成的占位图；发布的安装包 */
    private Object file(Req r) {
        String name = r.ex.getRequestURI().getPath().replaceFirst(".*/file/?", "");
        if (name.length() == 0)
            return null;
        for (JSONObject up : st.table("uploads"))
            if (name.equals(up.getString("fileName")))
                return new BackendServer.Raw(up.getString("type"), up.getBytes("data"));
        // 发布的安装包（appUpdateUrl 指向的文件）
        for (int i = 0; i < st.arr("releases").size(); i++) {
            JSONObject rel = st.arr("releases").getJSONObject(i);
            if (String.valueOf(rel.getString("appUpdateUrl")).endsWith("/file/" + name))
                return new BackendServer.Raw("application/vnd.android.package-archive", Media.apk(rel.getString("appVersioinName"), rel.getIntValue("appVersioinCode")));
        }
        boolean wide = name.startsWith("banner") || name.startsWith("splash") || name.startsWith("channel") || name.startsWith("service") || name.startsWith("event");
        return new BackendServer.Raw("image/png", Media.placeholder(name, wide ? 750 : 300, wide ? 320 : 300));
    }

    /** 广告、资讯、商品链接（{base}/h5/...）打开的简单网页，内容取自 data.json（活动页与其余 H5 页面见 H5Api） */
    private Object h5Page(Req r) {
        String[] parts = r.ex.getRequestURI().getPath().replaceFirst("^/h5/?", "").split("/");
        String kind = parts.length > 0 ? parts[0] : "";
        String id = parts.length > 1 ? parts[parts.length - 1] : "";
        String title = null;
        StringBuilder body = new StringBuilder();
        if ("product".equals(kind)) {
            JSONObject p = st.item("products", "productCode", id);
            if (p != null) {
                title = p.getString("productName");
                body.append("<p>").append(p.getString("productProfile")).append("</p><p>适用人群：").append(p.getString("suitableCroud"))
                        .append("</p><p>价格：￥").append(p.getString("productPrice")).append("</p><ul>");
                for (Object it : p.getJSONArray("checkItems"))
                    body.append("<li>").append(((JSONObject) it).getString("name")).append("：").append(((JSONObject) it).getString("meaning")).append("</li>");
                body.append("</ul>");
            }
        } else if ("news".equals(kind)) {
            JSONObject n = st.item("news", "newsId", id);
            if (n != null) {
                title = n.getString("title");
                body.append("<p>").append(n.getString("postDate")).append("</p>");
            }
        } else {
            for (String key : new String[]{"banners", "entrances", "serviceImages", "splash", "channelBanners", "popAdverts"})
                for (int i = 0; i < st.arr(key).size(); i++) {
                    JSONObject a = st.arr(key).getJSONObject(i);
                    String link = a.getString("eventLink") != null ? a.getString("eventLink") : a.getString("jumpUrl");
                    if (title == null && link != null && link.endsWith("/h5/" + String.join("/", parts)))
                        title = a.getString("name") != null ? a.getString("name") : a.getString("windowName");
                }
        }
        if (title == null)
            return null;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
        return new BackendServer.Raw("text/html; charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---------------- 广告、首页 ----------------

    JSONArray adverts(String key) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < st.arr(key).size(); i++) {
            JSONObject a = Store.copy(st.arr(key).getJSONObject(i));
            a.put("picLink", abs(server, a.getString("picLink")));
            a.put("eventLink", abs(server, a.getString("eventLink")));
            out.add(a);
        }
        return out;
    }

    private Object channelBanner(Req r) {
        JSONArray out = new JSONArray();
        for (Object o : adverts("channelBanners"))
            if (r.p("channelType").equals(((JSONObject) o).getString("channelType")))
                out.add(o);
        return ok(out);
    }

    /** 商品（data.json）→ 调用方的商品字段 */
    JSONObject pj(JSONObject p) {
        JSONObject o = new JSONObject(true);
        o.put("productCode", p.getString("productCode"));
        o.put("productCategory", p.getIntValue("productCategory"));
        o.put("productName", p.getString("productName"));
        o.put("productTag", p.getString("productTag"));
        o.put("suitableCroud", p.getString("suitableCroud"));
        String image = abs(server, p.getString("productImage"));
        o.put("productImage", image);
        o.put("productNewImage", image);
        o.put("productSmallImage", image);
        o.put("productPrice", p.getDoubleValue("productPrice"));
        o.put("productMarkPrice", p.getDoubleValue("productMarkPrice"));
        o.put("productPriceType", 1);
        o.put("productProfile", p.getString("productProfile"));
        o.put("productDescription", p.getString("productDescription"));
        o.put("haveBuyNumber", p.getLongValue("haveBuyNumber"));
        JSONArray pages = new JSONArray();
        pages.add(image);
        o.put("productDetailPage", pages);
        o.put("productLink", server.baseUrl() + "/h5/product/" + p.getString("productCode"));
        o.put("comboCode", p.getString("comboCode"));
        return o;
    }

    private Object homeProducts(Req r) {
        String flag = "2".equals(r.p("p1")) ? "new" : "hot";
        JSONArray out = new JSONArray();
        for (JSONObject p : st.items("products", null, null)) {
            if (!p.getBooleanValue(flag))
                continue;
            out.add(o("category", p.getString("productCategory"), "name", p.getString("productName"),
                    "price", p.getString("productPrice"), "haveBuyNumber", p.getString("haveBuyNumber"),
                    "picLink", abs(server, p.getString("productImage")), "description", p.getString("productProfile"),
                    "eventLink", server.baseUrl() + "/h5/product/" + p.getString("productCode"), "params", p.getString("productCode")));
        }
        return ok(out);
    }

    private JSONObject newsJson(JSONObject n) {
        n.put("imgUrl", abs(server, n.getString("imgUrl")));
        n.put("h5Url", abs(server, n.getString("h5Url")));
        return n;
    }

    private Object infoList(Req r) {
        int page = r.pInt("currentPage", 1);
        int size = r.pInt("pageSize", 3);
        List<JSONObject> all = st.items("news", null, null);
        int pages = Math.max(1, (all.size() + size - 1) / size);
        if (page > pages)
            page = (page - 1) % pages + 1; // “换一批”翻到最后一批后从头开始
        JSONArray rec = new JSONArray();
        for (JSONObject n : page(all, page, size))
            rec.add(newsJson(n));
        JSONObject block = pageInfo(all.size(), page, size);
        block.put("pageRecord", rec);
        block.put("pageParams", o("currentPage", page, "pageSize", size));
        return ok(block);
    }

    private Object recommendNews(Req r) {
        JSONObject u = user(r);
        int unread = 0;
        String medical = "", dental = "", report = "";
        if (u != null) {
            st.examReminders(uid(u));
            for (JSONObject m : st.rows("messages", uid(u)))
                if (m.getIntValue("readFlag") == 0)
                    unread++;
            for (JSONObject ord : st.rows("orders", uid(u))) {
                if (ord.getIntValue("circleStatus") == OrderApi.ST_BOOKED) {
                    if (ord.getIntValue("productCategory") == 0 && dental.length() == 0)
                        dental = ord.getString("appointDate");
                    else if (medical.length() == 0)
                        medical = ord.getString("appointDate");
                }
            }
            for (JSONObject rep : st.rows("reports", uid(u)))
                if (!rep.getBooleanValue("read"))
                    report = "1";
        }
        return ok(o("messageCount", unread, "medicalTime", medical, "dentalTime", dental, "reportRemind", report));
    }

    /** 登记设备；有未看过的弹窗广告时回答它（每台设备一次） */
    private Object deviceInfo(Req r) {
        String device = r.p("deviceId");
        JSONObject d = st.row("devices", "deviceId", device);
        boolean first = d == null;
        if (first) {
            d = new JSONObject();
            d.put("deviceId", device);
            st.insert("devices", d);
        }
        d.put("clientType", r.p("clientType"));
        d.put("userId", r.p("userId"));
        d.put("lastSeen", Store.now());
        JSONArray out = new JSONArray();
        if (first) {
            for (int i = 0; i < st.arr("popAdverts").size(); i++) {
                JSONObject a = Store.copy(st.arr("popAdverts").getJSONObject(i));
                a.put("thumbnailImage", abs(server, a.getString("thumbnailImage")));
                a.put("jumpUrl", abs(server, a.getString("jumpUrl")));
                out.add(a);
            }
        }
        return ok(out);
    }

    /** 比请求的版本新的发布（下载链接 link 换成本机地址）；请求不带版本号时，data.json 里登记的都算 */
    private JSONArray newer(Req r, String key, String field, String link) {
        int have = r.pInt("versionCode", 0);
        JSONArray out = new JSONArray();
        for (int i = 0; i < st.arr(key).size(); i++)
            if (st.arr(key).getJSONObject(i).getIntValue(field) > have) {
                JSONObject rel = Store.copy(st.arr(key).getJSONObject(i));
                rel.put(link, abs(server, rel.getString(link)));
                out.add(rel);
            }
        return out;
    }

    // ---------------- 城市 ----------------

    List<JSONObject> allCities() {
        return st.items("cities", null, null);
    }

    private List<JSONObject> hotCities() {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : allCities())
            if (c.getBooleanValue("hot"))
                out.add(c);
        return out;
    }

    static JSONObject cityBean(JSONObject c) {
        return o("cityName", c.getString("cityName"), "cityCode", c.getString("cityCode"), "cityChar", c.getString("cityChar"),
                "cityCustom", 0, "tagCode", c.getString("cityCode"), "baiduCityCode", c.getString("baiduCityCode"),
                // 其他城市列表的字段
                "areaid", c.getString("cityCode"), "areaname", c.getString("cityName"), "isLocation", 0,
                "areaId", c.getString("cityCode"), "areaName", c.getString("cityName"));
    }

    /** 分组：热门城市（无索引字母）+ 按首字母 */
    private JSONArray cityGroups(List<JSONObject> cities, boolean withHot) {
        JSONArray out = new JSONArray();
        if (withHot) {
            JSONArray hot = new JSONArray();
            for (JSONObject c : hotCities())
                hot.add(cityBean(c));
            out.add(o("classifyName", "热门城市", "classifyIndexChar", "", "cityList", hot));
        }
        for (char ch = 'A'; ch <= 'Z'; ch++) {
            JSONArray list = new JSONArray();
            for (JSONObject c : cities)
                if (String.valueOf(ch).equals(c.getString("cityChar")))
                    list.add(cityBean(c));
            if (!list.isEmpty())
                out.add(o("classifyName", String.valueOf(ch), "classifyIndexChar", String.valueOf(ch), "cityList", list));
        }
        return out;
    }

    private Object historyCity(Req r) {
        JSONObject u = user(r);
        List<JSONObject> cities = new ArrayList<JSONObject>();
        if (u != null)
            for (JSONObject ord : st.rows("orders", uid(u))) {
                JSONObject c = st.item("cities", "cityCode", ord.getString("cityCode"));
                if (c != null && !cities.contains(c))
                    cities.add(c);
            }
        return ok(cityGroups(cities, false));
    }

    /** 带 province_id：该省的城市（结算页地址，{code, name}）；否则全部城市（个检页另见下） */
    private Object cityListOf(Req r) {
        String prov = r.p("province_id");
        JSONArray out = new JSONArray();
        for (JSONObject c : allCities())
            if (prov.length() == 0 || prov.equals(c.getString("provinceId"))) {
                JSONObject x = cityBean(c);
                x.put("code", c.getString("cityCode"));
                x.put("name", c.getString("cityName"));
                x.put("isLocation", false);
                out.add(x);
            }
        String located = r.header("cityCode"); // 个检页在请求头带定位城市：[{located, cityList}]
        if (prov.length() == 0 && located != null) {
            boolean found = false;
            for (Object x : out)
                found |= located.equals(((JSONObject) x).getString("cityCode")) || located.equals(((JSONObject) x).getString("baiduCityCode"));
            return ok(o("located", found, "cityList", out));
        }
        JSONObject res = ok(out);
        res.put("error_code", "0");
        return res;
    }

    /** 疫苗商品可接种的省份与城市 */
    private List<JSONObject> vaccineCityList() {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : allCities()) {
            boolean has = false;
            for (JSONObject p : st.items("products", null, null))
                if (p.getIntValue("productCategory") == 13 && p.getJSONArray("cityCodes").contains(c.getString("cityCode")))
                    has = true;
            if (has)
                out.add(c);
        }
        return out;
    }

    private static JSONObject selCity(JSONObject c) {
        return o("cityName", c.getString("cityName"), "cityCode", c.getString("cityCode"), "cityChar", c.getString("cityChar"),
                "cityCustom", 0, "title", c.getString("cityName"), "baiduCityCode", c.getString("baiduCityCode"));
    }

    private Object vaccineProvinces(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject p : st.items("provinces", null, null)) {
            JSONArray cities = new JSONArray();
            for (JSONObject c : vaccineCityList())
                if (p.getString("provinceId").equals(c.getString("provinceId")))
                    cities.add(selCity(c));
            if (!cities.isEmpty())
                out.add(o("provinceCode", p.getString("provinceId"), "provinceName", p.getString("provinceName"),
                        "provinceIndexChar", cities.getJSONObject(0).getString("cityChar"), "cityList", cities));
        }
        return ok(out);
    }

    private Object vaccineCities(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject c : vaccineCityList())
            if (r.p("code").length() == 0 || r.p("code").equals(c.getString("provinceId")))
                out.add(selCity(c));
        return ok(out);
    }

    /** 套餐的检查项目（comboId 为商品或套餐编号） */
    private Object cardComboItems(Req r) {
        String code = r.p("comboId");
        JSONObject p = st.item("products", "productCode", code);
        if (p == null)
            p = st.item("products", "comboCode", code);
        if (p == null)
            for (JSONObject x : st.items("products", null, null))
                if (x.getString("productCode").replaceAll("\\D", "").equals(code))
                    p = x;
        if (p == null)
            return fail("套餐不存在");
        return ok(comboJson(p, null));
    }

    // ---------------- 分类与标签 ----------------

    private Object category(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject c : st.items("categories", "tagType", r.p("p1"))) {
            c.put("tagImage", abs(server, c.getString("tagImage")));
            out.add(c);
        }
        return ok(out);
    }

    private Object hotTag(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject c : st.items("quickTags", "tagType", r.p("channelType"))) {
            c.put("tagImage", abs(server, c.getString("tagImage")));
            c.put("checked", false);
            out.add(c);
        }
        return ok(out);
    }

    private Object productTag(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject g : st.items("tagTree", "channelType", r.p("channelType"))) {
            JSONArray children = new JSONArray();
            for (Object t : g.getJSONArray("tagList")) {
                JSONObject c = (JSONObject) t;
                children.add(o("tagCode", c.getString("tagCode"), "tagName", c.getString("tagName"), "tagParent", g.getString("tagCode"),
                        "tagType", 2, "isChecked", false, "tagList", new JSONArray()));
            }
            out.add(o("tagCode", g.getString("tagCode"), "tagName", g.getString("tagName"), "tagParent", "", "tagType", 1,
                    "tagList", children, "isChecked", false,
                    "tagTypeName", g.getString("tagName")));
        }
        return ok(out);
    }

    /** 可预约提醒：登录用户名下还有次数的服务卡张数 */
    private Object filterRemind(Req r) {
        JSONObject u = user(r);
        int n = 0;
        if (u != null)
            for (JSONObject c : st.rows("boundCards", uid(u)))
                if (!"valuable".equals(c.getString("kind")) && c.getIntValue("timesLeft") > 0)
                    n++;
        JSONArray a = new JSONArray();
        a.add(n);
        return ok(a);
    }

    /** 商品分类 → 频道：基因商品（7、15）在基因频道 6 */
    private static int channelOf(int category) {
        return category == 7 || category == 15 ? 6 : category;
    }

    private Object phyList(Req r) {
        int channel = r.pInt("channelType", 5);
        int pageNo = r.pInt("pageNo", 1);
        String city = r.p("city");
        List<String> tags = new ArrayList<String>();
        if (r.jsonArray != null)
            for (Object t : r.jsonArray)
                if (t != null && String.valueOf(t).length() > 0)
                    tags.add(String.valueOf(t));
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject p : st.items("products", null, null)) {
            if (channelOf(p.getIntValue("productCategory")) != channel)
                continue;
            JSONArray cities = p.getJSONArray("cityCodes");
            if (city.length() > 0 && !"0".equals(city) && cities != null && !cities.isEmpty() && !cities.contains(city))
                continue;
            boolean tagOk = true;
            for (String t : tags)
                if (!p.getJSONArray("tags").contains(t))
                    tagOk = false;
            if (!tagOk)
                continue;
            JSONObject x = pj(p);
            x.put("cityCode", city);
            all.add(x);
        }
        int size = 10;
        JSONObject block = pageBlock(all, pageNo, size);
        if (pageNo == 1 && r.p("isOperate").length() > 0) { // 体检频道第一页的头部：个性化体检入口（没有商品编码的一行）
            List<Object> rows = new ArrayList<Object>(page(all, pageNo, size));
            rows.add(0, new JSONObject());
            block.put("pageRecord", rows);
        }
        block.put("pageParams", o("currentPage", pageNo, "pageSize", size));
        return ok(block);
    }

    // ---------------- 商品详情 ----------------

    private String productByCombo(String comboCode) {
        JSONObject p = st.item("products", "comboCode", comboCode);
        return p == null ? comboCode : p.getString("productCode");
    }

    /** 体检项目：data.json 的 {name, meaning} → 调用方的项目字段（检查指标 indexs 为意义按“、”分开） */
    static JSONArray checkItems(JSONObject p) {
        JSONArray out = new JSONArray();
        JSONArray items = p.getJSONArray("checkItems");
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            out.add(o("id", i + 1, "code", p.getString("productCode") + "-" + (i + 1), "name", it.getString("name"),
                    "clinicmeaning", it.getString("meaning"), "checkItemName", it.getString("name"),
                    "checkItemMeaning", it.getString("meaning"), "itemName", it.getString("name"),
                    "itemMeaning", it.getString("meaning"), "depttypename", "检查项目", "checktypename", "检查项目",
                    "sexid", 2, "status", 1, "hasKnowledge", 0, "indexs", it.getString("meaning").split("、")));
        }
        return out;
    }

    JSONObject comboJson(JSONObject p, JSONObject org) {
        JSONObject d = new JSONObject(true);
        d.put("comboId", Long.parseLong(p.getString("productCode").replaceAll("\\D", "")));
        d.put("comboCode", p.getString("comboCode"));
        d.put("productCode", p.getString("productCode"));
        d.put("comboName", p.getString("productName"));
        d.put("productBannerImage", abs(server, p.getString("productImage")));
        d.put("comboThumbnail", abs(server, p.getString("productImage")));
        JSONArray imgs = new JSONArray();
        imgs.add(abs(server, p.getString("productImage")));
        d.put("comboImageList", imgs);
        d.put("itemImages", imgs);
        d.put("orgName", org == null ? "" : org.getString("orgName"));
        d.put("orgCode", org == null ? "" : org.getString("orgCode"));
        JSONArray items = checkItems(p);
        d.put("checkItemCount", items.size());
        d.put("itemNum", items.size());
        StringBuilder major = new StringBuilder();
        for (int i = 0; i < items.size() && i < 5; i++)
            major.append(i == 0 ? "" : "、").append(items.getJSONObject(i).getString("name"));
        d.put("majorItems", major.toString());
        d.put("comboDescription", p.getString("productProfile"));
        d.put("quantity", 1);
        d.put("marketPrice", p.getDoubleValue("productMarkPrice"));
        d.put("salePrice", p.getDoubleValue("productPrice"));
        d.put("productPriceType", 1);
        d.put("sex", p.getIntValue("sex"));
        d.put("sexStr", p.getIntValue("sex") == 0 ? "女" : p.getIntValue("sex") == 1 ? "男" : "男女通用");
        JSONArray tagNames = new JSONArray(); // 标签编码 → 名称（data.json tagTree）
        for (Object code : p.getJSONArray("tags"))
            for (JSONObject g : st.items("tagTree", null, null))
                for (Object t : g.getJSONArray("tagList"))
                    if (code.equals(((JSONObject) t).getString("tagCode")))
                        tagNames.add(((JSONObject) t).getString("tagName"));
        d.put("comboTags", tagNames);
        JSONArray tagInfo = new JSONArray();
        tagInfo.add(o("tagName", p.getString("productTag"), "tagIntro", p.getString("suitableCroud"), "tagIcon", ""));
        d.put("tagInfoList", tagInfo);
        d.put("comboCrowdTags", tagInfo);
        d.put("ageRange", p.getString("ageRange"));
        d.put("marry", p.getIntValue("marry") == 1 ? "已婚" : "不限");
        d.put("marryRemind", p.getIntValue("marry") == 1 ? "本套餐含妇科项目，仅适用于已婚女性" : "");
        d.put("productCategory", p.getIntValue("productCategory"));
        d.put("suitCrowd", p.getString("suitableCroud"));
        d.put("ksCheck", items);
        d.put("yjCheck", new JSONArray());
        d.put("qtCheck", new JSONArray());
        d.put("sysCheck", new JSONArray());
        d.put("showCoupon", !st.items("coupons", null, null).isEmpty());
        d.put("showValueCard", true);
        return d;
    }

    private Object comboDetail(String productCode, String orgCode) {
        JSONObject p = st.item("products", "productCode", productCode);
        if (p == null)
            return fail("商品不存在或已下架");
        JSONObject org = orgCode == null ? null : hospital(orgCode);
        return ok(comboJson(p, org));
    }

    private Object recommendList(Req r) {
        JSONObject cur = st.item("products", "productCode", r.p("productCode"));
        JSONArray out = new JSONArray();
        for (JSONObject p : st.items("products", null, null)) {
            if (cur != null && (p.getString("productCode").equals(cur.getString("productCode"))
                    || p.getIntValue("productCategory") != cur.getIntValue("productCategory")))
                continue;
            out.add(pj(p));
        }
        return ok(out);
    }

    /** 商品可用的机构，按城市分组 */
    private Object branchCity(Req r) {
        String code = r.p("comboCode", "comboId");
        JSONObject p = st.item("products", "productCode", code);
        if (p == null)
            p = st.item("products", "comboCode", code);
        for (JSONObject x : st.items("products", null, null)) // 卡套餐详情的 comboId 只是编号的数字部分
            if (p == null && x.getString("productCode").replaceAll("\\D", "").equals(code))
                p = x;
        if (p == null)
            return fail("商品不存在");
        JSONArray out = new JSONArray();
        for (JSONObject c : allCities()) {
            JSONArray orgs = new JSONArray();
            for (Object oc : p.getJSONArray("orgCodes")) {
                JSONObject h = hospital(String.valueOf(oc));
                if (h != null && c.getString("cityCode").equals(h.getString("cityCode")))
                    orgs.add(h);
            }
            if (!orgs.isEmpty())
                out.add(o("cityName", c.getString("cityName"), "cityCode", c.getString("cityCode"), "orgList", orgs, "selected", out.isEmpty()));
        }
        return ok(out);
    }

    // ---------------- 机构 ----------------

    /** 机构（data.json）→ 各调用方的机构字段（同一对象带齐几种命名） */
    JSONObject hospital(String orgCode) {
        JSONObject h = st.item("hospitals", "orgCode", orgCode);
        return h == null ? null : hj(h);
    }

    JSONObject hj(JSONObject h) {
        JSONObject o = new JSONObject(true);
        String pic = abs(server, h.getString("picLink"));
        JSONArray pics = new JSONArray();
        pics.add(pic);
        o.put("orgCode", h.getString("orgCode"));
        o.put("orgName", h.getString("orgName"));
        o.put("name", h.getString("orgName"));
        o.put("hospitalName", h.getString("orgName"));
        o.put("address", h.getString("address"));
        o.put("orgAddress", h.getString("address"));
        o.put("latitude", h.getString("latitude"));
        o.put("longitude", h.getString("longitude"));
        o.put("orgLatitude", h.getString("latitude"));
        o.put("orgLongitude", h.getString("longitude"));
        o.put("businessHours", h.getString("businessHours"));
        o.put("orgPhone", h.getString("phone"));
        o.put("phone", h.getString("phone"));
        o.put("orgDes", h.getString("description"));
        o.put("cityCode", h.getString("cityCode"));
        o.put("areaId", h.getString("areaId"));
        o.put("orgImage", pic);
        o.put("thumbImage", pic);
        o.put("orgPic", pics);
        o.put("hospPic", pics);
        o.put("hospMap", pic);
        JSONArray types = new JSONArray();
        for (Object t : h.getJSONArray("tags"))
            types.add(o("orgTypeCode", t, "orgTypeName", t, "checked", false));
        o.put("orgTypeInfo", types);
        o.put("tags", h.getJSONArray("tags"));
        return o;
    }

    static double distance(String lat1, String lng1, double lat2, double lng2) {
        try {
            double a = Math.toRadians(Double.parseDouble(lat1)), b = Math.toRadians(lat2);
            double d = Math.toRadians(lng2 - Double.parseDouble(lng1));
            double c = Math.acos(Math.min(1, Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(d)));
            return Math.round(c * 6371.0 * 10) / 10.0;
        } catch (Exception e) {
            return 0;
        }
    }

    private Object hospitalDetail(Req r) {
        JSONObject h = hospital(r.p("orgCode"));
        if (h == null)
            return fail("机构不存在");
        double lat = parse(r.p("latitude")), lng = parse(r.p("longitude"));
        h.put("distance", lat == 0 && lng == 0 ? 0 : distance(h.getString("latitude"), h.getString("longitude"), lat, lng));
        return ok(h);
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private Object hospitalSearch(Req r) {
        String city = r.p("cityCode");
        double lat = parse(r.p("latitude", "lat")), lng = parse(r.p("longitude", "lng"));
        List<String> tags = new ArrayList<String>();
        JSONArray tl = r.json == null ? null : r.json.getJSONArray("tagList");
        if (tl != null)
            for (Object t : tl)
                tags.add(String.valueOf(t));
        else if (r.p("tagList").length() > 0)
            for (String t : r.p("tagList").replaceAll("[\\[\\]\" ]", "").split(","))
                if (t.length() > 0)
                    tags.add(t);
        JSONArray out = new JSONArray();
        for (JSONObject h : st.items("hospitals", null, null)) {
            if (city.length() > 0 && !city.equals(h.getString("cityCode")))
                continue;
            boolean match = true; // 城市编号与 ""（全部区域）不筛选；区域编号比 areaId；其余为机构特色
            for (String t : tags)
                if (st.item("areas", "areaId", t) != null ? !t.equals(h.getString("areaId"))
                        : t.length() > 0 && st.item("cities", "cityCode", t) == null && !h.getJSONArray("tags").contains(t))
                    match = false;
            if (!match)
                continue;
            JSONObject x = hj(h);
            x.put("distance", lat == 0 && lng == 0 ? 0 : distance(h.getString("latitude"), h.getString("longitude"), lat, lng));
            out.add(x);
        }
        out.sort((a, b) -> Double.compare(((JSONObject) a).getDoubleValue("distance"), ((JSONObject) b).getDoubleValue("distance")));
        return ok(out);
    }

    /** 机构列表的筛选条（HospitalListFragment）：0 城市（tagCode "city"，第一项为默认城市）、1 区域、2 筛选（弹窗：机构特色） */
    private Object hospitalTags(Req r) {
        JSONArray cities = new JSONArray(), areas = new JSONArray(), features = new JSONArray();
        for (JSONObject c : st.items("cities", null, null))
            cities.add(o("tagCode", c.getString("cityCode"), "tagName", c.getString("cityName"), "tagType", 2, "tagList", new JSONArray()));
        areas.add(o("tagCode", "", "tagName", "全部区域", "tagType", 2, "tagList", new JSONArray()));
        // 区域与机构特色：所选城市的（未带城市时为全部）
        JSONObject c = st.city(r.p("cityCode"));
        String city = c == null ? null : c.getString("cityCode");
        String byCity = c == null ? null : "cityCode";
        for (JSONObject a : st.items("areas", byCity, city))
            areas.add(o("tagCode", a.getString("areaId"), "tagName", a.getString("areaName"), "tagType", 2, "tagList", new JSONArray()));
        List<String> names = new ArrayList<String>();
        for (JSONObject h : st.items("hospitals", byCity, city))
            for (Object t : h.getJSONArray("tags"))
                if (!names.contains(String.valueOf(t))) {
                    names.add(String.valueOf(t));
                    features.add(o("tagCode", t, "tagName", t, "tagType", 2, "isChecked", false, "tagList", new JSONArray()));
                }
        JSONArray filter = new JSONArray();
        filter.add(o("tagCode", "feature", "tagName", "机构特色", "tagType", 1, "tagList", features));
        JSONArray out = new JSONArray();
        out.add(o("tagCode", "city", "tagName", "城市", "tagParent", "", "tagType", 1, "tagList", cities));
        out.add(o("tagCode", "area", "tagName", "区域", "tagParent", "", "tagType", 1, "tagList", areas));
        out.add(o("tagCode", "filter", "tagName", "筛选", "tagParent", "", "tagType", 2, "tagList", filter));
        return ok(out);
    }

    private Object hospitalNews(Req r) {
        String city = r.p("cityCode", "code"); // HospitalNewsFragment 发 code
        int pageNo = r.pInt("pageNo", 1);
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject n : st.items("news", null, null)) {
            JSONObject h = st.item("hospitals", "orgCode", n.getString("orgCode"));
            if (city.length() > 0 && h != null && !city.equals(h.getString("cityCode")))
                continue;
            all.add(o("newsId", n.getIntValue("newsId"), "newsName", n.getString("title"), "orgCode", n.getString("orgCode"),
                    "orgName", h == null ? "" : h.getString("orgName"), "exportTime", n.getString("postDate"),
                    "detailPath", abs(server, n.getString("h5Url")), "thumbImage", abs(server, n.getString("imgUrl"))));
        }
        return ok(pageBlock(all, pageNo, 10));
    }

    /** 城市活动：type 1 进行中、2 往期 */
    private Object cityActivities(Req r) {
        String city = r.p("code");
        String type = r.p("type");
        int pageNo = r.pInt("pageNo", 1);
        JSONObject u = user(r);
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject e : st.items("events", null, null)) {
            if (city.length() > 0 && !"0".equals(city) && !city.equals(e.getString("cityCode")))
                continue;
            if (type.length() > 0 && !type.equals(e.getString("status")))
                continue;
            all.add(MineApi.eventJson(server, st, e, u));
        }
        return ok(pageBlock(all, pageNo, 10));
    }
}
