/*
 * Sorts six city names by the string PinYin.getPinYin returns and checks the resulting order. It
 * also checks two readings where the first character has more than one pronunciation and the
 * place-name reading must be used.
 */
package com.solreren.didipark.core.pinyin;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city picker sorts by PinYin and heads each letter with its first character. */
@RunWith(RobolectricTestRunner.class)
public class PinYinTest {

    @Test
    public void citiesSortByTheirPlaceNameReading() {
        List<String> cities = Arrays.asList("厦门", "重庆", "大连", "长沙", "北京", "成都");
        cities.sort(Comparator.comparing(PinYin::getPinYin));

        assertEquals(Arrays.asList("北京", "长沙", "成都", "重庆", "大连", "厦门"), cities);
        // 重 must read chong and 长 chang, which puts 长沙, 成都 and 重庆 in that order among the "ch"
        // names.
        assertEquals("chongqing", PinYin.getPinYin("重庆"));
        assertEquals("xiamen", PinYin.getPinYin("厦门"));
    }
}
