/*
 * Small view helpers: set a shared title text, read the screen or WebView size as a width-height
 * pair, and cap image widths in HTML by inserting a max-width style into each img tag.
 */
package com.dordelix.best_learn.util;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordelix.best_learn.R;

public class ViewUtils {

	/**
	 * inflate自定义的几乎一样的标题，用这个方法
	 * @param contentView
	 * @param title
	 */
	public static void setTitle(Context context,View contentView, String title) {
		
		// contentView must contain a TextView with id tv_title; otherwise findViewById returns
		// null and setText throws.
		TextView tv_title = (TextView)contentView.findViewById(R.id.tv_title);
		tv_title.setText(title);
		
	}

	/***
	 * 获取屏幕的尺寸
	 * @param context
	 * @return
	 */
	public static int[] getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		return new int[]{width,height};
	}

	/***
	 * 获取Webview尺寸
	 * @param webView
	 * @return
	 */
	public static int[] getWebviewSize(WebView webView) {
		int width = webView.getWidth();
		// The height is the WebView's content height, not its on-screen height. The width is the
		// view's laid-out width, which is 0 before layout.
		int height = webView.getContentHeight();
		return new int[]{width,height};
	}
	
	/***
	 * 格式化。所有图片的最大宽度限制为屏幕宽度
	 * @param htmlCode
	 * @return
	 */
	public static String replaceFormatImgSize(Context context, String htmlCode) {
		int[] sreenSizeArray = getScreenSize(context);
		// On a 1080-pixel-wide screen, <img src=... becomes <img style="max-width:1080px; "
		// src=..., and every occurrence is rewritten.
		return htmlCode.replaceAll("<img", "<img style=\"max-width:"+sreenSizeArray[0]+"px; \"");
	}
	
	/***
	 * 格式化。所有图片的最大宽度限制为Webview宽度
	 * @param htmlCode
	 * @return
	 */
	public static String replaceFormatImgSize2(WebView webView, String htmlCode) {
		int[] sreenSizeArray = getWebviewSize(webView);
		return htmlCode.replaceAll("<img", "<img style=\"max-width:"+sreenSizeArray[0]+"px; \"");
	}
}
