package com.talvelor.xiansong.util;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void bigDecimalArithmeticAndFormats() {
        assertEquals(0.3, BigDecimalUtils.add("0.1", "0.2"), 0);
        assertEquals(0.2, BigDecimalUtils.sub("0.3", "0.1"), 0);
        assertEquals(3.3, BigDecimalUtils.mul("1.1", "3"), 0);
        assertEquals(0.3333333333, BigDecimalUtils.div(1, 3), 0);
        assertEquals(0.67, BigDecimalUtils.div(2, 3, 2), 0);
        assertEquals("1,234,567", BigDecimalUtils.formatNum0(1234567));
        assertEquals("1,234.50", BigDecimalUtils.formatNum1(1234.5));
        assertEquals("5.60万", BigDecimalUtils.formatNum2(56000));
        assertEquals("-5.00万", BigDecimalUtils.formatNum4(-50000));
        assertEquals("+0.01%", BigDecimalUtils.formatNum3(0.00001));
        assertEquals("-1.23%", BigDecimalUtils.formatNum3(-0.0123));
        assertEquals("1.99w", BigDecimalUtils.formatNum7(19999));
        assertEquals("1.235亿", BigDecimalUtils.formatNum9(123456789));
    }

    @Test
    public void distanceInMetresThenKilometres() {
        assertEquals("999米", DistanceUtils.formatDistance(999.9));
        assertEquals("1.5km", DistanceUtils.formatDistance(1500));
        assertEquals("12.35km", DistanceUtils.formatDistance(12346));
    }

    @Test
    public void lengthFilterCountsChineseAsTwoAndTakesInputWholeOrNotAtAll() {
        EditText text = new EditText(RuntimeEnvironment.getApplication());
        text.setFilters(new InputFilter[]{new InputFilterUtils.LengthInputFilter(4)});
        text.setText("a");
        text.append("中中");
        assertEquals("a", text.getText().toString());
        text.append("中c");
        assertEquals("a中c", text.getText().toString());
        text.append("d");
        assertEquals("a中c", text.getText().toString());
        text.getText().replace(1, 2, "bb");
        assertEquals("abbc", text.getText().toString());
    }
}
