/*
 * Downloads a set of zip archives in parallel, reports combined progress to the hosting game
 * activity, then unpacks each archive into a cache tree keyed by md5 and records the version and
 * zip detail in SharedPreferences. A caller sets the context with Contexts (and optionally
 * isLatest), then calls downloadAndExtract. The shared counter count rises once per finished
 * download and falls once per extraction attempt, so its return to zero marks the end of the job.
 * Two single-thread tickers post status every 150 ms: one posts download speed and progress, and
 * the other posts the md5 of the last extracted entry. All status calls go through the main-looper
 * handler.
 */
package com.elrebex.cache;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.elrebex.h5main.H5GameActivity;
import com.elrebex.utils.H5GamesUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZipDownloader {
    /**
     * Stored as versionName in the saved version list and sent as locVer in every error report.
     */
    private String versionName; // ver name
    /**
     * Matched against versionUrl and zipUrl in the stored lists; its last path segment also starts
     * every resource key built during extraction.
     */
    private String saveUrl; // version Key
    /**
     * Every status call is posted here, so setDownloadDataAndStatus runs on the main looper and
     * not on a pool or ticker thread.
     */
    public Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Set to the zipDetail argument once every download has finished; its toString is what gets
     * stored under zipDetail.
     */
    private List<JSONObject> completeZipUrl; // zipUrl detail List
    private long startTime; // download start time
    /**
     * Runs updateData during downloads; it is shut down when the last download ends and again when
     * extraction ends.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Runs upFileName during extraction; it is shut down when count returns to zero.
     */
    private ScheduledExecutorService filescheduler;
    /**
     * Running sum of the speedBytesPerSecond values from progress callbacks; updateData derives
     * both speed and percentage from it.
     */
    private long downloaded; // downloaded
    private long totalSize; // total size
    // decompress zip
    private static final int BUFFER_SIZE = 4096;
    /**
     * Rises in onDownloadComplete and falls in extractZip, so it ends at zero only after every
     * downloaded archive has been tried.
     */
    private int count = 0; // decompress zip count
    //context
    private Context context;
    // file name
    private String fileName;
    /**
     * When true, a saveUrl with no stored entry gets a new entry appended; when false, the stored
     * lists are only updated in place.
     */
    private boolean isLatest;
    /**
     * One entry per requested url, in submission order; failure handlers remove entries at the
     * same index as zipUrl, and extractZips sorts by this order.
     */
    private List<JSONObject> saveZipPath;

    /**
     * Must be called before downloadAndExtract: the context supplies the files dir and the
     * preferences, and every status post casts it to H5GameActivity.
     */
    public void Contexts(Context contexts){
        this.context = contexts;
    }

    /**
     * Read only by saveLocalVersionAndZipDetail.
     */
    public void isLatest(boolean isLatest) {
        this.isLatest = isLatest;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getSaveUrl() {
        return saveUrl;
    }

    public void setSaveUrl(String saveUrl) {
        this.saveUrl = saveUrl;
    }

    /**
     * Starts one ZipDownloadTask per zipUrl entry on a pool with one thread per entry, so all
     * archives download at once. Each entry needs "ZipUrl" and "version"; if either is missing, a
     * JSONException is caught and that entry is skipped. totalSizes is later a divisor in
     * updateData, so it must be non-zero.
     */
    public void downloadAndExtract(List<JSONObject> zipUrl, List<JSONObject> zipDetail, long totalSizes, String ver, String saveUrl) {
        totalSize = totalSizes;
        startTime = System.currentTimeMillis();
        // Reset per run so a reused instance counts this batch's downloads from zero.
        count = 0;
        this.setVersionName(ver);
        this.setSaveUrl(saveUrl);
        // 预置数据
        saveZipPath = new ArrayList<>();
        ExecutorService executor = Executors.newFixedThreadPool(zipUrl.size());
        scheduler = Executors.newScheduledThreadPool(1);
        // Root under which extractZip builds the cache/xx/md5 tree.
        File tempFile = new File(context.getFilesDir(), H5GamesUtils.STORAGE_PATH);
        // Collects finished downloads in completion order; extractZips re-sorts it into submission
        // order.
        List<JSONObject> zipList = new ArrayList<>();
        for (JSONObject item : zipUrl) {
             try {
                String url = item.getString("ZipUrl");
                String version = item.getString("version");
                // guessFileName takes the last path segment, so a url ending in res.zip with
                // version 3 is saved as 3_res.zip in the files dir.
                String fileName = URLUtil.guessFileName(url, null, MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
                 File file = new File(context.getFilesDir(), version + "_" + fileName);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("zipUrl", url);
                // Same two keys and values as the entries added on completion, so the JSON text of
                // both matches when extractZips looks up positions.
                jsonObject.put("zipPath", file);
                saveZipPath.add(jsonObject);
                executor.submit(new ZipDownloadTask(url, file, new ZipDownloadTask.DownloadListener() {
                    @Override
                    public void onDownloadProgress(String urls, long downloadedBytes, long speedBytesPerSecond) {
                        // Progress callbacks from different pool threads add into downloaded while
                        // holding the context's monitor.
                        synchronized (context) {
                            downloaded += speedBytesPerSecond;
                        }
                    }

                    @Override
                    public void onDownloadComplete(String urls, File file) {
                        // Completion, both failure handlers and the extraction counter all lock
                        // this instance, so count and the lists change one thread at a time.
                        synchronized (ZipDownloader.this) {
                        count++;
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("zipUrl", urls);
                            jsonObject.put("zipPath", file);
                            zipList.add(jsonObject);
                            // The last download stops the progress ticker, posts status 4, stores
                            // zipDetail for persistence and starts extraction on this callback's
                            // thread.
                            if (count == zipUrl.size()) {
                                scheduler.shutdown();
                                m_Handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        H5GameActivity.setDownloadDataAndStatus(4, null, "", (H5GameActivity) context);
                                    }
                                });
                                completeZipUrl = zipDetail;
                                extractZips(zipList, tempFile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        }
                    }

                    @Override
                    public void onDownloadFailed(String url, IOException e) {
                        synchronized (ZipDownloader.this) {
                        // Removes the failed url from zipUrl and saveZipPath at the same index,
                        // which keeps the two lists aligned for the sort in extractZips.
                        for (int index = 0; index < zipUrl.size(); index++) {
                            if (url.equals(zipUrl.get(index).optString("ZipUrl"))) {
                                zipUrl.remove(index);
                                saveZipPath.remove(index);
                            }
                        }
                        // When every download failed there is nothing to unpack; the ticker stops.
                        if (zipUrl.isEmpty()) {
                            scheduler.shutdown();
                        } else if (count == zipUrl.size()) {
                            scheduler.shutdown();
                            m_Handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    H5GameActivity.setDownloadDataAndStatus(4, null, "", (H5GameActivity) context);
                                }
                            });
                            completeZipUrl = zipDetail;
                            extractZips(zipList, tempFile);
                        }
                        }
                        // The error report is built and posted outside the lock: status 5 with
                        // type, locVer and errorMessage fields.
                        try {
                            String message = "Failed to download file. url:" + url + " Response code:" + e.toString();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "Android");
                            jsonObject.put("locVer", getVersionName());
                            jsonObject.put("errorMessage", message);
                            m_Handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    H5GameActivity.setDownloadDataAndStatus(5, null, jsonObject.toString(), (H5GameActivity) context);
                                }
                            });
                        } catch (Exception a) {
                            a.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestFailed(String url, IOException e) {
                        // Handled exactly like onDownloadFailed: drop the url, stop or extract
                        // when nothing is pending, then post a status 5 report.
                        synchronized (ZipDownloader.this) {
                        for (int index = 0; index < zipUrl.size(); index++) {
                            if (url.equals(zipUrl.get(index).optString("ZipUrl"))) {
                                zipUrl.remove(index);
                                saveZipPath.remove(index);
                            }
                        }
                        // When every download failed there is nothing to unpack; the ticker stops.
                        if (zipUrl.isEmpty()) {
                            scheduler.shutdown();
                        } else if (count == zipUrl.size()) {
                            scheduler.shutdown();
                            m_Handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    H5GameActivity.setDownloadDataAndStatus(4, null, "", (H5GameActivity) context);
                                }
                            });
                            completeZipUrl = zipDetail;
                            extractZips(zipList, tempFile);
                        }
                        }
                        try {
                            String message = "Failed to download file. url:" + url + " Response code:" + e.toString();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "Android");
                            jsonObject.put("locVer", getVersionName());
                            jsonObject.put("errorMessage", message);
                            m_Handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    H5GameActivity.setDownloadDataAndStatus(5, null, jsonObject.toString(), (H5GameActivity) context);
                                }
                            });
                        } catch (Exception a) {
                            a.printStackTrace();
                        }
                    }
                }));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Despite its name, this runnable posts download progress through updateData.
        final Runnable fileNameUpdater = new Runnable() {
            @Override
            public void run() {
                updateData();
            }
        };
        // First run is immediate, then every 150 ms until a completion or failure handler shuts
        // the scheduler down.
        scheduler.scheduleAtFixedRate(fileNameUpdater, 0, 150, TimeUnit.MILLISECONDS);
        // Lets the submitted downloads finish while rejecting new tasks, so the pool threads end
        // once their work is done.
        executor.shutdown();
    }

    /**
     * Speed is bytes per second over the whole run: downloaded 3000000 after 2000 ms gives
     * 1500000.0. Progress uses long division, so 50 of 200 gives 25.0 and 3 of 400 gives 0.0. A
     * totalSize of zero throws outside the try, and a periodic task that throws is not run again.
     */
    private void updateData() {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - startTime;
        double speed =elapsedTime > 0 ? (downloaded * 1000.0) / elapsedTime : 0;
        double progress = (long)(downloaded * 100) / totalSize;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("speed", speed);
            jsonObject.put("progress", progress);
            jsonObject.put("downloadSize", downloaded);
            jsonObject.put("totalSize", totalSize);
            jsonObject.put("fileName", "");
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    H5GameActivity.setDownloadDataAndStatus(0, jsonObject, "", (H5GameActivity) context);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // sort zips into download order, then decompress
    private void extractZips(List<JSONObject> zipPaths, File tempFile) {
        // Orders the finished archives by their saveZipPath position, extracts each on its own
        // thread, and starts the file-name ticker. Sorting only sets the submission order; since
        // all archives unpack at once, they may still finish in any order.
        Log.e(TAG, "进行需解压zip排序：tempFile:" + tempFile);
        // Map each saved zip entry's JSON text to its original position in saveZipPath
        final Map<String, Integer> indexMap = new HashMap<>();
        // Keys are the full JSON text of each {zipUrl, zipPath} pair, so a completion entry finds
        // its position only when both its url and its path match.
        for (int i = 0; i < saveZipPath.size(); i++) {
            indexMap.put(saveZipPath.get(i).toString(), i);
        }
        Collections.sort(zipPaths, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int index1 = indexMap.get(a.toString());
                int index2 = indexMap.get(b.toString());
                return Integer.valueOf(index1).compareTo(index2);
            }
        });
        // 创建一个线程池，每个ZIP文件一个线程
        ExecutorService executor = Executors.newFixedThreadPool(zipPaths.size());
        // Created per extraction run; extractZip shuts it down when count reaches zero.
        filescheduler = Executors.newScheduledThreadPool(1);
        // 遍历排序后的zipFiles并解压每个ZIP文件
        for (JSONObject zipFile : zipPaths) {
            try {
                // zipPath holds a File, and reading it back as a string gives that file's path.
                String zipStr = zipFile.getString("zipPath");
                executor.submit(new Runnable() {
                    public void run() {
                        extractZip(zipStr, tempFile);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Lets every extraction run to the end without taking new tasks.
        executor.shutdown();
        // Clears the previous name so the ticker posts an empty fileName until the first entry is
        // written.
        setGlobalString("");
        final Runnable fileNameUpdater = new Runnable() {
            @Override
            public void run() {
                upFileName();
            }
        };
        // First run is immediate, then every 150 ms until the last extraction shuts the scheduler
        // down.
        filescheduler.scheduleAtFixedRate(fileNameUpdater, 0, 150, TimeUnit.MILLISECONDS);
    }

    // decompress zip
    private void extractZip(String zipFilePath, File tempFile) {
        // Streams each non-directory entry into tempFile/cache/xx/md5 and registers that path with
        // CacheManager. The key is the last segment of saveUrl joined to the entry name: a saveUrl
        // ending in abc with entry img/a.png gives the key abc/img/a.png.
        Log.e(TAG, "开始解压：tempFile:" + zipFilePath);
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFilePath)));
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                if (!zipEntry.isDirectory()) {
                    String fileName = zipEntry.getName();
                    // build the resource key from the last segment of the save url
                    String[] list = getSaveUrl().split("/");
                    String last = list[list.length - 1];
                    String url = H5GamesUtils.getResourcePrefix() + last + "/"+fileName;
                    // Removes the prefix added on the line above, leaving only last/fileName as
                    // the key that is hashed and stored.
                    url = url.replaceFirst(H5GamesUtils.getResourcePrefix(), "");
                    String md5 = H5GamesUtils.md5(url);
                    // The first two md5 characters become a folder: an md5 starting ab is stored
                    // as ab/ followed by the full md5.
                    if (md5.length() > 2) {
                        String header = md5.substring(0, 2) + File.separator + md5;
                        CacheManager.getInstance().put(header, url);
                        // create cache file entry
                        final String path = new File(tempFile, "cache" + "/" + header).toString();
                        // extract the directory path by splitting it
                        String folderPath = path.substring(0, path.lastIndexOf(File.separator));
                        // create file folder when not exist
                        File directory = new File(folderPath);
                        if (!directory.exists()) {
                            boolean isCreated = directory.mkdirs();
                            if (!isCreated) {
                                Log.e(TAG, "创建文件夹失败:" + directory.getAbsolutePath());
                            }
                        }
                        File outputFile = new File(path);
                        // out put file
                        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outputFile))) {
                            byte[] buffer = new byte[BUFFER_SIZE];
                            int bytesRead;
                            while ((bytesRead = zipInputStream.read(buffer)) != -1) {
                                bufferedOutputStream.write(buffer, 0, bytesRead);
                            }
                            // Published after the entry is fully written, so the ticker reports
                            // only files that are complete.
                            setGlobalString(md5);
                        }
                    }
                }
                zipInputStream.closeEntry();
            }
            zipInputStream.close();
            // count starts at the number of successful downloads, so zero here means this was the
            // last extraction: both tickers stop, status 1 is posted, and the version list is
            // saved before the zip detail.
            synchronized (this) {
            count--;
            if (count == 0) {
                scheduler.shutdown();
                filescheduler.shutdown();
                m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        H5GameActivity.setDownloadDataAndStatus(1, null, "", (H5GameActivity) context);
                    }
                });
                saveLocalVersionAndZipDetail(1);
                saveLocalVersionAndZipDetail(0);
            }
            }
        } catch (IOException e) {
            // A failed archive still decrements, so the batch can reach zero. When this failure is
            // the last one, the tickers stop but no status 1 is posted and nothing is saved;
            // statuses 2 and 5 are posted instead.
            synchronized (this) {
            count--;
            if (count == 0) {
                scheduler.shutdown();
                filescheduler.shutdown();
            }
            }
            e.printStackTrace();
            System.out.println("解压失败: " + zipFilePath);
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    H5GameActivity.setDownloadDataAndStatus(2, null, "", (H5GameActivity) context);
                }
            });
            try {
                String message = "解压失败. zipFilePath:" + zipFilePath + " Response code:" + e.toString();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "Android");
                jsonObject.put("locVer", getVersionName());
                jsonObject.put("errorMessage", message);
                m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        H5GameActivity.setDownloadDataAndStatus(5, null, jsonObject.toString(), (H5GameActivity) context);
                    }
                });
            }catch (Exception a){
                a.printStackTrace();
            }
        } finally {
            // Runs on both paths; after a successful extraction the stream has already been closed
            // above, and closing it again does nothing.
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "zipInputStream失败");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Extraction status: posts status 4 with the numeric fields set to zero and fileName set to
     * the latest md5 written.
     */
    public void upFileName() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("speed", 0);
            jsonObject.put("progress", 0);
            jsonObject.put("downloadSize", 0);
            jsonObject.put("totalSize", 0);
            jsonObject.put("fileName", getGlobalString());
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    H5GameActivity.setDownloadDataAndStatus(4, jsonObject, "", (H5GameActivity) context);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Read from the ticker thread while extraction threads write it.
     */
    public String getGlobalString() {
        return this.fileName;
    }

    public void setGlobalString(String value) {
        this.fileName = value;
    }

    // save local zip details and version
    public void saveLocalVersionAndZipDetail(int number){
        // Number 1 updates the version list under VersionNumber; any other number updates the
        // zip-detail list under ZipStr. Each list is a JSON array of objects keyed by saveUrl. An
        // empty store gets a one-element array. Otherwise the entry that matches saveUrl is
        // updated, or a new entry is appended when isLatest is set. A parse failure is printed and
        // nothing is written.
        if(number == 1){
            // save local version
            String versionList = GetVersionNumber("version");
            // An empty string means the key was never stored, since GetVersionNumber defaults to
            // "".
            if(versionList == ""){
                try {
                    List<JSONObject> list = new ArrayList<>();
                    JSONObject obj = new JSONObject();
                    obj.put("versionUrl", getSaveUrl());
                    obj.put("versionName", getVersionName());
                    list.add(obj);
                    setZipDetailOrVersion(1, list.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else{
                List<JSONObject> jsonarray = new ArrayList<>();
                try {
                    // json array to list
                    JSONArray array = new JSONArray(versionList);
                    for (int i = 0; i < array.length(); i++) {
                        jsonarray.add(array.getJSONObject(i));
                    }
                    // Updates the matching entry if one exists; otherwise appends a new one, so
                    // each saveUrl ends up with a single entry.
                    if (isLatest){
                        boolean change = false;
                        // Iterate over the list
                        for (JSONObject obj: jsonarray) {
                            String versionUrl = obj.optString("versionUrl");
                            if(getSaveUrl().equals(versionUrl)){
                                obj.put("versionName", getVersionName());
                                change = true;
                                break;
                            }
                        }
                        // The early return writes the updated list and skips the append below,
                        // which would add a second entry for the same saveUrl.
                        if(change){
                            setZipDetailOrVersion(1, jsonarray.toString());
                            return;
                        }
                        JSONObject obj = new JSONObject();
                        obj.put("versionUrl", getSaveUrl());
                        obj.put("versionName", getVersionName());
                        jsonarray.add(obj);
                        setZipDetailOrVersion(1, jsonarray.toString());
                    }else{
                        for (JSONObject obj: jsonarray) {
                            String versionUrl = obj.optString("versionUrl");
                            if(getSaveUrl().equals(versionUrl)){
                                obj.put("versionName", getVersionName());
                                break;
                            }
                        }
                        setZipDetailOrVersion(1, jsonarray.toString());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else{
            //save zip deltail
            String zipList = GetVersionNumber("zip");
           // Empty store: starts the zip list with this saveUrl's detail as its only element.
           if(zipList == ""){
               try {
                   List<JSONObject> list = new ArrayList<>();
                   JSONObject obj = new JSONObject();
                   obj.put("zipUrl", getSaveUrl());
                   // The detail list is stored as a string inside the object, so it must be parsed
                   // again after being read back.
                   obj.put("zipDetail", completeZipUrl.toString());
                   list.add(obj);
                   setZipDetailOrVersion(0, list.toString());
               }catch (Exception e){
                   e.printStackTrace();
               }
           } else {
               List<JSONObject> jsonarray = new ArrayList<>();
               try {
                   // json array to list
                   JSONArray array = new JSONArray(zipList);
                   for (int i = 0; i < array.length(); i++) {
                       jsonarray.add(array.getJSONObject(i));
                   }
                   // Same update-or-append rule as the version list, applied to zipUrl and
                   // zipDetail.
                   if(isLatest){
                       boolean change = false;
                       // Iterate over the list
                       for (JSONObject obj: jsonarray) {
                           String defaultUrl = obj.optString("zipUrl");
                           if(getSaveUrl().equals(defaultUrl)){
                               obj.put("zipDetail", completeZipUrl.toString());
                               change = true;
                               break;
                           }
                       }
                       if(change){
                           setZipDetailOrVersion(0, jsonarray.toString());
                           return;
                       }
                       JSONObject obj = new JSONObject();
                       obj.put("zipUrl", getSaveUrl());
                       obj.put("zipDetail", completeZipUrl.toString());
                       jsonarray.add(obj);
                       setZipDetailOrVersion(0, jsonarray.toString());
                   }else {
                       for (JSONObject obj: jsonarray) {
                           String defaultUrl = obj.optString("zipUrl");
                           if(getSaveUrl().equals(defaultUrl)){
                               obj.put("zipDetail", completeZipUrl.toString());
                               break;
                           }
                       }
                       setZipDetailOrVersion(0, jsonarray.toString());
                   }
               }catch (Exception e){
                   e.printStackTrace();
               }
           }
        }
    }

    // SharedPreferences save zip details and version
    private void setZipDetailOrVersion(int number, String addDownloads){
        // Number 1 writes VersionNumber and any other number writes ZipStr, both in the private
        // PlayerPrefs file; apply saves to disk asynchronously.
        SharedPreferences prefs =context.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if(number == 1){
            editor.putString("VersionNumber", addDownloads);
            editor.apply();
        }else {
            editor.putString("ZipStr", addDownloads);
            editor.apply();
        }
    }

    // get zip detail and version list in SharedPreferences
    private String GetVersionNumber(String keyToRetrieve){
        // "version" reads VersionNumber and any other key reads ZipStr; a key that is absent
        // returns "".
        SharedPreferences prefs = context.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        if(keyToRetrieve.equals("version")){
            return prefs.getString("VersionNumber", "");
        } else {
            return prefs.getString("ZipStr", "");
        }
    }
}
