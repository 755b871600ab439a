/*
 * Sets up process-wide services for the application. A static block registers a default
 * pull-to-refresh header when the class loads. onMainProcessCreate then stores the singleton and
 * starts the helper, analytics, crash and ad libraries. It builds the music library last, so the
 * notification and cache settings must be complete before build() and init() use them.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.app;

import android.content.Context;

import ads.AdIds;
import basic.BaseApplication;
import basic.fuccome.ReferrerHelper;
import basic.util.DisplayUtils;

import com.daldanix.AdsInitializer;
import com.daldanix.AnalyticsTracker;
import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.liulishuo.filedownloader.O000OO00;
import com.lzx.musiclibrary.cache.CacheConfig;
import com.lzx.musiclibrary.cache.CacheUtils;
import com.lzx.musiclibrary.manager.MusicLibrary;
import com.lzx.musiclibrary.notification.NotificationCreater;
import com.scwang.smartrefresh.header.DropboxHeader;
import com.scwang.smartrefresh.layout.O000000o.O00000Oo_2;
import com.scwang.smartrefresh.layout.O000000o.O0000O0o;
import com.scwang.smartrefresh.layout.O000000o.O0000Oo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;

public class App extends BaseApplication {

	private static App instance;

	/**
	 * Returns the application instance. It stays null before onMainProcessCreate
	 * and in other processes.
	 */
	public static App getInstance(){
		return instance;
	}
	
	static {
		//全局默认的下拉刷新头
		SmartRefreshLayout.O000000o(new O00000Oo_2() {
			@Override
			public O0000O0o O000000o(Context context, O0000Oo refreshLayout) {
				// The static block runs once when App is loaded, so this factory is in place
				// before any refresh layout asks for a header. For each request it passes
				// colorPrimary and white to refreshLayout.O000000o and returns a new
				// DropboxHeader.
				refreshLayout.O000000o(R.color.colorPrimary, android.R.color.white);
				return new DropboxHeader(context);
			}
		});
	}
	
	@Override
	protected final void onMainProcessCreate() {
		super.onMainProcessCreate();
		// Set right after super, so ToastUtil, which reads getInstance, only gets this from here
		// on.
		instance = this;
		O000OO00.O000000o(App.this);
		DisplayUtils.init(App.this);
		AnalyticsTracker.getInstance().setContext(this);
		ReferrerHelper.syncFlags();
		CrashReport.initCrashReport(getApplicationContext());
		AdsInitializer.initialize(this, AdIds.admobAppId);
		// The notification names SongPlayingActivity by its full class-name string, so moving or
		// renaming that class means updating this string too.
		NotificationCreater notificationCreater = new NotificationCreater.Builder()
				.setTargetClass("com.talvalia.mymusiczone.savetolocal.mp3.download.SongPlayingActivity")
				//必须设置，设置跳转的class，用于生成相应的PendingIntent
				.setCreateSystemNotification(true)
				// 设置启动通知栏开关
				.setNotificationCanClearBySystemBtn(true)
				// 设置通知栏是否可以被系统“一键清理”误删
				.setSystemNotificationShowTime(true)
				//设置显示系统通知栏的歌曲进度
				.setPendingIntentMode(0)
				//设置跳转的Intent类型
				.build();

		// Songs are cached while they play, in DownloadMp3/Cache/ under the directory from
		// CacheUtils.getStorageDirectoryPath().
		CacheConfig cacheConfig = new CacheConfig.Builder()
				.setOpenCacheWhenPlaying(true)
				//是否边播放边缓存
				.setCachePath(CacheUtils.getStorageDirectoryPath() + "/DownloadMp3/Cache/")
				//缓存目录
				.build();
		new MusicLibrary.Builder(App.this)
				.setNotificationCreater(notificationCreater)
				.setCacheConfig(cacheConfig)
				.setUseMediaPlayer(false)
				.build()
				.init();
	}
}
