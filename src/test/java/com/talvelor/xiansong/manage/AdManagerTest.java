package com.talvelor.xiansong.manage;

import com.talvelor.xiansong.TestSupport;
import com.talvelor.xiansong.data.ConfigData;
import com.talvelor.xiansong.data.HomeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The feed's ad rule: with use_which_ad "h5", an info_h5_ad row after every split_nums posts; split_nums -1 or 0 none. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private static String layout(String useWhichAd, int splitNums, int posts) {
        ConfigData.AdConfigDTO ad = new ConfigData.AdConfigDTO();
        ad.position = "index";
        ad.use_which_ad = useWhichAd;
        ad.split_nums = splitNums;
        ConfigData config = new ConfigData();
        config.ad_config = Arrays.asList(ad);
        ConfigManager.sava(config);
        List<HomeData.ListDTO> list = new ArrayList<>();
        for (int i = 0; i < posts; i++) {
            list.add(new HomeData.ListDTO());
        }
        StringBuilder rows = new StringBuilder();
        for (Object row : AdManager.addAds(list, "index")) {
            rows.append(((HomeData.ListDTO) row).ad == null ? "p" : "A");
        }
        return rows.toString();
    }

    @Test
    public void anAdFollowsEverySplitNumsPostsOnlyWhenH5AdsAreOn() {
        TestSupport.waitFor(() -> AdManager.getAdList() != null);
        assertEquals("pppApppAp", layout("h5", 3, 7));
        assertEquals("pppppApppppA", layout("h5", 5, 10));
        assertEquals("ppppApp", layout("h5", 4, 6));
        assertEquals("pppppp", layout("h5", -1, 6));
        assertEquals("pppppp", layout("none", 2, 6));
        assertEquals("pppppp", layout("h5", 0, 6));
        // a position the config does not name (or no config yet): the posts as they are
        assertEquals(3, AdManager.addAds(Arrays.asList(1, 2, 3), "rec").size());
        // stored data outlives the test: take the server's config again
        ConfigManager.init();
        TestSupport.waitFor(() -> ConfigManager.getAdConfig("search") != null);
    }
}
