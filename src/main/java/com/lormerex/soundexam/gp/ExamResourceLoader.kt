/*
 * Downloads exam zip archives over HTTP into a root directory, unpacks each one beside itself, and
 * turns the unpacked file names into GpExamBean objects with audio paths, a sorted image list, an
 * optional JSON path and an image scale. downloadExamList and downloadZipResource each run the
 * same chain on a new thread: downloadToDir, then unzipTo, then listFileNames, then
 * filterImagePaths. Both report through DownloadCallback, so onStart runs on the caller's thread
 * and the other callback methods run on the worker thread. getCacheDirPath gives a root directory
 * that callers can pass in, readIntoString loads text files, and decodeSampledBitmap loads an
 * unpacked image scaled down by an integer sample size.
 */
package com.lormerex.soundexam.gp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import com.lormerex.soundexam.bean.EaxmListModel
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.parseIntSafe
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.zip.ZipInputStream
import kotlin.math.roundToInt

/**
 * 资源加载工具类
 * */
object ExamResourceLoader {

    //下载回调接口
    interface DownloadCallback {
        /**
         * Called on the caller's thread before any input is checked or any thread is started.
         */
        fun onStart()
        /**
         * Receives only the beans that passed download, unzip and listing.
         */
        fun onSuccess(examList: List<GpExamBean>)
        /**
         * In downloadExamList this can fire once per failing item, and onSuccess can still follow
         * if other items succeeded.
         */
        fun onError(msg: String)
    }

