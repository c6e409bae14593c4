/*
 * Fetches remote version manifests over HTTP, compares them with a given version string or with
 * the asset list saved in the "PlayerPrefs" preferences under "ZipStr", and builds one JSON record
 * per asset (zipName, zipMD5, ZipUrl, ZipSize, version). The records that need downloading, and
 * the full list, are passed to ZipDownloader.downloadAndExtract. Every outcome is reported by
 * posting a numeric status to H5GameActivity.setDownloadDataAndStatus on the main thread through
 * m_Handler, while the HTTP calls run on the caller's thread. Contexts must be called first.
 * getVersionMainManifestWithUrl sends control either to getLastMainManifestWithUrl for a full
 * download or to smallVersionManifestWithUrls for a release-by-release download.
 */
package com.elrebex.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elrebex.h5main.H5GameActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatchManifestDetail {
	/**
	 * Used for preferences and cast to H5GameActivity inside every posted runnable, so it must be
	 * an H5GameActivity.
	 */
	private Context context;
	/**
	 * Filled only by getLastMainManifestWithUrl and never cleared, so records from earlier calls
	 * on the same instance stay in it.
	 */
	private List<JSONObject> zipDetails = new ArrayList<>();
	
	/**
	 * Bound to the main looper, so status callbacks run on the UI thread whatever thread called
	 * the method that posts them.
	 */
	public Handler m_Handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Call before any other method: a null context fails in GetVersionNumber, and a
	 * non-H5GameActivity fails the cast inside the runnables, on the main thread and outside every
	 * catch here.
	 */
	public void Contexts(Context context) {
		this.context = context;
	}
	
	/**
	 *  判断地址跟全局版本是否一致
	 */
	public void testVersion(String url, String version){
		// Fetches the manifest at url and compares its "version" with the given string. Equal
		// posts status 3 and different posts 1. A non-200 reply posts 2 and then 5 with an error
		// payload, and any exception posts 2. Nothing is downloaded.
		try {
	        URL urlReq = new URL(url);
	        HttpURLConnection connReq = (HttpURLConnection) urlReq.openConnection();
	        connReq.setRequestMethod("GET");
	        connReq.setRequestMethod("GET");
	
	        // getResponseCode sends the request. Network failures throw here and end in the outer
	        // catch.
	        int responseCodeReq = connReq.getResponseCode();
	        
	        if (responseCodeReq == HttpURLConnection.HTTP_OK) {
	            BufferedReader readerReq = new BufferedReader(new InputStreamReader(connReq.getInputStream()));
	            
	            String lineReq;
	            StringBuilder responseReq = new StringBuilder();
	
	            // readLine drops line breaks, so lines are joined with no separator. JSON still
	            // parses because line breaks only appear as whitespace between tokens.
	            while ((lineReq = readerReq.readLine()) != null) {
	            	responseReq.append(lineReq);
	            }
	            readerReq.close();
	            JSONObject jsonObjReq = new JSONObject(responseReq.toString());
	            // getString throws JSONException if "version" is absent, which leads to status 2
	            // through the outer catch.
	            String versionNumberReq = jsonObjReq.getString("version");
	
	            // Plain string equality, so "1.0" and "1.0.0" count as different versions.
	            if (versionNumberReq.equals(version)) {
	            	try {
	            		m_Handler.post(new Runnable() {
	            			@Override
	            			public void run() {
	            				H5GameActivity.setDownloadDataAndStatus(3, null, "", (H5GameActivity)context);
	            			}
	            		});
	    				
					} catch (Exception e2) {
						e2.printStackTrace();
					}
	            	
	            } else {
	            	
	            	try {
	            		m_Handler.post(new Runnable() {
	            			@Override
	            			public void run() {
	            				H5GameActivity.setDownloadDataAndStatus(1, null, "", (H5GameActivity)context);
	            			}
	            		});
	    				
					} catch (Exception e2) {
						e2.printStackTrace();
					}
	            }
	        } else {
	        	System.out.println("Failed to download file. Response code: " + responseCodeReq);
	        	
	        	try {
            		m_Handler.post(new Runnable() {
            			@Override
            			public void run() {
            				H5GameActivity.setDownloadDataAndStatus(2, null, "", (H5GameActivity)context);
            			}
            		});
            		
            		// Error payload for status 5. For a 404 the message reads "Failed to download
            		// file. Response code:404 url:" followed by the url. locVer is left blank in
            		// this method.
            		JSONObject jsonObject = new JSONObject();
            		String message = "Failed to download file. Response code:"+responseCodeReq+" url:"+url;
            		jsonObject.put("type", "Android");
            		jsonObject.put("locVer", "");
            		jsonObject.put("errorMessage", message);
    				
    				// The Handler runs posts in order on one looper, so status 2 always reaches
    				// the activity before status 5.
    				m_Handler.post(new Runnable() {
            			@Override
            			public void run() {
            				H5GameActivity.setDownloadDataAndStatus(5, null, jsonObject.toString(), (H5GameActivity)context);
            			}
            		});
    				
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
	        }
	        // Reached only when no exception was thrown.
	        connReq.disconnect();
		} catch (Exception e3) {
			e3.printStackTrace();
			// The exception path posts only status 2, with no status 5 payload.
			m_Handler.post(new Runnable() {
				@Override
				public void run() {
					H5GameActivity.setDownloadDataAndStatus(2, null, "", (H5GameActivity)context);
				}
			});
			
		}
	}
	
	/**
	 *  检查主版本更新
	 */
	public void getLastMainManifestWithUrl(String zipUrl, String url) {
		// Fetches the manifest at url and turns every entry of its "assets" object into a record,
		// then downloads all of them with isLatest(true). Non-200 replies and exceptions report
		// failure the same way testVersion does.
		try {
            URL urlReq = new URL(url);
            HttpURLConnection connReq = (HttpURLConnection) urlReq.openConnection();
            connReq.setRequestMethod("GET");

            // 发送GET请求
            int responseCodeReq = connReq.getResponseCode();
            
            // 处理服务器响应
            if (responseCodeReq == HttpURLConnection.HTTP_OK) {
                // 读取响应内容
                BufferedReader readerReq = new BufferedReader(new InputStreamReader(connReq.getInputStream()));
                StringBuilder responseReq = new StringBuilder();
                String lineReq;
                while ((lineReq = readerReq.readLine()) != null) {
                	responseReq.append(lineReq);
                }
                readerReq.close();
                
                // 解析JSON响应
                JSONObject jsonObjReq = new JSONObject(responseReq.toString());

                // 获取version字段
                String versionNumberReq = jsonObjReq.getString("version");

                // 获取assets对象
                JSONObject assetsObj = jsonObjReq.getJSONObject("assets");

                // 遍历assets对象
                Iterator<String> keysReq = assetsObj.keys();
                // Total bytes for the download. Two assets of size 100 and 250 give 350.
                long zipReqSize = 0;
                while (keysReq.hasNext()) {
                    String keyReq = keysReq.next();
                    JSONObject assetObjReq = assetsObj.getJSONObject(keyReq);

                    // 获取md5和size字段
                    String newUrl = zipUrl + "latest/" + keyReq;

                    String md5Req = assetObjReq.getString("md5");
                    long sizeReq = assetObjReq.getLong("size");
                    
                    JSONObject jsonO = new JSONObject();
                    jsonO.put("zipName", keyReq);
                    jsonO.put("zipMD5", md5Req);
                    jsonO.put("ZipUrl", newUrl);
                    jsonO.put("ZipSize", sizeReq);
                    jsonO.put("version", versionNumberReq);
                    
                    // Appended to the shared field, which then serves as both the download list
                    // and the full list below.
                    zipDetails.add(jsonO);
                    zipReqSize += sizeReq;
                }
                
                ZipDownloader zipDownloader = new ZipDownloader();
                zipDownloader.Contexts(context);
                zipDownloader.isLatest(true);
                // The same list is passed twice, so every asset in the manifest is downloaded
                // whatever is already stored locally.
                zipDownloader.downloadAndExtract(zipDetails, zipDetails, zipReqSize, versionNumberReq, zipUrl);
                
            } else {
                System.out.println("Failed to download file. Response code: " + responseCodeReq);
                
                try {
            		m_Handler.post(new Runnable() {
            			@Override
            			public void run() {
            				H5GameActivity.setDownloadDataAndStatus(2, null, "", (H5GameActivity)context);
            			}
            		});
            		
            		JSONObject jsonObject = new JSONObject();
            		String message = "Failed to download file. Response code:"+responseCodeReq+" url:"+url;
            		jsonObject.put("type", "Android");
            		jsonObject.put("locVer", "");
            		jsonObject.put("errorMessage", message);
    				
    				m_Handler.post(new Runnable() {
            			@Override
            			public void run() {
            				H5GameActivity.setDownloadDataAndStatus(5, null, jsonObject.toString(), (H5GameActivity)context);
            			}
            		});
            		
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }
            // Reached on both the 200 and the non-200 path, but not when parsing throws.
            connReq.disconnect();
		} catch (Exception e3) {
			// Exceptions thrown inside ZipDownloader during the call above also land here and post
			// status 2.
			e3.printStackTrace();
			m_Handler.post(new Runnable() {
				@Override
				public void run() {
					H5GameActivity.setDownloadDataAndStatus(2, null, "", (H5GameActivity)context);
				}
			});
		}
	}
	
	/**
	 * 判断大小版本地址对比
	 */
	public void getVersionMainManifestWithUrl(String zipUrl, String url, String version){
		// Reads a release index at url. A top-level forceUpdate, a forced release after the local
		// version, or no later release found leads to a full download from latest/. Otherwise each
		// later release's manifest URL goes to smallVersionManifestWithUrls.
		try {
            URL urlReq = new URL(url);
            HttpURLConnection connReq = (HttpURLConnection) urlReq.openConnection();
            connReq.setRequestMethod("GET");

            // 发送GET请求
            int responseCodeReq = connReq.getResponseCode();
            
            // 处理服务器响应
            if (responseCodeReq == HttpURLConnection.HTTP_OK) {
                // 读取响应内容
                BufferedReader readerReq = new BufferedReader(new InputStreamReader(connReq.getInputStream()));
                StringBuilder responseReq = new StringBuilder();
                String lineReq;
                while ((lineReq = readerReq.readLine()) != null) {
                	responseReq.append(lineReq);
                }
                readerReq.close();
                
                // 解析JSON响应
                JSONObject jsonObjReq = new JSONObject(responseReq.toString());

                // 获取version字段
                jsonObjReq.getString("version");
                
                // getBoolean throws if "forceUpdate" is absent, so the index must carry it.
                Boolean forceUpdate = jsonObjReq.getBoolean("forceUpdate");
                if (forceUpdate) {
                	// Runs synchronously on this thread, including its own status posts and the
                	// download.
                	getLastMainManifestWithUrl(zipUrl, zipUrl+"latest/gm_init_assets_version.manifest");
					connReq.disconnect();
                	return;
                }

                // 遍历JSON数组并判断对象
                JSONArray jsonArray = new JSONArray(jsonObjReq.getJSONArray("releases").toString());
                // Stays -1 until the local version is seen, so forced releases listed before it
                // are ignored.
                int indexVersion = -1;
                // Releases are walked in order to find the local version. A forced release met
                // after that point sends the caller to a full download instead.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonDireatObj = jsonArray.getJSONObject(i);
                    String versionData = jsonDireatObj.getString("version");
                    Boolean forceUpdateDirect = jsonDireatObj.getBoolean("forceUpdate");
                    // continue skips the forced check for the local release itself. With releases
                    // 1.0, 1.1 (forced), 1.2: local 1.0 reaches the forced 1.1 and takes the full
                    // download, while local 1.1 skips its own flag and, if 1.2 is not forced, goes
                    // on to the release-by-release path.
                    if (versionData.equals(version)) {
                        indexVersion = i;
                        continue;
                    }
                    if (forceUpdateDirect && indexVersion != -1) {
                    	getLastMainManifestWithUrl(zipUrl, zipUrl+"latest/gm_init_assets_version.manifest");
						connReq.disconnect();
                    	return;
                    }
                }

                JSONArray newJsonArray = null;
                // Collects only releases after the local one. With four releases and the local one
                // at index 1, indices 2 and 3 are kept. If the local version is missing from the
                // list, or is the last entry, the array stays null and the else branch below does
                // a full download.
                if (indexVersion != -1 && indexVersion < jsonArray.length() - 1) {
                    List<JSONObject> newObjList = new ArrayList<>();
                    for (int i = indexVersion+1; i < jsonArray.length(); i++) {
                        JSONObject newObj = jsonArray.getJSONObject(i);
                        newObjList.add(newObj);
                    }

                    newJsonArray = new JSONArray(newObjList);
                }

                // 有后续版本时逐个对比其清单
                if (newJsonArray != null) {
                	// 大/小版本地址URL拼接
                	List<String> manifestUrls = new ArrayList<>();
                    for (int i = 0; i < newJsonArray.length(); i++) {
                    	String newUrl = zipUrl;
                    	JSONObject jsonDireatObj = (JSONObject) newJsonArray.get(i);
                    	String nextVersion = jsonDireatObj.getString("version");
                    	// zipUrl "base/" and release "1.2" give
                    	// "base/1.2/gm_init_assets_version.manifest".
                    	newUrl = newUrl+nextVersion+"/gm_init_assets_version.manifest";
                    	manifestUrls.add(newUrl);
                    }
                    // The URLs keep the order of the releases array, and
                    // smallVersionManifestWithUrls applies the manifests in that order.
                    smallVersionManifestWithUrls(manifestUrls, zipUrl, version);
                    
                } else {
                	// 无大/小版本地址时url请求最新资源
                	getLastMainManifestWithUrl(zipUrl, zipUrl+"latest/gm_init_assets_version.manifest");
                }
				
				connReq.disconnect();
            } else {
                System.out.println("Failed to download file. Response code: " + responseCodeReq);
                
                try {
            		m_Handler.post(new Runnable() {
            			@Override
            			public void run() {
            				H5GameActivity.setDownloadDataAndStatus(2, null, "", (H5GameActivity)context);
            			}
            		});
            		
            		JSONObject jsonObject = new JSONObject();
            		String message = "Failed to download file. Response code:"+responseCodeReq+" url:"+url;
            		jsonObject.put("type", "Android");
            		// Unlike the other methods, the error payload here carries the caller's local
            		// version.
            		jsonObject.put("locVer", version);
            		jsonObject.put("errorMessage", message);
    				
    				m_Handler.post(new Runnable() {
            			@Override
            			public void run() {
            				H5GameActivity.setDownloadDataAndStatus(5, null, jsonObject.toString(), (H5GameActivity)context);
            			}
            		});
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }
            connReq.disconnect();
		}catch (Exception e) {
			// Status 2 only; no payload is posted from this catch.
			e.printStackTrace();
			m_Handler.post(new Runnable() {
				@Override
				public void run() {
					H5GameActivity.setDownloadDataAndStatus(2, null, "", (H5GameActivity)context);
				}
			});
		}
	}
	
	/**
	 * 小版本地址对比
	 */
	public void contrastLatestMinafestWithUrl(String version, String url, String zipUrl){
		// Loads the saved asset list and fetches the latest manifest at url. If its version equals
		// the given one, status 3 is posted and nothing is downloaded. Otherwise assets are
		// matched by zipName, and new ones or ones with a different MD5 are downloaded.
		try {
			// Any key other than "version" reads the "ZipStr" preference.
			String zipStr = GetVersionNumber("zip");
			// An empty or missing "ZipStr" makes this parse throw, and the method ends in the
			// catch, which posts status 2.
			JSONArray jsonArrayZip = new JSONArray(zipStr);
			// Saved entries must carry zipName and zipMD5. The comparison below uses get, which
			// throws JSONException when a key is absent.
			List<JSONObject> newObjList = new ArrayList<>();

			for (int i = 0; i < jsonArrayZip.length(); i++) {
				JSONObject newObj = jsonArrayZip.getJSONObject(i);
				newObjList.add(newObj);
			}
    		
            URL urlReq = new URL(url);
            HttpURLConnection connReq = (HttpURLConnection) urlReq.openConnection();
            connReq.setRequestMethod("GET");

            // 发送GET请求
            int responseCodeReq = connReq.getResponseCode();
            
            // 处理服务器响应
            if (responseCodeReq == HttpURLConnection.HTTP_OK) {
                // 读取响应内容
                BufferedReader readerReq = new BufferedReader(new InputStreamReader(connReq.getInputStream()));
                StringBuilder responseReq = new StringBuilder();
                String lineReq;
                while ((lineReq = readerReq.readLine()) != null) {
                	responseReq.append(lineReq);
                }
                readerReq.close();
                
                // 解析JSON响应
                JSONObject jsonObjReq = new JSONObject(responseReq.toString());

                // 获取version字段
                String versionNumberReq = jsonObjReq.getString("version");
                
                // 判断版本是否一致
                if (version.equals(versionNumberReq)) {
                	// 资源无更新
            		m_Handler.post(new Runnable() {
            			@Override
            			public void run() {
            				H5GameActivity.setDownloadDataAndStatus(3, null, "", (H5GameActivity)context);
            			}
            		});
        			connReq.disconnect();
                    return;
                }

                // 获取assets对象
                JSONObject assetsObj = jsonObjReq.getJSONObject("assets");

    			// Only the new or changed assets. newObjList becomes the merged full list.
    			List<JSONObject> newZipDetails = new ArrayList<>();
    			
                // 遍历assets对象
                Iterator<String> keysReq = assetsObj.keys();
                List<JSONObject> reqList = new ArrayList<>();
				long zipReqSize = 0;
                while (keysReq.hasNext()) {
                    String keyReq = keysReq.next();
                    
                    JSONObject assetObjReq = assetsObj.getJSONObject(keyReq);
                    // Latest assets are always addressed under latest/ inside zipUrl.
                    String newUrl = zipUrl + "latest/" + keyReq;

                    // 获取md5和size字段
                    String md5Req = assetObjReq.getString("md5");
                    long sizeReq = assetObjReq.getLong("size");
                    
                    JSONObject jsonO = new JSONObject();
                    jsonO.put("zipName", keyReq);
                    jsonO.put("zipMD5", md5Req);
                    jsonO.put("ZipUrl", newUrl);
                    jsonO.put("ZipSize", sizeReq);
                    jsonO.put("version", versionNumberReq);
                    reqList.add(jsonO);
                }
                
                // Entries are paired by zipName. An asset missing from the saved list is added
                // to it and downloaded.
                for (int i = 0; i < reqList.size(); i++) {
                	JSONObject reqObj = reqList.get(i);
                	int localIndex = -1;
                	for (int j = 0; j < newObjList.size(); j++) {
                		// Linear search per remote asset. Saved assets that no longer appear in
                		// the remote manifest stay in newObjList untouched.
                		if (newObjList.get(j).get("zipName").equals(reqObj.get("zipName"))) {
                			localIndex = j;
                			break;
                		}
                	}
                	
                	if (localIndex == -1) {
                		newObjList.add(reqObj);
                		newZipDetails.add(reqObj);
                		// Only new or changed assets add to the total. One changed asset of 300
                		// and one new asset of 200 give 500, and unchanged ones add nothing.
                		zipReqSize += reqObj.getInt("ZipSize");
                	} else {
                		JSONObject localObj = newObjList.get(localIndex);
                		if(!localObj.get("zipMD5").equals(reqObj.get("zipMD5"))) {
                			// Replacing in place keeps the saved order, with the remote record,
                			// including its new ZipUrl and version, in place of the old one.
                			newObjList.set(localIndex, reqObj);
                			newZipDetails.add(reqObj);
                			zipReqSize += reqObj.getInt("ZipSize");
                		}
                	}
				}

                // The response has been read fully, so the connection is released before the
                // download starts.
                connReq.disconnect();
                
                ZipDownloader zipDownloader = new ZipDownloader();
                zipDownloader.Contexts(context);
                zipDownloader.isLatest(true);
                // Called even when nothing differs. In that case it gets an empty list and a size
                // of 0.
                zipDownloader.downloadAndExtract(newZipDetails, newObjList, zipReqSize, versionNumberReq, zipUrl);
                
            } else {
                // This non-200 path posts status 2 only, without the status 5 payload that the
                // other methods send.
                System.out.println("Failed to download file. Response code: " + responseCodeReq);
                
                try {
            		m_Handler.post(new Runnable() {
            			@Override
            			public void run() {
            				H5GameActivity.setDownloadDataAndStatus(2, null, "", (H5GameActivity)context);
            			}
            		});
            		
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }
			
		}catch (Exception e) {
			e.printStackTrace();
			m_Handler.post(new Runnable() {
				@Override
				public void run() {
					H5GameActivity.setDownloadDataAndStatus(2, null, "", (H5GameActivity)context);
				}
			});
		}
	}
	
	
	/**
	 * 缓存大版本资源
	 */
	public void smallVersionManifestWithUrls(List<String> urls, String zipUrl, String version){
		// Finds the saved entry for zipUrl and parses its "zipDetail" string as the local asset
		// list. It then fetches each release manifest in urls in turn and replaces local assets
		// whose MD5 differs, and at the end downloads the changes with isLatest(false).
		try {
			String zipStr = GetVersionNumber("zip");
    		List<JSONObject> newObjList = new ArrayList<>();
    		JSONArray jsonArrayZip = new JSONArray(zipStr);
    		for (int i = 0; i < jsonArrayZip.length(); i++) {
    			JSONObject newObj = jsonArrayZip.getJSONObject(i);
    			newObjList.add(newObj);
    		}
    		
    		// If no saved entry matches zipUrl, this stays unset, the JSONArray parse below
    		// throws, and the catch posts status 2.
    		String zipDetail = "";
            // 遍历JSON数组并判断对象
    		Iterator<JSONObject> iterator1 = newObjList.iterator();
    		while (iterator1.hasNext()) {
    		    JSONObject zipObj = iterator1.next();
    		    // optString avoids an exception on entries without "zipUrl". The first matching
    		    // entry wins.
    		    if(zipUrl.equals(zipObj.optString("zipUrl"))){
    		    	zipDetail = zipObj.getString("zipDetail");
                    break;
                }
    		}
    		
			JSONArray jsonArray = new JSONArray(zipDetail);
			List<JSONObject> newLocalList = new ArrayList<>();
			List<JSONObject> newDetailList = new ArrayList<>();
			long zipSize = 0;
			
			// 遍历JSON数组
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonDireatObj = jsonArray.getJSONObject(i);
				newLocalList.add(jsonDireatObj);
			}
			
			// Ends as the version of the last manifest fetched and is passed to the downloader. If
			// urls is empty, the loop never runs and the downloader gets an empty list, a size of
			// 0 and this initial value.
			String localVersion = "";
			
        	for (int i = 0; i < urls.size(); i++) {
	            URL urlReq = new URL(urls.get(i));
	            HttpURLConnection connReq = (HttpURLConnection) urlReq.openConnection();
	            connReq.setRequestMethod("GET");
	
	            // 发送GET请求
	            int responseCodeReq = connReq.getResponseCode();
	            
	            // 处理服务器响应
	            if (responseCodeReq == HttpURLConnection.HTTP_OK) {
	                // 读取响应内容
	                BufferedReader readerReq = new BufferedReader(new InputStreamReader(connReq.getInputStream()));
	                StringBuilder responseReq = new StringBuilder();
	                String lineReq;
	                while ((lineReq = readerReq.readLine()) != null) {
	                	responseReq.append(lineReq);
	                }
	                readerReq.close();
	                
	                // 解析JSON响应
	                JSONObject jsonObjReq = new JSONObject(responseReq.toString());

	                // 获取version字段
	                String versionNumberReq = jsonObjReq.getString("version");
	                localVersion = versionNumberReq;
	                // 获取assets对象
	                JSONObject assetsObj = jsonObjReq.getJSONObject("assets");

	                // 遍历assets对象
	                Iterator<String> keysReq = assetsObj.keys();
	                List<JSONObject> reqList = new ArrayList<>();
	                while (keysReq.hasNext()) {
	                    String keyReq = keysReq.next();
	                    JSONObject assetObjReq = assetsObj.getJSONObject(keyReq);
	                    // Release assets live under their own version folder: zipUrl "base/",
	                    // version "1.2" and key "a.zip" give "base/1.2/a.zip".
	                    String newUrl = zipUrl + versionNumberReq+"/"+keyReq;

	                    // 获取md5和size字段
	                    String md5Req = assetObjReq.getString("md5");
	                    long sizeReq = assetObjReq.getLong("size");
	                    
	                    JSONObject jsonO = new JSONObject();
	                    jsonO.put("zipName", keyReq);
	                    jsonO.put("zipMD5", md5Req);
	                    jsonO.put("ZipUrl", newUrl);
	                    jsonO.put("ZipSize", sizeReq);
	                    jsonO.put("version", versionNumberReq);
	                    
	                    reqList.add(jsonO);
	                }
	                
	                for (int j = 0; j < reqList.size(); j++) {
	                	JSONObject reqObj = reqList.get(j);
	                	
	                	// Only assets already in the local list are compared. Remote assets with
	                	// no local match are not added, unlike in contrastLatestMinafestWithUrl.
	                	for (int j2 = 0; j2 < newLocalList.size(); j2++) {
	                		JSONObject localObj = newLocalList.get(j2);
	                		
	                		if (localObj.get("zipName").equals(reqObj.get("zipName"))) {
	                			
	                    		if(!localObj.get("zipMD5").equals(reqObj.get("zipMD5"))) {
	                    			// Later releases compare against this replaced record. An
	                    			// asset changed in both 1.1 and 1.2 is added to newDetailList
	                    			// once per release, and zipSize counts it each time.
	                    			newLocalList.set(j2, reqObj);
	                    			newDetailList.add(reqObj);
	                    			zipSize += reqObj.getInt("ZipSize");
	                    		}
	                    	}
						}
					}
	
				connReq.disconnect();
				
	            } else {
	                System.out.println("Failed to download file. Response code: " + responseCodeReq);
	                
	                // A failed release posts 2 and 5 and ends the method without downloading.
	                try {
	            		m_Handler.post(new Runnable() {
	            			@Override
	            			public void run() {
	            				H5GameActivity.setDownloadDataAndStatus(2, null, "", (H5GameActivity)context);
	            			}
	            		});
	            		
	            		JSONObject jsonObject = new JSONObject();
	            		// The message contains the whole urls list, not just the URL that failed.
	            		String message = "Failed to download file. Response code:"+responseCodeReq+" url:"+urls;
	            		jsonObject.put("type", "Android");
	            		jsonObject.put("locVer", version);
	            		jsonObject.put("errorMessage", message);
	    				
	    				m_Handler.post(new Runnable() {
	            			@Override
	            			public void run() {
	            				H5GameActivity.setDownloadDataAndStatus(5, null, jsonObject.toString(), (H5GameActivity)context);
	            			}
	            		});
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			}
	                connReq.disconnect();
	                // Comparisons from releases already fetched are dropped, and no download
	                // happens.
	                return;
	            }
			}
			ZipDownloader zipDownloader = new ZipDownloader();
			zipDownloader.Contexts(context);
            zipDownloader.isLatest(false);
            // Release downloads run with isLatest(false), as opposed to the true used by the two
            // latest-manifest paths.
            zipDownloader.downloadAndExtract(newDetailList, newLocalList, zipSize, localVersion, zipUrl);
             
		}catch (Exception e) {
			e.printStackTrace();
			m_Handler.post(new Runnable() {
				@Override
				public void run() {
					H5GameActivity.setDownloadDataAndStatus(2, null, "", (H5GameActivity)context);
				}
			});
		}
	}
	
	/**
	 * "version" reads VersionNumber. Any other key reads ZipStr. Both read from the private
	 * "PlayerPrefs" file and fall back to an empty string when unset.
	 */
	private String GetVersionNumber(String key) {
		if (key.equals("version")) {
			return context.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).getString("VersionNumber", "");
		} else {
			return context.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).getString("ZipStr", "");
		}

	}
}
