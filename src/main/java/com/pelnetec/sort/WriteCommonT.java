/*
 * Returns the fixed string "ab", made from two joined literals.
 */
package com.pelnetec.sort;

public class WriteCommonT {
    public static String func1(){
        return "a"+"b";
    }
}
