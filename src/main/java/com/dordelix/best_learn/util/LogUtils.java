/*
 * Routes log messages to the Android Log priority chosen by a type code, with all output gated by
 * one mutable static switch.
 */
package com.dordelix.best_learn.util;

import android.util.Log;

public class LogUtils {
	   
    /**
     * Codes 1 to 4 select debug, info, warn and error; log prints nothing for any other code.
     */
    public static final int TYPE_LOG_DEBUG = 0x01; 
    public static final int TYPE_LOG_INFO  = 0x02; 
    public static final int TYPE_LOG_WARN  = 0x03; 
    public static final int TYPE_LOG_ERROR = 0x04; 
	   
	 /**
	   * whether open the log print
	   */
    public static boolean DEBUG = true;
	   
    public static void d(String tag, Object obj){
        log(TYPE_LOG_DEBUG, tag, obj);
    }

    public static void i(String tag, Object obj){
        log(TYPE_LOG_INFO, tag, obj);
    }

    public static void w(String tag, Object obj){
        log(TYPE_LOG_WARN, tag, obj);
    }

    public static void e(String tag, Object obj){
        log(TYPE_LOG_ERROR, tag, obj);
    }

    public static void log(int type, String tagStr, Object obj){

        // Setting DEBUG to false silences every method here, since they all funnel through log.
        if(DEBUG){
            String info;

            // A null message is logged as a fixed placeholder instead of throwing; non-strings are
            // logged through toString.
            if(obj==null){
                info = "Log with null object!";
            }else if(obj instanceof String){
                info = (String) obj;
            }else{
                info = obj.toString();
            }

            switch(type){
            case TYPE_LOG_DEBUG:
                Log.d(tagStr, info);
                break;
            case TYPE_LOG_INFO:
                Log.i(tagStr, info);
                break;
            case TYPE_LOG_WARN:
                Log.w(tagStr, info);
                break;
            case TYPE_LOG_ERROR:
                Log.e(tagStr, info);
                break;
            }

        }

    }

}
