/*
 * Serializable holder for a string map; getMap returns the stored reference, or null before
 * setMap.
 */
package com.bralario.aihealth.utils;

import java.io.Serializable;
import java.util.Map;

public class BasicMap implements Serializable {
    private Map<String,String> hashMap;

    public Map getMap(){
        return this.hashMap;

    }
    public void setMap(Map<String,String> hashMap){
        this.hashMap = hashMap;
    }

}
