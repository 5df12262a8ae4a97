package selrolin.jiupai.com.followtimepraciticelibray;

/**
 * What the drawing pad's pages upload sends (as JSON) once its files are up: who drew on which
 * resource, the files' addresses and the pages' order.
 */
public class FTPWhiteBoardUploadModel {
    private String mechanism_id;
    private String user_id;
    private String courseware_id;
    private String resource_id;
    private String url;
    private String order_list;
    private String zip_url;

    public void setMechanism_id(String mechanism_id) {
        this.mechanism_id = mechanism_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCourseware_id(String courseware_id) {
        this.courseware_id = courseware_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOrder_list(String order_list) {
        this.order_list = order_list;
    }

    public void setZip_url(String zip_url) {
        this.zip_url = zip_url;
    }
}