    /**
     * 获取缓存目录地址
     * */
    fun getCacheDirPath(context: Context): String {
        // External cache is used when storage is mounted or built in, and internal cacheDir is the
        // fallback when externalCacheDir is null.
        val cachePath: String =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() ||
                !Environment.isExternalStorageRemovable()
            ) {
                context.externalCacheDir?.path ?: context.cacheDir.path
            } else {
                context.cacheDir.path
            }
        // The GpExamCache subfolder is returned when it exists or mkdirs creates it; if mkdirs
        // fails, the bare cache path is returned.
        if (cachePath.isNotEmpty()) {
            val cacheDir = File("$cachePath${File.separator}GpExamCache")
            if (!cacheDir.exists()) {
                if (cacheDir.mkdirs()) {
                    return cacheDir.absolutePath
                }
            } else {
                return cacheDir.absolutePath
            }
        }
        return cachePath
    }

    /**
     * Processes every item of resList in order on one background thread and collects one
     * GpExamBean per item that fully succeeds.
     */
    fun downloadExamList(
        rootDirPath: String,
        resList: List<EaxmListModel.DataBean.ExamBean>,
        callback: DownloadCallback
    ) {
        callback.onStart()
        // An empty list fails right after onStart, and no thread is started.
        if (resList.isEmpty()) {
            callback.onError("资源列表为空")
            return
        }
        val doDownloadRunnable = Runnable {
            try {
                val result: MutableList<GpExamBean> = mutableListOf<GpExamBean>()
                for (item: EaxmListModel.DataBean.ExamBean in resList) {
                    // Each failure inside the loop reports onError and moves on to the next item,
                    // so one bad item does not stop the others.
                    if (item.extraData.isNullOrEmpty()) {
                        callback.onError("文件下载地址为空~")
                        continue
                    }
                    // extraData holds JSON for GpDownloadBean. A parse exception escapes the loop
                    // and reaches the outer catch, which ends the whole batch with one error.
                    val gpDownloadBean: GpDownloadBean =
                         Gson().fromJson(item.extraData, GpDownloadBean::class.java)
                    val path: String = gpDownloadBean.zipUrl
                    val zipFile: File? = downloadToDir(path, rootDirPath)
                    if (zipFile == null) {
                        callback.onError("文件下载失败：$item")
                        continue
                    }
                    val zipFilePath: String = zipFile.absolutePath
                    val unzipDirPath: String = unzipTo(zipFilePath)
                    if (unzipDirPath.isEmpty()) {
                        callback.onError("文件解压失败：$item")
                        continue
                    }
                    val nameList: List<String> = listFileNames(unzipDirPath)
                    if (nameList.isNullOrEmpty()) {
                        callback.onError("解压后的文件夹为空：$item")
                        continue
                    }
                    val gpExamBean = GpExamBean().apply {
                        // A missing sort becomes -1.
                        examSort = item.sort ?: -1
                        zipUrl = path
                        picWidth = gpDownloadBean.imageWidth
                        picHeight = gpDownloadBean.imageHeight
                        banZouPath = ""
                        // Each audio slot takes the first file name if present, else the
                        // alternative name, else an empty string. List.contains matches exact,
                        // case-sensitive names.
                        banZouPath =
                            if (nameList.contains("banzou.mp3")) {
                                "$unzipDirPath/banzou.mp3"
                            } else if (nameList.contains("backing.mp3")) {
                                "$unzipDirPath/backing.mp3"
                            } else {
                                ""
                            }
                        yueQiPath = ""
                        yueQiPath =
                            if (nameList.contains("yueqi.mp3")) {
                                "$unzipDirPath/yueqi.mp3"
                            } else if (nameList.contains("solo.mp3")) {
                                "$unzipDirPath/solo.mp3"
                            } else {
                                ""
                            }
                        jiePaiPath = ""
                        jiePaiPath =
                            if (nameList.contains("jiepai.mp3")) {
                                "$unzipDirPath/jiepai.mp3"
                            } else if (nameList.contains("click.mp3")) {
                                "$unzipDirPath/click.mp3"
                            } else {
                                ""
                            }
                        yuBeiPaiPath = ""
                        yuBeiPaiPath =
                            if (nameList.contains("yubeipai.mp3")) {
                                "$unzipDirPath/yubeipai.mp3"
                            } else if (nameList.contains("prep.mp3")) {
                                "$unzipDirPath/prep.mp3"
                            } else {
                                ""
                            }
                        // Images come back ordered by the numbers in their names and prefixed with
                        // unzipDirPath.
                        picList = filterImagePaths(unzipDirPath, nameList)
                        if (nameList.contains("1.json")) {
                            jsonFilePath = "$unzipDirPath/1.json"
                        }

                        // Scale is width over height rounded to three decimals. For 1280x720,
                        // 1.7777… times 1000 is 1777.77, which rounds to 1778, giving 1.778. It
                        // stays 1.0 when there are no images or a dimension is not positive.
                        picScale = 1.0f
                        if (picList.isNotEmpty() && gpDownloadBean.imageWidth > 0 && gpDownloadBean.imageHeight > 0) {
                            picScale = gpDownloadBean.imageWidth.toFloat() / (gpDownloadBean.imageHeight)
                            picScale = (picScale * 1000f).roundToInt() / 1000f
                        }
                    }
                    result.add(gpExamBean)
                }
                // A single onError is sent when every item failed, after the per-item errors
                // already sent.
                if (result.isNotEmpty()) {
                    callback.onSuccess(result)
                } else {
                    callback.onError("下载出错了，解析结果为空")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onError("下载出现异常：" + e.message)
            }
        }
        // Each call starts its own plain thread, so concurrent calls download in parallel into the
        // same rootDirPath.
        val th = Thread(doDownloadRunnable)
        th.start()
    }

    /**
     * 这种是单附件的形式只解析一个资源并返回
     * */
    fun downloadZipResource(
        rootDirPath: String,
        zipUrl: String,
        resultUrl: String,
        picWidth: Int,
        picHeight: Int,
        callback: DownloadCallback
    ) {
        // onStart fires before the empty-URL check, which runs later inside the thread.
        callback.onStart()
        val doDownloadRunnable = Runnable {
            try {
                val result: MutableList<GpExamBean> = mutableListOf()
                // Unlike downloadExamList, any failure here returns from the Runnable after one
                // onError.
                if (zipUrl.isNotEmpty()) {
                    val zipFile: File? = downloadToDir(zipUrl, rootDirPath)
                    if (zipFile == null) {
                        callback.onError("文件下载失败：$zipUrl")
                        return@Runnable
                    }
                    val zipFilePath: String = zipFile.absolutePath
                    val unzipDirPath: String = unzipTo(zipFilePath)
                    if (unzipDirPath.isEmpty()) {
                        callback.onError("文件解压失败：$zipUrl")
                        return@Runnable
                    }
                    val nameList: List<String> = listFileNames(unzipDirPath)
                    if (nameList.isNullOrEmpty()) {
                        callback.onError("解压后的文件夹为空：$zipUrl")
                        return@Runnable
                    }
                    val gpExamBean = GpExamBean().apply {
                        // The explicit this is needed because the function parameters shadow the
                        // bean's properties of the same names.
                        this.zipUrl = zipUrl
                        this.picWidth = picWidth
                        this.picHeight = picHeight
                        banZouPath = ""
                        banZouPath =
                            if (nameList.contains("banzou.mp3")) {
                                "$unzipDirPath/banzou.mp3"
                            } else if (nameList.contains("backing.mp3")) {
                                "$unzipDirPath/backing.mp3"
                            } else {
                                ""
                            }
                        yueQiPath = ""
                        yueQiPath =
                            if (nameList.contains("yueqi.mp3")) {
                                "$unzipDirPath/yueqi.mp3"
                            } else if (nameList.contains("solo.mp3")) {
                                "$unzipDirPath/solo.mp3"
                            } else {
                                ""
                            }
                        jiePaiPath = ""
                        jiePaiPath =
                            if (nameList.contains("jiepai.mp3")) {
                                "$unzipDirPath/jiepai.mp3"
                            } else if (nameList.contains("click.mp3")) {
                                "$unzipDirPath/click.mp3"
                            } else {
                                ""
                            }
                        yuBeiPaiPath = ""
                        yuBeiPaiPath =
                            if (nameList.contains("yubeipai.mp3")) {
                                "$unzipDirPath/yubeipai.mp3"
                            } else if (nameList.contains("prep.mp3")) {
                                "$unzipDirPath/prep.mp3"
                            } else {
                                ""
                            }
                        picList = filterImagePaths(unzipDirPath, nameList)
                        if (nameList.contains("1.json")) {
                            jsonFilePath = "$unzipDirPath/1.json"
                        }

                        picScale = 1.0f
                        // Same rounding as in downloadExamList, but it uses the caller's picWidth
                        // and picHeight.
                        if (picList.isNotEmpty() && picWidth > 0 && picHeight > 0) {
                            picScale = picWidth.toFloat() / picHeight
                            picScale = (picScale * 1000f).roundToInt() / 1000f
                        }

                        // 下载结果json文件
                        if (resultUrl.isNotEmpty()) {
                            // The result file is saved into rootDirPath and read as text without
                            // being unpacked. If the download fails, resultJson keeps the bean's
                            // default value.
                            val resultFile = downloadToDir(resultUrl, rootDirPath)
                            if (resultFile != null) {
                                val resultJson = readIntoString(resultFile.absolutePath)
                                this.resultJson = resultJson
                            }
                        }
                        // draw.txt is read only when it sits at the archive's top level, because
                        // nameList holds only top-level names.
                        if (nameList.contains("draw.txt")) {
                            // 结果的背景文件
                            this.resultBgJson = readIntoString("$unzipDirPath/draw.txt")
                        }
                        Logger.error("gpExamBean.resultJson:${this.resultJson.isEmpty()}")
                    }
                    result.add(gpExamBean)
                    // result always holds exactly one bean at this point, so onSuccess is the
                    // branch taken.
                    if (result.isNotEmpty()) {
                        callback.onSuccess(result)
                    } else {
                        callback.onError("下载出错了，解析结果为空")
                    }
                } else {
                    callback.onError("文件下载地址为空~")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onError("下载出现异常：" + e.message)
            }
        }
        val th = Thread(doDownloadRunnable)
        th.start()
    }

    /**
     * Keeps names ending in .png, .pn or .jpg, ignoring case, orders them numerically, and turns
     * them into full paths.
     */
    private fun filterImagePaths(dirPath: String, nameList: List<String>): List<String> {
        val tempList: MutableList<String> = nameList
            .filter {
                val name = it.lowercase(Locale.CHINA)
                name.endsWith(".png") || name.endsWith(".pn") || name.endsWith(".jpg")
            }
            .toMutableList()
        val result = mutableListOf<String>()
        if (tempList.isNotEmpty()) {
            // 这里按文件名将内容排序一下
            if (tempList.size > 1) {
                // Numeric order differs from string order: "10.png" and "2.png" parse to 10 and 2,
                // so 2.png comes first. Names without digits compare as 0, and the stable sort
                // keeps them in listing order.
                tempList.sortWith(PathNumberComparator())
            }
            for (path in tempList) {
                result.add("$dirPath/$path")
            }
        }
        return result
    }

    // 自定义比较器
    private class PathNumberComparator : Comparator<String> {
        /**
         * Compares the integers formed by all the digits in each name. For example, "p1_2.jpg"
         * yields 12.
         */
        override fun compare(first: String?, second: String?): Int {
            val firstNumber = parseDigits(first)
            val secondNumber = parseDigits(second)
            return firstNumber.compareTo(secondNumber)
        }

        private fun parseDigits(str: String?): Int {
            // The pattern matches every non-digit character, so replaceAll leaves only the digits,
            // kept in their original order.
            val pattern: Pattern = Pattern.compile("[^0-9]")
            val matcher: Matcher = pattern.matcher(str)
            var result = matcher.replaceAll("").trim()
            if (result.isNotEmpty()) {
                // Leading zeros are stripped before parseIntSafe, so "007" becomes "7".
                result = result.replace("^(0+)".toRegex(), "")
                return result.parseIntSafe()
            }
            return 0
        }
    }

    /**
     * 下载文件到某个路径
     * */
    private fun downloadToDir(path: String, rootDir: String): File? {
        // The local file name is everything after the last '/'. Two URLs with the same last
        // segment write to the same file in rootDir.
        val zipName = path.substring(path.lastIndexOf('/') + 1)
        val zipFile = File("$rootDir${File.separator}$zipName")
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            if (zipFile.exists()) {
                // An existing file is only marked for deletion at VM exit. FileOutputStream below
                // truncates and rewrites it now.
                zipFile.deleteOnExit()
            }
            val dirFile = File(rootDir)
            Logger.info("doDownloadGenPuFile saveDirPath:$rootDir")
            if (!dirFile.exists()) {
                val dirResult = dirFile.mkdirs()
                Logger.info("doDownloadGenPuFile dir create result:$dirResult")
            }
            val fileResult = zipFile.createNewFile()
            Logger.info("doDownloadGenPuFile file create result:$fileResult")
            // Going through URI and toASCIIString percent-encodes non-ASCII characters before the
            // URL is built. A malformed path throws, and the method returns null.
            val uri = URI(path)
            val url = URL(uri.toASCIIString())
            // With HttpURLConnection, an HTTP error status makes getInputStream throw, and that
            // also returns null.
            val connection = url.openConnection() as HttpURLConnection
            inputStream = connection.inputStream

            outputStream = FileOutputStream(zipFile)
            // Copies the body in 5 KB chunks until read returns -1.
            val buffer = ByteArray(5 * 1024)
            var len: Int
            while (inputStream.read(buffer).also { len = it } != -1) {
                outputStream.write(buffer, 0, len)
            }
            outputStream.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure returns null, and a partly written file can remain at zipFile.
            return null
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return zipFile
    }

    /**
     * 解压到压缩文件所在的文件夹
     * */
    private fun unzipTo(zipFilePath: String): String {
        // The destination is the zip path minus its extension, so "/cache/a1.zip" unpacks into
        // "/cache/a1".
        val zipPath: String = zipFilePath.substring(0, zipFilePath.lastIndexOf("."))
        var result = false
        try {
            val zipPathFile = File(zipFilePath)
            val desPathFile = File(zipPath)
            if (!desPathFile.exists()) {
                desPathFile.mkdirs()
            }
            if (desPathFile.exists()) {
                // The canonical form of the destination is the reference that isInsideDir compares
                // each entry against.
                val desCanonicalPath = desPathFile.canonicalPath
                val fi = FileInputStream(zipPathFile)
                val zin = ZipInputStream(fi)
                try {

                var entry = zin.nextEntry
                val buffer = ByteArray(1024 * 1024)
                var size: Int
                while (entry != null) {
                    val des = File(zipPath + File.separator + entry.name)
                    // Entries whose canonical path falls outside the destination folder are
                    // skipped without being written.
                    if (!isInsideDir(des, desCanonicalPath)) {
                        entry = zin.nextEntry
                        continue
                    }
                    if (entry.isDirectory) {
                        if (!des.exists()) {
                            des.mkdir()
                        }
                    } else {
                        val parentFile = des.parentFile
                        if (parentFile != null && !parentFile.exists()) {
                            parentFile.mkdirs()
                        }
                        // Files that already exist are not overwritten, so unpacking again into
                        // the same folder keeps the earlier contents.
                        if (!des.exists()) {
                            des.createNewFile()
                            // zin.read returns data only for the current entry and stops at that
                            // entry's end, which closes each output file correctly.
                            FileOutputStream(des).use { fout ->
                                while (zin.read(buffer).also { size = it } > 0) {
                                    fout.write(buffer, 0, size)
                                }
                            }
                        }
                    }
                    entry = zin.nextEntry
                }
                } finally {
                    zin.close()
                }
            }
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any exception leaves result false, and callers treat the empty string as a failed unzip.
        return if (result) zipPath else ""
    }

    private fun isInsideDir(file: File, dirCanonicalPath: String): Boolean {
        val path = file.canonicalPath
        // The separator is appended so that a sibling like "/x/ab" is not treated as being inside
        // "/x/a".
        return path == dirCanonicalPath || path.startsWith(dirCanonicalPath + File.separator)
    }

    //获取某个文件夹下所有文件名字
    private fun listFileNames(dirPath: String): List<String> {
        val result = mutableListOf<String>()
        val dirFile = File(dirPath)
        // Only direct children are listed, with no recursion. Files inside subfolders never
        // appear, and a missing or empty folder yields an empty list.
        if (dirFile.exists() && !dirFile.listFiles().isNullOrEmpty()) {
            dirFile.listFiles()?.let {
                for (item in it) {
                    result.add(item.name)
                }
            }
        }
        return result
    }

    /**
     * 读取文本文件内容为字符串
     * */
    fun readIntoString(path: String): String {
        // An empty path returns "" without opening anything.
        if (path.isEmpty()) return ""
        var inputStream: FileInputStream? = null
        var bufferedReader: BufferedReader? = null
        return try {
            inputStream = FileInputStream(path)
            bufferedReader = BufferedReader(InputStreamReader(inputStream, "utf-8"))
            val sb = StringBuilder()
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            sb.toString()
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        } finally {
            bufferedReader?.close()
        }
    }

    /**
     * Returns null for an empty path, a missing file, or an image that BitmapFactory cannot
     * decode.
     */
    fun decodeSampledBitmap(
        imagePath: String,
        reqWidth: Int, reqHeight: Int
    ): Bitmap? {
        if (imagePath.isEmpty()) return null
        val imageFile = File(imagePath)
        if (!imageFile.exists()) {
            return null
        }
        //inJustDecodeBounds设置为true，按宽高计算采样率
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // allocated.
        BitmapFactory.decodeFile(imagePath, options)
        val width = options.outWidth
        val height = options.outHeight
        // The sample size comes from the longer side only. A 4000x3000 image with reqWidth 1000
        // gives 4, and square images or images within the bounds give 1. BitmapFactory may round
        // the size down to a power of two.
        val sampleSize = if (width > height && width > reqWidth) {
            width / reqWidth
        } else if (height > width && height > reqHeight) {
            height / reqHeight
        } else {
            1
        }
        //sampleSize小于等于0，则取值为1
        options.inSampleSize = if (sampleSize > 0) sampleSize else 1
        //二次解析inJustDecodeBounds设置为false,来获取图片
        options.inJustDecodeBounds = false
        var fileInputStream: FileInputStream? = null
        try {
            // If opening the file fails, the stream stays null and the method returns null.
            fileInputStream = FileInputStream(imageFile)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        var bitmap: Bitmap? = null
        if (fileInputStream != null) {
            try {
                // Decoding runs through the stream's file descriptor using the options prepared
                // above.
                bitmap = BitmapFactory.decodeFileDescriptor(
                    fileInputStream.fd,
                    null,
                    options
                )
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    fileInputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return bitmap
    }

}
