package com.bralario.aihealth.javabean;

import java.util.List;

/**
 * Holds a list of tags, each a tagid and a name read through getters; the list stays null until
 * populated.
 */
public class LiveFlagBean {
    private List<TagsBean> tags;

    public List<TagsBean> getTags() {
        return tags;
    }

    public static class TagsBean {
        private String tagid;
        private String name;

        public String getTagid() {
            return tagid;
        }

        public String getName() {
            return name;
        }
    }
}
