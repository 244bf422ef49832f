// Stand-in for the download library's FileDownloadCallback (cn.finalteam.okhttpfinal), which no registry serves.
package cn.finalteam.okhttpfinal;

/**
 * What a download reports, on the main thread. Each method does nothing until overridden.
 */
public class FileDownloadCallback {

    public void onStart() {
    }

    /**
     * @param progress       percent of the file received so far (0 while the size is unknown)
     * @param networkSpeed   bytes received per second since the last report
     */
    public void onProgress(int progress, long networkSpeed) {
    }

    public void onDone() {
    }

    public void onFailure() {
    }
}
