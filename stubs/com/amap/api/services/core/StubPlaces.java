// Stand-in for the AMap search SDK (AMap servers, see README): the small place list that Inputtips
// and GeocodeSearch search instead of AMap's servers. Rows: name|district|adcode|address|lat|lng|tip has
// point (n = the tip comes without a point, as AMap gives for roads and areas, so the app geocodes it;
// x = without a point and unknown to geocoding, as AMap gives for bus and subway lines).
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public class StubPlaces {
    public static final List<String[]> ROWS = new ArrayList<>();

    static {
        String[] rows = {
                "天安门|北京市东城区|110101|东长安街|39.9087|116.3975|y",
                "故宫博物院|北京市东城区|110101|景山前街4号|39.9163|116.3972|y",
                "王府井步行街|北京市东城区|110101|王府井大街|39.9140|116.4108|y",
                "北京站|北京市东城区|110101|毛家湾胡同甲13号|39.9029|116.4270|y",
                "天坛公园|北京市东城区|110101|天坛东里甲1号|39.8822|116.4066|y",
                "南锣鼓巷|北京市东城区|110101|南锣鼓巷|39.9370|116.4030|n",
                "前门大街|北京市东城区|110101|前门大街|39.8962|116.3981|n",
                "西单大悦城|北京市西城区|110102|西单北大街131号|39.9107|116.3736|y",
                "北海公园|北京市西城区|110102|文津街1号|39.9254|116.3891|y",
                "三里屯太古里|北京市朝阳区|110105|三里屯路19号|39.9334|116.4546|y",
                "国贸商城|北京市朝阳区|110105|建国门外大街1号|39.9087|116.4590|y",
                "国家体育场(鸟巢)|北京市朝阳区|110105|国家体育场南路1号|39.9929|116.3965|y",
                "中关村|北京市海淀区|110108|中关村大街|39.9836|116.3160|n",
                "北京大学|北京市海淀区|110108|颐和园路5号|39.9929|116.3059|y",
                "颐和园|北京市海淀区|110108|新建宫门路19号|39.9999|116.2755|y",
                "北京西站|北京市丰台区|110106|莲花池东路118号|39.8947|116.3214|y",
                "地铁1号线|北京市|110100|地铁1号线|0|0|x",
        };
        for (String row : rows) {
            ROWS.add(row.split("\\|"));
        }
    }
}
