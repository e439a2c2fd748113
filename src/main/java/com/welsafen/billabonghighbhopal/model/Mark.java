/*
 * Mutable holder of a name, a URL and a file extension, plus an int id that has a setter but no
 * getter; it has the same shape as Circular without the date.
 */
package com.welsafen.billabonghighbhopal.model;

public class Mark {
    private int id;
    private String name;
    private String url;
    private String extension;

    public void setId(int id) {
        this.id = id;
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
