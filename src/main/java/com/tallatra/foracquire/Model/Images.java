package com.tallatra.foracquire.Model;

import android.graphics.Bitmap;

import java.io.File;
import java.io.Serializable;

/**
 * A picture held by the app: a server URL, or a local bitmap/file to upload under fileName (the
 * multipart part name). Bitmap and File are transient: a Bitmap is not Serializable, and Gson
 * builds adapters for every field of the ad model that holds these.
 */
public class Images implements Serializable {

    private String imgURL;

    private transient Bitmap imgBitmap;

    private transient File imgFile;

    private String fileName;

    private Boolean thumbnail = false;

    public String getImgURL() {
        return imgURL == null ? "" : imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public Bitmap getImgBitmap() {
        return imgBitmap;
    }

    public void setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
    }

    public File getImgFile() {
        return imgFile;
    }

    public void setImgFile(File imgFile) {
        this.imgFile = imgFile;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Boolean getThumbnail() {
        return thumbnail == null ? false : thumbnail;
    }

    public void setThumbnail(Boolean thumbnail) {
        this.thumbnail = thumbnail;
    }
}
