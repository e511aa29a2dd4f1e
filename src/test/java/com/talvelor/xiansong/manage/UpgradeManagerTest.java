/*
 * Drives the upgrade dialog directly, without a version check. The test builds the AppInfoData the
 * dialog reads, invokes the private static showDialog through reflection, taps the confirm button
 * and waits for the download. The apk URL points at an image served by the local server, so the
 * first bytes of the written file show where they came from.
 */
package com.talvelor.xiansong.manage;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvelor.xiansong.AppConfig;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.TestSupport;
import com.talvelor.xiansong.data.AppInfoData;
import com.talvelor.xiansong.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    @Test
    public void theDialogsDownloadWritesTheApkThenOffersToInstall() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        AppInfoData info = new AppInfoData();
        info.needForcedUpgrade = false;
        info.appVersion = new AppInfoData.AppVersionBean();
        info.appVersion.currentVersionName = "2.0";
        info.appVersion.upgradeCopy = "修复了一些问题";
        info.appVersion.upgradeApkUrl = AppConfig.getHostUrl() + "/files/operate/1.png";
        // The file name is built from the version, car_2.0.apk here. It must not exist beforehand,
        // so that a file left from an earlier run cannot pass the test.
        File apk = new File(FileUtils.getAppDownloadFileDir(), "car_2.0.apk");
        assertFalse(apk.exists());
        // showDialog is private and static, hence setAccessible and the null receiver.
        Method showDialog = UpgradeManager.class.getDeclaredMethod("showDialog", AppInfoData.class);
        showDialog.setAccessible(true);
        showDialog.invoke(null, info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        TextView ok = dialog.findViewById(R.id.ok_text);
        ok.performClick();
        // The button is relabelled 立即安装 once the file is written, and the test uses that label as
        // the signal that the download finished.
        TestSupport.waitFor(() -> "立即安装".equals(ok.getText().toString()));
        byte[] png = Files.readAllBytes(apk.toPath());
        // The PNG signature 0x89 P N G proves that the bytes are the served image's.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progress_va_bar)).getProgress());
    }
}
