/*
 * Maps each phone keypad digit to a string of that digit followed by its letters, so '7' maps to
 * 7PQRS, while '0' and '1' map to themselves alone.
 */
package com.nd.ktalk.util;

import java.util.Hashtable;

public class T9KeyMap {
    public static final Hashtable t9Map = new Hashtable();

    static {
        t9Map.put(new Character('1'), "1");
        t9Map.put(new Character('2'), "2ABC");
        t9Map.put(new Character('3'), "3DEF");
        t9Map.put(new Character('4'), "4GHI");
        t9Map.put(new Character('5'), "5JKL");
        t9Map.put(new Character('6'), "6MNO");
        t9Map.put(new Character('7'), "7PQRS");
        t9Map.put(new Character('8'), "8TUV");
        t9Map.put(new Character('9'), "9WXYZ");
        t9Map.put(new Character('0'), "0");
    }
}
