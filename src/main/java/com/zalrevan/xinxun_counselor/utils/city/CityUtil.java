/*
 * Lets the user pick a province, city and district through three AlertDialogs, each opened from
 * the previous one's click. The nested province→city→districts map is read from assets on the
 * first successful call and kept on the instance for later calls. Ordered parsing into
 * LinkedHashMaps keeps each list in file order. When the last level is chosen, send fills the
 * TextView and posts one handler message per level.
 */
package com.zalrevan.xinxun_counselor.utils.city;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.zalrevan.xinxun_counselor.utils.currency.LogTool;
import com.zalrevan.xinxun_counselor.utils.currency.MyMessage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 省市区选择。数据在 assets/city.json：{"省":{"市":["区",...]}}
 */
public class CityUtil {
	static final String FILE = "city.json";
	/** 直辖市下的 "市辖区" 以省名显示 */
	static final String CITY_DISTRICTS = "市辖区";

	/**
	 * Stays null until a load succeeds, so a failed load is tried again on the next call.
	 */
	LinkedHashMap<String, LinkedHashMap<String, List<String>>> data;

	/**
	 * Province, city and area are chosen in turn. Once the last one is chosen, tv shows them
	 * joined and handler gets provinceCode, cityCode and areaCode with each name as obj (the area
	 * is "" for a city that has none).
	 */
	public void addressChoice(final TextView tv, final Handler handler, final int provinceCode, final int cityCode, final int areaCode) {
		final Context context = tv.getContext();
		// When the asset is missing or cannot be parsed, no dialog opens and nothing is sent.
		if (!load(context)) {
			return;
		}
		final String[] provinces = data.keySet().toArray(new String[0]);
		new AlertDialog.Builder(context).setTitle("选择省份").setItems(provinces, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final String province = provinces[which];
				final LinkedHashMap<String, List<String>> cityMap = data.get(province);
				final String[] cities = cityMap.keySet().toArray(new String[0]);
				final String[] cityNames = new String[cities.length];
				for (int i = 0; i < cities.length; i++) {
					// For example, under province 北京市 the key 市辖区 is shown as 北京市. The map is
					// still looked up with the original key through cities[which].
					cityNames[i] = CITY_DISTRICTS.equals(cities[i]) ? province : cities[i];
				}
				new AlertDialog.Builder(context).setTitle("选择城市").setItems(cityNames, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final String city = cityNames[which];
						List<String> areaList = cityMap.get(cities[which]);
						// A city with no district list, or an empty one, is sent at once with area
						// "" and no third dialog.
						if (areaList == null || areaList.size() == 0) {
							send(tv, handler, provinceCode, cityCode, areaCode, province, city, "");
							return;
						}
						final String[] areas = areaList.toArray(new String[0]);
						new AlertDialog.Builder(context).setTitle("选择区县").setItems(areas, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								send(tv, handler, provinceCode, cityCode, areaCode, province, city, areas[which]);
							}
						}).show();
					}
				}).show();
			}
		}).show();
	}

	private void send(TextView tv, Handler handler, int provinceCode, int cityCode, int areaCode, String province, String city, String area) {
		// When the city shown is the province name (the 市辖区 case), the province is not repeated:
		// 北京市 with 朝阳区 gives "北京市朝阳区", not "北京市北京市朝阳区".
		tv.setText(province.equals(city) ? province + area : province + city + area);
		// Three separate messages, always sent in the order province, city, area, so the handler
		// tells them apart by the three codes.
		handler.sendMessage(MyMessage.getMessage(provinceCode, province));
		handler.sendMessage(MyMessage.getMessage(cityCode, city));
		handler.sendMessage(MyMessage.getMessage(areaCode, area));
	}

	/** 第一次使用时读取 assets 中的数据，读取失败时为 false */
	private boolean load(Context context) {
		if (data != null) {
			return true;
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// OrderedField together with LinkedHashMap keeps the provinces, cities and districts
			// in the order they appear in the JSON file.
			data = JSON.parseObject(out.toString("UTF-8"), new TypeReference<LinkedHashMap<String, LinkedHashMap<String, List<String>>>>() {
			}, Feature.OrderedField);
		} catch (Exception e) {
			LogTool.ex(e);
			data = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return data != null;
	}
}
