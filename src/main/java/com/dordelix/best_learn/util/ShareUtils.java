/*
 * Opens the ShareSDK one-key share panel with text, a link, an image from a fixed path and a
 * comment. The two showShare overloads differ only in where the title comes from. Both stop on a
 * null context, because the string resources and the show call need it. The inner callback class
 * holds the same values. When the SDK hands it a platform, it overwrites the share parameters for
 * that platform: only the link for Wechat, the full set for QQ and QZone.
 */
package com.dordelix.best_learn.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dordelix.best_learn.R;

public class ShareUtils {

	public static void showShare(Context context,String shareContent,String shareUrl,String shareEvaluateContent){
		// This check runs before anything is built, since the title, the site name and the show
		// call all read from the context.
		if (context == null) {
			throw new RuntimeException("ShareUtils --->>> showShare: parameter context null !!!");
		}
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		
		oks.setTitle(context.getResources().getString(R.string.share));
		// One link fills the title link, the content link and the site link, so a caller supplies
		// only one URL.
		oks.setTitleUrl(shareUrl);
		oks.setText(shareContent);
		// The image always comes from this fixed external-storage path, never from the caller's
		// arguments.
		oks.setImagePath("/sdcard/logo.png");
		 
		oks.setUrl(shareUrl);
		oks.setComment(shareEvaluateContent);
		
		oks.setSite(context.getResources().getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);

		oks.show(context);
	}
	public static void showShare(Context context,String title,String shareContent,String shareUrl,String shareEvaluateContent){
		if (context == null) {
			throw new RuntimeException("ShareUtils --->>> showShare: parameter context null !!!");
		}
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		
		// Unlike the first overload, the title is the caller's string rather than the share string
		// resource.
		oks.setTitle(title);
		oks.setTitleUrl(shareUrl);
		oks.setText(shareContent);
		oks.setImagePath("/sdcard/logo.png");
		 
		oks.setUrl(shareUrl);
		oks.setComment(shareEvaluateContent);
		
		oks.setSite(context.getResources().getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);

		oks.show(context);
	}
	
	public static void showShare2(Context context,String title,String shareContent,String shareUrl,String shareEvaluateContent) {
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();		
		oks.show(context);
	}
	
	/**
	 * This is a non-static inner class, so an instance can only be made through an enclosing
	 * ShareUtils object.
	 */
	class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
			Context context;
			String title;
			String shareContent;
			String shareUrl;
			String shareEvaluateContent;
	    public ShareContentCustomizeDemo(Context context,String title,String shareContent,String shareUrl,String shareEvaluateContent) {
			super();
			this.context = context;
			this.title = title;
			this.shareContent = shareContent;
			this.shareUrl = shareUrl;
			this.shareEvaluateContent = shareEvaluateContent;
		}
		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
	        // Platforms are matched by their SDK name. WechatMoments and any other platform keep
	        // the parameters already set.
	        if (Wechat.NAME.equals(platform.getName())) {
	        	paramsToShare.setUrl(shareUrl);
	        } else if (WechatMoments.NAME.equals(platform.getName())) {
	        } else if (QQ.NAME.equals(platform.getName())) {
	        	setQQAndQQZoneParam(platform,paramsToShare);
	        } else if (QZone.NAME.equals(platform.getName())) {
	        	setQQAndQQZoneParam(platform,paramsToShare);
	        }
	    }
		public void setQQAndQQZoneParam(Platform platform,Platform.ShareParams paramsToShare) {
			paramsToShare.setTitle(title);
            paramsToShare.setTitleUrl(shareUrl);
            paramsToShare.setText(shareContent);
            paramsToShare.setUrl(shareUrl);
            paramsToShare.setComment(shareEvaluateContent);
            paramsToShare.setSite(context.getResources().getString(R.string.app_name));
            paramsToShare.setSiteUrl(shareUrl);
		}
	}

}
