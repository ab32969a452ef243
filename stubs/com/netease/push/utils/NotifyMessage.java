// Stand-in for the push client SDK's message (com.netease.push.utils.NotifyMessage): the outside
// SDK is not served by any registry, so this holds just what the app and PushClientReceiver use.
package com.netease.push.utils;

public class NotifyMessage {
    private final String title;
    private final String text;
    private int icon;

    public NotifyMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "NotifyMessage{title=" + title + ", text=" + text + ", icon=" + icon + "}";
    }
}
