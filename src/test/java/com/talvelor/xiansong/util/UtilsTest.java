/*
 * Robolectric tests that pin the results of the app's util helpers. They cover BigDecimalUtils
 * arithmetic and number formats, DistanceUtils, the length filter of InputFilterUtils on a real
 * EditText, the stream copy and zip round trip of FileUtils, and DataFieldsUtils.copyFields. Each
 * test builds its own inputs and shares no state with the others.
 */
package com.talvelor.xiansong.util;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void bigDecimalArithmeticAndFormats() {
        // A delta of 0 demands exact double equality, so these pass only if the helpers compute in
        // BigDecimal. Plain doubles give 0.1 + 0.2 = 0.30000000000000004.
        assertEquals(0.3, BigDecimalUtils.add("0.1", "0.2"), 0);
        assertEquals(0.2, BigDecimalUtils.sub("0.3", "0.1"), 0);
        assertEquals(3.3, BigDecimalUtils.mul("1.1", "3"), 0);
        // These pin a default of ten decimal places, and 0.666… rounding up to 0.67 at two places.
        assertEquals(0.3333333333, BigDecimalUtils.div(1, 3), 0);
        assertEquals(0.67, BigDecimalUtils.div(2, 3, 2), 0);
        assertEquals("1,234,567", BigDecimalUtils.formatNum0(1234567));
        assertEquals("1,234.50", BigDecimalUtils.formatNum1(1234.5));
        assertEquals("5.60万", BigDecimalUtils.formatNum2(56000));
        assertEquals("-5.00万", BigDecimalUtils.formatNum4(-50000));
        // 0.00001 is 0.001%, yet +0.01% is expected, so a tiny non-zero ratio must show signed at
        // the smallest two-place step.
        assertEquals("+0.01%", BigDecimalUtils.formatNum3(0.00001));
        assertEquals("-1.23%", BigDecimalUtils.formatNum3(-0.0123));
        // 19999 gives 1.99w, not 2.00w, so this format truncates. 123456789 gives 1.235亿, so that
        // one rounds 1.23456789 at three places.
        assertEquals("1.99w", BigDecimalUtils.formatNum7(19999));
        assertEquals("1.235亿", BigDecimalUtils.formatNum9(123456789));
    }

    @Test
    public void distanceInMetresThenKilometres() {
        // 999.9 must stay 999米, so metres are truncated. 12346 m is 12.346 km, shown rounded as
        // 12.35km, and 1500 drops its zero as 1.5km.
        assertEquals("999米", DistanceUtils.formatDistance(999.9));
        assertEquals("1.5km", DistanceUtils.formatDistance(1500));
        assertEquals("12.35km", DistanceUtils.formatDistance(12346));
    }

    @Test
    public void lengthFilterCountsChineseAsTwoAndTakesInputWholeOrNotAtAll() {
        EditText text = new EditText(RuntimeEnvironment.getApplication());
        text.setFilters(new InputFilter[]{new InputFilterUtils.LengthInputFilter(4)});
        text.setText("a");
        // With a limit of 4 and Chinese counting 2, "a" plus "中中" is 5, so the whole insert is
        // refused rather than cut to "a中".
        text.append("中中");
        assertEquals("a", text.getText().toString());
        text.append("中c");
        assertEquals("a中c", text.getText().toString());
        text.append("d");
        assertEquals("a中c", text.getText().toString());
        // Replacing 中 (2) with "bb" (2) keeps the total at 4, so the filter must count the
        // replaced span as freed.
        text.getText().replace(1, 2, "bb");
        assertEquals("abbc", text.getText().toString());
    }

    @Test
    public void filesAreWrittenFromAStreamAndZippedAndUnzippedUnderTheirOwnNames() throws Exception {
        File dir = Files.createTempDirectory("utils").toFile();
        File empty = new File(dir, "empty.txt");
        empty.createNewFile();
        try (InputStream in = new FileInputStream(empty)) {
            // The out/ folder does not exist yet, so the helper must create it, and an empty
            // stream must still give a file.
            assertEquals(0, FileUtils.assetsWriteToSDfromInput(dir.getPath() + "/out/", "copy.txt", in).length());
        }
        // The Chinese file name and UTF-8 text check that entry names and bytes survive zipping
        // and unzipping.
        File photo = new File(dir, "照片.txt");
        Files.write(photo.toPath(), "闲送".getBytes(StandardCharsets.UTF_8));
        FileUtils.zipFile(photo, new File(dir, "a.zip").getPath());
        FileUtils.unZipFolder(new File(dir, "a.zip").getPath(), new File(dir, "unzip").getPath());
        assertEquals("闲送", FileUtils.getFileContent(new File(dir, "unzip/照片.txt").getPath()));
    }

    static class Item implements Serializable {
        private static final long serialVersionUID = 1L;
        String name;
        String city;
        int count;
    }

    static class Row {
        String name;
        int count;
    }

    @Test
    public void copyFieldsSkipsStaticsAndFieldsTheTargetLacks() {
        Item from = new Item();
        from.name = "旧书";
        from.city = "北京";
        from.count = 3;
        Item to = new Item();
        DataFieldsUtils.copyFields(from, to);
        assertEquals("旧书", to.name);
        assertEquals(3, to.count);
        Row row = new Row();
        // Row has no city and no serialVersionUID, so copying must skip fields the target lacks,
        // as well as statics.
        DataFieldsUtils.copyFields(from, row);
        assertEquals("旧书", row.name);
        assertEquals(3, row.count);
    }
}
