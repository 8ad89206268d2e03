package com.hikvision.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Pinyin of Chinese text; ASCII characters are kept as they are. */
public class Cn2SpellTest {

    @Test
    public void headLettersFirstLetterAndFullPinyin() {
        assertEquals("bmtccA1", Cn2Spell.getPinYinHeadChar("北门停车场A1"));
        assertEquals("n", Cn2Spell.getPinYinFirstLetter("南门停车场"));
        assertEquals("B", Cn2Spell.getPinYinFirstLetter("B区"));
        assertEquals("dixia tingchechang B qu", Cn2Spell.getPinYin("地下 停车场 B 区"));
    }
}
