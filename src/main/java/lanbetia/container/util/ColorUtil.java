/*
 * Colour helpers: a lookup from an opacity percentage to a two-digit hex alpha string, and a
 * parser that turns an rgba(...) string into a six-digit hex RGB code. The two methods share no
 * state and neither calls the other.
 */
package lanbetia.container.util;

import java.util.HashMap;
import java.util.Map;

public class ColorUtil {
    /**
     * Builds a new HashMap on every call, with one entry for each integer percentage from 0 to
     * 100. The values are uppercase two-character hex strings that rise with the key: "00" at 0,
     * "80" at 50, "FF" at 100. Because the return type is the raw Map, callers must cast or get
     * Object back. Lookups need an Integer key: a Long such as 50L, or any key outside 0..100,
     * returns null.
     */
    public static Map getColorTransparent() {
        Map<Integer,String > colorTransparent = new HashMap<>();
        colorTransparent.put(100,"FF");
        colorTransparent.put(99,"FC");
        colorTransparent.put(98,"FA");
        colorTransparent.put(97,"F7");
        colorTransparent.put(96,"F5");
        colorTransparent.put(95,"F2");
        colorTransparent.put(94,"F0");
        colorTransparent.put(93,"ED");
        colorTransparent.put(92,"EB");
        colorTransparent.put(91,"E8");
        colorTransparent.put(90,"E6");
        colorTransparent.put(89,"E3");
        colorTransparent.put(88,"E0");
        colorTransparent.put(87,"DE");
        colorTransparent.put(86,"DB");
        colorTransparent.put(85,"D9");
        colorTransparent.put(84,"D6");
        colorTransparent.put(83,"D4");
        colorTransparent.put(82,"D1");
        colorTransparent.put(81,"CF");
        colorTransparent.put(80,"CC");
        colorTransparent.put(79,"C9");
        colorTransparent.put(78,"C7");
        colorTransparent.put(77,"C4");
        colorTransparent.put(76,"C2");
        colorTransparent.put(75,"BF");
        colorTransparent.put(74,"BD");
        colorTransparent.put(73,"BA");
        colorTransparent.put(72,"B8");
        colorTransparent.put(71,"B5");
        colorTransparent.put(70,"B3");
        colorTransparent.put(69,"B0");
        colorTransparent.put(68,"AD");
        colorTransparent.put(67,"AB");
        colorTransparent.put(66,"A8");
        colorTransparent.put(65,"A6");
        colorTransparent.put(64,"A3");
        colorTransparent.put(63,"A1");
        colorTransparent.put(62,"9E");
        colorTransparent.put(61,"9C");
        colorTransparent.put(60,"99");
        colorTransparent.put(59,"96");
        colorTransparent.put(58,"94");
        colorTransparent.put(57,"91");
        colorTransparent.put(56,"8F");
        colorTransparent.put(55,"8C");
        colorTransparent.put(54,"8A");
        colorTransparent.put(53,"87");
        colorTransparent.put(52,"85");
        colorTransparent.put(51,"82");
        colorTransparent.put(50,"80");
        colorTransparent.put(49,"7D");
        colorTransparent.put(48,"7A");
        colorTransparent.put(47,"78");
        colorTransparent.put(46,"75");
        colorTransparent.put(45,"73");
        colorTransparent.put(44,"70");
        colorTransparent.put(43,"6E");
        colorTransparent.put(42,"6B");
        colorTransparent.put(41,"69");
        colorTransparent.put(40,"66");
        colorTransparent.put(39,"63");
        colorTransparent.put(38,"61");
        colorTransparent.put(37,"5E");
        colorTransparent.put(36,"5C");
        colorTransparent.put(35,"59");
        colorTransparent.put(34,"57");
        colorTransparent.put(33,"54");
        colorTransparent.put(32,"52");
        colorTransparent.put(31,"4F");
        colorTransparent.put(30,"4D");
        colorTransparent.put(29,"4A");
        colorTransparent.put(28,"47");
        colorTransparent.put(27,"45");
        colorTransparent.put(26,"42");
        colorTransparent.put(25,"40");
        colorTransparent.put(24,"3D");
        colorTransparent.put(23,"3B");
        colorTransparent.put(22,"38");
        colorTransparent.put(21,"36");
        colorTransparent.put(20,"33");
        colorTransparent.put(19,"30");
        colorTransparent.put(18,"2E");
        colorTransparent.put(17,"2B");
        colorTransparent.put(16,"29");
        colorTransparent.put(15,"26");
        colorTransparent.put(14,"24");
        colorTransparent.put(13,"21");
        colorTransparent.put(12,"1F");
        colorTransparent.put(11,"1C");
        colorTransparent.put(10,"1A");
        colorTransparent.put(9,"17");
        colorTransparent.put(8,"14");
        colorTransparent.put(7,"12");
        colorTransparent.put(6,"0F");
        colorTransparent.put(5,"0D");
        colorTransparent.put(4,"0A");
        colorTransparent.put(3,"08");
        colorTransparent.put(2,"05");
        colorTransparent.put(1,"03");
        colorTransparent.put(0,"00");
        return colorTransparent;
    }


    /**
     * 将 rgba(r,g,b,a) 格式转为十六进制颜色码（不含透明度）
     */
    public static String getColor16Code(String color){
       // Drops exactly five leading characters and the last one, so the input must have the form
       // "rgba(r,g,b,a)" or "rgba(r,g,b)". A four-character prefix such as "rgb(" leaves the
       // bracket in the first field, and parseInt then throws NumberFormatException.
       String rgb = color.substring(5, color.length()-1);
       // Fields are not trimmed, so "rgba(255, 0, 0, 1)" fails on " 0". Fewer than three fields
       // throws ArrayIndexOutOfBoundsException.
       String[] color_array=rgb.split(",");
       Integer r=Integer.parseInt(color_array[0]);
       Integer g=Integer.parseInt(color_array[1]);
       Integer b=Integer.parseInt(color_array[2]);
       Double alpha=1.0;
       if (rgb.split(",").length==4)  alpha=Double.parseDouble(color_array[3]);


       // Packs red into bits 16-23, green into 8-15 and blue into 0-7. For rgba(255,128,0,0.5)
       // this gives 0xFF0000 | 0x8000 | 0x00 = 0xFF8000, formatted as "ff8000". Nothing masks the
       // inputs, so each must be 0..255 or it spills into the neighbouring byte.
       int result = r<<16|g<<8|b;
       // Padded to six digits, so rgba(0,16,255,1) gives "0010ff". Letters are lowercase.
       return String.format("%06x", result);
    }
}
