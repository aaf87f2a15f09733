package com.cyrato.newline.xibenstock.bean;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

/**
 * One attachment in a picker grid: a local file (path) or an uploaded one (ae). type is the
 * attachment kind the screens set ("Image", "Video", "Audio", "File", "ADD" for the add tile).
 * ae and uploadInfo stay null until set; a null ae means the file is not uploaded yet.
 */
public class FileBean {
    public String path;
    public String type;
    public String desc;
    public AttachsEntity ae;
    public AttachsEntity uploadInfo;
}
