package com.dordelix.best_learn;

/**
 * description：设置后台类
 */

public class BackgroundTag {
    /** 后台运行的类 */
    public static String BACKGROUND_CLASSMODULE = "BACKGROUND_CLASSMODULE";
    /** 后台运行进入前台后调用finish()关闭界面的时间 */
    public static String BACKGROUND_SHUTDOWNTIME = "BACKGROUND_SHUTDOWNTIME";
}
