// Stand-in for Tencent Bugly's upgrade download task.
package com.tencent.bugly.beta.download;

public interface DownloadTask {
    long getSavedLength();

    long getTotalLength();
}
