/*
 * Holds a single int id, which is 0 until set.
 */
package com.bralario.aihealth.javabean;

public class HealthBigKaListItem {
    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
