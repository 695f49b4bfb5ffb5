package com.soltebex.dtrmyy_hospital.common.view.banner;

/**
 * One page of a BannerLayout: its picture (a resource id or a url) and its title.
 */
public class BannerItem {

    private Object image;
    private String title;

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
