/*
 * Carries the texts, pictures and target address of a share as a Serializable bean with no base
 * class. Values go in through setters. Five of them can be read back through getters: share_pic,
 * share_sub_title, share_title, share_title_other and targeUrl.
 */
package com.talletia.zgtclive.models;

import java.io.Serializable;

/**
 * Its fields are Strings and one boolean, all of which Java serialization writes without extra
 * code.
 */
public class ZgTcShareOnLineBean implements Serializable {
    private String share_pic;
    private String share_sub_title;
    private String share_title;
    private String share_title_other;
    private String targeUrl;
    /**
     * onlySharePic starts false, as any boolean field does, until setOnlySharePic is called; the
     * String fields start null until their setters run.
     */
    private boolean onlySharePic;
    private String other_pic_share;
    private String share_online_apppic;
    private String share_pic_title;
    private String share_title_separate;

    public String getShare_pic() {
        return share_pic;
    }

    public String getShare_sub_title() {
        return share_sub_title;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_title_other() {
        return share_title_other;
    }

    public String getTargeUrl() {
        return targeUrl;
    }

    public void setOnlySharePic(boolean onlySharePic) {
        this.onlySharePic = onlySharePic;
    }

    public void setOther_pic_share(String other_pic_share) {
        this.other_pic_share = other_pic_share;
    }

    public void setShare_online_apppic(String share_online_apppic) {
        this.share_online_apppic = share_online_apppic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public void setShare_pic_title(String share_pic_title) {
        this.share_pic_title = share_pic_title;
    }

    public void setShare_sub_title(String share_sub_title) {
        this.share_sub_title = share_sub_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_title_other(String share_title_other) {
        this.share_title_other = share_title_other;
    }

    public void setShare_title_separate(String share_title_separate) {
        this.share_title_separate = share_title_separate;
    }

    public void setTargeUrl(String targeUrl) {
        this.targeUrl = targeUrl;
    }
}
