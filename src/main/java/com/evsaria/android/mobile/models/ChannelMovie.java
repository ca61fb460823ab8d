package com.evsaria.android.mobile.models;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A channel, movie or series of the catalogue; the database assigns its id.
 */
public class ChannelMovie extends BaseModel {

    int id;
    int catid;
    String catname;
    String name;
    String link;
    String picture;
    String language;
    int islive;
    int ismovie;
    int isseries;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public void setIslive(int islive) {
        this.islive = islive;
    }

    public void setIsmovie(int ismovie) {
        this.ismovie = ismovie;
    }

    public void setIsseries(int isseries) {
        this.isseries = isseries;
    }
}
