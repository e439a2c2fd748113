/*
 * Plain data holder for a dated item with a display name, a URL and a file extension, all as
 * strings, plus an int id that has a setter but no getter. Every field stays at its default until
 * its setter runs.
 */
package com.welsafen.billabonghighbhopal.model;

public class Circular {
    private int id;
    private String date;
    private String name;
    private String url;
    private String extension;

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
