package es.voghdev.pdfviewpager.library.a;

/**
 * Listener that has to be implemented to provide a download method
 */
public interface a_2 {
    public static interface a_3 {
        public void a(int downloaded, int length);
        public void k(String sourceFilename, String destinationFilename);
        public void onFailure(Exception e);
    }

    /**
     * Download the content at `sourceFilename` and store it in `destinationFilename`
     * @param sourceFilename
     * @param destinationFilename
     */
    void a(String sourceFilename, String destinationFilename);
}
