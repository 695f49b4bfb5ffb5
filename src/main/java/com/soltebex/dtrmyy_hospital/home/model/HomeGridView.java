/*
 * Holds one item's int image value, its text and a description. The description is read and
 * written through getDsc and setDsc, and the constructor sets all three values.
 */
package com.soltebex.dtrmyy_hospital.home.model;

public class HomeGridView {
    private int Image;
    private String Text;
    private String description;

    public String getDsc() {
        return description;
    }

    public void setDsc(String desc) {
        this.description = desc;
    }

    public HomeGridView(int Image, String Text, String desc) {
        this.Image = Image;
        this.Text = Text;
        this.description = desc;
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        this.Image = image;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        this.Text = text;
    }
}
