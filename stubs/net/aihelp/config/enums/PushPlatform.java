// Stand-in for AIHelp's push platforms, each with its code.
package net.aihelp.config.enums;

public enum PushPlatform {
    APNS(1),
    FIREBASE(2),
    JPUSH(3),
    GETUI(4),
    HUAWEI(5);

    private final int value;

    PushPlatform(int value) {
        this.value = value;
    }

    /** The platform with this code, or null for none. */
    public static PushPlatform fromValue(int value) {
        for (PushPlatform platform : values()) {
            if (platform.value == value) {
                return platform;
            }
        }
        return null;
    }
}
