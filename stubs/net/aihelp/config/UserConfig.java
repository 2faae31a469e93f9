// Stand-in for AIHelp's user record: id, name, tags and custom data.
package net.aihelp.config;

public class UserConfig {
    public final String userId;
    public final String userName;
    public final String userTags;
    public final String customData;

    private UserConfig(Builder builder) {
        userId = builder.userId;
        userName = builder.userName;
        userTags = builder.userTags;
        customData = builder.customData;
    }

    public static class Builder {
        private String userId;
        private String userName;
        private String userTags;
        private String customData;

        public Builder setUserId(String id) {
            userId = id;
            return this;
        }

        public Builder setUserName(String name) {
            userName = name;
            return this;
        }

        public Builder setUserTags(String tags) {
            userTags = tags;
            return this;
        }

        public Builder setCustomData(String data) {
            customData = data;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(this);
        }
    }
}
