package cn.leancloud.chatkit.event;

/**
 * Stand-in for the LeanCloud chat kit (not served): posted by the app when the profile provider's
 * users changed; the conversation list then shows the new names.
 */
public class LCIMIMTypeMessageEvent {
}
