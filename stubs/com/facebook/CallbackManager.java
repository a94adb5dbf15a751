// Stand-in for Facebook's callback manager: a plain holder the activity keeps; nothing reaches it.
package com.facebook;

public final class CallbackManager {
}
