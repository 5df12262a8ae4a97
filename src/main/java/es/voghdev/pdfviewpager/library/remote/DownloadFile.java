package es.voghdev.pdfviewpager.library.remote;

/**
 * Download of a remote file; the viewer reports the result through Listener.
 * Listener that has to be implemented to provide a download method
 */
public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }

    /**
     * Download the content at `sourceFilename` and store it in `destinationFilename`
     * @param sourceFilename
     * @param destinationFilename
     */
    void download(String sourceFilename, String destinationFilename);
}
