package com.ralberex.wtz.widget.dialog.origo;

/**
 * Provinces and their main cities for the origin (native place) wheels of OrigoDialog and
 * SalaryEvaOrigoDialog; cities[i] belongs to province[i]. A municipality is its own only city.
 */
public class CityConst {
	public static String[] province = { "北京市", "天津市", "上海市", "重庆市", "河北省", "山西省", "内蒙古自治区", "辽宁省",
			"吉林省", "黑龙江省", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省", "河南省", "湖北省", "湖南省", "广东省",
			"广西壮族自治区", "海南省", "四川省", "贵州省", "云南省", "西藏自治区", "陕西省", "甘肃省", "青海省", "宁夏回族自治区",
			"新疆维吾尔自治区" };

	public static String[] beijing = { "北京市" };

	static String[][] cities = { beijing, { "天津市" }, { "上海市" }, { "重庆市" },
			{ "石家庄市", "唐山市", "保定市", "邯郸市" }, { "太原市", "大同市", "长治市" }, { "呼和浩特市", "包头市", "赤峰市" },
			{ "沈阳市", "大连市", "鞍山市" }, { "长春市", "吉林市", "四平市" }, { "哈尔滨市", "齐齐哈尔市", "大庆市" },
			{ "南京市", "无锡市", "徐州市", "常州市", "苏州市", "南通市", "连云港市", "淮安市", "盐城市", "扬州市", "镇江市", "泰州市", "宿迁市" },
			{ "杭州市", "宁波市", "温州市", "绍兴市" }, { "合肥市", "芜湖市", "蚌埠市", "阜阳市" }, { "福州市", "厦门市", "泉州市" },
			{ "南昌市", "赣州市", "九江市" }, { "济南市", "青岛市", "烟台市", "临沂市" }, { "郑州市", "洛阳市", "南阳市", "周口市" },
			{ "武汉市", "宜昌市", "襄阳市" }, { "长沙市", "株洲市", "衡阳市" }, { "广州市", "深圳市", "东莞市", "佛山市" },
			{ "南宁市", "柳州市", "桂林市" }, { "海口市", "三亚市" }, { "成都市", "绵阳市", "南充市" }, { "贵阳市", "遵义市" },
			{ "昆明市", "曲靖市", "大理白族自治州" }, { "拉萨市" }, { "西安市", "宝鸡市", "咸阳市" }, { "兰州市", "天水市" },
			{ "西宁市" }, { "银川市" }, { "乌鲁木齐市", "喀什地区" } };

	/** The index of the province, or 0 when it is not listed. */
	public static int getProvinceIndex(String name) {
		return indexOf(province, name);
	}

	/** The index of the city within the province, or 0 when it is not listed. */
	public static int getCityIndex(int provinceIdx, String city) {
		return indexOf(cities[provinceIdx], city);
	}

	public static String[] getCityArrays(int provinceIdx) {
		return cities[provinceIdx];
	}

	private static int indexOf(String[] names, String name) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				return i;
			}
		}
		return 0;
	}
}
