/*
 * Result codes for the self-made word data engine: 0 is success and each failure lies from -1000
 * to -1006, below the 0 to -100 span of the EBEN_* codes, so values from the two sets never
 * collide.
 */
package com.oblaren.gbime.engine;

public final class GBMarsEngineErrorCode {

    public static final int GBMars_OK                   = 0;
    public static final int GBMars_Failed               = -1000;               //没有自定义错误，通用失败

    public static final int GBMars_Not_Mars_Data        = -1001;               //不是自造词数据
    public static final int GBMars_Section_Too_Small    = -1002;               //文件块太小
    public static final int GBMars_Not_Update_Data      = -1003;               //不允许更新自造词数据
    public static final int GBMars_Charset_Full         = -1004;               //字符集满（暂时不允许新增字符集）

    public static final int GBMars_Input_NULL           = -1005;               //起始节点为空的自造词条
    public static final int GBMars_Input_Too_Long       = -1006;               //自造词条太长
}
