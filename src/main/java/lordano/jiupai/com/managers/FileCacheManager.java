/*
 * Persists a string map as JSON in the single file fci.txt under gp_config/filecache, through a
 * lazily created singleton. writeCache either merges new entries over what readCache returns or
 * replaces the file's content. readCache turns any read or parse problem into an empty map, so a
 * write that follows a failed read simply starts from no old data.
 */
package lordano.jiupai.com.managers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quanebex.baselibray.models.ContentMsgModel;
import com.zalrabex.bl.log.Logger;
import app.display.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileCacheManager {
	private final String tag = FileCacheManager.class.getSimpleName();
	private long cacheExpiryMs = (long) (1 * 60 * 1000d);
	private Gson gson = new Gson();

	private FileCacheManager() {

	}

	/**
	 * Volatile, so the double-checked creation in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile FileCacheManager instance;

	public static FileCacheManager getInstance() {
		if (instance == null) {
			synchronized (FileCacheManager.class) {
				if (instance == null) {
					instance = new FileCacheManager();
				}
			}
		}
		return instance;
	}

	/***
	 * 写入本地缓存文件，isAdd 为 true 时与已有数据合并
	 *
	 * @param newCache 要写入的数据
	 */
	public void writeCache(Map<String, String> newCache, boolean isAdd) {
		// A null map is ignored. An empty map with isAdd false still reaches the branch that
		// clears the file.
		if (newCache == null) {
			return;
		}
		Logger.debug(tag, "更新本地存储数据开始" + newCache.size());
		try {
			Map<String, String> mapData = new HashMap<>();
			Map<String, String> out = readCache();

			// New keys override old ones. For example, old {a:1,b:2} plus new {b:3} gives
			// {a:1,b:3} with isAdd true, and {b:3} with isAdd false.
			if (isAdd) {
				if (out != null && out.size() > 0) {
					mapData.putAll(out);
				}
				Logger.debug(tag, "更新本地存储数据 老" + mapData.toString());
			}
			if (newCache.size() > 0) {
				mapData.putAll(newCache);
			}
			Logger.debug(tag, "更新本地存储数据 新" + mapData.toString());
			if (mapData.size() > 0) {
				String contentMsg = gson.toJson(mapData);
				Logger.debug(tag, "更新本地存储数据 最终JSON" + contentMsg);
				FileUtil.writeTextFile(contentMsg, FileUtil.createDirectories("gp_config/filecache", false) + File.separator + "fci.txt");
			} else if (mapData.size() == 0 && !isAdd) {
				Logger.debug(tag, "更新本地存储数据 数据为空时且不是增加时 最终JSON" + "");
				FileUtil.writeTextFile("", FileUtil.createDirectories("gp_config/filecache", false) + File.separator + "fci.txt");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 读取本地缓存文件并解析为 Map
	 */
	private Map<String, String> readCache() {
		Map<String, String> mapData = new HashMap<>();
		try {
			String localFile = FileUtil.createDirectories("gp_config/filecache", false) + File.separator + "fci.txt";
			Logger.debug(tag, "本地文件地址" + localFile);
			ContentMsgModel<String> localResult = FileUtil.readContentFile(localFile);
			String errorMsg = localResult.getErrorMsg();
			if (TextUtils.isEmpty(errorMsg)) {
				String contentMsg = localResult.getContentMsg();
				if (!TextUtils.isEmpty(contentMsg)) {
					Logger.debug(tag, "本地数据" + contentMsg);
					// Parsing into a raw Map gives whatever JSON value types are in the file;
					// writeCache itself writes only strings.
					mapData = gson.fromJson(contentMsg, Map.class);
					Logger.debug(tag, "解析后的Map" + mapData.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty map comes back when the read reports an error, the content is empty, or parsing
		// throws.
		return mapData;
	}
}
