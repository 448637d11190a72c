/*
 * Holds one result object made of a token-related text, a message, a success flag and a nested
 * EntityBean of seven String values. Each field has a plain get/set pair that stores or returns
 * the value unchanged. Nothing is validated or derived, and unset fields stay null or false.
 */
package norrevex.norrevex.Entity;

public class ShareEntity {

    private String tokenValidateInfo;
    private EntityBean entity;
    private boolean success;

    public String getTokenValidateInfo() {
		return tokenValidateInfo;
	}


	public void setTokenValidateInfo(String tokenValidateInfo) {
		this.tokenValidateInfo = tokenValidateInfo;
	}


	public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Declared among the methods rather than with the other fields; this placement changes
     * nothing, and the field starts as null like the rest.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Field names here start with capital letters, so bean property names taken from the getters
     * follow java.beans decapitalisation. getAppKey yields appKey, while getQQAppId yields QQAppId
     * because its first two letters are capitals. As a result, some property names differ from the
     * field names.
     */
    public static class EntityBean {

        private String QQAppId;
        private String SinaWeiboAppSecret;
        private String WechatAppId;
        private String AppKey;
        private String QQAppKey;
        private String SinaWeiboAppKey;
        private String WechatAppSecret;

        public String getQQAppId() {
            return QQAppId;
        }

        public void setQQAppId(String QQAppId) {
            this.QQAppId = QQAppId;
        }

        public String getSinaWeiboAppKey() {
            return SinaWeiboAppKey;
        }

        public void setSinaWeiboAppKey(String SinaWeiboAppKey) {
            this.SinaWeiboAppKey = SinaWeiboAppKey;
        }

        public String getAppKey() {
            return AppKey;
        }

        public void setAppKey(String AppKey) {
            this.AppKey = AppKey;
        }

        public String getSinaWeiboAppSecret() {
            return SinaWeiboAppSecret;
        }

        public void setSinaWeiboAppSecret(String SinaWeiboAppSecret) {
            this.SinaWeiboAppSecret = SinaWeiboAppSecret;
        }

        public String getWechatAppId() {
            return WechatAppId;
        }

        public void setWechatAppId(String WechatAppId) {
            this.WechatAppId = WechatAppId;
        }

        public String getWechatAppSecret() {
            return WechatAppSecret;
        }

        public void setWechatAppSecret(String WechatAppSecret) {
            this.WechatAppSecret = WechatAppSecret;
        }

        public String getQQAppKey() {
            return QQAppKey;
        }

        public void setQQAppKey(String QQAppKey) {
            this.QQAppKey = QQAppKey;
        }

    }
}
