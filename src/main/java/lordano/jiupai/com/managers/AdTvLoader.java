/*
 * Loads a TV ad on background threads. fetchAd posts the user id to the ad endpoint, saves the raw
 * JSON reply in user prefs and starts downloading the file that reply names. loadAd reads the
 * saved JSON back, rebuilds the download path from the hashed URL, and reports the local file only
 * when its download status is finished. The two methods share nothing but the stored ad info and
 * the download directory, so loadAd can succeed only after a fetch has saved info and the download
 * has completed. Each method has its own volatile guard, so a call made while a run is active
 * returns at once.
 */
package lordano.jiupai.com.managers;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.qualevel.www.appcommonlibary.models.AdTvModel;
import com.valtarex.net.CloudUrlBuilder;
import com.dorlelor.utils.network.RequestManager2;
import com.google.gson.Gson;
import com.quanebex.baselibray.baseui.AppContext;
import com.zalrabex.bl.log.Logger;
import app.display.FileUtil;
import app.display.ScaleUtils;
import app.player.callback.ServiceCallback;
import app.prefs.UserPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selrolin.jiupai.com.followtimepraciticelibray.R;

import org.json.JSONObject;

public class AdTvLoader {
	/**
	 * Set under the lock in fetchAd and cleared in the worker's finally block, so a failed fetch
	 * does not block later ones.
	 */
	private volatile boolean fetching;
	/**
	 * Same guard pattern as fetching, but for loadAd.
	 */
	private volatile boolean loading;
	private List<String> items;
	private Gson gson = new Gson();

	public AdTvLoader() {
		items = new ArrayList<>();
	}

	public void setCallback(AdCallback callback) {
		this.callback = callback;
	}

	/**
	 * Read from worker threads without locking. Set it before calling loadAd or fetchAd, because a
	 * null callback silently drops every result.
	 */
	private AdCallback callback;

	/**
	 * 读取本地缓存的广告信息，广告文件已下载且校验通过时回调本地路径
	 */
	public void loadAd() {
		// Checking and setting the flag under the lock stops two concurrent calls from both
		// starting a thread.
		synchronized (this) {
			if (loading) {
				return;
			}
			loading = true;
		}


		new Thread(new Runnable() {
			@Override
			public void run() {
				// These stay at their defaults unless a verified file is found; whether local is
				// empty at the end decides between onSuccess and onError.
				int typeTime = 0;
				String type = "";
				String local = "";
				boolean exists = false;
				try {
					String localAdInfo = UserPrefs.getInstance().getAdInfo();
					if (!TextUtils.isEmpty(localAdInfo)) {
						AdTvModel adTvModel = gson.fromJson(localAdInfo, AdTvModel.class);
						if (adTvModel != null) {
							AdTvModel.DataBean data = adTvModel.getData();
							if (data != null) {
								String url = data.getUrl();
								// fetchAd downloads under the same hashed name with the "ad_tv"
								// argument, which is how this lookup finds the file.
								String name = FileUtil.hashFileName(url);
								if (!TextUtils.isEmpty(name)) {
									String path = FileUtil.buildDownloadPath(name, "ad_tv", false, null);
									if (!TextUtils.isEmpty(path)) {
										File file = new File(path);
										if (file.exists()) {
											// Only a download status of 1 (finished) counts as a usable
											// file; any other value is logged and treated as
											// missing.
											int r = FileUtil.getDownloadStatus(url, path);
											if (r == 1) {
												Logger.info("广告存在" + r);
												exists = true;
											} else {
												exists = false;
												Logger.info("广告不存在" + r);
											}
										} else {
											exists = false;
											Logger.info("广告文件不存在");
										}
									} else {
										exists = false;
										Logger.info("广告地址不存在");
									}
									// Type and ttl are copied only for a verified file. For
									// example, status 1 leads to onSuccess(ttl, type, path), while
									// any other status leaves local empty and leads to onError(0,
									// ...).
									if (exists) {
										type = data.getType();
										typeTime = data.getTtl();
										local = path;
									}
								}
							}
						}
					}
					if (!TextUtils.isEmpty(local)) {
						if (callback != null) {
							callback.onSuccess(typeTime, type, local);
						}
					} else {
						if (callback != null) {
							callback.onError(0, AppContext.appContext.getResources().getString(R.string.basetxt_the_locs_empty2618));
						}
					}
				} catch (Exception ex) {
					// A malformed stored JSON string or any other exception ends here and is
					// reported with code 0, but with a different message than the empty case.
					ex.printStackTrace();
					if (callback != null) {
						callback.onError(0, AppContext.appContext.getResources().getString(R.string.basetxt_gettinga_error2424));
					}
				} finally {
					loading = false;
				}
			}
		}).start();

	}


