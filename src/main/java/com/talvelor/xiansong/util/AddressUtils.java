/*
 * Loads address and city data from bundled JSON assets into static lists that last for the app
 * process. init reads the hot-city list, then the city list, then builds the province tree. The
 * two city getters cache their parsed list and return it on later calls, while initAddress
 * rebuilds the tree every time it is called. getCityCode searches the list that getCity loaded, so
 * it returns null until getCity (or init) has run.
 */
package com.talvelor.xiansong.util;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.data.AddressData;
import com.talvelor.xiansong.data.City;
import com.talvelor.xiansong.data.CityData;
import com.talvelor.xiansong.data.CountyData;
import com.talvelor.xiansong.data.ProvinceData;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址本地解析
 */

public class AddressUtils {

    /**
     * Province tree built by initAddress. It is appended to and never cleared, so each further
     * call to initAddress adds every province again.
     */
    private static List<ProvinceData> options1Items = new ArrayList<>();
    private static ArrayList<City> options2Items = new ArrayList<>();
    private static ArrayList<CountyData> options3Items = new ArrayList<>();

    /**
     * Parsed hot-city and city lists. Null means the list is not loaded yet or its asset read back
     * empty, and in that case the getter reads the asset again on its next call.
     */
    private static ArrayList<CityData> hotCityDatas;
    private static ArrayList<CityData> cityDatas;
    /**
     * Raw JSON text from the last read of each asset.
     */
    private static String hotCity;
    private static String city;

    public static void init() {
        getHotCity();
        getCity();
        initAddress();
    }


    public static List<ProvinceData> getOptions1Items() {
        return options1Items;
    }

    public static ArrayList<City> getOptions2Items() {
        return options2Items;
    }

    public static ArrayList<CountyData> getOptions3Items() {
        return options3Items;
    }

    public static void initAddress() {
        String strings = AssetsUtils.getFromAssetsFile("areaa.json");
        // Parses the whole asset as a list of AddressData. Each entry is then copied into a
        // ProvinceData, with its cities and their counties copied below it.
        ArrayList<AddressData> list = Const.GSON.fromJson(strings, new TypeToken<List<AddressData>>() {
        }.getType());
        for (int i = 0; i < list.size(); i++) {
            ProvinceData provinceData = new ProvinceData();
            provinceData.id = list.get(i).id;
            provinceData.parentId = list.get(i).parentId;
            provinceData.title = list.get(i).title;
            provinceData.children = new ArrayList<>();
            for (int z = 0; z < list.get(i).children.size(); z++) {
                City city = new City();
                city.id = list.get(i).children.get(z).id;
                city.parentId = list.get(i).children.get(z).parentId;
                city.title = list.get(i).children.get(z).title;
                city.children = new ArrayList<>();
                provinceData.children.add(city);
                // A city whose county list is null or empty gets one blank CountyData, so every
                // city's children list holds at least one entry.
                if (list.get(i).children.get(z).children != null && list.get(i).children.get(z).children.size() != 0) {
                    for (int j = 0; j < list.get(i).children.get(z).children.size(); j++) {
                        CountyData countyData = new CountyData();
                        countyData.id = list.get(i).children.get(z).children.get(j).id;
                        countyData.parentId = list.get(i).children.get(z).children.get(j).parentId;
                        countyData.title = list.get(i).children.get(z).children.get(j).title;
                        city.children.add(countyData);
                    }
                } else {
                    // 没有区县时放入一个空占位
                    city.children.add(new CountyData());
                }
            }

            options1Items.add(provinceData);
        }
    }


    public static ArrayList<CityData> getHotCity() {
        if (hotCityDatas != null) {
            return hotCityDatas;
        }
        hotCity = AssetsUtils.getFromAssets("hotCity.json");
        // An empty read, from a missing asset or a read error, leaves hotCityDatas null, so the
        // next call tries the asset again.
        if (!TextUtils.isEmpty(hotCity)) {
            hotCityDatas = Const.GSON.fromJson(hotCity, new TypeToken<List<CityData>>() {
            }.getType());
        }
        return hotCityDatas;
    }

    public static ArrayList<CityData> getCity() {
        if (cityDatas != null) {
            return cityDatas;
        }
        city = AssetsUtils.getFromAssets("City.json");
        if (!TextUtils.isEmpty(city)) {
            cityDatas = Const.GSON.fromJson(city, new TypeToken<List<CityData>>() {
            }.getType());
        }
        return cityDatas;
    }

    public static String getCityCode(String cityStr){
        if (cityDatas == null){
            return null;
        }
        String code = null;
        // The loop scans every entry without stopping, so if two entries share a name the last
        // one's code is returned. With no match the result is null.
        for (CityData city: cityDatas){
            if (city.areaCityName.equals(cityStr)){
                code = city.areaCityCode;
            }
        }
        return code;
    }
}
