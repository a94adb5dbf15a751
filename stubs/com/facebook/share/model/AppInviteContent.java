// Stand-in for Facebook's AppInviteContent and its builder a_2 (obfuscated name as called).
package com.facebook.share.model;

public final class AppInviteContent {
    /** The app link url. */
    public final String a;

    public AppInviteContent(a_2 builder) {
        a = builder.a;
    }

    public static final class a_2 {
        /** The app link url. */
        public String a;
    }
}
