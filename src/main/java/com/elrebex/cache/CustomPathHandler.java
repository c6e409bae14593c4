/*
 * Resolves WebView asset-loader requests by checking, in order, a file under the app's storage
 * directory and then a packaged app asset. If neither matches and the path stays inside the
 * storage directory, it probes the remote copy built through CacheManager and H5GamesUtils. When
 * the server answers 200, a background download into the same storage path is queued, so a later
 * request for that path is served from storage. Every request that falls through returns null.
 */
package com.elrebex.cache;

import android.content.Context;
import android.util.Log;
import android.webkit.WebResourceResponse;

import androidx.webkit.WebViewAssetLoader;

import com.elrebex.utils.H5GamesUtils;
import com.elrebex.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomPathHandler implements WebViewAssetLoader.PathHandler {
    private static final String TAG = "***CustomPathHandler***";
    private final WebViewAssetLoader.AssetsPathHandler assetsPathHandler;
    private final WebViewAssetLoader.InternalStoragePathHandler internalStoragePathHandler;
    private File storageFile;
    private Context context;
    
    public CustomPathHandler(Context context) {
    	this.context = context;
        assetsPathHandler = new WebViewAssetLoader.AssetsPathHandler(context);
        // filesDir 下的 STORAGE_PATH 目录
        storageFile = new File(context.getFilesDir(), H5GamesUtils.STORAGE_PATH);
        LogUtil.i("存储目录--->"+storageFile.getAbsolutePath());
        internalStoragePathHandler = new WebViewAssetLoader.InternalStoragePathHandler(context, storageFile);
    }

    @Override
    public WebResourceResponse handle(String filePath) {
        // filePath is relative and is resolved against the storage directory, the same base that
        // internalStoragePathHandler uses.
        File file = new File(storageFile,filePath);
        if (file.exists()) {
            WebResourceResponse response = internalStoragePathHandler.handle(filePath);
            // A handler response can carry null data, so existence alone is not enough to return
            // it.
            if (response.getData() != null) {
                Log.i(TAG,"Storage匹配到资源");
                LogUtil.i("Storage资源路径--->"+file.getAbsolutePath());
                return response;
            }
        }
        try {
            // open throws for a missing asset, and the empty catch moves on. An asset whose
            // available() is 0 is also skipped.
            if(context.getAssets().open(filePath).available() > 0){
                WebResourceResponse response = assetsPathHandler.handle(filePath);
                if (response.getData() != null){
                    Log.i(TAG,"Assets匹配到资源");
                    LogUtil.i("Assets资源路径--->"+filePath);
                    return response;
                }
            }
        }catch (Exception e){ }
        // Compares canonical paths, so a path whose ".." segments leave the storage directory
        // returns null before any network request or download.
        if (!isInsideStorage(new File(storageFile, filePath))) {
            return null;
        }
        // replaceFirst removes the first "cache/" anywhere in the path, not just a leading one:
        // "cache/img/a.png" becomes "img/a.png".
        String path = filePath.replaceFirst("cache/","");
        String fileUrl = H5GamesUtils.getResourcePath(CacheManager.getInstance().getPath(path));
        // 服务器上存在该文件时后台下载到本地
        try{
            URL url = new URL(fileUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // This probe runs synchronously before handle returns. Only the download itself is
            // handed to the CacheManager executor.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                // The current request still gets null. Only later requests for this path can find
                // the downloaded file.
                CacheManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String path = filePath.replaceFirst("cache/","");
                        String fileUrl = H5GamesUtils.getResourcePath(CacheManager.getInstance().getPath(path));
                        LogUtil.i("\n下载资源: "+fileUrl+"\n存储路径: "+filePath);
                        HttpUtils.download(fileUrl,new File(storageFile,filePath).getAbsolutePath());
                        // Calls remove with the same key that was passed to getPath above.
                        CacheManager.getInstance().remove(path);
                    }
                });
            } else {
                connection.disconnect();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The trailing separator stops a sibling directory with a shared prefix from passing, and it
     * also makes the storage directory itself fail the check. An IOException counts as outside.
     */
    private boolean isInsideStorage(File file) {
        try {
            String base = storageFile.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
