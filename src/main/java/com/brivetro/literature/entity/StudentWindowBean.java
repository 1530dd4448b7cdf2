/*
 * Gson data holder for one group: a numeric id, a name, a nested IconUrlDTO with three image
 * strings, and a list of SmallChapterDTO entries. In the sample each list entry repeats the
 * group's large_id and large_name, but nothing here checks that they match. Only SmallChapterDTO
 * adds a selection flag and Java serialization, and it can also be built directly through its
 * five-argument constructor.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentWindowBean {
    /**
     * large_id : 1
     * large_name : 小学一年级
     * icon_url : {"app":"...","pad":"...","web":"..."}
     * small_chapter : [{"large_name":"小学一年级","large_id":1,"small_id":1,"small_name":"上册"},{"large_name":"小学一年级","large_id":1,"small_id":2,"small_name":"下册"}]
     */

    @SerializedName("large_id")
    private Integer largeId;
    @SerializedName("large_name")
    private String largeName;
    @SerializedName("icon_url")
    private IconUrlDTO iconUrl;
    /**
     * A missing key leaves this null rather than an empty list, so callers must check for null
     * before iterating it.
     */
    @SerializedName("small_chapter")
    private List<SmallChapterDTO> smallChapter;

    public IconUrlDTO getIconUrl() {
        return iconUrl;
    }

    public Integer getLargeId() {
        return largeId;
    }

    public String getLargeName() {
        return largeName;
    }

    public List<SmallChapterDTO> getSmallChapter() {
        return smallChapter;
    }

    public void setIconUrl(IconUrlDTO iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLargeId(Integer largeId) {
        this.largeId = largeId;
    }

    public void setLargeName(String largeName) {
        this.largeName = largeName;
    }

    public void setSmallChapter(List<SmallChapterDTO> smallChapter) {
        this.smallChapter = smallChapter;
    }

    /**
     * Holds three independent strings keyed app, pad and web; none of them falls back to another
     * here.
     */
    public static class IconUrlDTO {
        @SerializedName("app")
        private String app;
        @SerializedName("pad")
        private String pad;
        @SerializedName("web")
        private String web;

        public String getApp() {
            return app;
        }

        public String getPad() {
            return pad;
        }

        public String getWeb() {
            return web;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public void setPad(String pad) {
            this.pad = pad;
        }

        public void setWeb(String web) {
            this.web = web;
        }
    }

    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class shape;
     * adding, removing or renaming members makes previously serialized instances fail to read
     * back.
     */
    public static class SmallChapterDTO implements java.io.Serializable {
        /**
         * The class has no no-argument constructor, so Gson creates instances without calling this
         * one; isSelect then starts false and the other fields hold only what the JSON supplies.
         */
        public SmallChapterDTO(String large_name, Integer large_id, Integer small_id, String small_name,boolean isSelect) {
            this.large_name = large_name;
            this.large_id = large_id;
            this.small_id = small_id;
            this.small_name = small_name;
            this.isSelect=isSelect;
        }

        /**
         * isSelect has no SerializedName key, unlike the other fields. It is set only through this
         * constructor or setSelect.
         */
        private boolean isSelect;

        /**
         * large_name : 小学一年级
         * large_id : 1
         * small_id : 1
         * small_name : 上册
         */

        @SerializedName("large_name")
        private String large_name;
        /**
         * Field names are snake_case while the accessors are camelCase, and the SerializedName
         * annotation ties each field to its JSON key.
         */
        @SerializedName("large_id")
        private Integer large_id;
        @SerializedName("small_id")
        private Integer small_id;
        @SerializedName("small_name")
        private String small_name;



        /**
         * With default Gson settings, the unannotated isSelect field is still read and written
         * under the key isSelect; responses lacking that key leave it false.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }


        public String getLargeName() {
            return large_name;
        }

        public Integer getLargeId() {
            return large_id;
        }

        public String getSmallName() {
            return small_name;
        }



        public void setLargeName(String large_name) {
            this.large_name = large_name;
        }

        public void setLargeId(Integer large_id) {
            this.large_id = large_id;
        }

        public Integer getSmallId() {
            return small_id;
        }

        public void setSmallId(Integer small_id) {
            this.small_id = small_id;
        }

        public void setSmallName(String small_name) {
            this.small_name = small_name;
        }


    }
}
