/*
 * Plain data holder for a live-room response: a numeric Flag plus an InfoBean carrying user, room,
 * key, stream, topic, control and URL strings. Every field is private, with a getter and setter
 * that read or replace it directly, with no checks or copies. Until a setter runs, strings and
 * Info are null, rank is 0 and DEBUG is false.
 */
package norrevex.norrevex.Entity;

public class AoDianYunLiveEntity {

    /**
     * Starts at 0 when unset. The class gives it no meaning of its own and only returns what
     * setFlag stored.
     */
    private int Flag;
    /**
     * Null until setInfo is called, so callers must check it before reading any InfoBean getter.
     */
    private InfoBean Info;

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int Flag) {
        this.Flag = Flag;
    }

    public InfoBean getInfo() {
        return Info;
    }

    public void setInfo(InfoBean Info) {
        this.Info = Info;
    }

    /**
     * Static nested, so it can be created and filled without an outer AoDianYunLiveEntity and
     * attached later through setInfo.
     */
    public static class InfoBean {

        private String uid;
        private String nick;
        private String ava;
        private String ext;
        /**
         * The only int field in InfoBean; it defaults to 0 when not set.
         */
        private int rank;
        /**
         * The capitalised name gives accessors isDEBUG and setDEBUG, following the JavaBeans
         * is-prefix rule for boolean getters.
         */
        private boolean DEBUG;
        /**
         * Stored and returned as given; the class does not parse, trim or clear it.
         */
        private String auth_token;
        private String room_id;
        private String admin_id;
        /**
         * Kept as separate publish and subscribe strings, each with its own getter and setter;
         * neither is derived from the other.
         */
        private String dms_pub_key;
        private String dms_sub_key;
        private String lss_app;
        private String stream;
        private String topic;
        /**
         * The four ctrl_ fields are typed String, so whatever they carry reaches callers as text
         * and is not converted here.
         */
        private String ctrl_chat;
        private String ctrl_sysmsg;
        private String ctrl_qas;
        private String ctrl_share;
        private String stream_ex;
        private String mic_topic;
        private String present_topic;
        private String present_mic_topic;
        private String client_id;
        private String wis_record_url;
        private String wis_live_url;
        /**
         * Its accessors sit above the declarations of ref_host and sys_notify_lss_topic. Java
         * allows this because field position within a class does not affect access from methods.
         */
        private String ref_topic;

        public String getRef_topic() {
            return ref_topic;
        }

        public void setRef_topic(String ref_topic) {
            this.ref_topic = ref_topic;
        }

        public String getRef_host() {
            return ref_host;
        }

        public void setRef_host(String ref_host) {
            this.ref_host = ref_host;
        }

        public String getSys_notify_lss_topic() {
            return sys_notify_lss_topic;
        }

        public void setSys_notify_lss_topic(String sys_notify_lss_topic) {
            this.sys_notify_lss_topic = sys_notify_lss_topic;
        }

        /**
         * Declared after the methods that use it; moving these two lines changes nothing about how
         * the class behaves.
         */
        private String ref_host;
        private String sys_notify_lss_topic;

        public String getPresent_topic() {
            return present_topic;
        }

        public void setPresent_topic(String present_topic) {
            this.present_topic = present_topic;
        }

        public String getPresent_mic_topic() {
            return present_mic_topic;
        }

        public void setPresent_mic_topic(String present_mic_topic) {
            this.present_mic_topic = present_mic_topic;
        }

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        /**
         * Both URL fields are plain strings, and nothing here checks that they hold a valid
         * address.
         */
        public String getWis_record_url() {
            return wis_record_url;
        }

        public void setWis_record_url(String wis_record_url) {
            this.wis_record_url = wis_record_url;
        }

        public String getWis_live_url() {
            return wis_live_url;
        }

        public void setWis_live_url(String wis_live_url) {
            this.wis_live_url = wis_live_url;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAva() {
            return ava;
        }

        public void setAva(String ava) {
            this.ava = ava;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public boolean isDEBUG() {
            return DEBUG;
        }

        public void setDEBUG(boolean DEBUG) {
            this.DEBUG = DEBUG;
        }

        public String getAuth_token() {
            return auth_token;
        }

        public void setAuth_token(String auth_token) {
            this.auth_token = auth_token;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public String getDms_pub_key() {
            return dms_pub_key;
        }

        public void setDms_pub_key(String dms_pub_key) {
            this.dms_pub_key = dms_pub_key;
        }

        public String getDms_sub_key() {
            return dms_sub_key;
        }

        public void setDms_sub_key(String dms_sub_key) {
            this.dms_sub_key = dms_sub_key;
        }

        public String getLss_app() {
            return lss_app;
        }

        public void setLss_app(String lss_app) {
            this.lss_app = lss_app;
        }

        /**
         * stream and stream_ex are independent fields; setting one leaves the other unchanged.
         */
        public String getStream() {
            return stream;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getCtrl_chat() {
            return ctrl_chat;
        }

        public void setCtrl_chat(String ctrl_chat) {
            this.ctrl_chat = ctrl_chat;
        }

        public String getCtrl_sysmsg() {
            return ctrl_sysmsg;
        }

        public void setCtrl_sysmsg(String ctrl_sysmsg) {
            this.ctrl_sysmsg = ctrl_sysmsg;
        }

        public String getCtrl_qas() {
            return ctrl_qas;
        }

        public void setCtrl_qas(String ctrl_qas) {
            this.ctrl_qas = ctrl_qas;
        }

        public String getCtrl_share() {
            return ctrl_share;
        }

        public void setCtrl_share(String ctrl_share) {
            this.ctrl_share = ctrl_share;
        }

        public String getStream_ex() {
            return stream_ex;
        }

        public void setStream_ex(String stream_ex) {
            this.stream_ex = stream_ex;
        }

        public String getMic_topic() {
            return mic_topic;
        }

        public void setMic_topic(String mic_topic) {
            this.mic_topic = mic_topic;
        }
    }
}
