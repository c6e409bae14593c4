package com.brarolin.sdk.utils.recycleview.v7v4need.content;

/**
 * 包名下的 FileProvider,交给 androidx.core 的 FileProvider(getUriForFile 随继承而来)
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
