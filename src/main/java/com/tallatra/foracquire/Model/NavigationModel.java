/*
 * Holds one navigation drawer row: a title, an int icon value and a badge count. The two-argument
 * constructor leaves the badge at 0.
 */
package com.tallatra.foracquire.Model;

public class NavigationModel {
    private String navTitle;
    private int natIcon;
    private int countBadge;


    public NavigationModel(String navTitle, int natIcon) {
        this.navTitle = navTitle;
        this.natIcon = natIcon;
    }

    /**
     * Use this constructor when the row shows a count; the setter can also change the badge later.
     */
    public NavigationModel(String navTitle, int natIcon, int countBadge) {
        this.navTitle = navTitle;
        this.natIcon = natIcon;
        this.countBadge = countBadge;
    }

    public int getCountBadge() {
        return countBadge;
    }

    public void setCountBadge(int countBadge) {
        this.countBadge = countBadge;
    }

    public String getNavTitle() {
        return navTitle;
    }

    public void setNavTitle(String navTitle) {
        this.navTitle = navTitle;
    }

    public int getNatIcon() {
        return natIcon;
    }

    public void setNatIcon(int natIcon) {
        this.natIcon = natIcon;
    }
}
