/*
 * Stores and queries news attachment records through the app's DbManager, behind a lazily created
 * singleton. The static block registers FileTypeConverter before any instance exists, so the enum
 * field is written and read as an integer. saveAttach fills in newsId, type and absolute path from
 * the file before saving, and lookups go by url or by newsId. Every DbException is printed and
 * swallowed, so a failed write is silent and a failed read returns null.
 */
package com.soltebex.dtrmyy_hospital.affiche.db;

import com.soltebex.dtrmyy_hospital.MyApp;
import com.soltebex.dtrmyy_hospital.affiche.model.FileType;
import com.soltebex.dtrmyy_hospital.model.NewsAttach;
import com.soltebex.txutils.db.DbManager;
import com.soltebex.txutils.db.converter.ColumnConverterFactory;
import com.soltebex.txutils.db.ex.DbException;

import java.io.File;
import java.util.List;

public final class NewsAttachDao {
    private static NewsAttachDao instance;
    private final DbManager db;

    static {
        /// 绑定枚举类型
        ColumnConverterFactory.registerColumnConverter(FileType.class, new FileTypeConverter());
    }

    private NewsAttachDao() {
        // Uses the DbManager held by MyApp, so MyApp must be set up before the first getInstance
        // call.
        this.db = MyApp.getInstance().getDbManager();
    }


    public static NewsAttachDao getInstance() {
        if (instance == null) {
            synchronized (NewsAttachDao.class) {
                if (instance == null) {
                    instance = new NewsAttachDao();
                }
            }
        }
        return instance;
    }

    public void saveAttach(File file, int newsId, NewsAttach attach) {
        try {
            attach.setNewsId(newsId);
            String name = file.getName();
            // The suffix keeps its dot, e.g. "report.final.docx" gives ".docx" and maps to WORD. A
            // name with no dot passes the empty string, which falls through to UNKNOWN.
            int dot = name.lastIndexOf(".");
            attach.setFileType(fileTypeOf(dot < 0 ? "" : name.substring(dot)));
            attach.setFileSavePath(file.getAbsolutePath());
            db.save(attach);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matching is exact and case-sensitive, so ".PDF" or ".png" yields UNKNOWN, as does the empty
     * string.
     */
    private FileType fileTypeOf(String suffix) {
        switch (suffix) {
            case ".doc":
            case ".docx":
                return FileType.WORD;
            case ".xls":
            case ".xlsx":
                return FileType.XLS;
            case ".ppt":
            case ".pptx":
                return FileType.PPT;
            case ".pdf":
                return FileType.PDF;
            case ".jpg":
            case ".jpeg":
                return FileType.JPG;
            case ".zip":
                return FileType.ZIP;
        }
        return FileType.UNKNOWN;
    }

    public NewsAttach findByUrl(String url) {
        NewsAttach attach = null;
        try {
            // Any database error leaves the result null, so callers must handle null.
            attach = db.selector(NewsAttach.class).where("url", "=", url).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return attach;
    }

    public void deleteById(long id) {
        try {
            db.deleteById(NewsAttach.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<NewsAttach> findByNewsId(int id) {
        List<NewsAttach> attachs = null;
        try {
            // On a database error this returns null, not an empty list, so callers must null-check
            // before iterating.
            attachs = db.selector(NewsAttach.class).where("newsId", "=", id).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return attachs;
    }
}
