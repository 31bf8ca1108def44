/*
 * Groups factor classification codes as public static strings in nested classes.
 */
package com.sylarix.undwrt.dto.custom;

import java.io.Serializable;

public class UwFactorConstants implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class MultiSelectFlag {
        /**
         * These fields are not final, so an assignment anywhere changes the value every reader
         * sees.
         */
        public static String COMPLEX = "C"; //选项值组合因子
        /**
         * Same code "S" as Attr.STRING, so the nested class being compared against decides what it
         * means.
         */
        public static String SINGLE  = "S"; //成份因子
        public static String ENUM    = "E"; //枚举型因子，Java中抽象一层的因子
    }

    public static class Attr {
        public static String BOOLEAN = "B";        //布尔型
        public static String DOUBLE  = "D";        //双精度浮点型
        public static String STRING  = "S";        //字符串型
    }

    public static class Sign {
        public static String OTHER = "OtherValue";	//其他的没有设置
    }

}
