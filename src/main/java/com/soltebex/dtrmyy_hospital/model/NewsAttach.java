package com.soltebex.dtrmyy_hospital.model;

import com.soltebex.dtrmyy_hospital.affiche.model.FileType;

/**
 * An attachment of an article: its name and url as the server sends them and, once downloaded,
 * the table row NewsAttachDao keeps (the news it belongs to, its type and where it was saved).
 */
public class NewsAttach {

    private long id;
    private String name;
    private String url;
    private long newsId;
    private FileType fileType;
    private String fileSavePath;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }
}
