/*
 * Checks by package name whether three map apps are installed, and launches driving route planning
 * in one of them through a URI-scheme ACTION_VIEW intent pinned to that package. openGaoDeNavi and
 * openTencentMap pass coordinates through unchanged, while openBaiDuNavi first shifts both points
 * with gaoDeToBaidu. bdToGaoDe applies the matching transform with the offsets subtracted first.
 * Each launcher treats a start latitude of exactly 0 as no start point and leaves the origin out.
 */
package com.talvelor.xiansong.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.talvelor.xiansong.GlobalApplication;

public class MapUtil {
    /**
     * 高德地图包名
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * 判断是否安装了高德地图
     *
     * @return true 安装 false 未安装
     */
    public static boolean isGdMapInstalled() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    /**
     * 判断是否安装了百度地图
     *
     * @return true 安装 false 未安装
     */
    public static boolean isBaiduMapInstalled() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    /**
     * 判断是否安装了腾讯地图
     *
     * @return true 安装 false 未安装
     */
    public static boolean isTencentMapInstalled() {
        return isInstallPackage(PN_TENCENT_MAP);
    }

    /**
     * Asks the package manager, since other apps' data directories cannot be read.
     */
    private static boolean isInstallPackage(String packageName) {
        try {
            // getPackageInfo with flags 0 throws NameNotFoundException when the package is absent,
            // and that is the only case reported as false.
            GlobalApplication.getGlobalContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**将百度经纬度转换为高德经纬度
     * @param bd_lat 百度原纬度
     * @param bd_lon 百度原经度
     * */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double[] gd_lat_lon = new double[2];
        // Not pi itself: pi scaled by 3000/180 serves as the frequency of the small sine and
        // cosine corrections below.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        // Removes the fixed offsets (0.0065 from longitude, 0.006 from latitude), converts to
        // polar form, nudges radius and angle, then converts back.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        // The result is ordered [longitude, latitude], the reverse of the parameter order.
        gd_lat_lon [0] = z * Math.cos(theta);//得到gd_lon
        gd_lat_lon [1] = z * Math.sin(theta);//得到gd_lat
        return gd_lat_lon;
    }

    /**
     * 高德经纬度转百度经纬度
     * @param gd_lat 高德原纬度
     * @param gd_lon 高德原经度
     */
    private static double[] gaoDeToBaidu(double gd_lat, double gd_lon) {
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        // Here latitude is taken as x and longitude as y; the offsets are added after the polar
        // correction, and openBaiDuNavi reads [0] as latitude and [1] as longitude.
        double x = gd_lat, y = gd_lon;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    /**
     * 启用高德地图进行路线规划
     *
     * @param startLat  起点纬度
     * @param startLon  起点经度
     * @param startName 起点名称
     * @param endLat  终点纬度
     * @param endLon  终点经度
     * @param endName   终点名称
     */
    public static void openGaoDeNavi(Context context, double startLat, double startLon, String startName, double endLat, double endLon, String endName) {

        StringBuilder builder = new StringBuilder().append("amapuri://route/plan?");
        // A start latitude of exactly 0 skips sname, slat and slon, so the query then begins with
        // "&dlat".
        if (startLat != 0) {
            builder.append("sname=").append(Uri.encode(startName))
                    .append("&slat=").append(startLat)
                    .append("&slon=").append(startLon);
        }
        String uri = builder.append("&dlat=").append(endLat)
                .append("&dlon=").append(endLon)
                .append("&dname=").append(Uri.encode(endName))
                .append("&dev=0").append("&t=0").toString();
        // setPackage pins the intent to the app, so if the app is not installed startActivity
        // throws ActivityNotFoundException; callers should check isGdMapInstalled first.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_GAODE_MAP);
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }

    /**
     * 启动腾讯地图进行路线规划
     * @param startLat  起点纬度
     * @param startLon  起点经度
     * @param startName 起点名称
     * @param endLat  终点纬度
     * @param endLon  终点经度
     * @param endName   终点名称
     */
    public static void openTencentMap(Context context, double startLat, double startLon, String startName, double endLat,
                                      double endLon, String endName) {
        StringBuilder builder = new StringBuilder().append("qqmap://map/routeplan?type=drive&policy=0&referer=YOUR_REFERER");
        // Same zero-latitude rule; coordinates are written as "lat,lon" pairs in fromcoord and
        // tocoord, and names are percent-encoded by Uri.encode.
        if (startLat != 0) {
            builder.append("&from=").append(Uri.encode(startName))
                    .append("&fromcoord=").append(startLat).append(",").append(startLon);
        }
        String uri = builder.append("&to=").append(Uri.encode(endName)).append("&tocoord=").append(endLat).append(",").append(endLon).toString();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_TENCENT_MAP);
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }



    /**
     * 启用百度地图进行路线规划
     *
     * @param startLat  起点纬度
     * @param startLon  起点经度
     * @param startName 起点名称
     * @param endLat  终点纬度
     * @param endLon  终点经度
     * @param endName   终点名称
     */
    public static void openBaiDuNavi(Context context, double startLat, double startLon, String startName, double endLat,
                                     double endLon, String endName) {
        // Both points are converted through gaoDeToBaidu before use, unlike the other two
        // launchers, which pass their input coordinates straight through.
        double[] bd_lat_lon = gaoDeToBaidu(endLat, endLon);
        double latitude = bd_lat_lon[0], longitude = bd_lat_lon[1];
        StringBuilder builder = new StringBuilder();
        builder.append("baidumap://map/direction?mode=driving&");
        if (startLat != 0) {
            double[] bd_lat_lon2 = gaoDeToBaidu(startLat, startLon);
            double startLat2 = bd_lat_lon2[0], startLon2 = bd_lat_lon2[1];
            // The origin is written as latlng:lat,lon|name:encodedName, the same shape as the
            // destination.
            builder.append("origin=latlng:")
                    .append(startLat2).append(",").append(startLon2)
                    .append("|name:").append(Uri.encode(startName));

        }
        String uri = builder.append("&destination=latlng:")
                .append(latitude).append(",").append(longitude)
                .append("|name:").append(Uri.encode(endName))
                .toString();

        Intent intent = new Intent("android.intent.action.VIEW");
        // As with the other launchers, a missing app makes startActivity throw
        // ActivityNotFoundException.
        intent.setPackage(PN_BAIDU_MAP);
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }
}
