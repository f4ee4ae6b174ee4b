/*
 * Region tree read from JSON, where title maps to name and son to the child list.
 * convertMunicipalityCity flattens two levels so that grandchildren become direct children of a
 * new copy, leaving this object unchanged.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:城市
 */
@Keep
public class City implements Serializable {
    private int id;
    @SerializedName("title")
    private String name;
    private String pinyin;
    @SerializedName("son")
    private List<City> childList;

    public City(int id, String name, String pinyin, List<City> childList) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.childList = childList;
    }

    /**
     * Example: children A (with a1, a2) and B (no children) yield a new City with the same id,
     * name and pinyin and children [a1, a2]. A null child list gives an empty list, not null. The
     * grandchild objects are shared with the original tree, not copied.
     */
    public City convertMunicipalityCity() {
        List<City> finalList = new ArrayList<>();
        if (childList != null) {
            for (City city : this.childList) {
                if (city.getChildList() != null) {
                    finalList.addAll(city.getChildList());
                }
            }
        }
        return new City(id, name, pinyin, finalList);
    }

    public List<City> getChildList() {
        return childList;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }


}
