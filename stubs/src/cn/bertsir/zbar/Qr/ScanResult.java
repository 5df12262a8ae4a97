/*
 * Stand-in for the zbar scanner library (cn.bertsir.zbar), which no registry serves, written from
 * the app's calls. What a scan read: the text and its code type.
 */
package cn.bertsir.zbar.Qr;

public class ScanResult {

    private String content;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
