/*
 * Models one feedback thread: the top-level message fields plus a list of replies held as nested
 * CommentsBean objects. Both classes are plain mutable beans whose accessors store and return
 * values directly. getComments returns the very list object that was set, or null if none was, so
 * changes made through it show up in this entity. Times here are long, unlike the int times in
 * several sibling beans. unread and isclosed are int values that are 0 in the sample.
 */
package com.dortaza.guchuang.bean;

import java.util.List;

public class FeedBackEntity {

    /**
     * id : 229
     * plat : POST
     * uid : 107
     * user_phone : null
     * content : 测试留言内容，请勿回复。
     * imgs : null
     * update_time : 1534317456
     * create_time : 1534317456
     * unread : 0
     * isclosed : 0
     */

    private int id;
    private String plat;
    private int uid;
    private String user_phone;
    /**
     * phone is stored apart from user_phone, and neither getter falls back to the other. A caller
     * reading one gets null if only the other was filled, as the sample's null user_phone shows
     * can happen.
     */
    private String phone;
    private String content;
    /**
     * imgs is a single String, not a list, and the sample shows it null, so callers must handle
     * null before using it.
     */
    private String imgs;
    private long update_time;
    private long create_time;
    private int unread;
    private int isclosed;

    /**
     * Replies to this thread. The getter returns null, not an empty list, when nothing was set, so
     * callers iterating it must check first.
     */
    private List<CommentsBean> comments;

    public int getId() {
        return id;
    }

    public String getPlat() {
        return plat;
    }

    public int getUid() {
        return uid;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getPhone() {
        return phone;
    }

    public String getContent() {
        return content;
    }

    public String getImgs() {
        return imgs;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getUnread() {
        return unread;
    }

    public int getIsclosed() {
        return isclosed;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setIsclosed(int isclosed) {
        this.isclosed = isclosed;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    /**
     * One reply in the thread. In the sample, rela_id (229) equals the outer sample's id (229), so
     * this field refers to the parent feedback's id.
     */
    public static class CommentsBean {
        /**
         * id : 157
         * uid : 107
         * rela_id : 229
         * avatar :
         * content : 测试六
         * create_time : 1534327874
         * is_read : 0
         */

        private int id;
        private int uid;
        private int rela_id;
        /**
         * name is absent from the sample and avatar is empty there. Both getters return whatever
         * was set, so either may be null or empty.
         */
        private String name;
        private String avatar;
        private String content;
        /**
         * create_time is long here as well, matching the outer bean's time fields, so replies and
         * thread times can be compared without conversion.
         */
        private long create_time;
        private int is_read;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public int getRela_id() {
            return rela_id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setRela_id(int rela_id) {
            this.rela_id = rela_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }
    }
}
