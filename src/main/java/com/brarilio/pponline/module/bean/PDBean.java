/*
 * Pairs an item type with a local path; toString prints both, e.g. PDBean{itemType=1,
 * pathLocal='x'}.
 */
package com.brarilio.pponline.module.bean;

public class PDBean {
    public int itemType;
    public String pathLocal;

    @Override
    public String toString() {
        return "PDBean{" +
                "itemType=" + itemType +
                ", pathLocal='" + pathLocal + '\'' +
                '}';
    }
}