	/**
	 * 远程获取广告资料并下载
	 */
	public void fetchAd() {
		synchronized (this) {
			if (fetching) {
				return;
			}
			fetching = true;
		}
		items.clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// The user id goes into the JSON body, and the same pair is also returned from
					// getParams.
					Map<String, String> map = new HashMap<>();
					JSONObject params = new JSONObject();
					map.put("user_id", UserPrefs.getInstance().getUserId());
					params.put("user_id", UserPrefs.getInstance().getUserId());
					JsonObjectRequest fec = null;
					RequestFuture<JSONObject> future = RequestFuture.newFuture();
					RequestQueue queue = RequestManager2.getInstance().getRequestQueue();
					String adurl = CloudUrlBuilder.getInstance().buildBgoUrl("/app_tv_ad");
					fec = new JsonObjectRequest(Request.Method.POST, adurl, params, future, future) {
						@Override
						protected Map<String, String> getParams() {
							return map;
						}
					};
					queue.add(fec);
					// Blocks this worker thread until Volley delivers a response or an error. An
					// error is thrown here and lands in the catch below.
					String response = future.get().toString();
					Logger.info("广告网络数据地址:" + adurl + "内容:" + response);
					if (callback != null) {
						callback.onProgress(0, AppContext.appContext.getResources().getString(R.string.basetxt_advertiaddress3225) + adurl + AppContext.appContext.getResources().getString(R.string.basetxt_content77) + response);
					}
					if (!TextUtils.isEmpty(response)) {
						AdTvModel adTvModel = gson.fromJson(response, AdTvModel.class);
						if (adTvModel != null) {
							// The raw reply is stored before its data is checked or downloaded, so
							// loadAd reads whatever the last successful fetch returned.
							UserPrefs.getInstance().setAdInfo(response);
							AdTvModel.DataBean data = adTvModel.getData();
							if (data != null) {
								String imgUrl = data.getUrl();
								String name = FileUtil.hashFileName(imgUrl);
								if (callback != null) {
									callback.onProgress(0, AppContext.appContext.getResources().getString(R.string.basetxt_gets_thle_name1819) + name);
								}
								if (!TextUtils.isEmpty(name)) {
									// enabled is raised before the download and reset in both
									// onCommand and onNotify, so it stays true only while this
									// download is in flight.
									if (!ScaleUtils.enabled) {
										ScaleUtils.enabled = true;
									}
									// A download failure reaches AdCallback only as an onProgress
									// message; completion is not signalled, and a later loadAd
									// picks the file up.
									FileUtil.startDownload(imgUrl, name, "ad_tv", false, false, new ServiceCallback() {
										@Override
										public void onCommand(String command, int cmdFlag, Bundle params) {
											Logger.error("广告下载失败地址" + adurl);
											ScaleUtils.enabled = false;
											if (callback != null) {
												callback.onProgress(0, AppContext.appContext.getResources().getString(R.string.basetxt_advertiaddress2519) + command + AppContext.appContext.getResources().getString(R.string.basetxt_wrong_content1313) + command.toString());
											}
										}

										@Override
										public void onNotify(String title, Bundle params) {
											Logger.info("广告下载完成" + title + "地址" + adurl);
											ScaleUtils.enabled = false;
										}

										@Override
										public boolean onCheck(long percent, long position) {
											return ScaleUtils.busy;
										}
									});
								}
							}
						}
					}
				} catch (Exception ex) {
					// A fetch failure is only printed; onError is not called from this method.
					ex.printStackTrace();
				} finally {
					fetching = false;
				}
			}
		}).start();

	}


	/**
	 * typeTime carries the ad's ttl and local the file path; every code passed by this class is 0.
	 */
	public interface AdCallback {
		void onSuccess(int typeTime, String type, String local);

		void onError(int code, String msg);

		void onProgress(int code, String msg);
	}
}
