// Stand-in for OkGo's download progress record: what to fetch, where to, and whether it finished.
package com.lzy.okgo.model;

public class Progress {

    public static final int FINISH = 5;

    public String url;
    public String filePath;
    public int status;
}
