/*
 * Keeps a list of saved ResearchActivityBean items as one JSON string in an ACache under a fixed
 * key. Each operation reads the whole list with getCollection, changes it and writes the whole
 * list back with setCollection. Nothing is held between calls, so the cache is the only state. del
 * and isCollection match items by id, while add relies on the list's contains check.
 */
package com.dalvolor.teacher.util;

import com.dalvolor.teacher.bean.ResearchActivityBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 收藏工具
 */
public class CollectionUtil {

    static String ACTIVITY_COLLECTION_KEY = "dodo_research_activity_list_key";

    public static boolean add(ACache mAcache, ResearchActivityBean bean) {
        ArrayList<ResearchActivityBean> list = getCollection(mAcache);
        // add rejects null beans, beans without an id and beans that contains already finds. It
        // returns true only when the updated list was stored.
        if (list != null && bean != null && bean.getId() != null && !list.contains(bean)) {
            list.add(bean);
            return setCollection(mAcache, list);
        }
        return false;
    }

    public static boolean del(ACache mAcache, ResearchActivityBean bean) {
        ArrayList<ResearchActivityBean> list = getCollection(mAcache);
        if (list != null && list.size() > 0 && bean != null && bean.getId() != null) {
            for (ResearchActivityBean item: list) {
                if (item.getId().equals(bean.getId())) {
                    // Only the first item with a matching id is removed. Returning right after the
                    // write means the loop never continues over the list it just changed.
                    list.remove(item);
                    return setCollection(mAcache, list);
                }
            }
        }
        return false;
    }

    public static boolean isCollection(ACache mAcache, ResearchActivityBean bean) {
        ArrayList<ResearchActivityBean> list = getCollection(mAcache);
        if (list != null && list.size() > 0 && bean != null && bean.getId() != null) {
            for (ResearchActivityBean item: list) {
                // Only ids are compared, so a stored copy with the same id counts even if its
                // other fields differ.
                if (item.getId().equals(bean.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static ArrayList<ResearchActivityBean> getCollection(ACache mAcache) {
        ArrayList<ResearchActivityBean> list = new ArrayList<>();
        try {
            // Any read or parse failure keeps the empty list created above.
            String json = mAcache.getAsString(CollectionUtil.ACTIVITY_COLLECTION_KEY);
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<ArrayList<ResearchActivityBean>>() {}.getType());
        } catch (Exception e) {

        }
        // fromJson returns null for null input, and this check turns that into an empty list, so
        // callers never receive null.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static boolean setCollection(ACache mAcache, ArrayList<ResearchActivityBean> data_list) {
        try {
            Gson gson = new Gson();
            // The stored list is overwritten whole. The method reports false only when serialising
            // or storing throws.
            mAcache.put(ACTIVITY_COLLECTION_KEY, gson.toJson(data_list));
            return true;
        } catch (Exception e) {

        }
        return false;
    }
}
