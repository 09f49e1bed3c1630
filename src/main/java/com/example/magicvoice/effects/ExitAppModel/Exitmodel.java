/*
 * Data holder for one promoted app entry, with string fields defaulting to an empty string and int
 * fields to zero; ExitAdapter reads its title, thumbnail and package name.
 */
package com.example.magicvoice.effects.ExitAppModel;

public class Exitmodel {

    /**
     * Empty-string defaults let readers call string methods on a fresh instance without a null
     * check, until a setter stores null.
     */
    private String title = "";
    private String free_tag = "";
    private String thumbnail = "";
    private String package_name = "";
    private String message = "";
    /**
     * The app's place in the list; lower comes first.
     */
    public int sort;
    private int is_popup_app = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFree_tag() {
        return free_tag;
    }

    public void setFree_tag(String free_tag) {
        this.free_tag = free_tag;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSort() {
        return sort;
    }

    /**
     * The field is also public, so it can be changed without this setter.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIs_popup_app() {
        return is_popup_app;
    }

    public void setIs_popup_app(int is_popup_app) {
        this.is_popup_app = is_popup_app;
    }
}
