/*
 * Holds two lists of medal groups, by and pp, in package-visible fields with plain accessors.
 * Either list stays null until it is set.
 */
package com.dalvolor.teacher.bean;

import java.util.ArrayList;

public class MedalEvealuateBean{
    ArrayList<MedalBean> by;
    ArrayList<MedalBean> pp;

    public ArrayList<MedalBean> getBy() {
        return by;
    }

    public void setBy(ArrayList<MedalBean> by) {
        this.by = by;
    }

    public ArrayList<MedalBean> getPp() {
        return pp;
    }

    public void setPp(ArrayList<MedalBean> pp) {
        this.pp = pp;
    }
}
